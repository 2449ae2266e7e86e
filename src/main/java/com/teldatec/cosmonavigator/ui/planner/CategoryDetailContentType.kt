/*
 * Maps an index to its item's content type; an out-of-range index throws.
 */
package com.teldatec.cosmonavigator.ui.planner

class CategoryDetailContentType(
    private val contentType: (String) -> Any?,
    private val items: List<String>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
