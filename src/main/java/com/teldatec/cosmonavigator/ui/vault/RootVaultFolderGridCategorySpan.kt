/*
 * Gives the grid a span per index. It fetches the category name at that index and passes it, with
 * the grid's span scope, to the name-based span function.
 */
package com.teldatec.cosmonavigator.ui.vault

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal class RootVaultFolderGridCategorySpan(
    private val span: (LazyGridItemSpanScope, String) -> GridItemSpan,
    private val items: List<String>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan = span.invoke(scope, items[index])
}
