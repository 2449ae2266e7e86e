/*
 * Maps an index to contentType(items[index]), which may be null; an index outside items throws.
 */
package com.teldatec.cosmonavigator.ui.timetable

class ItemsContentTypeLambda(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
