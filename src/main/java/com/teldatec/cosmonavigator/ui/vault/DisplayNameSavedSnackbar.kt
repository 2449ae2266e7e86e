/*
 * Must run in a coroutine, since showSnackbar suspends until the snackbar is dismissed.
 */
package com.teldatec.cosmonavigator.ui.vault

import androidx.compose.material3.SnackbarHostState

internal suspend fun showDisplayNameSavedSnackbar(
    snackbarHostState: SnackbarHostState,
    customName: String
) {
    snackbarHostState.showSnackbar("Display name saved: $customName")
}
