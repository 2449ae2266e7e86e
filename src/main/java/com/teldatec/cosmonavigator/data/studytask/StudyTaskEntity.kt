/*
 * Room row for one study task, where id 0 lets Room assign the key on insert and createdAt is
 * stamped from the device clock when the object is constructed, not when it is saved.
 */
package com.teldatec.cosmonavigator.data.studytask

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "study_tasks")
data class StudyTaskEntity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val title: String,
    val subject: String,
    @ColumnInfo(name = "task_type") val taskType: String,
    @ColumnInfo(name = "scheduled_date") val scheduledDate: String,
    @ColumnInfo(name = "duration_minutes") val durationMinutes: Int,
    val priority: String,
    @ColumnInfo(name = "is_completed") val isCompleted: Boolean = false,
    @ColumnInfo(name = "created_at") val createdAt: Long = System.currentTimeMillis(),
    @ColumnInfo(name = "completed_at") val completedAt: Long? = null
)
