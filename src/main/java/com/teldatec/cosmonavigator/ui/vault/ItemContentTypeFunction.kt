/*
 * Turns a list index into the content type computed for that item.
 */
package com.teldatec.cosmonavigator.ui.vault

class ItemContentTypeFunction(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
