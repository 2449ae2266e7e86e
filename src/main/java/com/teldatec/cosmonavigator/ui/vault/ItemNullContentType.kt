/*
 * Content-type function that ignores its argument and always returns null.
 */
package com.teldatec.cosmonavigator.ui.vault

private object ItemNullContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
