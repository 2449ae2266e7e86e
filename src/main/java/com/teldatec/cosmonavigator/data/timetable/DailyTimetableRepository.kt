/*
 * Stores and checks a daily timetable made of wake and sleep settings, recurring activities kept
 * as minutes from midnight, per-date completion marks and timed study sessions, all saved through
 * the DAO. Writes are checked before they reach the DAO: time ranges, date format and overlaps
 * between enabled activities. Reads mostly pass straight through. A change to completions or
 * sessions dated today then asks the optional history repository to capture that day, which keeps
 * history in step with today's edits. Dates are dd-MM-yyyy strings, and stored end times may reach
 * 2879 so that an activity can run past midnight.
 */
package com.teldatec.cosmonavigator.data.timetable

import com.teldatec.cosmonavigator.data.dailyhistory.DailyHistoryRepository
import kotlinx.coroutines.flow.Flow
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * When historyRepository is null, every status and session change is still saved but no daily
 * history is ever captured.
 */
class DailyTimetableRepository(
    private val dao: DailyTimetableDao,
    private val historyRepository: DailyHistoryRepository? = null,
) {

    /**
     * Only a date equal to today's formatted date triggers a capture, so edits to past or future
     * days never touch history.
     */
    private suspend fun refreshTodayHistory(date: String) {
        if (date == currentDate()) {
            historyRepository?.captureDailyHistory(date)
        }
    }

    fun observeSettings(): Flow<DailyTimetableSettingsEntity?> {
        return dao.observeSettings()
    }

    suspend fun getSettings(): DailyTimetableSettingsEntity? {
        return dao.getSettings()
    }

    /**
     * Both strings go through timeToMinutes, so a malformed time throws before anything is saved.
     * With wake 07:00 (420) and sleep 01:00 (60), 60 <= 420 sets sleepNextDay to true; with
     * sleep 23:00 (1380) it is false. Equal times also count as after midnight. The row always
     * uses id 1.
     */
    suspend fun saveSettings(
        wakeUpTime: String,
        sleepTime: String,
    ) {
        val wakeUpTimeMinutes = timeToMinutes(wakeUpTime)
        val sleepTimeMinutes = timeToMinutes(sleepTime)

        dao.saveSettings(
            DailyTimetableSettingsEntity(
                id = 1,
                wakeUpTimeMinutes = wakeUpTimeMinutes,
                sleepTimeMinutes = sleepTimeMinutes,
                sleepNextDay = sleepTimeMinutes <= wakeUpTimeMinutes,
                updatedAt = System.currentTimeMillis(),
            )
        )
    }

    /**
     * Only the two ranges are checked here; sleepNextDay is kept exactly as the caller set
     * it and is not recomputed.
     */
    suspend fun saveSettings(settings: DailyTimetableSettingsEntity) {
        require(settings.wakeUpTimeMinutes in 0..1439) { "Invalid wake-up time." }
        require(settings.sleepTimeMinutes in 0..1439) { "Invalid sleep time." }

        dao.saveSettings(
            settings.copy(
                updatedAt = System.currentTimeMillis()
            )
        )
    }

    fun observeActivities(): Flow<List<DailyTimetableEntity>> {
        return dao.observeActivities()
    }

    suspend fun getAllActivities(): List<DailyTimetableEntity> {
        return dao.getAllActivities()
    }

    suspend fun getActivityById(activityId: Int): DailyTimetableEntity? {
        return dao.getActivityById(activityId)
    }

    /**
     * The end time is reduced modulo 1440 before being normalized, so an already extended end is
     * folded back and then extended again. For example, start 1380 with end 1500 becomes 60 and
     * then 1500 again. The start is not reduced and must already be in 0..1439. The method returns
     * the new row id for an insert, or the existing id for an update.
     */
    suspend fun saveActivity(activity: DailyTimetableEntity): Long {
        require(activity.title.isNotBlank()) { "Activity title cannot be empty." }

        val normalizedActivity = activity.copy(
            title = activity.title.trim(),
            endTimeMinutes = normalizeEndTime(
                startTimeMinutes = activity.startTimeMinutes,
                endTimeMinutes = activity.endTimeMinutes % 1440,
            ),
            updatedAt = System.currentTimeMillis(),
        )

        // The overlap check runs on the normalized values, so an activity that crosses midnight is
        // compared using its extended end.
        validateNoOverlap(normalizedActivity)

        // An id of 0 marks an activity that has never been stored.
        return if (normalizedActivity.id == 0) {
            dao.insertActivity(normalizedActivity)
        } else {
            dao.updateActivity(normalizedActivity)
            normalizedActivity.id.toLong()
        }
    }

    suspend fun deleteActivity(activityId: Int) {
        dao.deleteActivityById(activityId)
    }

    suspend fun deleteAllActivities() {
        dao.deleteAllActivities()
    }

    /**
     * This writes the flag directly and does not run validateNoOverlap, which only runs inside
     * saveActivity.
     */
    suspend fun setActivityEnabled(activityId: Int, enabled: Boolean) {
        dao.setActivityEnabled(
            activityId = activityId,
            enabled = enabled,
        )
    }

    /**
     * A disabled activity is never checked, and disabled rows never block others. The row being
     * edited is left out by id so it does not clash with its own stored copy. A clash throws
     * IllegalArgumentException naming the first activity found.
     */
    private suspend fun validateNoOverlap(activity: DailyTimetableEntity) {
        if (!activity.isEnabled) return

        val enabledActivities = dao.getAllActivities()
            .filter { it.isEnabled && it.id != activity.id }

        // Compare against the previous, same and next day to catch ranges crossing midnight.
        val overlapping = enabledActivities.firstOrNull { existing ->
            listOf(-1440, 0, 1440)
                .any { offset ->
                val existingStart = existing.startTimeMinutes + offset
                val existingEnd = existing.endTimeMinutes + offset

                // Intervals are half-open, so 540–600 and 600–660 do not overlap. Example: an
                // existing 1380–1500 (23:00–01:00) against a new 30–90 misses at offset 0, because
                // 90 is not greater than 1380. At offset -1440 the existing range is -60–60, and
                // 30 < 60 with 90 > -60, so they overlap.
                activity.startTimeMinutes < existingEnd && activity.endTimeMinutes > existingStart
            }
        }

        require(overlapping == null) {
            "This activity overlaps with ${overlapping?.title}."
        }
    }

    /**
     * The default date is worked out at call time, and a bad date throws right away instead of
     * when the flow is collected.
     */
    fun observeCompletionsForDate(
        date: String = currentDate(),
    ): Flow<List<DailyTimetableCompletionEntity>> {
        require(isValidDate(date)) { "Date must use DD-MM-YYYY format." }
        return dao.observeCompletionsForDate(date)
    }

    suspend fun getCompletionsForDate(
        date: String = currentDate(),
    ): List<DailyTimetableCompletionEntity> {
        require(isValidDate(date)) { "Date must use DD-MM-YYYY format." }
        return dao.getCompletionsForDate(date)
    }

    suspend fun getActivityCompletion(
        activityId: Int,
        date: String = currentDate(),
    ): DailyTimetableCompletionEntity? {
        require(isValidDate(date)) { "Date must use DD-MM-YYYY format." }
        return dao.getCompletion(activityId, date)
    }

    /**
     * The activity lookup only proves the activity exists; an unknown id throws before any
     * completion is written. A DONE record gets completedAt set to now.
     */
    suspend fun markActivityDone(
        activityId: Int,
        date: String = currentDate(),
    ) {
        require(isValidDate(date)) { "Date must use DD-MM-YYYY format." }
        dao.getActivityById(activityId) ?: throw IllegalArgumentException("Activity not found.")
        val now = System.currentTimeMillis()
        dao.saveCompletion(
            DailyTimetableCompletionEntity(
                activityId = activityId,
                studyDate = date,
                status = COMPLETION_DONE,
                completedAt = now,
                updatedAt = now,
            )
        )
        refreshTodayHistory(date)
    }

    /**
     * NOT_DONE clears completedAt, so a day first marked done and then not done keeps no
     * completion time.
     */
    suspend fun markActivityNotDone(
        activityId: Int,
        date: String = currentDate(),
    ) {
        require(isValidDate(date)) { "Date must use DD-MM-YYYY format." }
        dao.getActivityById(activityId) ?: throw IllegalArgumentException("Activity not found.")
        val now = System.currentTimeMillis()
        dao.saveCompletion(
            DailyTimetableCompletionEntity(
                activityId = activityId,
                studyDate = date,
                status = COMPLETION_NOT_DONE,
                completedAt = null,
                updatedAt = now,
            )
        )
        refreshTodayHistory(date)
    }

    /**
     * A reset writes a PENDING record instead of removing one. Unlike the two methods above, it
     * does not check that the activity exists.
     */
    suspend fun resetActivityStatus(
        activityId: Int,
        date: String = currentDate(),
    ) {
        require(isValidDate(date)) { "Date must use DD-MM-YYYY format." }
        val now = System.currentTimeMillis()
        dao.saveCompletion(
            DailyTimetableCompletionEntity(
                activityId = activityId,
                studyDate = date,
                status = COMPLETION_PENDING,
                completedAt = null,
                updatedAt = now,
            )
        )
        refreshTodayHistory(date)
    }

    /**
     * Marks the activity done for the date, or writes it back as pending.
     */
    suspend fun setCompletion(
        activity: DailyTimetableEntity,
        date: String,
        isCompleted: Boolean,
    ) {
        if (isCompleted) {
            markActivityDone(activity.id, date)
        } else {
            resetActivityStatus(activity.id, date)
        }
    }

    suspend fun getDoneActivityCount(
        date: String = currentDate(),
    ): Int {
        require(isValidDate(date)) { "Date must use DD-MM-YYYY format." }
        return dao.getDoneActivityCount(date)
    }

    suspend fun getNotDoneActivityCount(
        date: String = currentDate(),
    ): Int {
        require(isValidDate(date)) { "Date must use DD-MM-YYYY format." }
        return dao.getNotDoneActivityCount(date)
    }

    fun observeSessionsForDate(date: String): Flow<List<DailyStudySessionEntity>> {
        require(isValidDate(date)) { "Date must use DD-MM-YYYY format." }
        return dao.observeSessionsForDate(date)
    }

    suspend fun getSessionsForDate(date: String): List<DailyStudySessionEntity> {
        require(isValidDate(date)) { "Date must use DD-MM-YYYY format." }
        return dao.getSessionsForDate(date)
    }

    /**
     * The checks run in this order: date format, the activity exists, it counts as study, it is
     * enabled, and no session is running. Only then is a RUNNING row inserted, with a duration of
     * 0.
     */
    suspend fun startStudySession(activityId: Int, studyDate: String = currentDate()): Long {
        require(isValidDate(studyDate)) { "Date must use DD-MM-YYYY format." }
        val activity = dao.getActivityById(activityId) ?: throw IllegalArgumentException("Activity not found.")
        require(activity.countsAsStudy) { "This activity is not marked as a study activity." }
        require(activity.isEnabled) { "This activity is disabled." }
        if (dao.getRunningSession() != null) {
            throw IllegalArgumentException("Another study session is already running.")
        }
        val now = System.currentTimeMillis()
        val sessionId = dao.insertSession(
            DailyStudySessionEntity(
                activityId = activityId,
                studyDate = studyDate,
                startedAt = now,
                endedAt = null,
                durationSeconds = 0L,
                status = STATUS_RUNNING,
                createdAt = now,
                updatedAt = now,
            )
        )
        refreshTodayHistory(studyDate)
        return sessionId
    }

    /**
     * The duration is the whole seconds from start to now, truncated. For example, 125,900 ms
     * gives 125. It is clamped at 0 in case the clock moves back. Each pause closes this row for
     * good, and resuming adds a new row.
     */
    suspend fun pauseStudySession() {
        val running = dao.getRunningSession()
            ?: throw IllegalStateException("No study session is currently running.")
        val now = System.currentTimeMillis()
        val duration = ((now - running.startedAt) / 1_000L).coerceAtLeast(0L)
        dao.updateSession(
            running.copy(
                endedAt = now,
                durationSeconds = duration,
                status = STATUS_PAUSED,
                updatedAt = now,
            )
        )
        refreshTodayHistory(running.studyDate)
    }

    /**
     * The paused session must be for this activity and dated today; no date can be passed in.
     * Unlike startStudySession, this does not check isEnabled. The old PAUSED row stays as it is,
     * and the new RUNNING row starts from 0, so the time studied is spread over several rows.
     */
    suspend fun resumeStudySession(activityId: Int): Long {
        if (dao.getRunningSession() != null) {
            throw IllegalArgumentException("Another study session is already running.")
        }
        val activity = dao.getActivityById(activityId) ?: throw IllegalArgumentException("Activity not found.")
        require(activity.countsAsStudy) { "This activity is not marked as a study activity." }
        val today = currentDate()
        val todaysSessions = dao.getSessionsForDate(today)
        val hasPaused = todaysSessions.any {
            it.activityId == activityId && it.status == STATUS_PAUSED
        }
        require(hasPaused) { "No paused session found for this activity today." }
        val now = System.currentTimeMillis()
        val sessionId = dao.insertSession(
            DailyStudySessionEntity(
                activityId = activityId,
                studyDate = today,
                startedAt = now,
                endedAt = null,
                durationSeconds = 0L,
                status = STATUS_RUNNING,
                createdAt = now,
                updatedAt = now,
            )
        )
        refreshTodayHistory(today)
        return sessionId
    }

    /**
     * If the running session is for this activity, it is stopped and its elapsed seconds are
     * saved. Otherwise the latest PAUSED row for this activity on the given date is marked
     * COMPLETED and keeps the duration it already had. A running session for another activity is
     * left untouched in that case, and earlier paused rows stay PAUSED.
     */
    suspend fun completeStudySession(activityId: Int, studyDate: String = currentDate()) {
        require(isValidDate(studyDate)) { "Date must use DD-MM-YYYY format." }
        val running = dao.getRunningSession()
        if (running != null && running.activityId == activityId) {
            require(running.studyDate == studyDate) { "The running session belongs to another date." }
            val now = System.currentTimeMillis()
            val duration = ((now - running.startedAt) / 1_000L).coerceAtLeast(0L)
            dao.updateSession(
                running.copy(
                    endedAt = now,
                    durationSeconds = duration,
                    status = STATUS_COMPLETED,
                    updatedAt = now,
                )
            )
        } else {
            val paused = dao.getSessionsForDate(studyDate)
                .filter { it.activityId == activityId && it.status == STATUS_PAUSED }
                .maxByOrNull { it.startedAt }
                ?: throw IllegalStateException("No active or paused session found.")
            dao.updateSession(
                paused.copy(
                    status = STATUS_COMPLETED,
                    updatedAt = System.currentTimeMillis(),
                )
            )
        }
        refreshTodayHistory(studyDate)
    }

    /**
     * Returns whatever the DAO totals for the date, without the elapsed time of a session still
     * running.
     */
    suspend fun getRecordedStudySeconds(date: String): Long {
        require(isValidDate(date)) { "Date must use DD-MM-YYYY format." }
        return dao.getActualStudySecondsForDate(date) ?: 0L
    }

    /**
     * The elapsed time of a running session is added only when that session is dated for the given
     * day. For example, 3600 recorded seconds plus a session started 90 s ago gives 3690.
     */
    suspend fun getActualStudySeconds(date: String): Long {
        require(isValidDate(date)) { "Date must use DD-MM-YYYY format." }
        val completed = getRecordedStudySeconds(date)
        val running = dao.getRunningSession()
        return if (running != null && running.studyDate == date) {
            val runningDuration = ((System.currentTimeMillis() - running.startedAt) / 1_000L).coerceAtLeast(0L)
            completed + runningDuration
        } else {
            completed
        }
    }

    suspend fun getActualStudyDuration(date: String): String {
        return formatDuration(getActualStudySeconds(date))
    }

    suspend fun getCompletedSessionsForDate(date: String): List<DailyStudySessionEntity> {
        require(isValidDate(date)) { "Date must use DD-MM-YYYY format." }
        return dao.getCompletedSessionsForDate(date)
    }

    /**
     * Dates are parsed and formatted with the device's default locale.
     */
    companion object {
        const val DATE_FORMAT = "dd-MM-yyyy"
        const val TIME_FORMAT = "HH:mm"
        const val COMPLETION_DONE = "DONE"
        const val COMPLETION_NOT_DONE = "NOT_DONE"
        const val COMPLETION_PENDING = "PENDING"
        const val STATUS_RUNNING = "RUNNING"
        const val STATUS_PAUSED = "PAUSED"
        const val STATUS_COMPLETED = "COMPLETED"

        fun currentDate(): String {
            return SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).format(Date())
        }

        fun formatDate(date: Date): String {
            return SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).format(date)
        }

        /**
         * "07:05" gives 425. "7:5" is also accepted, because each part is read as an integer.
         * "24:00", "07:60" and a part with spaces, such as " 7", all throw.
         */
        fun timeToMinutes(time: String): Int {
            val parts = time.split(":")
            require(parts.size == 2) { "Time must use HH:mm format." }

            val hour = parts[0].toIntOrNull() ?: throw IllegalArgumentException("Invalid hour.")
            val minute = parts[1].toIntOrNull() ?: throw IllegalArgumentException("Invalid minute.")

            require(hour in 0..23 && minute in 0..59) {
                "Enter a valid 24-hour time."
            }

            return hour * 60 + minute
        }

        /**
         * The input is reduced modulo 1440, so an extended end such as 1500 prints as "01:00".
         */
        fun formatTime(minutes: Int): String {
            val normalizedMinutes = minutes % 1440
            val hour = normalizedMinutes / 60
            val minute = normalizedMinutes % 60
            return String.format(Locale.getDefault(), "%02d:%02d", hour, minute)
        }

        /**
         * An end equal to the start counts as a full 24 hours: start 600 with end 600 gives 2040.
         */
        fun normalizeEndTime(startTimeMinutes: Int, endTimeMinutes: Int): Int {
            require(startTimeMinutes in 0..1439) {
                "Invalid start time."
            }
            require(endTimeMinutes in 0..1439) {
                "Invalid end time."
            }

            // An end time at or before the start time belongs to the next day.
            val normalizedEnd = if (endTimeMinutes > startTimeMinutes) {
                endTimeMinutes
            } else {
                endTimeMinutes + 1440
            }

            require(normalizedEnd - startTimeMinutes <= 1440) {
                "Activity duration cannot exceed 24 hours."
            }

            return normalizedEnd
        }

        /**
         * This expects an end already run through normalizeEndTime. For example, 1380 and 1500
         * give 120, while the raw end of 60 would give a negative result.
         */
        fun durationMinutes(startTimeMinutes: Int, endTimeMinutes: Int): Int {
            return endTimeMinutes - startTimeMinutes
        }

        /**
         * Because parsing is strict, a day that does not exist in its month is rejected instead of
         * rolling over into the next month. Any parse exception becomes false.
         */
        private fun isValidDate(date: String): Boolean {
            return try {
                val parser = SimpleDateFormat(DATE_FORMAT, Locale.getDefault())
                parser.isLenient = false
                parser.parse(date) != null
            } catch (e: Exception) {
                false
            }
        }

        /**
         * Leftover seconds are dropped, and hours are not wrapped into days. For example, 3725
         * gives "1h 2m", and a negative value gives "0h 0m".
         */
        fun formatDuration(seconds: Long): String {
            val safe = seconds.coerceAtLeast(0L)
            val hours = safe / 3_600L
            val minutes = (safe % 3_600L) / 60L
            return "${hours}h ${minutes}m"
        }
    }
}
