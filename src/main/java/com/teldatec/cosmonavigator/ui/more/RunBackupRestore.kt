/*
 * Restores an encrypted backup from the picked URI, shows the outcome in a toast, and on every
 * exit wipes the password array and returns the shared dialog state to idle. Callers must not
 * reuse restorePassword afterwards.
 */
package com.teldatec.cosmonavigator.ui.more

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.teldatec.cosmonavigator.data.backup.CosmoBackupManager

internal suspend fun runBackupRestore(
    manager: CosmoBackupManager,
    uri: Uri,
    restorePassword: CharArray,
    isProcessing: MutableState<Boolean>,
    context: Context,
    dialogMode: MutableState<BackupDialog>,
    password: MutableState<String>,
    confirmPassword: MutableState<String>,
    selectedBackupUri: MutableState<Uri?>,
    showPassword: MutableState<Boolean>,
    showConfirmPassword: MutableState<Boolean>
) {
    // Set before the suspending restore so the UI can show work in progress; the finally block
    // always clears it.
    isProcessing.value = true
    try {
        manager.restoreBackup(uri, restorePassword)
        Toast.makeText(
            context,
            "Backup restored successfully. Restart the app to refresh all screens.",
            Toast.LENGTH_LONG
        ).show()
    } catch (error: Exception) {
        Toast.makeText(
            context,
            error.message ?: "Backup restoration failed.",
            Toast.LENGTH_LONG
        ).show()
    } finally {
        // Wipe the password from memory before resetting the dialog
        restorePassword.fill('\u0000')
        isProcessing.value = false
        // Runs on success and failure alike, so the next dialog starts from NONE with empty fields
        // and no picked file.
        dialogMode.value = BackupDialog.NONE
        password.value = ""
        confirmPassword.value = ""
        selectedBackupUri.value = null
        showPassword.value = false
        showConfirmPassword.value = false
    }
}
