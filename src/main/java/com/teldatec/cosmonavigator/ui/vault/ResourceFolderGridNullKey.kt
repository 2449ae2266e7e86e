/*
 * Resource folder grid key that always yields null, whatever the item.
 */
package com.teldatec.cosmonavigator.ui.vault

object ResourceFolderGridNullKey : (Any?) -> Nothing? {

    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
