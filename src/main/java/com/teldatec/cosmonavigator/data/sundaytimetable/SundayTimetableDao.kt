/*
 * Room data-access interface for the sunday_timetable_activities table, offering the same ordered
 * list as a one-shot suspend read and as an observable Flow. Rows sort by sortOrder with start time
 * breaking ties, so activities that all keep the default sortOrder of 0 come out by start time.
 */
package com.teldatec.cosmonavigator.data.sundaytimetable

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface SundayTimetableDao {
    @Query("SELECT * FROM sunday_timetable_activities ORDER BY sortOrder ASC, startTimeMinutes ASC")
    suspend fun getAllActivities(): List<SundayTimetableEntity>

    @Query("SELECT * FROM sunday_timetable_activities ORDER BY sortOrder ASC, startTimeMinutes ASC")
    fun observeActivities(): Flow<List<SundayTimetableEntity>>

    @Query("SELECT * FROM sunday_timetable_activities WHERE id = :activityId LIMIT 1")
    suspend fun getActivityById(activityId: Int): SundayTimetableEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertActivity(activity: SundayTimetableEntity): Long

    /**
     * With REPLACE, an activity whose id already exists overwrites the stored row instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertActivities(activities: List<SundayTimetableEntity>)

    @Update
    suspend fun updateActivity(activity: SundayTimetableEntity)

    @Delete
    suspend fun deleteActivity(activity: SundayTimetableEntity)

    @Query("DELETE FROM sunday_timetable_activities WHERE id = :activityId")
    suspend fun deleteActivityById(activityId: Int)

    @Query("DELETE FROM sunday_timetable_activities")
    suspend fun deleteAllActivities()

    /**
     * The updatedAt default is evaluated on each call, so callers can omit it; only isEnabled and
     * updatedAt change.
     */
    @Query("UPDATE sunday_timetable_activities SET isEnabled = :enabled, updatedAt = :updatedAt WHERE id = :activityId")
    suspend fun setActivityEnabled(activityId: Int, enabled: Boolean, updatedAt: Long = System.currentTimeMillis())
}
