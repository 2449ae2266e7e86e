/*
 * Shows a colour-change snackbar and suspends until it is dismissed.
 */
package com.teldatec.cosmonavigator.ui.vault

import androidx.compose.material3.SnackbarHostState

internal suspend fun showFolderColourUpdated(state: SnackbarHostState) {
    state.showSnackbar("Folder colour updated")
}
