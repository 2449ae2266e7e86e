/*
 * Describes one scheduled activity with its start and end stored as whole minutes; lists sort by
 * sortOrder then startTimeMinutes, and countsAsStudy and isEnabled flag each row.
 */
package com.teldatec.cosmonavigator.data.timetable

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "daily_timetable_activities")
data class DailyTimetableEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    val title: String,
    val startTimeMinutes: Int,
    val endTimeMinutes: Int,
    val activityType: String = "Study",
    val countsAsStudy: Boolean = true,
    val sortOrder: Int = 0,
    val notes: String = "",
    val isEnabled: Boolean = true,
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis()
)
