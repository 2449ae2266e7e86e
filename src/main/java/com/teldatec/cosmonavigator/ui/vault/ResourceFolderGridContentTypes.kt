/*
 * Returns contentType of the resource folder item at an index; an index out of range throws.
 */
package com.teldatec.cosmonavigator.ui.vault

class ResourceFolderGridContentTypes(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
