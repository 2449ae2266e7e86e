/*
 * Reads and writes a subject's numbered lectures in upsc_lectures, and keeps the lecture counts of
 * the subject's upsc_subject_progress row in step with them.
 */
package com.teldatec.cosmonavigator.data.upsc.lecture

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

/**
 * Room builds UpscLectureDao_Impl from these annotations; deleteAndRenumber is the only method
 * with its own body.
 */
@Dao
interface UpscLectureDao {

    /**
     * Live list in lectureNumber order, emitted again after each write to upsc_lectures.
     */
    @Query("SELECT * FROM upsc_lectures WHERE subjectId = :subjectId ORDER BY lectureNumber")
    fun getLecturesBySubject(subjectId: Int): Flow<List<UpscLectureEntity>>

    /**
     * Emits null while no row has this id.
     */
    @Query("SELECT * FROM upsc_lectures WHERE id = :lectureId")
    fun getLectureById(lectureId: Int): Flow<UpscLectureEntity?>

    @Query("SELECT * FROM upsc_lectures WHERE id = :lectureId")
    suspend fun getLectureSnapshotById(lectureId: Int): UpscLectureEntity?

    @Query("SELECT COUNT(*) FROM upsc_lectures WHERE subjectId = :subjectId")
    suspend fun getTotalLectureCount(subjectId: Int): Int

    /**
     * The adapters write isCompleted only as 1 or 0, so completed plus pending equals the total.
     */
    @Query("SELECT COUNT(*) FROM upsc_lectures WHERE subjectId = :subjectId AND isCompleted = 1")
    suspend fun getCompletedLectureCount(subjectId: Int): Int

    @Query("SELECT COUNT(*) FROM upsc_lectures WHERE subjectId = :subjectId AND isCompleted = 0")
    suspend fun getPendingLectureCount(subjectId: Int): Int

    /** 0 when the subject has no lectures, so callers can add 1. */
    @Query("SELECT COALESCE(MAX(lectureNumber), 0) FROM upsc_lectures WHERE subjectId = :subjectId")
    suspend fun getMaxLectureNumber(subjectId: Int): Int

    /** A clash on the unique (subjectId, lectureNumber) index is ignored and returns -1. */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertLecture(lecture: UpscLectureEntity): Long

    /**
     * Each clashing lecture gets -1 at its place in the returned list, and the others are still
     * inserted.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertLectures(lectures: List<UpscLectureEntity>): List<Long>

    /**
     * Finds the row by id and overwrites every column; a constraint clash aborts with an exception
     * instead of being skipped.
     */
    @Update
    suspend fun updateLecture(lecture: UpscLectureEntity)

    /**
     * Returns the rows deleted, which is 0 when the id is missing or belongs to another subject.
     */
    @Query("DELETE FROM upsc_lectures WHERE id = :lectureId AND subjectId = :subjectId")
    suspend fun deleteLecture(subjectId: Int, lectureId: Int): Int

    /**
     * deleteAndRenumber relies on this ordering when it numbers by index + 1.
     */
    @Query("SELECT * FROM upsc_lectures WHERE subjectId = :subjectId ORDER BY lectureNumber")
    suspend fun getLecturesSnapshotBySubject(subjectId: Int): List<UpscLectureEntity>

    @Query("UPDATE upsc_lectures SET lectureNumber = :lectureNumber WHERE id = :lectureId")
    suspend fun setLectureNumber(lectureId: Int, lectureNumber: Int)

    /** Deletes one lecture and numbers the rest of the subject's lectures 1, 2, 3… again. */
    @Transaction
    suspend fun deleteAndRenumber(subjectId: Int, lectureId: Int) {
        // Renumbering runs even when nothing was deleted, so a call with the wrong subject still
        // closes gaps in that subject's numbering.
        deleteLecture(subjectId, lectureId)
        // Example: lectures 1,2,3,4 and delete 2 leaves 1,3,4 at indexes 0,1,2, so 3 becomes 2, 4
        // becomes 3, and 1 gets no write.
        getLecturesSnapshotBySubject(subjectId).forEachIndexed { index, lecture ->
            if (lecture.lectureNumber != index + 1) setLectureNumber(lecture.id, index + 1)
        }
    }

    /**
     * The subject's upsc_subject_progress counts stay stale until syncSubjectLectureStats runs.
     */
    @Query("DELETE FROM upsc_lectures WHERE subjectId = :subjectId")
    suspend fun deleteLecturesBySubject(subjectId: Int)

    /**
     * Counts again from upsc_lectures instead of adding or taking one, so the result holds
     * whatever writes came before; with no progress row whose id is subjectId, nothing changes.
     */
    @Query(
        """
        UPDATE upsc_subject_progress SET
            totalLectures = (SELECT COUNT(*) FROM upsc_lectures WHERE subjectId = :subjectId),
            completedLectures = (SELECT COUNT(*) FROM upsc_lectures WHERE subjectId = :subjectId AND isCompleted = 1),
            updatedAt = :updatedAt
        WHERE id = :subjectId
        """
    )
    suspend fun syncSubjectLectureStats(subjectId: Int, updatedAt: Long)

    @Query("SELECT * FROM upsc_lectures")
    suspend fun getAllLecturesForBackup(): List<UpscLectureEntity>

    @Query("DELETE FROM upsc_lectures")
    suspend fun deleteAllLecturesForRestore()

    /**
     * Backed-up ids are kept, and a clashing row is replaced; the delete before this is a separate
     * call, not one transaction.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertLecturesForRestore(lectures: List<UpscLectureEntity>)
}
