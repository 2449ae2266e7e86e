/*
 * List counterpart of the grid null key: returns null for every item.
 */
package com.teldatec.cosmonavigator.ui.vault

object FolderListNullKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
