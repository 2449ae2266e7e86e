/*
 * Room table row with one lecture schedule per subject, keyed by subjectId so each subject has at
 * most one schedule. Dates are stored as strings, and the allowed weekdays are stored as
 * comma-separated text that allowedDays() turns into a set.
 */
package com.teldatec.cosmonavigator.data.upsc.lectureschedule

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "upsc_lecture_schedules")
data class UpscLectureScheduleEntity(
    @PrimaryKey val subjectId: Int,
    val targetLectureCount: Int,
    val generatedLectureCount: Int = 0,
    val startDate: String,
    val lectureTimeMinutes: Int,
    val allowedDaysCsv: String = "1,2,3,4,5,6",
    val skipSunday: Boolean = true,
    val isEnabled: Boolean = true,
    val isPaused: Boolean = false,
    val nextLectureDate: String? = null,
    val nextRunAtMillis: Long? = null,
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis()
) {
    // Parses the comma-separated day numbers, ignoring entries that are not integers
    fun allowedDays(): Set<Int> {
        // For "1, 3,x,3" this gives {1, 3}: entries are trimmed, non-numbers are dropped and
        // duplicates merge. Empty text gives an empty set.
        return allowedDaysCsv.split(",")
            .mapNotNull { it.trim().toIntOrNull() }
            .toSet()
    }
}
