/*
 * A content-type function that returns null whatever item it receives.
 */
package com.teldatec.cosmonavigator.ui.vault

internal object SubjectListNullContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
