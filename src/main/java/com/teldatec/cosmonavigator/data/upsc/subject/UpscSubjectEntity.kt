/*
 * Room row for one subject in a target exam year. Progress values are computed from its lecture
 * and topic counts, and date strings are empty when unset.
 */
package com.teldatec.cosmonavigator.data.upsc.subject

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "upsc_subjects")
data class UpscSubjectEntity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val targetExamYear: Int = 2027,
    val category: String,
    val subjectName: String,
    val status: String = "Not Started",
    val startDate: String = "",
    val targetEndDate: String = "",
    val actualEndDate: String? = null,
    val totalLectures: Int = 0,
    val completedLectures: Int = 0,
    val totalTopics: Int = 0,
    val completedTopics: Int = 0,
    val notes: String = "",
    val updatedAt: Long = System.currentTimeMillis()
) {
    /**
     * A zero total gives 0 instead of dividing by zero. Completing 12 of 10 lectures clamps to 1.
     */
    val lectureProgress: Float get() = if (totalLectures > 0) (completedLectures.toFloat() / totalLectures.toFloat()).coerceIn(0f, 1f) else 0f
    val topicProgress: Float get() = if (totalTopics > 0) (completedTopics.toFloat() / totalTopics.toFloat()).coerceIn(0f, 1f) else 0f
    /**
     * Never negative: 12 completed out of 10 gives 0.
     */
    val pendingLectures: Int get() = (totalLectures - completedLectures).coerceAtLeast(0)
    /**
     * Compares the exact status text, so any difference in case or spelling counts as not
     * completed.
     */
    val isCompleted: Boolean get() = status == "Completed"
}
