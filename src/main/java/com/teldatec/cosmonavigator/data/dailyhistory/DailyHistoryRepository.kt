/*
 * Records a per-day snapshot of the enabled timetable activities, with each activity's status and
 * study time, and exposes reads and deletes of those snapshots through the history DAO. Capturing
 * a snapshot merges three sources: the timetable activities, that day's completions, and that
 * day's study sessions, along with any snapshot already stored for the date. Earlier snapshot rows
 * are matched to current activities so that their status, completion time and creation time carry
 * over. The summary totals are computed from the new rows, and the summary and rows are saved
 * together in one DAO call.
 */
package com.teldatec.cosmonavigator.data.dailyhistory

import com.teldatec.cosmonavigator.data.timetable.DailyTimetableDao
import com.teldatec.cosmonavigator.data.timetable.DailyTimetableEntity
import com.teldatec.cosmonavigator.data.timetable.DailyTimetableRepository
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.max
import kotlinx.coroutines.flow.Flow

class DailyHistoryRepository(
    private val historyDao: DailyHistoryDao,
    private val timetableDao: DailyTimetableDao
) {
    /**
     * Fails with IllegalArgumentException before touching the DAO when the date does not parse as
     * dd-MM-yyyy.
     */
    fun observeHistoryForDate(date: String): Flow<DailyHistoryEntity?> {
        require(isValidDate(date)) { "Date must use DD-MM-YYYY format." }
        return historyDao.observeHistoryForDate(date)
    }

    fun observeAllHistory(): Flow<List<DailyHistoryEntity>> = historyDao.observeAllHistory()

    fun observeActivitiesForHistory(historyId: Int): Flow<List<DailyHistoryActivityEntity>> =
        historyDao.observeActivitiesForHistory(historyId)

    suspend fun getHistoryForDate(date: String): DailyHistoryEntity? {
        require(isValidDate(date)) { "Date must use DD-MM-YYYY format." }
        return historyDao.getHistoryForDate(date)
    }

    suspend fun getActivitiesForHistory(historyId: Int): List<DailyHistoryActivityEntity> =
        historyDao.getActivitiesForHistory(historyId)

    suspend fun getAllHistory(): List<DailyHistoryEntity> = historyDao.getAllHistory()

    /**
     * Captures or refreshes today's history. Calling it again on the same day rebuilds every
     * activity row, so the stored snapshot follows later timetable edits and new sessions.
     */
    suspend fun captureDailyHistory(date: String): DailyHistoryEntity {
        require(isValidDate(date)) { "Date must use DD-MM-YYYY format." }
        require(date == DailyTimetableRepository.currentDate()) {
            "Daily history can only be captured for today."
        }

        val now = System.currentTimeMillis()
        val existingHistory = historyDao.getHistoryForDate(date)
        // With no stored history this is an empty list, so every activity gets fresh defaults.
        val existingActivities = existingHistory?.id?.let { historyId ->
            historyDao.getActivitiesForHistory(historyId)
        }.orEmpty()
        val existingBySourceId = existingActivities.associateBy { it.sourceActivityId }
        val existingByIdentity = existingActivities.groupBy { it.activityIdentityKey() }
        val matchedPreviousActivityIds = mutableSetOf<Int>()
        // Activities sharing an identity key collapse to the first one met, so duplicates in the
        // timetable are counted once.
        val activities = timetableDao.getAllActivities()
            .filter { it.isEnabled }
            .distinctBy { it.activityIdentityKey() }
            .sortedBy { it.startTimeMinutes }
        // If several completions share an activity id, associateBy keeps the last one.
        val completions = timetableDao.getCompletionsForDate(date)
            .associateBy { it.activityId }
        val studySessions = timetableDao.getSessionsForDate(date)
            .groupBy { it.activityId }
            .mapValues { (_, sessions) ->
                sessions.sumOf { session ->
                    if (session.status == "RUNNING") {
                        // A running session has not yet added its current stretch to
                        // durationSeconds, so the time since startedAt is added. A start time
                        // later than now counts as zero.
                        val elapsedSeconds = ((now - session.startedAt) / 1_000L).coerceAtLeast(0L)
                        session.durationSeconds + elapsedSeconds
                    } else {
                        session.durationSeconds
                    }
                }
            }

        val snapshots = activities.map { activity ->
            // Reuse the earlier snapshot by source id, or else by an unclaimed one with the same identity key
            val previousActivity = existingBySourceId[activity.id]
                ?: existingByIdentity[activity.activityIdentityKey()]
                    ?.firstOrNull { it.sourceActivityId !in matchedPreviousActivityIds }
            // Claiming the matched source id stops a second activity with the same key from
            // reusing this snapshot.
            if (previousActivity != null) {
                matchedPreviousActivityIds += previousActivity.sourceActivityId
            }

            val completion = completions[activity.id]
            val sessionSeconds = studySessions[activity.id] ?: 0L
            // A completion for today wins, then the earlier snapshot's status; otherwise the
            // activity is PENDING.
            val status = completion?.status
                ?: previousActivity?.status
                ?: "PENDING"
            var actualStudySeconds = sessionSeconds
            // A finished study activity is credited with at least its scheduled length. For
            // example, a 60-minute slot with 1200 session seconds becomes 3600.
            if (activity.countsAsStudy && status == "DONE") {
                actualStudySeconds = max(actualStudySeconds, activity.durationSeconds())
            }
            val scheduledDurationSeconds = activity.durationSeconds()
            // The exported time is capped at the scheduled length, so 5000 session seconds in a
            // 3600-second slot are stored as 3600. Activities that do not count as study always
            // store 0.
            val exportedActualStudySeconds = if (activity.countsAsStudy) {
                actualStudySeconds.coerceIn(0L, scheduledDurationSeconds)
            } else {
                0L
            }

            // The history id is 0 when no row exists yet for the date.
            DailyHistoryActivityEntity(
                historyId = existingHistory?.id ?: 0,
                sourceActivityId = activity.id,
                title = activity.title,
                activityType = activity.activityType,
                countsAsStudy = activity.countsAsStudy,
                startTimeMinutes = activity.startTimeMinutes,
                endTimeMinutes = activity.endTimeMinutes,
                scheduledDurationSeconds = scheduledDurationSeconds,
                status = status,
                actualStudySeconds = exportedActualStudySeconds,
                completedAt = completion?.completedAt ?: previousActivity?.completedAt,
                notes = activity.notes,
                createdAt = previousActivity?.createdAt ?: now,
                updatedAt = now
            )
        }

        val studySnapshots = snapshots.filter { it.countsAsStudy }
        val summary = DailyHistoryEntity(
            id = existingHistory?.id ?: 0,
            studyDate = date,
            targetStudySeconds = studySnapshots.sumOf { it.scheduledDurationSeconds },
            actualStudySeconds = studySnapshots.sumOf { it.actualStudySeconds },
            totalActivities = snapshots.size,
            completedActivities = snapshots.count { it.status == "DONE" },
            missedActivities = snapshots.count { it.status == "NOT_DONE" },
            pendingActivities = snapshots.count { it.status == "PENDING" },
            completionPercentage = if (snapshots.isEmpty()) {
                0
            } else {
                // Integer division truncates, so 2 DONE out of 3 activities gives 66.
                snapshots.count { it.status == "DONE" } * 100 / snapshots.size
            },
            createdAt = existingHistory?.createdAt ?: now,
            updatedAt = now
        )
        // The returned summary carries the id the DAO reports, rather than the 0 used for a new
        // day.
        val historyId = historyDao.saveHistoryWithActivities(summary, snapshots)
        return summary.copy(id = historyId)
    }

    suspend fun getHistoryDayCount(): Int = historyDao.getHistoryDayCount()

    suspend fun getTotalRecordedStudySeconds(): Long = historyDao.getTotalRecordedStudySeconds()

    /**
     * Uses the same date check as capture, so a malformed date throws instead of deleting nothing.
     */
    suspend fun deleteHistoryForDate(date: String) {
        require(isValidDate(date)) { "Date must use DD-MM-YYYY format." }
        historyDao.deleteHistoryForDate(date)
    }

    suspend fun deleteAllHistory() {
        historyDao.deleteAllHistory()
    }

    companion object {
        private const val DATE_FORMAT = "dd-MM-yyyy"

        /**
         * An end before the start yields 0. For example, 540 to 630 minutes gives 90 × 60 = 5400
         * seconds.
         */
        private fun DailyTimetableEntity.durationSeconds(): Long =
            (endTimeMinutes - startTimeMinutes).coerceAtLeast(0) * 60L

        private fun DailyTimetableEntity.activityIdentityKey(): String =
            activityIdentityKey(title, activityType, startTimeMinutes, endTimeMinutes)

        private fun DailyHistoryActivityEntity.activityIdentityKey(): String =
            activityIdentityKey(title, activityType, startTimeMinutes, endTimeMinutes)

        /**
         * Title and type are trimmed and lowercased so that case and spacing do not split matches.
         * For example, " Math ", "Lecture", 540, 600 gives "math|lecture|540|600".
         */
        private fun activityIdentityKey(
            title: String,
            activityType: String,
            startTimeMinutes: Int,
            endTimeMinutes: Int
        ): String =
            "${title.trim().lowercase(Locale.ROOT)}|" +
                "${activityType.trim().lowercase(Locale.ROOT)}|" +
                "$startTimeMinutes|$endTimeMinutes"

        /**
         * Lenient parsing is off, so a day or month out of range is rejected rather than rolled
         * over. Any exception from parsing counts as invalid.
         */
        private fun isValidDate(date: String): Boolean = try {
            SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).apply {
                isLenient = false
            }.parse(date) != null
        } catch (e: Exception) {
            false
        }
    }
}
