/*
 * Turns an index into the key of that VaultNode through the given function.
 */
package com.teldatec.cosmonavigator.ui.vault

private class ItemKey(
    private val key: (Any?) -> Any,
    private val items: List<VaultNode>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any =
        key(items[index])
}
