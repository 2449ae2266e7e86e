/*
 * Adapts a per-category key function to the grid's index-based key through items[index].
 */
package com.teldatec.cosmonavigator.ui.vault

internal class RootVaultFolderGridCategoryKey(
    private val key: (String) -> Any,
    private val items: List<String>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key.invoke(items[index])
}
