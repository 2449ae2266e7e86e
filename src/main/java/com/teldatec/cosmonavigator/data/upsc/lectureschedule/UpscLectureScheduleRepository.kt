/*
 * Manages each subject's lecture schedule: it checks and stores the schedule settings, keeps the
 * background scheduler's queued work in step with the stored enabled and paused flags, and can
 * create all remaining lectures at once. Every method first loads the schedule row by subject id.
 * configure and resume turn the stored "dd-MM-yyyy" next date and the lecture time into a run
 * timestamp and enqueue work, while pause, stop and reset cancel it. generateRemainingNow fails
 * until configure has saved a row. It uses up the rest of the target and moves nextLectureDate
 * past the last lecture it created, so a later configure continues from that date.
 */
package com.teldatec.cosmonavigator.data.upsc.lectureschedule

import android.content.Context
import com.teldatec.cosmonavigator.data.upsc.lecture.UpscLectureDao
import com.teldatec.cosmonavigator.data.upsc.lecture.UpscLectureEntity
import com.teldatec.cosmonavigator.worker.UpscLectureScheduler
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class UpscLectureScheduleRepository(
    private val context: Context,
    private val scheduleDao: UpscLectureScheduleDao,
    private val lectureDao: UpscLectureDao
) {
    suspend fun get(subjectId: Int) = scheduleDao.getBySubjectId(subjectId)
    /**
     * Builds every lecture still owed in one pass. For example, with target 10 and 4 already
     * generated, it builds 6 lectures numbered from the subject's highest lecture number plus one.
     * Each lecture is dated by the scheduler's next eligible date, searched from a running date.
     */
    suspend fun generateRemainingNow(subjectId: Int): Pair<UpscLectureScheduleEntity, Int> {
        val schedule = scheduleDao.getBySubjectId(subjectId) ?: error("Configure schedule first.")
        // When the target is already met this is 0, and the map below yields an empty list.
        val remaining = schedule.targetLectureCount - schedule.generatedLectureCount
        val formatter = DateTimeFormatter.ofPattern("dd-MM-yyyy")
        // Starts from the saved next date, or from startDate on a fresh schedule. Either string
        // must match dd-MM-yyyy or parse throws.
        var date = LocalDate.parse(schedule.nextLectureDate ?: schedule.startDate, formatter)
        val daySet = schedule.allowedDays()
        // Numbering follows the highest existing lecture number, not generatedLectureCount, so
        // lectures that already exist shift the numbers.
        val firstNumber = lectureDao.getMaxLectureNumber(subjectId) + 1
        val entities = (0 until remaining).map { offset ->
            date = UpscLectureScheduler.nextEligibleDate(date, daySet, schedule.skipSunday)
            val nextNumber = firstNumber + offset
            UpscLectureEntity(
                subjectId = subjectId,
                lectureNumber = nextNumber,
                title = "Lecture $nextNumber",
                scheduledDate = date.format(formatter),
                isCompleted = false
            ).also {
                // Moves one day forward so the next lecture searches from the following day. After
                // the loop, date is one day past the last lecture and is saved as nextLectureDate.
                date = date.plusDays(1)
            }
        }
        // Rows that were not inserted come back as -1
        val generated = lectureDao.insertLectures(entities).count { it != -1L }
        val updatedSchedule = schedule.copy(
            generatedLectureCount = schedule.generatedLectureCount + generated,
            isEnabled = false,
            nextLectureDate = date.format(formatter),
            updatedAt = System.currentTimeMillis()
        )
        scheduleDao.update(updatedSchedule)
        // Refreshes the subject's aggregate lecture stats after the inserts.
        lectureDao.syncSubjectLectureStats(subjectId, System.currentTimeMillis())
        return updatedSchedule to generated
    }

    suspend fun configure(
        subjectId: Int,
        targetLectureCount: Int,
        startDate: String,
        timeMinutes: Int,
        allowedDays: Set<Int>,
        skipSunday: Boolean
    ): UpscLectureScheduleEntity {
        require(targetLectureCount in 1..500) { "Choose between 1 and 500 lectures." }
        require(timeMinutes in 0..1439) { "Invalid lecture time." }
        require(allowedDays.isNotEmpty()) { "Select at least one day." }
        val existing = scheduleDao.getBySubjectId(subjectId)
        // The generated count carries over when the schedule is reconfigured, and the target may
        // not drop below it.
        val generated = existing?.generatedLectureCount ?: 0
        require(targetLectureCount >= generated) { "Target cannot be lower than the number already auto-generated." }
        val entity = UpscLectureScheduleEntity(
            subjectId = subjectId,
            targetLectureCount = targetLectureCount,
            generatedLectureCount = generated,
            startDate = startDate,
            lectureTimeMinutes = timeMinutes,
            allowedDaysCsv = allowedDays.sorted().joinToString(","),
            skipSunday = skipSunday,
            isEnabled = generated < targetLectureCount,
            isPaused = false,
            createdAt = existing?.createdAt ?: System.currentTimeMillis()
        )
        // Once lectures exist, the search continues from the saved next date under the new day
        // rules. Otherwise the first eligible date is taken from the new entity's settings.
        val nextDate = if (existing != null && generated > 0 && existing.nextLectureDate != null) {
            UpscLectureScheduler.nextEligibleDate(
                LocalDate.parse(existing.nextLectureDate, DateTimeFormatter.ofPattern("dd-MM-yyyy")),
                allowedDays,
                skipSunday
            )
        } else {
            UpscLectureScheduler.firstEligibleDate(entity)
        }
        val nextRunAt = UpscLectureScheduler.timestampFor(nextDate, timeMinutes)
        val updated = entity.copy(
            nextLectureDate = nextDate.format(DateTimeFormatter.ofPattern("dd-MM-yyyy")),
            nextRunAtMillis = nextRunAt,
            updatedAt = System.currentTimeMillis()
        )
        // Upsert covers both the first configuration and a replacement of an existing row.
        scheduleDao.upsert(updated)
        // isEnabled is false when generated equals the target, so any queued work is cancelled
        // instead.
        if (updated.isEnabled) UpscLectureScheduler.enqueueInitial(context, subjectId, nextRunAt)
        else UpscLectureScheduler.cancel(context, subjectId)
        return updated
    }

    /**
     * Keeps isEnabled and nextLectureDate, so resume can recompute the run time and enqueue again.
     */
    suspend fun pause(subjectId: Int): UpscLectureScheduleEntity? {
        val schedule = scheduleDao.getBySubjectId(subjectId) ?: return null
        val updated = schedule.copy(
            isPaused = true,
            updatedAt = System.currentTimeMillis()
        )
        scheduleDao.update(updated)
        UpscLectureScheduler.cancel(context, subjectId)
        return updated
    }

    suspend fun resume(subjectId: Int): UpscLectureScheduleEntity? {
        val schedule = scheduleDao.getBySubjectId(subjectId) ?: return null
        val dateText = schedule.nextLectureDate
        // With the target reached or no saved date there is nothing to queue, and the row comes
        // back unchanged.
        if (schedule.generatedLectureCount >= schedule.targetLectureCount || dateText == null) return schedule
        val nextRunAt = UpscLectureScheduler.timestampFor(
            LocalDate.parse(dateText, DateTimeFormatter.ofPattern("dd-MM-yyyy")),
            schedule.lectureTimeMinutes
        )
        val updated = schedule.copy(
            isEnabled = true,
            isPaused = false,
            nextRunAtMillis = nextRunAt,
            updatedAt = System.currentTimeMillis()
        )
        scheduleDao.update(updated)
        UpscLectureScheduler.enqueueInitial(context, subjectId, nextRunAt)
        return updated
    }

    /**
     * Unlike pause, this clears both flags and nextRunAtMillis.
     */
    suspend fun stop(subjectId: Int): UpscLectureScheduleEntity? {
        val schedule = scheduleDao.getBySubjectId(subjectId) ?: return null
        val updated = schedule.copy(
            isEnabled = false,
            isPaused = false,
            nextRunAtMillis = null,
            updatedAt = System.currentTimeMillis()
        )
        scheduleDao.update(updated)
        UpscLectureScheduler.cancel(context, subjectId)
        return updated
    }

    /**
     * Cancels queued work before deleting the row. Only the schedule row is removed; lectures
     * already created stay.
     */
    suspend fun reset(subjectId: Int) {
        UpscLectureScheduler.cancel(context, subjectId)
        scheduleDao.deleteBySubjectId(subjectId)
    }

}
