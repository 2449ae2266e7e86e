/*
 * Shows a deletion snackbar and suspends until it is dismissed.
 */
package com.teldatec.cosmonavigator.ui.vault

import androidx.compose.material3.SnackbarHostState

internal suspend fun showFolderDeleted(state: SnackbarHostState) {
    state.showSnackbar("Folder deleted")
}
