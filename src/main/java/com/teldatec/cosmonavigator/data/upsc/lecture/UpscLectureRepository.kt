/*
 * Reads a subject's lectures as flows through the DAO and creates, edits, completes and deletes
 * them. Every write ends with a call to the DAO's stats sync for that subject, stamped with the
 * current time, so callers never refresh subject statistics themselves. New lectures are numbered
 * per subject, continuing after the ones already stored.
 */
package com.teldatec.cosmonavigator.data.upsc.lecture

import kotlinx.coroutines.flow.Flow

class UpscLectureRepository(
    private val lectureDao: UpscLectureDao
) {
    fun getLecturesBySubject(subjectId: Int): Flow<List<UpscLectureEntity>> =
        lectureDao.getLecturesBySubject(subjectId)

    fun getLectureById(lectureId: Int): Flow<UpscLectureEntity?> =
        lectureDao.getLectureById(lectureId)

    suspend fun generateLectures(subjectId: Int, totalLectures: Int) {
        require(totalLectures >= 0) { "Total lectures cannot be negative." }
        val existingCount = lectureDao.getTotalLectureCount(subjectId)
        // Adds only the missing tail and never removes lectures. For example, 3 existing and a
        // total of 5 creates Lecture 4 and Lecture 5, while a total of 2 or 3 returns without
        // writing, so repeated calls add nothing.
        if (totalLectures <= existingCount) return
        val lectures = ((existingCount + 1)..totalLectures).map { lectureNumber ->
            UpscLectureEntity(
                subjectId = subjectId,
                lectureNumber = lectureNumber,
                title = "Lecture $lectureNumber",
                isCompleted = false
            )
        }
        lectureDao.insertLectures(lectures)
        lectureDao.syncSubjectLectureStats(subjectId, System.currentTimeMillis())
    }

    suspend fun addManualLecture(
        subjectId: Int,
        title: String,
        scheduledDate: String = "",
        durationMinutes: Int = 0,
        notes: String = ""
    ): Long {
        require(title.isNotBlank()) { "Lecture title cannot be blank." }
        require(durationMinutes >= 0) { "Duration cannot be negative." }
        // Numbering follows the highest existing number rather than the count, so a maximum of 7
        // gives 8.
        val nextNumber = lectureDao.getMaxLectureNumber(subjectId) + 1
        val id = lectureDao.insertLecture(
            UpscLectureEntity(
                subjectId = subjectId,
                lectureNumber = nextNumber,
                title = title.trim(),
                scheduledDate = scheduledDate,
                isCompleted = false,
                durationMinutes = durationMinutes,
                notes = notes.trim()
            )
        )
        lectureDao.syncSubjectLectureStats(subjectId, System.currentTimeMillis())
        return id
    }

    suspend fun updateLecture(lecture: UpscLectureEntity) {
        // Stamps updatedAt before the write, and the stats sync follows so subject totals reflect
        // the changed lecture.
        lectureDao.updateLecture(lecture.copy(updatedAt = System.currentTimeMillis()))
        lectureDao.syncSubjectLectureStats(lecture.subjectId, System.currentTimeMillis())
    }

    suspend fun markLectureCompleted(lecture: UpscLectureEntity, completed: Boolean) {
        updateLecture(
            lecture.copy(
                isCompleted = completed,
                completedAt = if (completed) System.currentTimeMillis() else null
            )
        )
    }

    suspend fun deleteLecture(lectureId: Int, subjectId: Int) {
        // Removal goes through the DAO's single delete-and-renumber call, and stats are resynced
        // only after it returns.
        lectureDao.deleteAndRenumber(subjectId, lectureId)
        lectureDao.syncSubjectLectureStats(subjectId, System.currentTimeMillis())
    }

    suspend fun deleteLecture(lectureId: Int) {
        // An unknown id returns silently. The stored subject is looked up so the two-argument
        // overload resyncs the right subject.
        val lecture = lectureDao.getLectureSnapshotById(lectureId) ?: return
        deleteLecture(lectureId = lectureId, subjectId = lecture.subjectId)
    }

    suspend fun deleteAllLectures(subjectId: Int) {
        lectureDao.deleteLecturesBySubject(subjectId)
        lectureDao.syncSubjectLectureStats(subjectId, System.currentTimeMillis())
    }

    suspend fun getTotalLectureCount(subjectId: Int): Int =
        lectureDao.getTotalLectureCount(subjectId)

    suspend fun getCompletedLectureCount(subjectId: Int): Int =
        lectureDao.getCompletedLectureCount(subjectId)

    suspend fun getPendingLectureCount(subjectId: Int): Int =
        lectureDao.getPendingLectureCount(subjectId)
}
