/*
 * Copies a picked vault search result into the screen's selection states, then empties the search
 * query.
 */
package com.teldatec.cosmonavigator.ui.vault

import androidx.compose.runtime.MutableState

internal class SearchResultSelector(
    private val result: VaultSearchResult,
    private val selectedCategoryState: MutableState<String?>,
    private val selectedSubjectState: MutableState<com.teldatec.cosmonavigator.data.upsc.subject.UpscSubjectEntity?>,
    private val selectedCustomFolderState: MutableState<String?>,
    private val selectedFolderState: MutableState<String?>,
    private val searchQueryState: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        // "My Folders" results leave the category unset and select a custom folder instead: a
        // result in "History" sets category "History" and custom folder null.
        selectedCategoryState.value = result.category.takeIf { it != MY_FOLDERS }
        selectedSubjectState.value = result.subject
        // For a "My Folders" result that has no resource, the custom folder is set to null.
        selectedCustomFolderState.value = result.resource?.subjectName.takeIf { result.category == MY_FOLDERS }
        selectedFolderState.value = result.folder
        searchQueryState.value = ""
    }
}
