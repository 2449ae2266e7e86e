/*
 * Looks up the list item at an index and returns its key.
 */
package com.teldatec.cosmonavigator.ui.vault

class FolderListKeys(private val key: (Any?) -> Any?, private val items: List<*>) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
