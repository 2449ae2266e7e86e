/*
 * Reads and writes daily history through Room, with one row per study date in daily_history and
 * that day's activities in daily_history_activities, joined by historyId. The observe methods
 * return Flows that Room re-emits whenever the tables change, and the suspend versions read once.
 * A day is saved through saveHistoryWithActivities, which clears the date, inserts the day row and
 * then stamps its new id onto each activity.
 */
package com.teldatec.cosmonavigator.data.dailyhistory

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow

@Dao
interface DailyHistoryDao {

    @Query("SELECT * FROM daily_history ORDER BY studyDate DESC")
    fun observeAllHistory(): Flow<List<DailyHistoryEntity>>

    @Query("SELECT * FROM daily_history ORDER BY studyDate DESC")
    suspend fun getAllHistory(): List<DailyHistoryEntity>

    /**
     * LIMIT 1 returns the first row that matches the date, or null when there is none.
     */
    @Query("SELECT * FROM daily_history WHERE studyDate = :date LIMIT 1")
    fun observeHistoryForDate(date: String): Flow<DailyHistoryEntity?>

    @Query("SELECT * FROM daily_history WHERE studyDate = :date LIMIT 1")
    suspend fun getHistoryForDate(date: String): DailyHistoryEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertHistory(history: DailyHistoryEntity): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertHistoryActivities(activities: List<DailyHistoryActivityEntity>)

    @Query("SELECT * FROM daily_history_activities WHERE historyId = :historyId ORDER BY startTimeMinutes")
    fun observeActivitiesForHistory(historyId: Int): Flow<List<DailyHistoryActivityEntity>>

    @Query("SELECT * FROM daily_history_activities WHERE historyId = :historyId ORDER BY startTimeMinutes")
    suspend fun getActivitiesForHistory(historyId: Int): List<DailyHistoryActivityEntity>

    @Query("DELETE FROM daily_history_activities WHERE historyId = :historyId")
    suspend fun deleteActivitiesForHistory(historyId: Int)

    @Query("DELETE FROM daily_history WHERE studyDate = :date")
    suspend fun deleteHistoryForDate(date: String)

    @Query("DELETE FROM daily_history")
    suspend fun deleteAllHistory()

    @Query("SELECT COUNT(*) FROM daily_history")
    suspend fun getHistoryDayCount(): Int

    /**
     * SUM over no rows is NULL, so COALESCE makes an empty table report 0.
     */
    @Query("SELECT COALESCE(SUM(actualStudySeconds), 0) FROM daily_history")
    suspend fun getTotalRecordedStudySeconds(): Long

    // Replaces any history for the same date and links the activities to the new history row.
    @Transaction
    suspend fun saveHistoryWithActivities(
        history: DailyHistoryEntity,
        activities: List<DailyHistoryActivityEntity>
    ): Int {
        // Removing every row for this studyDate first leaves only the row inserted next for that
        // date.
        deleteHistoryForDate(history.studyDate)

        val historyId = insertHistory(history).toInt()
        // Activities can arrive with any historyId, and each copy gets the id just returned: for
        // example, row id 7 makes every activity's historyId 7.
        insertHistoryActivities(activities.map { activity ->
            activity.copy(historyId = historyId)
        })
        return historyId
    }
}
