/*
 * List counterpart of the grid null content type: returns null for every item.
 */
package com.teldatec.cosmonavigator.ui.vault

object FolderListNullContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
