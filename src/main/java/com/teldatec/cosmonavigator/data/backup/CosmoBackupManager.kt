/*
 * Creates and restores the app's encrypted backups. exportBackup hands the chosen categories to
 * CosmoBackupManagerExportBackup, which reads the stores through this manager's dataStore,
 * database, contentResolver and readProfileImage. restoreBackup reads the picked file, decrypts it
 * with CosmoBackupCrypto, decodes it with CosmoBackupJson, and restores the chosen categories that
 * the backup holds: PROFILE through the DataStoreManager (profile, goals, onboarding flag and the
 * photo, copied into app storage), every other category through the category restore. Both run
 * on the IO dispatcher; every failure reaches the caller as an exception whose message the UI
 * shows.
 */
package com.teldatec.cosmonavigator.data.backup

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.util.Base64
import com.teldatec.cosmonavigator.data.CosmoDatabase
import com.teldatec.cosmonavigator.data.DataStoreManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException

class CosmoBackupManager(
    context: Context,
    val dataStore: DataStoreManager,
    val database: CosmoDatabase
) {
    private val appContext = context.applicationContext

    val contentResolver: ContentResolver = appContext.contentResolver

    /**
     * Without categories, every category is backed up.
     */
    suspend fun exportBackup(
        uri: Uri,
        password: CharArray,
        categories: Set<CosmoBackupCategory> = CosmoBackupCategory.entries.toSet()
    ) = withContext(Dispatchers.IO) {
        CosmoBackupManagerExportBackup(categories, this@CosmoBackupManager, password, uri).export()
    }

    /**
     * Only the categories that are both chosen and held by the backup are cleared and restored;
     * the others keep their current data.
     */
    suspend fun restoreBackup(
        uri: Uri,
        password: CharArray,
        categories: Set<CosmoBackupCategory> = CosmoBackupCategory.entries.toSet()
    ) = withContext(Dispatchers.IO) {
        val encrypted = contentResolver.openInputStream(uri)?.use { it.readBytes() }
            ?: throw IOException("Unable to open the backup file.")
        val backup = try {
            val json = CosmoBackupCrypto.decrypt(encrypted, password)
            try {
                CosmoBackupJson.decode(json)
            } finally {
                json.fill(0)
            }
        } finally {
            encrypted.fill(0)
        }

        val restoreCategories = categories.filter { it.name in backup.includedCategories }.toSet()
        if (restoreCategories.isEmpty()) {
            throw IOException("This backup holds none of the selected categories.")
        }

        restoreBackupData(
            restoreCategories = restoreCategories,
            lectureDao = database.upscLectureDao(),
            subjectDao = database.upscSubjectDao(),
            historyDao = database.dailyHistoryDao(),
            shouldRestoreTimetable = CosmoBackupCategory.TIMETABLE in restoreCategories,
            timetableDao = database.dailyTimetableDao(),
            // Sunday activities travel with TIMETABLE, as on export.
            shouldRestoreSundayTimetable = CosmoBackupCategory.TIMETABLE in restoreCategories,
            sundayTimetableDao = database.sundayTimetableDao(),
            shouldRestoreTestPerformance = CosmoBackupCategory.TEST_PERFORMANCE in restoreCategories,
            testPerformanceDao = database.testPerformanceDao(),
            shouldRestoreVaultMetadata = CosmoBackupCategory.COSMOVault in restoreCategories,
            vaultDao = database.vaultResourceDao(),
            shouldRestoreSleepRecords = CosmoBackupCategory.SLEEP in restoreCategories,
            sleepDao = database.dailySleepRecordDao(),
            selectedBackup = backup,
            restoredTestRecords = backup.testPerformanceRecords,
            restoredVaultResources = backup.vaultResources
        )

        if (CosmoBackupCategory.PROFILE in restoreCategories) {
            val imageUri = backup.profileImageBase64?.let { writeProfileImage(it) }
            dataStore.saveProfile(backup.profile.copy(profileImageUri = imageUri))
            dataStore.saveGoals(backup.goals)
            dataStore.setOnboardingCompleted(backup.onboardingCompleted)
        }
    }

    /**
     * Returns the photo's bytes, or null when the resolver gives no stream.
     */
    fun readProfileImage(uri: Uri): ByteArray? =
        contentResolver.openInputStream(uri)?.use { it.readBytes() }

    /**
     * Writes a restored photo beside the ones the profile screen copies, and returns its file URI.
     */
    private fun writeProfileImage(base64: String): String {
        val directory = File(appContext.filesDir, "profile_images")
        directory.mkdirs()
        val destination = File.createTempFile(
            "profile_${System.currentTimeMillis()}_",
            ".img",
            directory
        )
        val bytes = Base64.decode(base64, Base64.NO_WRAP)
        try {
            destination.writeBytes(bytes)
        } finally {
            bytes.fill(0)
        }
        return Uri.fromFile(destination).toString()
    }
}
