/*
 * Shows a snackbar with the folder's new name and suspends until it is dismissed.
 */
package com.teldatec.cosmonavigator.ui.vault

import androidx.compose.material3.SnackbarHostState

internal suspend fun showFolderRenamed(state: SnackbarHostState, newName: String) {
    state.showSnackbar("Folder renamed to $newName")
}
