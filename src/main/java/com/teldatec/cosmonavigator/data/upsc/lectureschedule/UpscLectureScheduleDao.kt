/*
 * Reads and writes the one lecture schedule a subject may have in upsc_lecture_schedules.
 */
package com.teldatec.cosmonavigator.data.upsc.lectureschedule

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Update
import androidx.room.Upsert

@Dao
interface UpscLectureScheduleDao {

    /**
     * Returns null when the subject has no schedule row; the implementation reads only the first
     * row it finds.
     */
    @Query("SELECT * FROM upsc_lecture_schedules WHERE subjectId = :subjectId")
    suspend fun getBySubjectId(subjectId: Int): UpscLectureScheduleEntity?

    @Update
    suspend fun update(schedule: UpscLectureScheduleEntity)

    /**
     * Inserts a new row, or overwrites every column of the existing row with the same subjectId.
     */
    @Upsert
    suspend fun upsert(schedule: UpscLectureScheduleEntity)

    @Query("DELETE FROM upsc_lecture_schedules WHERE subjectId = :subjectId")
    suspend fun deleteBySubjectId(subjectId: Int)

    @Query(
        """
        UPDATE upsc_lecture_schedules SET generatedLectureCount = :generatedLectureCount,
            nextLectureDate = :nextLectureDate, nextRunAtMillis = :nextRunAtMillis, updatedAt = :updatedAt
        WHERE subjectId = :subjectId
        """
    )
    /**
     * Sets the count outright rather than adding to it, so the caller passes the new total; a null
     * date or run time clears that column.
     */
    suspend fun recordGeneratedOccurrence(
        subjectId: Int,
        generatedLectureCount: Int,
        nextLectureDate: String?,
        nextRunAtMillis: Long?,
        updatedAt: Long
    )

    /** Switches the schedule off, with no next date or run, once the target is reached. */
    @Query(
        """
        UPDATE upsc_lecture_schedules SET isEnabled = 0, nextLectureDate = NULL,
            nextRunAtMillis = NULL, updatedAt = :updatedAt
        WHERE subjectId = :subjectId AND generatedLectureCount >= targetLectureCount
        """
    )
    /**
     * Must follow the call that records the new count, because the check reads the stored value:
     * with target 10, a stored count of 10 switches the schedule off, while 9 leaves the row
     * untouched.
     */
    suspend fun markCompletedIfTargetReached(subjectId: Int, updatedAt: Long)
}
