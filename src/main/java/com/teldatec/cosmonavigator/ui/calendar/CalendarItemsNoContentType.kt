/*
 * A function object that ignores its argument and always returns null.
 */
package com.teldatec.cosmonavigator.ui.calendar

object CalendarItemsNoContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
