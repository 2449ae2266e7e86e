/*
 * Holds one complete backup snapshot of the app's stored data as a single immutable value: the
 * aspirant profile, goals and onboarding flag, subjects and lectures, and the daily history,
 * timetable, sleep, test and vault records. Profile, goals, onboarding flag, subjects and lectures
 * must be supplied. Every other section has a default, so a snapshot can be built from those
 * alone.
 */
package com.teldatec.cosmonavigator.data.backup

import com.teldatec.cosmonavigator.data.StoredAspirantGoals
import com.teldatec.cosmonavigator.data.StoredAspirantProfile
import com.teldatec.cosmonavigator.data.dailyhistory.DailyHistoryActivityEntity
import com.teldatec.cosmonavigator.data.dailyhistory.DailyHistoryEntity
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

/**
 * The version and timestamp defaults are evaluated each time an instance is built without them. So
 * exportedAt is the construction time in epoch milliseconds, and includedCategories lists the name
 * of every CosmoBackupCategory entry in declaration order.
 */
data class CosmoBackupData(
    val formatVersion: Int = CURRENT_FORMAT_VERSION,
    val exportedAt: Long = System.currentTimeMillis(),
    val profile: StoredAspirantProfile,
    val goals: StoredAspirantGoals,
    val onboardingCompleted: Boolean,

    /**
     * Optional profile image, stored as Base64.
     */
    val profileImageBase64: String? = null,

    val subjects: List<UpscSubjectEntity>,
    val lectures: List<UpscLectureEntity>,

    val dailyHistory: List<DailyHistoryEntity> = emptyList(),

    /**
     * Activities that belong to daily workspaces.
     */
    val dailyHistoryActivities: List<DailyHistoryActivityEntity> = emptyList(),

    val dailyTimetableSettings: DailyTimetableSettingsEntity? = null,
    val dailyTimetableActivities: List<DailyTimetableEntity> = emptyList(),
    val dailyTimetableCompletions: List<DailyTimetableCompletionEntity> = emptyList(),
    val dailyStudySessions: List<DailyStudySessionEntity> = emptyList(),
    val dailySleepRecords: List<DailySleepRecordEntity> = emptyList(),
    val sundayTimetableActivities: List<SundayTimetableEntity> = emptyList(),
    val testPerformanceRecords: List<TestPerformanceEntity> = emptyList(),
    val vaultResources: List<VaultResourceEntity> = emptyList(),

    /**
     * Kept as a deprecated field for compatibility; binary file payloads are not included.
     */
    @Deprecated("Binary file payloads are not included in current backups.")
    val fileEntries: List<CosmoBackupFileEntry> = emptyList(),

    val includedCategories: List<String> = CosmoBackupCategory.entries.map { it.name }
) {
    companion object {
        /**
         * Default for formatVersion, so any snapshot built without an explicit version is stamped
         * with this value.
         */
        const val CURRENT_FORMAT_VERSION = 8
    }
}
