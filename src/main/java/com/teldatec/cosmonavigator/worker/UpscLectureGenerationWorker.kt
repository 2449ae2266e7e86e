/*
 * Runs as a background job that creates one scheduled lecture for a subject per run and then
 * chains the next run. It reads the subject's schedule and stops early when the schedule is
 * disabled, paused or has met its target, or re-enqueues itself when woken before the stored run
 * time. Otherwise it inserts the next numbered lecture, refreshes the subject's stats and advances
 * the schedule's count and next date. It enqueues the following run only if the re-read schedule
 * still needs more lectures.
 */
package com.teldatec.cosmonavigator.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.teldatec.cosmonavigator.data.CosmoDatabase
import com.teldatec.cosmonavigator.data.upsc.lecture.UpscLectureEntity
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class UpscLectureGenerationWorker(
    appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        val subjectId = inputData.getInt("subjectId", -1)
        // A missing or non-positive subjectId fails without retry, since no schedule can be looked
        // up.
        if (subjectId <= 0) return Result.failure()

        return try {
            val database = CosmoDatabase.getDatabase(applicationContext)
            val scheduleDao = database.upscLectureScheduleDao()
            val lectureDao = database.upscLectureDao()
            // With no schedule there is nothing to generate, and success keeps the job from being
            // retried.
            val schedule = scheduleDao.getBySubjectId(subjectId) ?: return Result.success()

            if (!schedule.isEnabled || schedule.isPaused) return Result.success()

            // Target already reached: switch the schedule off and clear its next run.
            if (schedule.generatedLectureCount >= schedule.targetLectureCount) {
                scheduleDao.update(
                    schedule.copy(
                        isEnabled = false,
                        nextLectureDate = null,
                        nextRunAtMillis = null,
                        updatedAt = System.currentTimeMillis()
                    )
                )
                return Result.success()
            }

            val nextRunAt = schedule.nextRunAtMillis ?: return Result.failure()
            val now = System.currentTimeMillis()
            // On an early wakeup the job is queued again for the stored time rather than
            // generating a lecture ahead of schedule.
            if (now < nextRunAt) {
                UpscLectureScheduler.enqueueFollowingRun(
                    applicationContext,
                    subjectId,
                    nextRunAt
                )
                return Result.success()
            }

            val lectureDate = schedule.nextLectureDate ?: return Result.failure()
            // Numbering continues from the highest existing number, so a maximum of 7 gives
            // Lecture 8.
            val nextLectureNumber = lectureDao.getMaxLectureNumber(subjectId) + 1
            val insertedId = lectureDao.insertLecture(
                UpscLectureEntity(
                    subjectId = subjectId,
                    lectureNumber = nextLectureNumber,
                    title = "Lecture $nextLectureNumber",
                    scheduledDate = lectureDate,
                    isCompleted = false
                )
            )

            // An id of -1 means no row was inserted, so the run is retried before the schedule is
            // advanced.
            if (insertedId == -1L) {
                return Result.retry()
            }

            lectureDao.syncSubjectLectureStats(subjectId, System.currentTimeMillis())

            val generatedCount = schedule.generatedLectureCount + 1
            // Dates are stored as dd-MM-yyyy text. The search starts the day after this lecture so
            // the same date is never chosen twice.
            val currentDate = LocalDate.parse(lectureDate, DateTimeFormatter.ofPattern("dd-MM-yyyy"))
            val followingDate = UpscLectureScheduler.nextEligibleDate(
                currentDate.plusDays(1),
                schedule.allowedDays(),
                schedule.skipSunday
            )
            val followingRunAt = UpscLectureScheduler.timestampFor(
                followingDate,
                schedule.lectureTimeMinutes
            )
            val followingDateText = followingDate.format(DateTimeFormatter.ofPattern("dd-MM-yyyy"))

            scheduleDao.recordGeneratedOccurrence(
                subjectId,
                generatedCount,
                followingDateText,
                followingRunAt,
                System.currentTimeMillis()
            )
            scheduleDao.markCompletedIfTargetReached(subjectId, System.currentTimeMillis())

            // The schedule is re-read because markCompletedIfTargetReached may have just changed
            // it.
            val latestSchedule = scheduleDao.getBySubjectId(subjectId) ?: return Result.success()
            if (
                latestSchedule.generatedLectureCount < latestSchedule.targetLectureCount &&
                latestSchedule.isEnabled &&
                !latestSchedule.isPaused
            ) {
                UpscLectureScheduler.enqueueFollowingRun(
                    applicationContext,
                    subjectId,
                    followingRunAt
                )
            }

            Result.success()
        } catch (_: Exception) {
            Result.retry()
        }
    }
}
