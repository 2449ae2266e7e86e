/*
 * Adapts an item content-type function to index lookups; an out-of-range index throws.
 */
package com.teldatec.cosmonavigator.ui.timetable

class ItemsContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>
) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? = contentType(items[index])
}
