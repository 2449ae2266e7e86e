/*
 * Click callback that reports only the folder's name, not the whole VaultFolderInfo.
 */
package com.teldatec.cosmonavigator.ui.vault

internal class ResourceFolderClick(
    private val onFolderClick: (String) -> Unit,
    private val folder: VaultFolderInfo
) : () -> Unit {

    override fun invoke() {
        onFolderClick(folder.name)
    }
}
