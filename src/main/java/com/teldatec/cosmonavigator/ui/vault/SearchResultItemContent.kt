/*
 * Renders one row of a lazy list of vault search results by index: it looks up the result, builds
 * its open callback and passes both to SearchResultTile.
 */
package com.teldatec.cosmonavigator.ui.vault

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.teldatec.cosmonavigator.data.upsc.subject.UpscSubjectEntity

internal class SearchResultItemContent(
    private val items: List<VaultSearchResult>,
    private val selectedCategory: MutableState<VaultCategory?>,
    private val selectedSubject: MutableState<UpscSubjectEntity?>,
    private val selectedCustomFolder: MutableState<String?>,
    private val selectedFolder: MutableState<String?>,
    private val searchQuery: MutableState<String>,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        val result = items[index]
        // Keyed only on result, so the callback is rebuilt when the row shows a different result;
        // the state holders are captured by reference, so later writes to them are still seen.
        val onOpen = remember(result) {
            SearchResultSelector(
                result = result,
                selectedCategoryState = selectedCategory,
                selectedSubjectState = selectedSubject,
                selectedCustomFolderState = selectedCustomFolder,
                selectedFolderState = selectedFolder,
                searchQueryState = searchQuery,
            )
        }
        SearchResultTile(result = result, onOpen = onOpen)
    }
}
