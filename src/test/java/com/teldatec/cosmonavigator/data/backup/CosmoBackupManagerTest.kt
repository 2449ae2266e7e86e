/*
 * Runs CosmoBackupManager's export and restore against the real database and DataStore. The backup
 * is written to and read from a content URI that Robolectric's resolver maps onto a cache file.
 * seed fills every table, a profile with a photo file, the goals and the onboarding flag. tables()
 * snapshots every backed-up table, with the fields a restore does not reproduce blanked. One test
 * exports everything, empties storage and expects identical snapshots and settings. The other
 * exports only sleep and expects a full restore to replace sleep alone.
 */
package com.teldatec.cosmonavigator.data.backup

import android.content.Context
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.teldatec.cosmonavigator.data.CosmoDatabase
import com.teldatec.cosmonavigator.data.DataStoreManager
import com.teldatec.cosmonavigator.data.StoredAspirantGoals
import com.teldatec.cosmonavigator.data.StoredAspirantProfile
import com.teldatec.cosmonavigator.data.dailyhistory.DailyHistoryActivityEntity
import com.teldatec.cosmonavigator.data.dailyhistory.DailyHistoryEntity
import com.teldatec.cosmonavigator.data.io
import com.teldatec.cosmonavigator.data.registerDocument
import com.teldatec.cosmonavigator.data.sleep.DailySleepRecordEntity
import com.teldatec.cosmonavigator.data.sundaytimetable.SundayTimetableEntity
import com.teldatec.cosmonavigator.data.testperformance.TestPerformanceEntity
import com.teldatec.cosmonavigator.data.timetable.DailyStudySessionEntity
import com.teldatec.cosmonavigator.data.timetable.DailyTimetableCompletionEntity
import com.teldatec.cosmonavigator.data.timetable.DailyTimetableEntity
import com.teldatec.cosmonavigator.data.timetable.DailyTimetableSettingsEntity
import com.teldatec.cosmonavigator.data.upsc.lecture.UpscLectureEntity
import com.teldatec.cosmonavigator.data.upsc.subject.UpscSubjectEntity
import com.teldatec.cosmonavigator.data.vault.VaultResourceEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import java.io.File

