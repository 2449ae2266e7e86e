/*
 * Maps an index to the content type of that VaultNode through the given function.
 */
package com.teldatec.cosmonavigator.ui.vault

private class ItemContentType(
    private val contentType: (Any?) -> Any,
    private val items: List<VaultNode>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any =
        contentType(items[index])
}
