/*
 * Schedules lecture generation for each subject as one-time WorkManager jobs. A schedule's
 * dd-MM-yyyy start date is moved forward to the first allowed weekday. That date and a
 * minute-of-day become epoch millis in the device's zone, which are passed to enqueueInitial to
 * replace any pending work. Later runs go through enqueueFollowingRun, and since all of a
 * subject's work shares one unique name, cancel stops it.
 */
package com.teldatec.cosmonavigator.worker

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.teldatec.cosmonavigator.data.upsc.lectureschedule.UpscLectureScheduleEntity
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.concurrent.TimeUnit

object UpscLectureScheduler {
    private const val DATE_PATTERN = "dd-MM-yyyy"

    fun uniqueWorkName(subjectId: Int): String =
        "upsc_lecture_schedule_$subjectId"

    fun firstEligibleDate(schedule: UpscLectureScheduleEntity): LocalDate {
        val start = LocalDate.parse(schedule.startDate, DateTimeFormatter.ofPattern(DATE_PATTERN))
        return nextEligibleDate(start, schedule.allowedDays(), schedule.skipSunday)
    }

    /**
     * Checks up to 14 days starting at from itself, using ISO day numbers from Monday 1 to Sunday
     * 7. With an empty set, or allowedDays {7} and skipSunday true, no day matches and
     * IllegalStateException is thrown.
     */
    fun nextEligibleDate(from: LocalDate, allowedDays: Set<Int>, skipSunday: Boolean): LocalDate {
        var date = from
        repeat(14) {
            val day = date.dayOfWeek.value
            if (day in allowedDays && !(skipSunday && day == 7)) return date
            date = date.plusDays(1)
        }
        error("No eligible scheduling day was selected.")
    }

    /**
     * Splits the minutes into hours and minutes, so 570 gives 09:30. Values outside 0 to 1439 make
     * LocalTime.of throw.
     */
    fun timestampFor(date: LocalDate, minutesAfterMidnight: Int): Long =
        date.atTime(LocalTime.of(minutesAfterMidnight / 60, minutesAfterMidnight % 60))
            .atZone(ZoneId.systemDefault())
            .toInstant()
            .toEpochMilli()

    fun enqueueInitial(context: Context, subjectId: Int, runAtMillis: Long) {
        enqueue(context, subjectId, runAtMillis, ExistingWorkPolicy.REPLACE)
    }

    fun enqueueFollowingRun(context: Context, subjectId: Int, runAtMillis: Long) {
        // APPEND_OR_REPLACE chains after the pending unique work, or starts fresh if that chain
        // failed or was cancelled.
        enqueue(context, subjectId, runAtMillis, ExistingWorkPolicy.APPEND_OR_REPLACE)
    }

    private fun enqueue(
        context: Context,
        subjectId: Int,
        runAtMillis: Long,
        policy: ExistingWorkPolicy
    ) {
        // A time already past clamps to zero delay, so the work runs as soon as WorkManager
        // allows.
        val delay = (runAtMillis - System.currentTimeMillis()).coerceAtLeast(0L)
        val work = OneTimeWorkRequestBuilder<UpscLectureGenerationWorker>()
            .setInputData(workDataOf("subjectId" to subjectId))
            .setInitialDelay(delay, TimeUnit.MILLISECONDS)
            .addTag(uniqueWorkName(subjectId))
            .build()

        WorkManager.getInstance(context.applicationContext)
            .enqueueUniqueWork(uniqueWorkName(subjectId), policy, work)
    }

    fun cancel(context: Context, subjectId: Int) {
        WorkManager.getInstance(context.applicationContext)
            .cancelUniqueWork(uniqueWorkName(subjectId))
    }
}
