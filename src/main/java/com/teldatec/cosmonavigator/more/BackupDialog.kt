/*
 * Enumerates which backup dialog is active: none, create, restore-password or confirm-restore.
 */
package com.teldatec.cosmonavigator.more

internal enum class BackupDialog {
    NONE,
    CREATE,
    RESTORE_PASSWORD,
    CONFIRM_RESTORE
}
