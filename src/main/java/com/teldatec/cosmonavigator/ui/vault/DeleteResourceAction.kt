/*
 * Invoking it only passes the captured resource and its state holder to setResourcePendingDelete;
 * nothing else is read or changed here.
 */
package com.teldatec.cosmonavigator.ui.vault

import androidx.compose.runtime.MutableState
import com.teldatec.cosmonavigator.data.vault.VaultResourceEntity

internal class DeleteResourceAction(
    private val resource: VaultResourceEntity,
    private val resourcePendingDelete: MutableState<VaultResourceEntity?>
) : () -> Unit {
    override fun invoke() {
        setResourcePendingDelete(resourcePendingDelete, resource)
    }
}
