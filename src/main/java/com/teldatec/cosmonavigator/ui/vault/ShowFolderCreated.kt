/*
 * Shows a snackbar naming the created folder and suspends until it is dismissed.
 */
package com.teldatec.cosmonavigator.ui.vault

import androidx.compose.material3.SnackbarHostState

internal suspend fun showFolderCreated(state: SnackbarHostState, name: String) {
    state.showSnackbar("Folder created: $name")
}
