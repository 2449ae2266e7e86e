/*
 * Bundles one vault resource with the file manager, coroutine scope, context and snackbar host it
 * needs, as a no-argument function value that can be handed to a click handler.
 */
package com.teldatec.cosmonavigator.ui.vault

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import com.teldatec.cosmonavigator.data.vault.VaultFileManager
import com.teldatec.cosmonavigator.data.vault.VaultResourceEntity
import kotlinx.coroutines.CoroutineScope

internal class ShareResourceAction(
    private val resource: VaultResourceEntity,
    private val fileManager: VaultFileManager,
    private val scope: CoroutineScope,
    private val context: Context,
    private val snackbarHostState: SnackbarHostState
) : () -> Unit {
    /**
     * Each captured value goes unchanged, by name, to shareVaultResource; all fields are
     * read-only, so repeated calls repeat the same request.
     */
    override fun invoke() {
        shareVaultResource(
            fileManager = fileManager,
            scope = scope,
            context = context,
            snackbarHostState = snackbarHostState,
            resource = resource
        )
    }
}
