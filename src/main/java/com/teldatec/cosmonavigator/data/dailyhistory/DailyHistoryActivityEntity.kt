/*
 * Stores one activity of a saved day as a Room row in daily_history_activities, linked to its day
 * through historyId, with its start and end minutes, planned and actual study seconds, and status.
 */
package com.teldatec.cosmonavigator.data.dailyhistory

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Both timestamps take the clock when the object is built, and copy() keeps their values unless
 * they are passed in.
 */
@Entity(tableName = "daily_history_activities")
data class DailyHistoryActivityEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    val historyId: Int,
    val sourceActivityId: Int,
    val title: String,
    val activityType: String,
    val countsAsStudy: Boolean,
    val startTimeMinutes: Int,
    val endTimeMinutes: Int,
    val scheduledDurationSeconds: Long,
    val status: String = "PENDING",
    val actualStudySeconds: Long = 0L,
    val completedAt: Long? = null,
    val notes: String = "",
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis()
)
