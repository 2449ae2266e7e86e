/*
 * A single shared instance ignores its argument, so every input, null included, gives null.
 */
package com.teldatec.cosmonavigator.ui.vault

// Default content type: every item maps to null.
internal object RootVaultFolderGridNullContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
