/*
 * Room data access for subject rows. Flow queries emit again whenever the subjects table changes,
 * while suspend functions do one-shot reads and writes. For restore, calling
 * deleteAllSubjectsForRestore before insertSubjectsForRestore removes rows that are absent from
 * the backup.
 */
package com.teldatec.cosmonavigator.data.upsc.subject

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface UpscSubjectDao {

    @Query("SELECT * FROM upsc_subjects WHERE targetExamYear = :year ORDER BY category, subjectName")
    fun getSubjectsByYear(year: Int): Flow<List<UpscSubjectEntity>>

    @Query("SELECT * FROM upsc_subjects WHERE targetExamYear = :year AND category = :category ORDER BY subjectName")
    fun getSubjectsByCategory(year: Int, category: String): Flow<List<UpscSubjectEntity>>

    /**
     * Emits null while no row has this id, for example after it is deleted.
     */
    @Query("SELECT * FROM upsc_subjects WHERE id = :subjectId")
    fun getSubjectById(subjectId: Int): Flow<UpscSubjectEntity?>

    /**
     * With REPLACE, an existing id has its old row removed and the new one inserted. An id of 0
     * lets Room generate a new id, returned as the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSubject(subject: UpscSubjectEntity): Long

    @Update
    suspend fun updateSubject(subject: UpscSubjectEntity)

    @Delete
    suspend fun deleteSubject(subject: UpscSubjectEntity)

    @Query("DELETE FROM upsc_subjects WHERE id = :subjectId")
    suspend fun deleteSubjectById(subjectId: Int)

    @Query("DELETE FROM upsc_subjects WHERE targetExamYear = :year")
    suspend fun deleteSubjectsByYear(year: Int)

    /**
     * When several rows share this year, category and name, LIMIT 1 returns just one of them.
     * Returns null when none match.
     */
    @Query("SELECT * FROM upsc_subjects WHERE targetExamYear = :year AND category = :category AND subjectName = :subjectName LIMIT 1")
    suspend fun findSubject(year: Int, category: String, subjectName: String): UpscSubjectEntity?

    @Query("SELECT * FROM upsc_subjects")
    suspend fun getAllSubjectsForBackup(): List<UpscSubjectEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSubjectsForRestore(subjects: List<UpscSubjectEntity>)

    @Query("DELETE FROM upsc_subjects")
    suspend fun deleteAllSubjectsForRestore()
}
