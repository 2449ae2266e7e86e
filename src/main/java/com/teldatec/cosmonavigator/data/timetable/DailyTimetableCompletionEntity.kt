/*
 * Records whether an activity was done on a given study date, and is removed along with its
 * activity.
 */
package com.teldatec.cosmonavigator.data.timetable

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The unique (activityId, studyDate) index keeps one row per activity per day, so REPLACE saves
 * overwrite that day's record; status starts as PENDING.
 */
@Entity(
    tableName = "daily_timetable_completions",
    foreignKeys = [
        ForeignKey(
            entity = DailyTimetableEntity::class,
            parentColumns = ["id"],
            childColumns = ["activityId"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [
        Index(value = ["activityId", "studyDate"], unique = true),
        Index(value = ["studyDate"])
    ]
)
data class DailyTimetableCompletionEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    val activityId: Int,
    val studyDate: String,
    val status: String = "PENDING",
    val completedAt: Long? = null,
    val updatedAt: Long = System.currentTimeMillis()
)
