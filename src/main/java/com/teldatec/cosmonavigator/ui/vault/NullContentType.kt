/*
 * Content-type function that returns null for every item it receives.
 */
package com.teldatec.cosmonavigator.ui.vault

object NullContentType : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = null
}
