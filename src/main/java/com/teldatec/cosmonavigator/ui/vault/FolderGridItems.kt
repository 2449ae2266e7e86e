/*
 * Draws the folder tile at a grid index and reports a click on it with that folder's string.
 */
package com.teldatec.cosmonavigator.ui.vault

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

class FolderGridItems(
    private val items: List<String>,
    private val onFolderClick: (String) -> Unit
) {

    @Composable
    fun LazyGridItemScope.Content(
        index: Int
    ) {

        // An index outside items throws IndexOutOfBoundsException here, so no tile is drawn.
        val folder = items[index]

        FolderTile(
            title = folder,
            onClick = {
                onFolderClick(folder)
            }
        )
    }
}
