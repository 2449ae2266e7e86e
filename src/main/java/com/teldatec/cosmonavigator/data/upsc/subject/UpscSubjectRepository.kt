/*
 * Reads an exam year's subjects as flows through the DAO and makes sure a row exists for each
 * (category, subject) the planner shows, creating it with the entity's defaults when missing.
 */
package com.teldatec.cosmonavigator.data.upsc.subject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class UpscSubjectRepository(
    private val subjectDao: UpscSubjectDao
) {
    fun getSubjectsByYear(year: Int): Flow<List<UpscSubjectEntity>> =
        subjectDao.getSubjectsByYear(year)

    fun getSubjectsByCategory(year: Int, category: String): Flow<List<UpscSubjectEntity>> =
        subjectDao.getSubjectsByCategory(year, category)

    fun getSubjectById(subjectId: Int): Flow<UpscSubjectEntity?> =
        subjectDao.getSubjectById(subjectId)

    suspend fun initializeSubjectsForYear(year: Int, subjects: List<Pair<String, String>>) {
        subjects.forEach { (category, subjectName) -> getOrCreateSubject(year, category, subjectName) }
    }

    /** The subject's row id, which the planner hands on as the subject id of its lectures. */
    suspend fun findOrCreateSubject(examYear: Int, category: String, subjectName: String): Int =
        getOrCreateSubject(examYear, category, subjectName).id

    /**
     * One lookup-then-insert at a time across the app: the planner and the vault both seed the
     * year's subjects, and two concurrent inserts of one subject would break its unique index.
     */
    suspend fun getOrCreateSubject(targetYear: Int, category: String, subjectName: String): UpscSubjectEntity =
        creationLock.withLock {
            subjectDao.findSubject(targetYear, category, subjectName)?.let { return@withLock it }
            val subject = UpscSubjectEntity(targetExamYear = targetYear, category = category, subjectName = subjectName)
            subject.copy(id = subjectDao.insertSubject(subject).toInt())
        }

    suspend fun updateSubject(subject: UpscSubjectEntity) =
        subjectDao.updateSubject(subject.copy(updatedAt = System.currentTimeMillis()))

    suspend fun deleteSubject(subjectId: Int) = subjectDao.deleteSubjectById(subjectId)

    private companion object {
        val creationLock = Mutex()
    }
}
