/*
 * Room DAO over the timetable tables: activities, the single settings row, per-day completions and
 * study sessions. Flow methods re-emit when their table changes, while suspend getters return
 * one-time snapshots of the same queries. Dates match as exact strings, and deleting activities
 * clears their completions and sessions through the cascading foreign keys.
 */
package com.teldatec.cosmonavigator.data.timetable

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

/**
 * Data access object for the Daily Timetable feature.
 *
 * All insert / update / delete methods are `suspend fun` so callers must
 * call them inside a coroutine.
 */
@Dao
interface DailyTimetableDao {

    // ── Observe ───────────────────────────────────────────────────────────────

    @Query("SELECT * FROM daily_timetable_activities ORDER BY sortOrder ASC, startTimeMinutes ASC")
    fun observeActivities(): Flow<List<DailyTimetableEntity>>

    /**
     * Settings are kept as a single row with id 1; this emits null until saveSettings has stored
     * that row, and again after deleteSettings.
     */
    @Query("SELECT * FROM daily_timetable_settings WHERE id = 1 LIMIT 1")
    fun observeSettings(): Flow<DailyTimetableSettingsEntity?>

    /**
     * Emits a fresh list each time completions change, empty when the date has none.
     */
    @Query("SELECT * FROM daily_timetable_completions WHERE studyDate = :date")
    fun observeCompletionsForDate(date: String): Flow<List<DailyTimetableCompletionEntity>>

    @Query("SELECT * FROM daily_study_sessions WHERE studyDate = :date ORDER BY startedAt ASC")
    fun observeSessionsForDate(date: String): Flow<List<DailyStudySessionEntity>>

    /**
     * Newest first: latest study date, then latest start within that date.
     */
    @Query("SELECT * FROM daily_study_sessions WHERE activityId = :activityId ORDER BY studyDate DESC, startedAt DESC")
    fun observeSessionsForActivity(activityId: Int): Flow<List<DailyStudySessionEntity>>

    // ── Activities ────────────────────────────────────────────────────────────

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertActivity(activity: DailyTimetableEntity): Long

    /**
     * With REPLACE, an entry whose id matches an existing row takes that row's place, while
     * entries left at id 0 get new generated ids.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertActivities(activities: List<DailyTimetableEntity>)

    /**
     * Matches by primary key only; an activity whose id has no row changes nothing.
     */
    @Update
    suspend fun updateActivity(activity: DailyTimetableEntity)

    @Delete
    suspend fun deleteActivity(activity: DailyTimetableEntity)

    @Query("DELETE FROM daily_timetable_activities WHERE id = :activityId")
    suspend fun deleteActivityById(activityId: Int)

    @Query("DELETE FROM daily_timetable_activities")
    suspend fun deleteAllActivities()

    /**
     * Touches only isEnabled and updatedAt; the updatedAt default is taken when the call is made.
     */
    @Query("UPDATE daily_timetable_activities SET isEnabled = :enabled, updatedAt = :updatedAt WHERE id = :activityId")
    suspend fun setActivityEnabled(activityId: Int, enabled: Boolean, updatedAt: Long = System.currentTimeMillis())

    @Query("SELECT * FROM daily_timetable_activities WHERE id = :activityId LIMIT 1")
    suspend fun getActivityById(activityId: Int): DailyTimetableEntity?

    @Query("SELECT * FROM daily_timetable_activities ORDER BY sortOrder ASC, startTimeMinutes ASC")
    suspend fun getAllActivities(): List<DailyTimetableEntity>

    // ── Settings ──────────────────────────────────────────────────────────────

    @Query("SELECT * FROM daily_timetable_settings WHERE id = 1 LIMIT 1")
    suspend fun getSettings(): DailyTimetableSettingsEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveSettings(settings: DailyTimetableSettingsEntity)

    /**
     * After this, observeSettings emits null and getSettings returns null until settings are saved
     * again.
     */
    @Query("DELETE FROM daily_timetable_settings")
    suspend fun deleteSettings()

    // ── Completions ───────────────────────────────────────────────────────────

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveCompletion(completion: DailyTimetableCompletionEntity)

