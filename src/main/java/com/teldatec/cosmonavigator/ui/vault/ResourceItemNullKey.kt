/*
 * Key function that ignores its argument and always returns null.
 */
package com.teldatec.cosmonavigator.ui.vault

private object ResourceItemNullKey : (Any?) -> Nothing? {
    @Suppress("ktlint:standard:parameter-name")
    override fun invoke(it: Any?): Nothing? = null
}
