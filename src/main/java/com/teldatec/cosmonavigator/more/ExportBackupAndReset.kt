/*
 * Writes an encrypted backup of the selected categories to the chosen URI using the given
 * password, then shows whether it succeeded. While the export runs, the processing flag is true.
 * Afterwards, on every path, the password characters are overwritten and the dialog and its
 * password, URI and visibility fields are reset.
 */
package com.teldatec.cosmonavigator.more

import android.content.Context
import android.net.Uri

import androidx.compose.runtime.MutableState

import com.teldatec.cosmonavigator.data.backup.CosmoBackupCategory
import com.teldatec.cosmonavigator.data.backup.CosmoBackupManager

internal suspend fun exportBackupAndReset(
    backupManager: CosmoBackupManager,
    uri: Uri,
    password: CharArray,
    selectedBackupCategories: Set<CosmoBackupCategory>,
    isProcessing: MutableState<Boolean>,
    context: Context,
    activeDialog: MutableState<BackupDialog>,
    backupPassword: MutableState<String>,
    confirmPassword: MutableState<String>,
    selectedBackupUri: MutableState<Uri?>,
    showPassword: MutableState<Boolean>,
    showConfirmPassword: MutableState<Boolean>
) {
    // Raised before the suspended export call and lowered only in finally, so it cannot stay stuck
    // at true.
    isProcessing.value = true
    try {
        // A failure anywhere in the export prevents the success message below.
        backupManager.exportBackup(
            uri,
            password,
            selectedBackupCategories
        )
        context.showMessage("Encrypted backup created successfully.")
    } catch (exception: Exception) {
        // If the exception carries no message text, a fixed creation-failure text is shown.
        context.showMessage(exception.message ?: "Backup creation failed.")
    } finally {
        // Wipe the password from memory once it is no longer needed.
        password.fill('\u0000')
        isProcessing.value = false
        // Resets the same state after both outcomes, so the next export starts from empty fields.
        activeDialog.resetBackupDialog(
            backupPassword,
            confirmPassword,
            selectedBackupUri,
            showPassword,
            showConfirmPassword
        )
    }
}
