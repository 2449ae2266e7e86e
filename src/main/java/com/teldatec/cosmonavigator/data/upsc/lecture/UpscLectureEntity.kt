/*
 * Records one numbered lecture within a subject, tracking its scheduled date, completion, duration
 * and notes.
 */
package com.teldatec.cosmonavigator.data.upsc.lecture

/**
 * Both timestamps read the clock at construction, and completedAt stays null unless given.
 */
data class UpscLectureEntity(
    val id: Int = 0,
    val subjectId: Int,
    val lectureNumber: Int,
    val title: String,
    val scheduledDate: String = "",
    val isCompleted: Boolean = false,
    val completedAt: Long? = null,
    val durationMinutes: Int = 0,
    val notes: String = "",
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis()
)
