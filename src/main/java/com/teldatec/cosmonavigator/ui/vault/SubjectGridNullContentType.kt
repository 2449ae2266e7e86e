/*
 * One stateless instance returns null for any argument, including null itself.
 */
package com.teldatec.cosmonavigator.ui.vault

// Default content type: every item maps to null.
internal object SubjectGridNullContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