    /**
     * The unique (activityId, studyDate) index makes REPLACE overwrite: saving activity 3 on a
     * date it already has replaces that day's row rather than adding a second.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveCompletions(completions: List<DailyTimetableCompletionEntity>)

    @Query("SELECT * FROM daily_timetable_completions WHERE studyDate = :date")
    suspend fun getCompletionsForDate(date: String): List<DailyTimetableCompletionEntity>

    @Query("SELECT * FROM daily_timetable_completions")
    suspend fun getAllCompletions(): List<DailyTimetableCompletionEntity>

    @Query("DELETE FROM daily_timetable_completions WHERE studyDate = :date")
    suspend fun deleteCompletionsForDate(date: String)

    @Query("DELETE FROM daily_timetable_completions")
    suspend fun deleteAllCompletions()

    /**
     * The unique index allows at most one match. The status update that follows changes no rows
     * when this returns null, so a missing record has to be created through saveCompletion first.
     */
    @Query("SELECT * FROM daily_timetable_completions WHERE activityId = :activityId AND studyDate = :date LIMIT 1")
    suspend fun getCompletion(activityId: Int, date: String): DailyTimetableCompletionEntity?

    @Query("UPDATE daily_timetable_completions SET status = :status, completedAt = :completedAt, updatedAt = :updatedAt WHERE activityId = :activityId AND studyDate = :date")
    suspend fun updateCompletionStatus(activityId: Int, date: String, status: String, completedAt: Long?, updatedAt: Long = System.currentTimeMillis())

    // ── Sessions ──────────────────────────────────────────────────────────────

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSession(session: DailyStudySessionEntity): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSessions(sessions: List<DailyStudySessionEntity>)

    @Update
    suspend fun updateSession(session: DailyStudySessionEntity)

    @Delete
    suspend fun deleteSession(session: DailyStudySessionEntity)

    @Query("DELETE FROM daily_study_sessions WHERE studyDate = :date")
    suspend fun deleteSessionsForDate(date: String)

    @Query("DELETE FROM daily_study_sessions")
    suspend fun deleteAllSessions()

    /**
     * There is no ORDER BY, so if several rows are RUNNING, which one comes back is not defined.
     */
    @Query("SELECT * FROM daily_study_sessions WHERE status = 'RUNNING' LIMIT 1")
    suspend fun getRunningSession(): DailyStudySessionEntity?

    @Query("SELECT * FROM daily_study_sessions WHERE studyDate = :date ORDER BY startedAt ASC")
    suspend fun getSessionsForDate(date: String): List<DailyStudySessionEntity>

    /**
     * Leaves out RUNNING rows, whose durationSeconds may still hold the default 0.
     */
    @Query("SELECT * FROM daily_study_sessions WHERE studyDate = :date AND status = 'COMPLETED' ORDER BY startedAt ASC")
    suspend fun getCompletedSessionsForDate(date: String): List<DailyStudySessionEntity>

    /**
     * SUM yields null rather than 0 when no completed session matches; for completed sessions of
     * 1500 and 1800 seconds it returns 3300.
     */
    @Query("SELECT SUM(durationSeconds) FROM daily_study_sessions WHERE studyDate = :date AND status = 'COMPLETED'")
    suspend fun getActualStudySecondsForDate(date: String): Long?

    @Query("SELECT * FROM daily_study_sessions ORDER BY studyDate DESC, startedAt DESC")
    suspend fun getAllSessions(): List<DailyStudySessionEntity>

    @Query("SELECT * FROM daily_study_sessions WHERE id = :sessionId LIMIT 1")
    suspend fun getSessionById(sessionId: Int): DailyStudySessionEntity?

    // ── Analytics ─────────────────────────────────────────────────────────────

    @Query("SELECT COUNT(*) FROM daily_timetable_completions WHERE studyDate = :date AND status = 'DONE'")
    suspend fun getDoneActivityCount(date: String): Int

    /**
     * Rows still at the default PENDING status fall in neither count, so DONE plus NOT_DONE can be
     * below the number of completion rows for the date.
     */
    @Query("SELECT COUNT(*) FROM daily_timetable_completions WHERE studyDate = :date AND status = 'NOT_DONE'")
    suspend fun getNotDoneActivityCount(date: String): Int
}
