/*
 * A key function that returns null whatever item it receives.
 */
package com.teldatec.cosmonavigator.ui.vault

internal object SubjectListNullKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
