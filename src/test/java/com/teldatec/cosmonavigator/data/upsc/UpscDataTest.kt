/*
 * Tests UPSC subject, lecture and lecture-schedule storage on a fresh database for each test.
 * setUp creates the 2027 GS II Polity subject, and its id feeds the lecture helper and every test.
 * The subject repository is checked for find-or-create reuse, listing, updating and cascading
 * deletes. The lecture DAO and repository are checked for ignoring number clashes, renumbering
 * after deletes, subject stats kept in step and a backup round trip. The schedule DAO is checked
 * for upserts and for turning itself off only when its target count is reached.
 */
package com.teldatec.cosmonavigator.data.upsc

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.teldatec.cosmonavigator.data.CosmoDatabase
import com.teldatec.cosmonavigator.data.emitsAfter
import com.teldatec.cosmonavigator.data.freshDatabase
import com.teldatec.cosmonavigator.data.upsc.lecture.UpscLectureEntity
import com.teldatec.cosmonavigator.data.upsc.lecture.UpscLectureRepository
import com.teldatec.cosmonavigator.data.upsc.lectureschedule.UpscLectureScheduleEntity
import com.teldatec.cosmonavigator.data.upsc.subject.UpscSubjectRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class UpscDataTest {
    private lateinit var db: CosmoDatabase
    private lateinit var subjects: UpscSubjectRepository
    /**
     * Set in setUp, before any test or the lecture helper reads it.
     */
    private var subjectId = 0

    @Before
    fun setUp() = runBlocking {
        db = freshDatabase()
        subjects = UpscSubjectRepository(db.upscSubjectDao())
        subjectId = subjects.findOrCreateSubject(2027, "GS II", "Polity")
    }

    private fun lecture(number: Int, done: Boolean = false) =
        UpscLectureEntity(subjectId = subjectId, lectureNumber = number, title = "Lecture $number", isCompleted = done)

    @Test
    fun findOrCreateReturnsTheSameSubjectAndSubjectsAreListedUpdatedAndDeleted() = runBlocking {
        assertEquals(subjectId, subjects.findOrCreateSubject(2027, "GS II", "Polity"))
        // Both the id lookup and the entity lookup resolve to the existing row instead of
        // inserting a duplicate.
        assertEquals(subjectId, subjects.getOrCreateSubject(2027, "GS II", "Polity").id)
        val byCategory = subjects.getSubjectsByCategory(2027, "GS II").emitsAfter({
            // Polity already exists, so initialising the year adds only Governance and History. GS
            // II therefore has two subjects.
            subjects.initializeSubjectsForYear(2027, listOf("GS II" to "Polity", "GS II" to "Governance", "GS I" to "History"))
        }) { it.size == 2 }
        // Subjects within a category come back sorted by name.
        assertEquals(listOf("Governance", "Polity"), byCategory.map { it.subjectName })
        assertEquals(3, subjects.getSubjectsByYear(2027).first().size)
        assertTrue(subjects.getSubjectsByYear(2028).first().isEmpty())
        // Because of that sort order, last() is Polity, the setUp subject, which is why the notes
        // check reads subjectId.
        subjects.updateSubject(byCategory.last().copy(notes = "Laxmikanth"))
        assertEquals("Laxmikanth", db.upscSubjectDao().getSubjectById(subjectId).first()!!.notes)
        db.upscLectureDao().insertLecture(lecture(1))
        subjects.deleteSubject(subjectId)
        assertNull(db.upscSubjectDao().getSubjectById(subjectId).first())
        // The lectures go with their subject (ON DELETE CASCADE).
        assertEquals(0, db.upscLectureDao().getTotalLectureCount(subjectId))
    }

    @Test
    fun lectureDaoIgnoresANumberClashRenumbersAfterADeleteAndSyncsStats() = runBlocking {
        val dao = db.upscLectureDao()
        val listed = dao.getLecturesBySubject(subjectId).emitsAfter({
            // insertLectures returns one id per entity. The fourth reuses number 1, so it gets -1
            // and is skipped while the other three are kept.
            assertEquals(listOf(-1L), dao.insertLectures(listOf(lecture(1), lecture(2, done = true), lecture(3), lecture(1))).takeLast(1))
        }) { it.size == 3 }
        assertEquals(listOf(1, 2, 3), listed.map { it.lectureNumber })
        assertEquals(-1L, dao.insertLecture(lecture(2)))
        assertEquals(3, dao.getMaxLectureNumber(subjectId))
        // A subject with no lectures gives 0 rather than null.
        assertEquals(0, dao.getMaxLectureNumber(subjectId + 1))
        // Only lecture 2 was created done, which leaves two pending.
        assertEquals(1, dao.getCompletedLectureCount(subjectId))
        assertEquals(2, dao.getPendingLectureCount(subjectId))
        dao.updateLecture(listed[0].copy(notes = "Preamble"))
        assertEquals("Preamble", dao.getLectureById(listed[0].id).first()!!.notes)
        // Deleting number 2 shifts number 3 down to 2. The surviving rows keep their ids.
        dao.deleteAndRenumber(subjectId, listed[1].id)
        assertNull(dao.getLectureSnapshotById(listed[1].id))
        assertEquals(listOf(1 to listed[0].id, 2 to listed[2].id), dao.getLecturesBySubject(subjectId).first().map { it.lectureNumber to it.id })
        // Stats are recounted from the rows. Two remain, and the only completed lecture was the
        // deleted one, so completed is 0. The passed time becomes updatedAt.
        dao.syncSubjectLectureStats(subjectId, 42L)
        val subject = db.upscSubjectDao().getSubjectById(subjectId).first()!!
        assertEquals(Triple(2, 0, 42L), Triple(subject.totalLectures, subject.completedLectures, subject.updatedAt))
        val backup = dao.getAllLecturesForBackup()
        dao.deleteAllLecturesForRestore()
        assertEquals(0, dao.getTotalLectureCount(subjectId))
        dao.insertLecturesForRestore(backup)
        // Restoring the backup list reproduces it exactly, ids included.
        assertEquals(backup, dao.getAllLecturesForBackup())
        dao.deleteLecturesBySubject(subjectId)
        assertEquals(0, dao.getTotalLectureCount(subjectId))
    }

    @Test
    fun lectureRepositoryNumbersCompletesAndDeletesWithStatsInStep() = runBlocking {
        val repository = UpscLectureRepository(db.upscLectureDao())
        repository.generateLectures(subjectId, 3)
        // The second call, with a smaller count, adds nothing and leaves 3 lectures.
        repository.generateLectures(subjectId, 2)
        assertEquals(3, repository.getTotalLectureCount(subjectId))
        // A manual lecture takes the next number after the current maximum, here 4, and its title
        // is trimmed.
        val manualId = repository.addManualLecture(subjectId, "  Emergency provisions ", durationMinutes = 50).toInt()
        assertEquals(4, repository.getLectureById(manualId).first()!!.lectureNumber)
        val first = repository.getLecturesBySubject(subjectId).first().first()
        repository.markLectureCompleted(first, true)
        var subject = db.upscSubjectDao().getSubjectById(subjectId).first()!!
        // The repository refreshes the subject's totals after a completion.
        assertEquals(4 to 1, subject.totalLectures to subject.completedLectures)
        repository.deleteLecture(first.id)
        val rest = repository.getLecturesBySubject(subjectId).first()
        // Deleting lecture 1 renumbers the rest to 1–3. The manual lecture stays last, and the
        // stats drop to 3 with none completed.
        assertEquals(listOf(1, 2, 3), rest.map { it.lectureNumber })
        assertEquals("Emergency provisions", rest.last().title)
        subject = db.upscSubjectDao().getSubjectById(subjectId).first()!!
        assertEquals(3 to 0, subject.totalLectures to subject.completedLectures)
        repository.deleteAllLectures(subjectId)
        // Removing every lecture also brings the subject's total back to 0.
        assertEquals(0, db.upscSubjectDao().getSubjectById(subjectId).first()!!.totalLectures)
    }

    @Test
    fun scheduleDaoRecordsOccurrencesAndSwitchesOffOnlyAtTheTarget() = runBlocking {
        val dao = db.upscLectureScheduleDao()
        val schedule = UpscLectureScheduleEntity(subjectId = subjectId, targetLectureCount = 2, startDate = "01-06-2026", lectureTimeMinutes = 600, nextLectureDate = "01-06-2026", nextRunAtMillis = 1L)
        dao.upsert(schedule)
        // A second upsert for the same subject replaces the stored schedule, so only 540 remains.
        dao.upsert(schedule.copy(lectureTimeMinutes = 540))
        assertEquals(540, dao.getBySubjectId(subjectId)!!.lectureTimeMinutes)
        // This records one generated lecture. The next date, next run time and updatedAt take the
        // passed 02-06-2026, 2 and 3.
        dao.recordGeneratedOccurrence(subjectId, 1, "02-06-2026", 2L, 3L)
        // One of two is below the target, so nothing changes and updatedAt stays 3 rather than 4.
        dao.markCompletedIfTargetReached(subjectId, 4L)
        var stored = dao.getBySubjectId(subjectId)!!
        assertEquals(listOf<Any?>(1, "02-06-2026", 2L, 3L, true), listOf(stored.generatedLectureCount, stored.nextLectureDate, stored.nextRunAtMillis, stored.updatedAt, stored.isEnabled))
        dao.update(stored.copy(generatedLectureCount = 2))
        // At 2 of 2 the schedule is disabled, its next date and run time are cleared to null, and
        // updatedAt becomes 5.
        dao.markCompletedIfTargetReached(subjectId, 5L)
        stored = dao.getBySubjectId(subjectId)!!
        assertFalse(stored.isEnabled)
        assertEquals(listOf<Any?>(null, null, 5L), listOf(stored.nextLectureDate, stored.nextRunAtMillis, stored.updatedAt))
        dao.deleteBySubjectId(subjectId)
        assertNull(dao.getBySubjectId(subjectId))
    }
}
