/*
 * Lists the backup dialog states; NONE is the idle state with no dialog.
 */
package com.teldatec.cosmonavigator.ui.more

internal enum class BackupDialog {
    NONE,
    CREATE,
    RESTORE_PASSWORD,
    CONFIRM_RESTORE
}
