/*
 * Finds the item at an index, then returns the key computed for it.
 */
package com.teldatec.cosmonavigator.ui.vault

class ResourceFolderGridKeys(
    private val key: (Any?) -> Any?,
    private val items: List<*>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
