/*
 * Lets the grid ask for a span by index. It looks up the folder name at that index and forwards
 * it, with the grid's span scope, to the name-based span function.
 */
package com.teldatec.cosmonavigator.ui.vault

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal class RootVaultFolderGridFolderSpan(
    private val span: (LazyGridItemSpanScope, String) -> GridItemSpan,
    private val items: List<String>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan = span.invoke(scope, items[index])
}
