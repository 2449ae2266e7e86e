/*
 * Restores the chosen categories of a backup into local storage by first clearing each chosen
 * category's tables and then inserting the backup's rows. UPSC and calendar are chosen by
 * membership in restoreCategories, while the other categories use their own boolean flags. Every
 * delete runs before any insert. Test and vault rows come from the separate restoredTestRecords
 * and restoredVaultResources lists, not from selectedBackup.
 */
package com.teldatec.cosmonavigator.data.backup

import com.teldatec.cosmonavigator.data.dailyhistory.DailyHistoryDao
import com.teldatec.cosmonavigator.data.sleep.DailySleepRecordDao
import com.teldatec.cosmonavigator.data.sundaytimetable.SundayTimetableDao
import com.teldatec.cosmonavigator.data.testperformance.TestPerformanceDao
import com.teldatec.cosmonavigator.data.testperformance.TestPerformanceEntity
import com.teldatec.cosmonavigator.data.timetable.DailyTimetableDao
import com.teldatec.cosmonavigator.data.upsc.lecture.UpscLectureDao
import com.teldatec.cosmonavigator.data.upsc.subject.UpscSubjectDao
import com.teldatec.cosmonavigator.data.vault.VaultResourceDao
import com.teldatec.cosmonavigator.data.vault.VaultResourceEntity

internal suspend fun restoreBackupData(
    restoreCategories: Set<CosmoBackupCategory>,
    lectureDao: UpscLectureDao,
    subjectDao: UpscSubjectDao,
    historyDao: DailyHistoryDao,
    shouldRestoreTimetable: Boolean,
    timetableDao: DailyTimetableDao,
    shouldRestoreSundayTimetable: Boolean,
    sundayTimetableDao: SundayTimetableDao,
    shouldRestoreTestPerformance: Boolean,
    testPerformanceDao: TestPerformanceDao,
    shouldRestoreVaultMetadata: Boolean,
    vaultDao: VaultResourceDao,
    shouldRestoreSleepRecords: Boolean,
    sleepDao: DailySleepRecordDao,
    selectedBackup: CosmoBackupData,
    restoredTestRecords: List<TestPerformanceEntity>,
    restoredVaultResources: List<VaultResourceEntity>
) {
    // Each lambda checks its own condition, so unselected categories do nothing. The list fixes
    // the order in which the categories are cleared.
    val deleteOrder = listOf<suspend () -> Unit>(
        {
            if (restoreCategories.contains(CosmoBackupCategory.UPSC)) {
                // Lectures are deleted before subjects, which is the reverse of the insert order
                // below, where subjects go in before lectures.
                lectureDao.deleteAllLecturesForRestore()
                subjectDao.deleteAllSubjectsForRestore()
            }
        },
        {
            if (restoreCategories.contains(CosmoBackupCategory.CALENDAR)) {
                historyDao.deleteAllHistory()
            }
        },
        {
            if (shouldRestoreTimetable) {
                // Sessions, completions, activities and settings are all cleared, so the timetable
                // data is fully replaced rather than merged.
                timetableDao.deleteAllSessions()
                timetableDao.deleteAllCompletions()
                timetableDao.deleteAllActivities()
                timetableDao.deleteSettings()
            }
        },
        {
            if (shouldRestoreSundayTimetable) {
                sundayTimetableDao.deleteAllActivities()
            }
        },
        {
            if (shouldRestoreTestPerformance) {
                testPerformanceDao.deleteAll()
            }
        },
        {
            if (shouldRestoreVaultMetadata) {
                vaultDao.deleteAllForBackup()
            }
        },
        {
            if (shouldRestoreSleepRecords) {
                sleepDao.deleteAllRecordsForRestore()
            }
        }
    )
    // All deletes run before any insert. A selected category whose backup list is empty therefore
    // ends up with an empty table.
    deleteOrder.forEach { it() }

    // The isNotEmpty checks only skip the insert call. The matching table has already been cleared
    // above.
    if (restoreCategories.contains(CosmoBackupCategory.UPSC) && selectedBackup.subjects.isNotEmpty()) {
        subjectDao.insertSubjectsForRestore(selectedBackup.subjects)
    }
    if (restoreCategories.contains(CosmoBackupCategory.UPSC) && selectedBackup.lectures.isNotEmpty()) {
        lectureDao.insertLecturesForRestore(selectedBackup.lectures)
    }

    if (restoreCategories.contains(CosmoBackupCategory.CALENDAR)) {
        // Calendar history is inserted one row per call, unlike the batched inserts elsewhere. An
        // empty list simply inserts nothing.
        selectedBackup.dailyHistory.forEach { historyDao.insertHistory(it) }
    }
    if (restoreCategories.contains(CosmoBackupCategory.CALENDAR) && selectedBackup.dailyHistoryActivities.isNotEmpty()) {
        historyDao.insertHistoryActivities(selectedBackup.dailyHistoryActivities)
    }

    if (shouldRestoreTimetable) {
        // If the backup holds no settings (null), the timetable settings stay deleted after the
        // restore.
        selectedBackup.dailyTimetableSettings?.let { timetableDao.saveSettings(it) }
        if (selectedBackup.dailyTimetableActivities.isNotEmpty()) {
            timetableDao.insertActivities(selectedBackup.dailyTimetableActivities)
        }
        if (selectedBackup.dailyTimetableCompletions.isNotEmpty()) {
            timetableDao.saveCompletions(selectedBackup.dailyTimetableCompletions)
        }
        if (selectedBackup.dailyStudySessions.isNotEmpty()) {
            timetableDao.insertSessions(selectedBackup.dailyStudySessions)
        }
    }

    if (shouldRestoreSundayTimetable && selectedBackup.sundayTimetableActivities.isNotEmpty()) {
        sundayTimetableDao.insertActivities(selectedBackup.sundayTimetableActivities)
    }

    // Test records come from restoredTestRecords rather than selectedBackup, so this list decides
    // what is written.
    if (shouldRestoreTestPerformance && restoredTestRecords.isNotEmpty()) {
        testPerformanceDao.insertAll(restoredTestRecords)
    }
    // Vault rows likewise come from restoredVaultResources, not from selectedBackup.
    if (shouldRestoreVaultMetadata && restoredVaultResources.isNotEmpty()) {
        vaultDao.insertAllForBackup(restoredVaultResources)
    }
    // Sleep records are restored last. An empty list leaves the sleep table cleared.
    if (shouldRestoreSleepRecords && selectedBackup.dailySleepRecords.isNotEmpty()) {
        sleepDao.insertRecordsForRestore(selectedBackup.dailySleepRecords)
    }
}
