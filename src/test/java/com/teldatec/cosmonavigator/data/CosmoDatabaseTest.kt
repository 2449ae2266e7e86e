/*
 * Exercises CosmoDatabase through its DAOs and repositories under Robolectric. Each test gets a
 * database from freshDatabase, except the migration test, which builds an old file by hand. The
 * tests check a version 1 file migrating to 12 with its rows intact, then each repository's write,
 * observe, update and delete path. emitsAfter is used where a Room flow must emit again after a
 * write. The last test seeds every table and round-trips each one through its backup read, restore
 * clear and restore insert, so a table added to backups needs its own line there.
 */
package com.teldatec.cosmonavigator.data

import android.database.sqlite.SQLiteDatabase
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.teldatec.cosmonavigator.data.dailyhistory.DailyHistoryActivityEntity
import com.teldatec.cosmonavigator.data.dailyhistory.DailyHistoryEntity
import com.teldatec.cosmonavigator.data.sleep.DailySleepRecordEntity
import com.teldatec.cosmonavigator.data.sleep.DailySleepRecordRepository
import com.teldatec.cosmonavigator.data.studytask.StudyTaskEntity
import com.teldatec.cosmonavigator.data.studytask.StudyTaskRepository
import com.teldatec.cosmonavigator.data.sundaytimetable.SundayTimetableEntity
import com.teldatec.cosmonavigator.data.sundaytimetable.SundayTimetableRepository
import com.teldatec.cosmonavigator.data.testperformance.TestPerformanceEntity
import com.teldatec.cosmonavigator.data.testperformance.TestPerformanceRepository
import com.teldatec.cosmonavigator.data.timetable.DailyStudySessionEntity
import com.teldatec.cosmonavigator.data.timetable.DailyTimetableCompletionEntity
import com.teldatec.cosmonavigator.data.timetable.DailyTimetableEntity
import com.teldatec.cosmonavigator.data.timetable.DailyTimetableSettingsEntity
import com.teldatec.cosmonavigator.data.upsc.lecture.UpscLectureEntity
import com.teldatec.cosmonavigator.data.upsc.subject.UpscSubjectEntity
import com.teldatec.cosmonavigator.data.vault.VaultResourceEntity
import com.teldatec.cosmonavigator.data.vault.VaultResourceRepository
import java.time.LocalDate
import java.time.LocalTime
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class CosmoDatabaseTest {

    @Test
    fun aVersionOneFileIsMigratedToTwelveKeepingItsRows() = runBlocking {
        // Closes the singleton and deletes the file, so the getDatabase call below opens the
        // hand-built file instead of a cached instance.
        resetDatabase()
        // This is the path getDatabase opens. The parent directory is created because it may not
        // exist yet in a fresh sandbox.
        val file = appContext.getDatabasePath("cosmonavigator_database").apply { parentFile!!.mkdirs() }
        // Opening the file with SQLiteDatabase bypasses Room, so the file holds only the old
        // study_tasks table. use closes it before Room opens the same file.
        SQLiteDatabase.openOrCreateDatabase(file, null).use { old ->
            old.execSQL("CREATE TABLE IF NOT EXISTS `study_tasks` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `subject` TEXT NOT NULL, `taskType` TEXT NOT NULL, `scheduledDate` TEXT NOT NULL, `durationMinutes` INTEGER NOT NULL, `priority` TEXT NOT NULL, `isCompleted` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `completedAt` INTEGER)")
            old.execSQL("INSERT INTO study_tasks VALUES (1, 'Read Laxmikanth', 'Polity', 'Reading', '01-06-2026', 90, 'High', 0, 5, NULL)")
            // Setting user_version to 1 makes Room start its migration chain at 1→2.
            old.version = 1
        }
        // Opening runs 1→2 … 11→12, then Room's schema check; a mismatch would throw here.
        val db = CosmoDatabase.getDatabase(appContext)
        // Row 1 was written by raw SQL before any migration, so finding it shows the migrations
        // kept the rows.
        assertEquals("Read Laxmikanth", db.studyTaskDao().getTaskById(1)!!.title)
        assertEquals(12, db.openHelper.readableDatabase.version)
        // The subject is inserted without a year or status. Finding it by the default year with
        // status Not Started shows the migrated schema fills those defaults.
        val subjectId = db.upscSubjectDao().insertSubject(UpscSubjectEntity(category = "GS", subjectName = "Polity")).toInt()
        assertEquals("Not Started", db.upscSubjectDao().findSubject(2027, "GS", "Polity")!!.status)
        // A positive row id shows a lecture linked to the new subject can be inserted into the
        // migrated tables.
        assertTrue(db.upscLectureDao().insertLecture(UpscLectureEntity(subjectId = subjectId, lectureNumber = 1, title = "L1")) > 0)
    }

    @Test
    fun studyTasksAreWrittenObservedCompletedAndDeleted() = runBlocking {
        val repository = StudyTaskRepository(freshDatabase().studyTaskDao())
        val task = StudyTaskEntity(title = "Essay", subject = "Ethics", taskType = "Writing", scheduledDate = "02-06-2026", durationMinutes = 45, priority = "High")
        // The first emission, an empty list, must fail the predicate. Only then is the task added,
        // and the call waits for the list of one.
        val tasks = repository.getAllTasks().emitsAfter({ repository.addTask(task) }) { it.size == 1 }
        val id = tasks.single().id
        // With one 45-minute task on that date, the planned minutes sum to 45.
        assertEquals(45, repository.getPlannedMinutes("02-06-2026").first())
        // Completing stamps completedAt, and uncompleting clears it back to null.
        repository.setTaskCompletion(id, true)
        assertNotNull(repository.getTaskById(id)!!.completedAt)
        assertEquals(1, repository.getCompletedTaskCount("02-06-2026").first())
        repository.setTaskCompletion(id, false)
        assertNull(repository.getTaskById(id)!!.completedAt)
        // copy keeps the row id, so this updates the row in place.
        repository.updateTask(repository.getTaskById(id)!!.copy(title = "Essay 2"))
        assertEquals("Essay 2", repository.getTasksByDate("02-06-2026").first().single().title)
        repository.deleteTask(id)
        // After the delete, the date's total count falls to 0.
        assertEquals(0, repository.getTotalTaskCount("02-06-2026").first())
    }

    @Test
    fun vaultResourcesAreFoundByFolderSearchAndFavourite() = runBlocking {
        val repository = VaultResourceRepository(freshDatabase().vaultResourceDao())
        val notes = VaultResourceEntity(targetExamYear = 2027, subjectId = 3, category = "GS", subjectName = "Polity", folderName = "Notes", title = "Preamble")
        // Lookup is by year, subject id and folder name, all matching the inserted row.
        val inFolder = repository.getResources(2027, 3, "Notes").emitsAfter({ repository.insertResource(notes) }) { it.size == 1 }
        val saved = inFolder.single()
        // "ambl" lies inside "Preamble", so search matches part of a title, not only its start.
        assertEquals(listOf("Preamble"), repository.searchResources(2027, "ambl").first().map { it.title })
        assertEquals(1, repository.getResourcesBySubject(2027, 3).first().size)
        // Marking the row as a favourite must make the favourites flow emit a list of one.
        repository.getFavorites(2027).emitsAfter({ repository.updateFavorite(saved.id, true) }) { it.size == 1 }
        // updatedAt is set to 0 in the copy. The check below that it is positive shows
        // updateResource stamps its own time rather than storing the value passed in.
        repository.updateResource(saved.copy(title = "Preamble notes", updatedAt = 0))
        val updated = repository.getRecentResources(2027).first().single()
        assertEquals("Preamble notes", updated.title)
        assertTrue(updated.updatedAt > 0)
        repository.deleteResource(updated)
        assertTrue(repository.getResources(2027, 3, "Notes").first().isEmpty())
    }

    @Test
    fun testRecordsAreWrittenByYearAndSubjectThenUpdatedAndDeleted() = runBlocking {
        val repository = TestPerformanceRepository(freshDatabase().testPerformanceDao())
        val record = TestPerformanceEntity(targetExamYear = 2027, subjectId = 4, subjectName = "History", testTitle = "Mock 1", testDate = "2026-06-01", marksObtained = 92.5)
        val all = repository.observeAll(2027).emitsAfter({ repository.insert(record) }) { it.size == 1 }
        // A delta of 0.0 demands the decimal mark back exactly.
        assertEquals(92.5, all.single().marksObtained!!, 0.0)
        // observeSubject filters by subject id: 4 finds the row, 5 finds nothing.
        assertEquals(1, repository.observeSubject(2027, 4).first().size)
        assertTrue(repository.observeSubject(2027, 5).first().isEmpty())
        // marksObtained is nullable, and an update writes the null over the earlier value.
        repository.update(all.single().copy(marksObtained = null))
        assertNull(repository.observeAll(2027).first().single().marksObtained)
        // The entity from the earlier list still has the row's id, which is enough for delete.
        repository.delete(all.single())
        assertTrue(repository.observeAll(2027).first().isEmpty())
    }

    @Test
    fun sleepRecordsAreKeyedByDateAndMeasuredAcrossMidnight() = runBlocking {
        val repository = DailySleepRecordRepository(freshDatabase().dailySleepRecordDao())
        val day = LocalDate.of(2026, 6, 10)
        // The record is observed by the ISO text of the LocalDate passed to saveRecordForDate.
        val saved = repository.observeRecord("2026-06-10").emitsAfter({
            repository.saveRecordForDate(day, LocalTime.of(23, 0), LocalTime.of(7, 0))
        }) { it != null }!!
        // 23:00 to 07:00 crosses midnight: 60 minutes to midnight plus 420 after gives 480.
        assertEquals(480L, repository.calculateSleepDurationMinutes(saved))
        assertEquals("8h 0m", repository.formatSleepDuration(480))
        val early = repository.saveRecordForDate(day.plusDays(1), LocalTime.of(1, 30), LocalTime.of(7, 0))
        // 01:30 to 07:00 does not wrap, so it is 330 minutes.
        assertEquals(330L, repository.calculateSleepDurationMinutes(early))
        // Both dates come back in ascending order from a range given as ISO strings.
        assertEquals(listOf("2026-06-10", "2026-06-11"), repository.observeRecordsBetween("2026-06-01", "2026-06-30").first().map { it.recordDate })
        // Saving again for an existing date keeps its createdAt, so the row is updated rather than
        // recreated.
        assertEquals(saved.createdAt, repository.saveRecordForDate(day, LocalTime.of(22, 0), LocalTime.of(6, 0)).createdAt)
        repository.deleteRecord(day)
        assertNull(repository.getRecord(day))
        // Deleting one date leaves the other record.
        assertEquals(1, repository.observeAllRecords().first().size)
    }

    @Test
    fun sundayActivitiesWrapPastMidnightAndMayNotOverlapWhenEnabled() = runBlocking {
        val repository = SundayTimetableRepository(freshDatabase().sundayTimetableDao())
        // Starts at 1380 (23:00) and ends at 60 (01:00). Because the end is before the start, it
        // is stored as 60 + 1440 = 1500.
        val night = SundayTimetableEntity(title = "Revision", startTimeMinutes = 1380, endTimeMinutes = 60)
        val stored = repository.observeActivities().emitsAfter({ repository.saveActivity(night) }) { it.size == 1 }
        assertEquals(1500, stored.single().endTimeMinutes)
        val early = SundayTimetableEntity(title = "Reading", startTimeMinutes = 30, endTimeMinutes = 90)
        // Shifted by 1440, 30–90 becomes 1470–1530, which overlaps 1380–1500. The rejection shows
        // the overlap check accounts for the wrap past midnight.
        assertThrows(IllegalArgumentException::class.java) { runBlocking { repository.saveActivity(early) } }
        // A disabled activity is saved despite the overlap, but enabling it runs the same check
        // and throws.
        val earlyId = repository.saveActivity(early.copy(isEnabled = false)).toInt()
        assertThrows(IllegalArgumentException::class.java) { runBlocking { repository.setActivityEnabled(earlyId, true) } }
        // 90–150 shifted is 1530–1590, past 1500, so it clashes with nothing enabled.
        repository.saveActivity(SundayTimetableEntity(title = "Walk", startTimeMinutes = 90, endTimeMinutes = 150))
        repository.deleteActivity(stored.single().id)
        // Once Revision is gone, 30–90 only meets Walk at 90. Ends that touch count as no overlap,
        // so enabling succeeds.
        repository.setActivityEnabled(earlyId, true)
        assertEquals(listOf(true, true), repository.getAllActivities().map { it.isEnabled })
    }

    /** Reads every row as the backup does, clears the table as the restore does, writes the rows back. */
    private suspend fun <T> roundTrip(read: suspend () -> List<T>, clear: suspend () -> Unit, restore: suspend (List<T>) -> Unit) {
        val rows = read()
        // A non-empty first read keeps the round trip from passing on an empty table.
        assertTrue(rows.isNotEmpty())
        clear()
        assertTrue(read().isEmpty())
        restore(rows)
        // Full equality shows ids and every field come back unchanged.
        assertEquals(rows, read())
    }

    @Test
    fun everyTableIsReadForBackupClearedAndRestored() = runBlocking {
        val db = freshDatabase()
        val subjects = db.upscSubjectDao()
        val subjectId = subjects.insertSubject(UpscSubjectEntity(category = "GS", subjectName = "Polity")).toInt()
        db.upscLectureDao().insertLecture(UpscLectureEntity(subjectId = subjectId, lectureNumber = 1, title = "L1"))
        val timetable = db.dailyTimetableDao()
        val activityId = timetable.insertActivity(DailyTimetableEntity(title = "Polity", startTimeMinutes = 540, endTimeMinutes = 600)).toInt()
        // Settings are saved with their defaults, giving the single settings row.
        timetable.saveSettings(DailyTimetableSettingsEntity())
        timetable.saveCompletion(DailyTimetableCompletionEntity(activityId = activityId, studyDate = "01-06-2026", status = "DONE"))
        timetable.insertSession(DailyStudySessionEntity(activityId = activityId, studyDate = "01-06-2026", startedAt = 1L))
        val history = db.dailyHistoryDao()
        // historyId 0 is passed with the parent history. The activities are read back later by the
        // saved history's id.
        history.saveHistoryWithActivities(DailyHistoryEntity(studyDate = "01-06-2026"), listOf(DailyHistoryActivityEntity(historyId = 0, sourceActivityId = activityId, title = "Polity", activityType = "Study", countsAsStudy = true, startTimeMinutes = 540, endTimeMinutes = 600, scheduledDurationSeconds = 3600)))
        db.sundayTimetableDao().insertActivity(SundayTimetableEntity(title = "Walk", startTimeMinutes = 60, endTimeMinutes = 120))
        db.testPerformanceDao().insert(TestPerformanceEntity(targetExamYear = 2027, subjectName = "History", testTitle = "Mock", testDate = "2026-06-01"))
        db.dailySleepRecordDao().saveRecord(DailySleepRecordEntity("2026-06-01", 420, 1380))
        db.vaultResourceDao().insertResource(VaultResourceEntity(targetExamYear = 2027, subjectId = subjectId, category = "GS", subjectName = "Polity", folderName = "Notes", title = "Preamble"))
        db.studyTaskDao().insertTask(StudyTaskEntity(title = "Essay", subject = "Ethics", taskType = "Writing", scheduledDate = "02-06-2026", durationMinutes = 45, priority = "High"))

        roundTrip({ db.upscLectureDao().getAllLecturesForBackup() }, { db.upscLectureDao().deleteAllLecturesForRestore() }) { db.upscLectureDao().insertLecturesForRestore(it) }
        roundTrip({ subjects.getAllSubjectsForBackup() }, { subjects.deleteAllSubjectsForRestore() }) { subjects.insertSubjectsForRestore(it) }
        roundTrip({ timetable.getAllActivities() }, { timetable.deleteAllActivities() }) { timetable.insertActivities(it) }
        // Settings are at most one nullable row, so they are wrapped in a list to fit roundTrip.
        roundTrip({ listOfNotNull(timetable.getSettings()) }, { timetable.deleteSettings() }) { timetable.saveSettings(it.single()) }
        roundTrip({ timetable.getAllCompletions() }, { timetable.deleteAllCompletions() }) { timetable.saveCompletions(it) }
        roundTrip({ timetable.getAllSessions() }, { timetable.deleteAllSessions() }) { timetable.insertSessions(it) }
        // Activities are captured before the history is cleared. After deleteAllHistory and
        // re-inserting the parents, none remain for the day, so they are inserted back separately.
        val day = history.getAllHistory().single()
        val dayActivities = history.getActivitiesForHistory(day.id)
        roundTrip({ history.getAllHistory() }, { history.deleteAllHistory() }) { rows -> rows.forEach { history.insertHistory(it) } }
        assertTrue(history.getActivitiesForHistory(day.id).isEmpty())
        history.insertHistoryActivities(dayActivities)
        assertEquals(dayActivities, history.getActivitiesForHistory(day.id))
        val sunday = db.sundayTimetableDao()
        roundTrip({ sunday.getAllActivities() }, { sunday.deleteAllActivities() }) { sunday.insertActivities(it) }
        val tests = db.testPerformanceDao()
        roundTrip({ tests.getAllForBackup() }, { tests.deleteAll() }) { tests.insertAll(it) }
        val sleep = db.dailySleepRecordDao()
        roundTrip({ sleep.getAllRecordsForBackup() }, { sleep.deleteAllRecordsForRestore() }) { sleep.insertRecordsForRestore(it) }
        val vault = db.vaultResourceDao()
        roundTrip({ vault.getAllForBackup() }, { vault.deleteAllForBackup() }) { vault.insertAllForBackup(it) }
        val tasks = db.studyTaskDao()
        // Tasks have no separate backup read, so the first value of the observing flow serves as
        // the read.
        roundTrip({ tasks.getAllTasks().first() }, { tasks.deleteAllTasks() }) { tasks.insertTasks(it) }
    }
}
