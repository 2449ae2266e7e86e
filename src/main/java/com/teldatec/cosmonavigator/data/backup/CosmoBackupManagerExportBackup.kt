/*
 * Builds an encrypted backup of the categories the user selected and writes it to a destination
 * URI. `export` reads every data source in full, from the preference flows and the Room DAOs. It
 * then fills each field of `CosmoBackupData` only when that field's category is selected, and uses
 * empty defaults otherwise. The result is encoded to JSON, encrypted with the password and written
 * in one pass through the content resolver. The profile image bytes, the JSON and the ciphertext
 * are zeroed in nested `finally` blocks as each scope exits, whether the export succeeds or fails.
 */
package com.teldatec.cosmonavigator.data.backup

import android.net.Uri
import android.util.Base64
import com.teldatec.cosmonavigator.data.StoredAspirantGoals
import com.teldatec.cosmonavigator.data.StoredAspirantProfile
import kotlinx.coroutines.flow.first
import java.io.IOException

internal class CosmoBackupManagerExportBackup(
    private val selectedCategories: Set<CosmoBackupCategory>,
    private val manager: CosmoBackupManager,
    private val password: CharArray,
    private val destination: Uri
) {
    suspend fun export() {
        // An empty selection fails here, before any data is read or any file is opened.
        if (selectedCategories.isEmpty()) {
            throw IOException("Select at least one backup category.")
        }

        // Every source is read regardless of selection; the category filtering happens only while
        // `CosmoBackupData` is assembled.
        val profile = manager.dataStore.profileFlow.first()
        val goals = manager.dataStore.goalsFlow.first()
        val onboardingCompleted = manager.dataStore.onboardingCompletedFlow.first()
        val subjects = manager.database.upscSubjectDao().getAllSubjectsForBackup()
        val lectures = manager.database.upscLectureDao().getAllLecturesForBackup()
        val historyDao = manager.database.dailyHistoryDao()
        val dailyHistories = historyDao.getAllHistory()
        // Makes one DAO query per history row and joins the results in history order, so three
        // history rows mean three extra queries.
        val dailyActivities = dailyHistories.flatMap { history ->
            historyDao.getActivitiesForHistory(history.id)
        }
        val timetableDao = manager.database.dailyTimetableDao()
        val timetableSettings = timetableDao.getSettings()
        val timetableActivities = timetableDao.getAllActivities()
        val timetableCompletions = timetableDao.getAllCompletions()
        val timetableSessions = timetableDao.getAllSessions()
        val sundayActivities = manager.database.sundayTimetableDao().getAllActivities()
        val testPerformanceRecords = manager.database.testPerformanceDao().getAllForBackup()
        val sleepRecords = manager.database.dailySleepRecordDao().getAllRecordsForBackup()
        // Vault entries keep their metadata but lose `relativePath`, and `fileEntries` stays empty,
        // so no vault file contents enter the backup.
        val vaultResources = manager.database.vaultResourceDao().getAllForBackup().map { resource ->
            resource.copy(relativePath = "")
        }
        // Attachment URIs are cleared the same way, so only the record fields themselves are
        // exported.
        val protectedTestRecords = testPerformanceRecords.map { record ->
            record.copy(attachmentUris = "")
        }

        // The image is read only when a URI is stored and PROFILE is selected; otherwise it stays
        // null and there is nothing to zero later.
        val image = profile.profileImageUri
            ?.takeIf { CosmoBackupCategory.PROFILE in selectedCategories }
            ?.let { manager.readProfileImage(Uri.parse(it)) }
        var encoded: String? = null
        try {
            if (image != null) encoded = Base64.encodeToString(image, Base64.NO_WRAP)
            // Each unselected category becomes an empty list, a default object, `false` or null.
            // For example, selecting only SLEEP yields a default profile, `onboardingCompleted`
            // false and only `dailySleepRecords` filled. Sunday activities follow TIMETABLE, and
            // `profileImageUri` is always dropped because the image travels as Base64 instead.
            val backup = CosmoBackupData(
                profile = (profile.takeIf { CosmoBackupCategory.PROFILE in selectedCategories }
                    ?: StoredAspirantProfile()).copy(profileImageUri = null),
                goals = goals.takeIf { CosmoBackupCategory.PROFILE in selectedCategories }
                    ?: StoredAspirantGoals(),
                onboardingCompleted = onboardingCompleted &&
                    CosmoBackupCategory.PROFILE in selectedCategories,
                profileImageBase64 = encoded?.takeIf { CosmoBackupCategory.PROFILE in selectedCategories },
                subjects = subjects.takeIf { CosmoBackupCategory.UPSC in selectedCategories }
                    ?: emptyList(),
                lectures = lectures.takeIf { CosmoBackupCategory.UPSC in selectedCategories }
                    ?: emptyList(),
                dailyHistory = dailyHistories.takeIf { CosmoBackupCategory.CALENDAR in selectedCategories }
                    ?: emptyList(),
                dailyHistoryActivities = dailyActivities.takeIf { CosmoBackupCategory.CALENDAR in selectedCategories }
                    ?: emptyList(),
                dailyTimetableSettings = timetableSettings.takeIf { CosmoBackupCategory.TIMETABLE in selectedCategories },
                dailyTimetableActivities = timetableActivities.takeIf { CosmoBackupCategory.TIMETABLE in selectedCategories }
                    ?: emptyList(),
                dailyTimetableCompletions = timetableCompletions.takeIf { CosmoBackupCategory.TIMETABLE in selectedCategories }
                    ?: emptyList(),
                dailyStudySessions = timetableSessions.takeIf { CosmoBackupCategory.TIMETABLE in selectedCategories }
                    ?: emptyList(),
                dailySleepRecords = sleepRecords.takeIf { CosmoBackupCategory.SLEEP in selectedCategories }
                    ?: emptyList(),
                sundayTimetableActivities = sundayActivities.takeIf { CosmoBackupCategory.TIMETABLE in selectedCategories }
                    ?: emptyList(),
                testPerformanceRecords = protectedTestRecords.takeIf { CosmoBackupCategory.TEST_PERFORMANCE in selectedCategories }
                    ?: emptyList(),
                vaultResources = vaultResources.takeIf { CosmoBackupCategory.COSMOVault in selectedCategories }
                    ?: emptyList(),
                fileEntries = emptyList(),
                includedCategories = selectedCategories.map { it.name }
            )
            val json = CosmoBackupJson.encode(backup)
            try {
                val encrypted = CosmoBackupCrypto.encrypt(json, password)
                try {
                    // 100 MiB limit
                    if (encrypted.size > CosmoBackupCrypto.MAX_CIPHERTEXT_SIZE) {
                        // This is thrown before the destination is opened, so an oversized backup
                        // writes nothing.
                        throw IOException("Encrypted backup is too large.")
                    }
                    // The stream is opened in "w" mode, and `use` closes it after the write. A
                    // null stream becomes an `IOException`.
                    manager.contentResolver.openOutputStream(destination, "w")
                        ?.use { output ->
                            output.write(encrypted)
                            output.flush()
                        }
                        ?: throw IOException("Unable to create the backup file.")
                } finally {
                    // The ciphertext is zeroed even when the size check or the write throws. The
                    // outer blocks then clear the JSON and the image in reverse order of creation.
                    encrypted.fill(0)
                }
            } finally {
                json.fill(0)
            }
        } finally {
            image?.fill(0)
        }
    }
}
