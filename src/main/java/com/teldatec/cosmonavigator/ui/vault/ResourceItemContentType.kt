/*
 * Adapts a per-item content type function to index-based lookup; the index must be within items.
 */
package com.teldatec.cosmonavigator.ui.vault

import com.teldatec.cosmonavigator.data.vault.VaultResourceEntity

private class ResourceItemContentType(
    private val contentType: (Any?) -> Any,
    private val items: List<VaultResourceEntity>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any =
        contentType(items[index])
}
