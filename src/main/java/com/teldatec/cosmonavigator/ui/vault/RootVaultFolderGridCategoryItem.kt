/*
 * Renders one category cell as a FolderTile. The index picks the category name, and a click calls
 * onCategoryClick with that name.
 */
package com.teldatec.cosmonavigator.ui.vault

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal class RootVaultFolderGridCategoryItem(
    private val items: List<String>,
    private val onCategoryClick: (String) -> Unit
) {
    @Composable
    operator fun invoke(
        scope: LazyGridItemScope,
        index: Int
    ) {
        val category = items[index]
        // The lambda is remembered per callback and category, so FolderTile gets the same instance
        // across recompositions until one of them changes.
        val onClick = remember(onCategoryClick, category) { VaultCategoryClick(onCategoryClick, category) }
        FolderTile(category, onClick = onClick)
    }
}
