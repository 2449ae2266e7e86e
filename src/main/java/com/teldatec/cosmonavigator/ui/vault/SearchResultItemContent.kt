/*
 * Renders one row of a lazy list of vault search results by index, acting itself as the item
 * content lambda that looks up the result, builds its open callback and passes both to
 * SearchResultTile.
 */
package com.teldatec.cosmonavigator.ui.vault

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

private class SearchResultItemContent(
    private val items: List<VaultSearchResult>,
    private val selectedCategory: MutableState<VaultCategory?>,
    private val selectedSubject: MutableState<String?>,
    private val selectedCustomFolder: MutableState<Long?>,
    private val selectedFolder: MutableState<String?>,
    private val searchQuery: MutableState<String>,
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope, index: Int) {
        val result = items[index]
        // Keyed only on result, so the callback is rebuilt when the row shows a different result;
        // the state holders are captured by reference, so later writes to them are still seen.
        val onOpen = remember(result) {
            searchResultAction(
                result = result,
                selectedCategory = selectedCategory,
                selectedSubject = selectedSubject,
                selectedCustomFolder = selectedCustomFolder,
                selectedFolder = selectedFolder,
                searchQuery = searchQuery,
            )
        }
        SearchResultTile(result = result, onOpen = onOpen)
    }
}
