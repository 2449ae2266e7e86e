/*
 * Resource folder grid content type that always yields null, whatever the item.
 */
package com.teldatec.cosmonavigator.ui.vault

object ResourceFolderGridNullContentType : (Any?) -> Nothing? {

    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
