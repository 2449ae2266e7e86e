/*
 * Returns the content type of the list item found at an index.
 */
package com.teldatec.cosmonavigator.ui.vault

class FolderListContentTypes(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
