/*
 * Restores the chosen backup file using the given password, limited to the selected categories,
 * and shows the outcome as a message. The processing flag stays true for the whole restore. The
 * password array is then zeroed and the dialog state is reset, whether the restore succeeded or
 * failed.
 */
package com.teldatec.cosmonavigator.more

import android.content.Context
import android.net.Uri

import androidx.compose.runtime.MutableState

import com.teldatec.cosmonavigator.data.backup.CosmoBackupCategory
import com.teldatec.cosmonavigator.data.backup.CosmoBackupManager

internal suspend fun restoreBackupAndReset(
    backupManager: CosmoBackupManager,
    uri: Uri,
    password: CharArray,
    selectedCategories: Set<CosmoBackupCategory>,
    isProcessing: MutableState<Boolean>,
    context: Context,
    activeDialog: MutableState<BackupDialog>,
    backupPassword: MutableState<String>,
    confirmPassword: MutableState<String>,
    selectedBackupUri: MutableState<Uri?>,
    showPassword: MutableState<Boolean>,
    showConfirmPassword: MutableState<Boolean>
) {
    // Set before the restore starts, so the flag is already true while the suspended call runs.
    isProcessing.value = true
    try {
        // Any exception thrown here skips the success message and goes to the catch block.
        backupManager.restoreBackup(uri, password, selectedCategories)
        context.showMessage(
            "Backup restored successfully. Restart the app to refresh all screens."
        )
    } catch (exception: Exception) {
        // Uses a fixed failure text when the exception has no message.
        context.showMessage(exception.message ?: "Backup restoration failed.")
    } finally {
        // Wipe the password from memory once it is no longer needed.
        password.fill('\u0000')
        isProcessing.value = false
        // Because this is in finally, the same dialog fields reset after a success or a failure.
        activeDialog.resetBackupDialog(
            backupPassword,
            confirmPassword,
            selectedBackupUri,
            showPassword,
            showConfirmPassword
        )
    }
}
