/*
 * Turns a chosen date plus bedtime and wake-up clock times into a stored sleep record, and derives
 * durations and display text from stored records. Saving converts both clock times to epoch
 * timestamps in the system default zone, placing bedtime on the previous day when it is not before
 * wake-up. Duration reads re-check those timestamps against the record date before trusting them.
 * The remaining reads pass straight to the DAO, keyed by dates built with the same yyyy-MM-dd
 * formatter.
 */
package com.teldatec.cosmonavigator.data.sleep

import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

import kotlinx.coroutines.flow.Flow

/**
 * Repository for managing daily sleep records
 * Provides business logic for sleep tracking
 */
class DailySleepRecordRepository(
    private val dao: DailySleepRecordDao
) {

    /**
     * Builds keys when saving and parses them when computing durations, so changing the pattern
     * would stop existing rows from matching.
     */
    private val dateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.US)
    private val timeFormatter = DateTimeFormatter.ofPattern("hh:mm a", Locale.US)

    /**
     * Save or update a sleep record for a specific date
     */
    suspend fun saveRecordForDate(
        date: LocalDate,
        sleepTime: LocalTime,
        wakeUpTime: LocalTime
    ): DailySleepRecordEntity {
        val dateStr = formatDate(date)
        // Fetched only so an overwrite keeps the original createdAt.
        val existing = dao.getRecord(dateStr)

        // For date D, sleep 23:00 and wake 07:00 puts bedtime on D minus one day, while sleep
        // 01:00 and wake 07:00 keeps it on D.
        val actualSleepDate = getBedtimeDate(date, sleepTime, wakeUpTime)
        val actualSleepAt = toTimestamp(actualSleepDate, sleepTime)
        // Wake-up always falls on the record date itself.
        val actualWakeUpAt = toTimestamp(date, wakeUpTime)

        val entity = DailySleepRecordEntity(
            recordDate = dateStr,
            plannedWakeUpTimeMinutes = wakeUpTime.hour * 60 + wakeUpTime.minute,
            plannedSleepTimeMinutes = sleepTime.hour * 60 + sleepTime.minute,
            actualSleepAt = actualSleepAt,
            actualWakeUpAt = actualWakeUpAt,
            createdAt = existing?.createdAt ?: System.currentTimeMillis(),
            updatedAt = System.currentTimeMillis()
        )

        dao.saveRecord(entity)
        return entity
    }

    /**
     * Get sleep record for a date
     */
    suspend fun getRecord(date: LocalDate): DailySleepRecordEntity? {
        return dao.getRecord(formatDate(date))
    }

    /**
     * Observe a sleep record
     */
    fun observeRecord(date: String): Flow<DailySleepRecordEntity?> {
        return dao.observeRecord(date)
    }

    /**
     * Observe all sleep records
     */
    fun observeAllRecords(): Flow<List<DailySleepRecordEntity>> {
        return dao.observeAllRecords()
    }

    /**
     * Observe records between dates (inclusive)
     * Pass formatted date strings (YYYY-MM-DD)
     */
    fun observeRecordsBetween(startDate: String, endDate: String): Flow<List<DailySleepRecordEntity>> {
        return dao.observeRecordsBetween(startDate, endDate)
    }

    /**
     * Observe last 30 records
     */
    fun observeLast30Records(): Flow<List<DailySleepRecordEntity>> {
        return dao.observeLast30Records()
    }

    /**
     * Delete a sleep record
     */
    suspend fun deleteRecord(date: LocalDate) {
        dao.deleteRecord(formatDate(date))
    }

    /**
     * Calculate sleep duration in minutes from a record
     * Returns null if record is incomplete
     */
    fun calculateSleepDurationMinutes(record: DailySleepRecordEntity): Long? {
        val sleepAt = record.actualSleepAt ?: return null
        val wakeUpAt = record.actualWakeUpAt ?: return null

        // A malformed key yields null instead of throwing.
        val selectedDate = try {
            LocalDate.parse(record.recordDate, dateFormatter)
        } catch (_: Exception) {
            return null
        }

        val sleepZoned = Instant.ofEpochMilli(sleepAt).atZone(getZoneId())
        val wakeUpZoned = Instant.ofEpochMilli(wakeUpAt).atZone(getZoneId())

        // Wake record must belong to selected record date, sleep record to at most one day prior.
        if (wakeUpZoned.toLocalDate() != selectedDate) return null
        val bedtimeDate = sleepZoned.toLocalDate()
        // Mirrors getBedtimeDate: bedtime may be on the record date or the day before, nothing
        // earlier.
        if (bedtimeDate != selectedDate && bedtimeDate != selectedDate.minusDays(1)) return null

        val durationMins = Duration.between(sleepZoned.toInstant(), wakeUpZoned.toInstant()).toMinutes()
        // Sleep 23:00 and wake 07:00 gives 480 minutes. Zero, negative or longer-than-a-day spans
        // are rejected. The span is measured between instants, so a clock shift overnight changes
        // the count.
        if (durationMins !in 1..1440) return null

        return durationMins
    }

    /**
     * Format sleep duration as "Xh Ym"
     */
    fun formatSleepDuration(durationMinutes: Long?): String {
        // Missing or non-positive durations show a dash placeholder.
        if (durationMinutes == null || durationMinutes <= 0) return "—"
        val hours = durationMinutes / 60
        val minutes = durationMinutes % 60
        // 485 minutes formats as "8h 5m".
        return "${hours}h ${minutes}m"
    }

    /**
     * Format timestamp as "hh:mm AM/PM"
     */
    fun formatTimestamp(timestamp: Long?): String {
        if (timestamp == null) return "—"
        val zoneId = getZoneId()
        val localTime = Instant.ofEpochMilli(timestamp).atZone(zoneId).toLocalTime()
        return localTime.format(timeFormatter)
    }

    /**
     * Read on every call, so a change to the device zone affects later conversions and checks.
     */
    private fun getZoneId(): ZoneId = ZoneId.systemDefault()

    private fun formatDate(date: LocalDate): String {
        return date.format(dateFormatter)
    }

    private fun toTimestamp(date: LocalDate, time: LocalTime): Long {
        return date.atTime(time).atZone(getZoneId()).toInstant().toEpochMilli()
    }

    private fun getBedtimeDate(date: LocalDate, sleepTime: LocalTime, wakeUpTime: LocalTime): LocalDate {
        // Equal times are treated as overnight, so they give a full 1440-minute night.
        return if (sleepTime.isBefore(wakeUpTime)) date else date.minusDays(1)
    }
}
