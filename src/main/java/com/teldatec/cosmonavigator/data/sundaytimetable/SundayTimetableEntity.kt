/*
 * Room row for one Sunday timetable activity, defaulting to enabled, counted as study and sort
 * order 0. Both timestamps default to construction time, and updatedAt only changes through
 * setActivityEnabled or a caller-supplied copy before updateActivity.
 */
package com.teldatec.cosmonavigator.data.sundaytimetable

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "sunday_timetable")
data class SundayTimetableEntity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val title: String,
    @ColumnInfo(name = "start_time_minutes") val startTimeMinutes: Int,
    @ColumnInfo(name = "end_time_minutes") val endTimeMinutes: Int,
    @ColumnInfo(name = "activity_type") val activityType: String = "Self Study",
    @ColumnInfo(name = "counts_as_study") val countsAsStudy: Boolean = true,
    @ColumnInfo(name = "sort_order") val sortOrder: Int = 0,
    val notes: String = "",
    @ColumnInfo(name = "is_enabled") val isEnabled: Boolean = true,
    @ColumnInfo(name = "created_at") val createdAt: Long = System.currentTimeMillis(),
    @ColumnInfo(name = "updated_at") val updatedAt: Long = System.currentTimeMillis()
)
