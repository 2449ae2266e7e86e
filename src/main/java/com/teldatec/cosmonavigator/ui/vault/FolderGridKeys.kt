/*
 * Maps a grid index to a key by applying key to the item at that position in items.
 */
package com.teldatec.cosmonavigator.ui.vault

class FolderGridKeys(
    private val key: (Any?) -> Any?,
    private val items: List<*>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
