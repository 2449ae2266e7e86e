/*
 * Room data-access interface for the study_tasks table: list, count and sum reads return Flows
 * that Room re-emits whenever the table changes, while writes and single lookups are suspend
 * calls. Dates are matched as exact strings against scheduledDate, so callers must pass the same
 * format the tasks were stored with.
 */
package com.teldatec.cosmonavigator.data.studytask

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface StudyTaskDao {
    /**
     * Sorts newest scheduled date first, but as text, so this is date order only if dates are
     * stored in a lexically sortable format.
     */
    @Query("SELECT * FROM study_tasks ORDER BY scheduledDate DESC, createdAt DESC")
    fun getAllTasks(): Flow<List<StudyTaskEntity>>

    @Query("SELECT * FROM study_tasks WHERE scheduledDate = :date ORDER BY createdAt ASC")
    fun getTasksByDate(date: String): Flow<List<StudyTaskEntity>>

    @Query("SELECT * FROM study_tasks WHERE id = :taskId LIMIT 1")
    suspend fun getTaskById(taskId: Int): StudyTaskEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTask(task: StudyTaskEntity): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTasks(tasks: List<StudyTaskEntity>)

    @Update
    suspend fun updateTask(task: StudyTaskEntity)

    /**
     * Changes only the completion columns without loading the row; an id with no row updates
     * nothing.
     */
    @Query("UPDATE study_tasks SET isCompleted = :completed, completedAt = :completedAt WHERE id = :taskId")
    suspend fun updateTaskCompletion(taskId: Int, completed: Boolean, completedAt: Long?)

    @Query("DELETE FROM study_tasks WHERE id = :taskId")
    suspend fun deleteTaskById(taskId: Int)

    @Delete
    suspend fun deleteTask(task: StudyTaskEntity)

    @Query("DELETE FROM study_tasks")
    suspend fun deleteAllTasks()

    @Query("SELECT COUNT(*) FROM study_tasks WHERE isCompleted = 1 AND scheduledDate = :date")
    fun getCompletedTaskCount(date: String): Flow<Int>

    @Query("SELECT COUNT(*) FROM study_tasks WHERE scheduledDate = :date")
    fun getTotalTaskCount(date: String): Flow<Int>

    /**
     * SUM over zero matching rows yields NULL, so a date with no tasks emits null rather than 0.
     */
    @Query("SELECT SUM(durationMinutes) FROM study_tasks WHERE scheduledDate = :date")
    fun getPlannedMinutes(date: String): Flow<Int?>
}
