/*
 * Room row summarising one study day: target versus actual seconds, activity counts by status and
 * a completion percentage, with timestamps in epoch milliseconds.
 */
package com.teldatec.cosmonavigator.data.dailyhistory

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Unique index on studyDate keeps at most one row per date.
 */
@Entity(
    tableName = "daily_history",
    indices = [Index(value = ["studyDate"], unique = true)]
)
data class DailyHistoryEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,

    val studyDate: String,

    val targetStudySeconds: Long = 0L,
    val actualStudySeconds: Long = 0L,

    val totalActivities: Int = 0,
    val completedActivities: Int = 0,
    val missedActivities: Int = 0,
    val pendingActivities: Int = 0,

    val completionPercentage: Int = 0,

    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis()
)
