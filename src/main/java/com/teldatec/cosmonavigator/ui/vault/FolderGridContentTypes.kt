/*
 * Turns an item-based content type function into an index-based one by reading items.
 */
package com.teldatec.cosmonavigator.ui.vault

class FolderGridContentTypes(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
