/*
 * Closes the backup dialog and clears what it held: both password fields, the picked backup URI
 * and the two visibility toggles.
 */
package com.teldatec.cosmonavigator.more

import android.net.Uri
import androidx.compose.runtime.MutableState

internal fun MutableState<BackupDialog>.resetBackupDialog(
    backupPassword: MutableState<String>,
    confirmPassword: MutableState<String>,
    selectedBackupUri: MutableState<Uri?>,
    showPassword: MutableState<Boolean>,
    showConfirmPassword: MutableState<Boolean>
) {
    value = BackupDialog.NONE
    backupPassword.value = ""
    confirmPassword.value = ""
    selectedBackupUri.value = null
    showPassword.value = false
    showConfirmPassword.value = false
}
