/*
 * Adapts a per-item key function to the index-based form that a lazy list asks for.
 */
package com.teldatec.cosmonavigator.ui.vault

import com.teldatec.cosmonavigator.data.vault.VaultResourceEntity

private class ResourceItemKey(
    private val key: (Any?) -> Any,
    private val items: List<VaultResourceEntity>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any =
        key(items[index])
}
