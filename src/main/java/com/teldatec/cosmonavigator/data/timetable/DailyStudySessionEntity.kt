/*
 * Holds one timed study session for an activity on a study date; deleting the activity deletes its
 * sessions.
 */
package com.teldatec.cosmonavigator.data.timetable

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "daily_timetable_sessions",
    foreignKeys = [
        ForeignKey(
            entity = DailyTimetableEntity::class,
            parentColumns = ["id"],
            childColumns = ["activityId"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index("activityId"), Index("studyDate")]
)
/**
 * A session starts as RUNNING with no endedAt; only COMPLETED rows add their durationSeconds to
 * the DAO's daily study total.
 */
data class DailyStudySessionEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    val activityId: Int,
    val studyDate: String,
    val startedAt: Long,
    val endedAt: Long? = null,
    val durationSeconds: Long = 0L,
    val status: String = "RUNNING",
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis()
)
