/*
 * Converts an item-based span function into the index-based signature that the lazy grid span
 * callback uses, passing the scope through unchanged and reading the item at the index first.
 */
package com.teldatec.cosmonavigator.ui.vault

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class ResourceFolderGridSpans(
    private val span: (LazyGridItemSpanScope, Any?) -> GridItemSpan,
    private val items: List<*>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {

    override fun invoke(
        scope: LazyGridItemSpanScope,
        index: Int
    ): GridItemSpan {
        return span(scope, items[index])
    }
}
