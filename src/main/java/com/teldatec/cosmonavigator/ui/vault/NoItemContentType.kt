/*
 * A function object that maps every item, null included, to null.
 */
package com.teldatec.cosmonavigator.ui.vault

/** Default content type for list items: none for every item. */
private object NoItemContentType : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
