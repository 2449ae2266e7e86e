/*
 * Draws a FolderListTile for the list item at an index; clicking it passes that folder string to
 * onFolderClick, and an out-of-range index throws before drawing.
 */
package com.teldatec.cosmonavigator.ui.vault

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class FolderListItems(
    private val items: List<String>,
    private val onFolderClick: (String) -> Unit
) {

    @Composable
    fun LazyItemScope.Content(
        index: Int
    ) {

        val folder = items[index]

        FolderListTile(
            title = folder,
            onClick = {
                onFolderClick(folder)
            }
        )
    }
}