@RunWith(AndroidJUnit4::class)
class CosmoBackupManagerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val dataStore = DataStoreManager(context)
    /**
     * The singleton is not reset here; clear() empties its tables instead.
     */
    private val database = CosmoDatabase.getDatabase(context)
    private val manager = CosmoBackupManager(context, dataStore, database)
    private val backupFile = File(context.cacheDir, "test.cosmobackup")
    /**
     * registerDocument maps this URI onto backupFile, so the manager reads and writes a real file
     * through the resolver.
     */
    private val backupUri = Uri.parse("content://com.teldatec.cosmonavigator.test/backup")
    private val photo = byteArrayOf(1, 2, 3, 4, 5)
    /**
     * The photo URI stays null here. seed sets a file URI, and the restored profile is compared
     * with its URI nulled, because the photo comes back at a new location.
     */
    private val profile = StoredAspirantProfile("Asha Rao", "Hindi", "Revision", "2", null)
    private val goals = StoredAspirantGoals(2028, "24-05-2028", "History", "Hindi", 7, "01-01-2026")

    @Before
    fun registerBackupDocument() = registerDocument(backupUri, backupFile)

    /**
     * Runs before and after each test, and is also called mid-test to empty storage before a
     * restore. It goes through io because Room refuses the test thread.
     */
    @Before
    @After
    fun clear() = io {
        database.clearAllTables()
        dataStore.clearAllData()
    }

    private fun seed() = runBlocking {
        // The profile points to a real file in filesDir, so the export has photo bytes to carry.
        val photoFile = File(context.filesDir, "seed-photo.img").apply { writeBytes(photo) }
        dataStore.saveProfile(profile.copy(profileImageUri = Uri.fromFile(photoFile).toString()))
        dataStore.saveGoals(goals)
        dataStore.setOnboardingCompleted(true)
        val subjectId = database.upscSubjectDao()
            .insertSubject(UpscSubjectEntity(category = "GS1", subjectName = "History")).toInt()
        database.upscLectureDao().insertLecture(UpscLectureEntity(subjectId = subjectId, lectureNumber = 1, title = "Harappa"))
        val historyDao = database.dailyHistoryDao()
        // The history row is inserted first, so its returned id can link the activity below.
        val historyId = historyDao.insertHistory(DailyHistoryEntity(studyDate = "2026-07-01")).toInt()
        historyDao.insertHistoryActivities(
            listOf(DailyHistoryActivityEntity(historyId = historyId, sourceActivityId = 1, title = "Read", activityType = "Study", countsAsStudy = true, startTimeMinutes = 300, endTimeMinutes = 360, scheduledDurationSeconds = 3600, status = "DONE"))
        )
        val timetable = database.dailyTimetableDao()
        timetable.saveSettings(DailyTimetableSettingsEntity())
        val activityId = timetable.insertActivity(DailyTimetableEntity(title = "Polity", startTimeMinutes = 360, endTimeMinutes = 420)).toInt()
        timetable.saveCompletion(DailyTimetableCompletionEntity(activityId = activityId, studyDate = "2026-07-01", status = "DONE"))
        timetable.insertSession(DailyStudySessionEntity(activityId = activityId, studyDate = "2026-07-01", startedAt = 1_000L, status = "COMPLETED"))
        database.sundayTimetableDao().insertActivity(SundayTimetableEntity(title = "Revision", startTimeMinutes = 600, endTimeMinutes = 660))
        database.dailySleepRecordDao().saveRecord(DailySleepRecordEntity("2026-07-01", 300, 1350))
        // The attachment URI is blanked in tables(), so the comparison ignores it.
        database.testPerformanceDao().insert(TestPerformanceEntity(targetExamYear = 2028, subjectName = "History", testTitle = "Mock 1", testDate = "2026-07-02", attachmentUris = "content://proof"))
        database.vaultResourceDao().insertResource(VaultResourceEntity(targetExamYear = 2028, subjectId = subjectId, category = "GS1", subjectName = "History", folderName = "Notes", title = "Map", relativePath = "vault/map.pdf"))
    }

    /** Every table a backup covers; the fields a backup leaves out (history activity ids, file paths) are blanked. */
    private fun tables() = runBlocking {
        val historyDao = database.dailyHistoryDao()
        val timetable = database.dailyTimetableDao()
        // Entry order matters: the sleep test reads entry 0 (subjects) and entry 9 (sleep
        // records).
        listOf(
            database.upscSubjectDao().getAllSubjectsForBackup(),
            database.upscLectureDao().getAllLecturesForBackup(),
            historyDao.getAllHistory(),
            historyDao.getAllHistory().flatMap { historyDao.getActivitiesForHistory(it.id) }.map { it.copy(id = 0) },
            listOfNotNull(timetable.getSettings()),
            timetable.getAllActivities(),
            timetable.getAllCompletions(),
            timetable.getAllSessions(),
            database.sundayTimetableDao().getAllActivities(),
            database.dailySleepRecordDao().getAllRecordsForBackup(),
            database.testPerformanceDao().getAllForBackup().map { it.copy(attachmentUris = "") },
            database.vaultResourceDao().getAllForBackup().map { it.copy(relativePath = "") }
        )
    }

    @Test
    fun backupOfAllCategoriesRestoresIntoEmptiedStorage() = runBlocking {
        seed()
        val before = tables()
        // Every table must hold rows, or the equality after restore could pass on empty lists.
        assertTrue(before.all { it.isNotEmpty() })

        manager.exportBackup(backupUri, "correct horse".toCharArray())
        // This is the same clear() that runs around each test, so the restore starts from empty
        // tables and a cleared DataStore.
        clear()
        manager.restoreBackup(backupUri, "correct horse".toCharArray())

        assertEquals(before, tables())
        val restored = dataStore.profileFlow.first()
        assertEquals(profile, restored.copy(profileImageUri = null))
        // The restored URI names a new file that must hold the original photo bytes.
        assertArrayEquals(photo, File(Uri.parse(restored.profileImageUri).path!!).readBytes())
        assertEquals(goals, dataStore.goalsFlow.first())
        assertTrue(dataStore.onboardingCompletedFlow.first())
    }

    @Test
    fun sleepOnlyBackupRestoresSleepAndLeavesTheRestAlone() = runBlocking {
        seed()
        // Entry 9 is the sleep records, captured before they are deleted below.
        val sleepRecords = tables()[9]
        manager.exportBackup(backupUri, "correct horse".toCharArray(), setOf(CosmoBackupCategory.SLEEP))

        // The sleep row is removed and the profile name changed, so the restore's effect on each
        // can be seen.
        database.dailySleepRecordDao().deleteRecord("2026-07-01")
        dataStore.saveProfile(profile.copy(fullName = "Meera Iyer"))
        // Every category is asked for; only SLEEP is in the backup, so only SLEEP is replaced.
        manager.restoreBackup(backupUri, "correct horse".toCharArray())

        val after = tables()
        // The deleted sleep row is back exactly as it was.
        assertEquals(sleepRecords, after[9])
        // Subjects were neither cleared nor duplicated.
        assertEquals(1, after[0].size)
        // The profile was not in this backup, so the name changed after export is kept.
        assertEquals("Meera Iyer", dataStore.profileFlow.first().fullName)
    }
}
