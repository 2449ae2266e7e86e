/*
 * Starts a rename of one vault resource by filling the draft text and recording which resource is
 * pending rename.
 */
package com.teldatec.cosmonavigator.ui.vault

import androidx.compose.runtime.MutableState
import com.teldatec.cosmonavigator.data.vault.VaultResourceEntity

internal class RenameResourceAction(
    private val customName: String?,
    private val resource: VaultResourceEntity,
    private val renameDraft: MutableState<String>,
    private val resourcePendingRename: MutableState<VaultResourceEntity?>
) : () -> Unit {
    override fun invoke() {
        // The draft takes customName if non-null, else the title unless blank, else
        // originalFileName: with a null customName and a title of "" it becomes originalFileName.
        setRenameDraft(renameDraft, customName ?: resource.title.ifBlank { resource.originalFileName })
        setResourcePendingRename(resourcePendingRename, resource)
    }
}
