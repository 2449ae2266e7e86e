/*
 * Replaces the app's stored data with the contents of a backup by clearing each table through its
 * DAO and then inserting the backed-up rows. Subjects, lectures and daily history are always
 * replaced. Test performance, vault metadata, the daily timetable, the Sunday timetable and sleep
 * records are replaced only when their flag is true. A section whose flag is false keeps its
 * current rows, and the list passed for it is ignored.
 */
package com.teldatec.cosmonavigator.data.backup

import com.teldatec.cosmonavigator.data.dailyhistory.DailyHistoryActivityEntity
import com.teldatec.cosmonavigator.data.dailyhistory.DailyHistoryDao
import com.teldatec.cosmonavigator.data.dailyhistory.DailyHistoryEntity
import com.teldatec.cosmonavigator.data.sleep.DailySleepRecordDao
import com.teldatec.cosmonavigator.data.sleep.DailySleepRecordEntity
import com.teldatec.cosmonavigator.data.sundaytimetable.SundayTimetableDao
import com.teldatec.cosmonavigator.data.sundaytimetable.SundayTimetableEntity
import com.teldatec.cosmonavigator.data.testperformance.TestPerformanceDao
import com.teldatec.cosmonavigator.data.testperformance.TestPerformanceEntity
import com.teldatec.cosmonavigator.data.timetable.DailyStudySessionEntity
import com.teldatec.cosmonavigator.data.timetable.DailyTimetableCompletionEntity
import com.teldatec.cosmonavigator.data.timetable.DailyTimetableDao
import com.teldatec.cosmonavigator.data.timetable.DailyTimetableEntity
import com.teldatec.cosmonavigator.data.timetable.DailyTimetableSettingsEntity
import com.teldatec.cosmonavigator.data.upsc.lecture.UpscLectureDao
import com.teldatec.cosmonavigator.data.upsc.lecture.UpscLectureEntity
import com.teldatec.cosmonavigator.data.upsc.subject.UpscSubjectDao
import com.teldatec.cosmonavigator.data.upsc.subject.UpscSubjectEntity
import com.teldatec.cosmonavigator.data.vault.VaultResourceDao
import com.teldatec.cosmonavigator.data.vault.VaultResourceEntity

/**
 * Each clear runs before its matching insert. An empty list therefore leaves that table empty
 * instead of keeping the old rows. For example, an empty oldLectures list with a non-empty
 * oldSubjects list ends with subjects restored and no lectures. Every step suspends, and the steps
 * run one after another.
 */
suspend fun restoreBackupData(
    lectureDao: UpscLectureDao,
    subjectDao: UpscSubjectDao,
    historyDao: DailyHistoryDao,
    oldSubjects: List<UpscSubjectEntity>,
    oldLectures: List<UpscLectureEntity>,
    shouldRestoreTestPerformance: Boolean,
    testPerformanceDao: TestPerformanceDao,
    oldTestPerformanceRecords: List<TestPerformanceEntity>,
    shouldRestoreVaultMetadata: Boolean,
    vaultDao: VaultResourceDao,
    oldVaultResources: List<VaultResourceEntity>,
    oldDailyHistory: List<DailyHistoryEntity>,
    oldDailyHistoryActivities: List<DailyHistoryActivityEntity>,
    shouldRestoreTimetable: Boolean,
    timetableDao: DailyTimetableDao,
    oldTimetableSettings: DailyTimetableSettingsEntity?,
    oldTimetableActivities: List<DailyTimetableEntity>,
    oldTimetableCompletions: List<DailyTimetableCompletionEntity>,
    oldStudySessions: List<DailyStudySessionEntity>,
    shouldRestoreSundayTimetable: Boolean,
    sundayTimetableDao: SundayTimetableDao,
    oldSundayTimetableActivities: List<SundayTimetableEntity>,
    shouldRestoreSleepRecords: Boolean,
    sleepDao: DailySleepRecordDao,
    oldSleepRecords: List<DailySleepRecordEntity>
) {
    // Lectures are cleared before subjects, and subjects are inserted before lectures. Keep this
    // mirrored order when adding steps.
    lectureDao.deleteAllLecturesForRestore()
    subjectDao.deleteAllSubjectsForRestore()
    // History is cleared together with the UPSC tables, before any optional section is handled,
    // but it is not refilled until after the vault step.
    historyDao.deleteAllHistory()

    if (oldSubjects.isNotEmpty()) {
        subjectDao.insertSubjectsForRestore(oldSubjects)
    }
    if (oldLectures.isNotEmpty()) {
        lectureDao.insertLecturesForRestore(oldLectures)
    }

    // If the flag is false, nothing is deleted or inserted, so the existing test records survive
    // unchanged.
    if (shouldRestoreTestPerformance) {
        testPerformanceDao.deleteAll()
        if (oldTestPerformanceRecords.isNotEmpty()) {
            testPerformanceDao.insertAll(oldTestPerformanceRecords)
        }
    }

    if (shouldRestoreVaultMetadata) {
        vaultDao.deleteAllForBackup()
        if (oldVaultResources.isNotEmpty()) {
            vaultDao.insertAllForBackup(oldVaultResources)
        }
    }

    // Each history row is inserted with its own call. The activities are then inserted together in
    // one call, after all of their history rows.
    oldDailyHistory.forEach { historyDao.insertHistory(it) }
    if (oldDailyHistoryActivities.isNotEmpty()) {
        historyDao.insertHistoryActivities(oldDailyHistoryActivities)
    }

    // Timetable tables are cleared in the order sessions, completions, activities, settings. They
    // are refilled in the reverse order: settings, activities, completions, sessions.
    if (shouldRestoreTimetable) {
        timetableDao.deleteAllSessions()
        timetableDao.deleteAllCompletions()
        timetableDao.deleteAllActivities()
        timetableDao.deleteSettings()

        // A null backup setting leaves no timetable settings row at all, because the delete above
        // has already run.
        if (oldTimetableSettings != null) {
            timetableDao.saveSettings(oldTimetableSettings)
        }
        if (oldTimetableActivities.isNotEmpty()) {
            timetableDao.insertActivities(oldTimetableActivities)
        }
        if (oldTimetableCompletions.isNotEmpty()) {
            timetableDao.saveCompletions(oldTimetableCompletions)
        }
        if (oldStudySessions.isNotEmpty()) {
            timetableDao.insertSessions(oldStudySessions)
        }
    }

    if (shouldRestoreSundayTimetable) {
        sundayTimetableDao.deleteAllActivities()
        if (oldSundayTimetableActivities.isNotEmpty()) {
            sundayTimetableDao.insertActivities(oldSundayTimetableActivities)
        }
    }

    // For example, if this flag is false and five sleep records are passed, those records are
    // never written and the current sleep table is kept.
    if (shouldRestoreSleepRecords) {
        sleepDao.deleteAllRecordsForRestore()
        if (oldSleepRecords.isNotEmpty()) {
            sleepDao.insertRecordsForRestore(oldSleepRecords)
        }
    }
}
