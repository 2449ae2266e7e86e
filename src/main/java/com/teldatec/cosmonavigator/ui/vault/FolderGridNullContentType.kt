/*
 * Content-type function that ignores the item and always returns null.
 */
package com.teldatec.cosmonavigator.ui.vault

object FolderGridNullContentType : (Any?) -> Nothing? {

    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
