/*
 * Turns a per-name key function into the grid's index-based key by looking up items[index].
 */
package com.teldatec.cosmonavigator.ui.vault

internal class RootVaultFolderGridFolderKey(
    private val key: (String) -> Any,
    private val items: List<String>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key.invoke(items[index])
}
