/*
 * Does the same for export: writes an encrypted backup to the target URI with the given password,
 * toasts the result, then wipes the array and resets the dialog state.
 */
package com.teldatec.cosmonavigator.ui.more

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.teldatec.cosmonavigator.data.backup.CosmoBackupManager

internal suspend fun runBackupExport(
    manager: CosmoBackupManager,
    uri: Uri,
    backupPassword: CharArray,
    isProcessing: MutableState<Boolean>,
    context: Context,
    dialogMode: MutableState<BackupDialog>,
    password: MutableState<String>,
    confirmPassword: MutableState<String>,
    selectedBackupUri: MutableState<Uri?>,
    showPassword: MutableState<Boolean>,
    showConfirmPassword: MutableState<Boolean>
) {
    // Raised before the suspending export and lowered only in finally, so it stays true for the
    // whole write.
    isProcessing.value = true
    try {
        manager.exportBackup(uri, backupPassword)
        Toast.makeText(
            context,
            "Encrypted backup created successfully.",
            Toast.LENGTH_LONG
        ).show()
    } catch (error: Exception) {
        // Uses the exception message when present, otherwise a generic creation failure text.
        Toast.makeText(
            context,
            error.message ?: "Backup creation failed.",
            Toast.LENGTH_LONG
        ).show()
    } finally {
        // Wipe the password from memory before resetting the dialog
        backupPassword.fill('\u0000')
        isProcessing.value = false
        // The dialog closes, both password fields, the URI and the visibility toggles reset,
        // whether export succeeded or failed.
        dialogMode.value = BackupDialog.NONE
        password.value = ""
        confirmPassword.value = ""
        selectedBackupUri.value = null
        showPassword.value = false
        showConfirmPassword.value = false
    }
}
