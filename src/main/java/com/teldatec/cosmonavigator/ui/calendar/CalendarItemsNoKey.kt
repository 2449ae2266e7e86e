/*
 * A function object that ignores its argument and always returns null.
 */
package com.teldatec.cosmonavigator.ui.calendar

object CalendarItemsNoKey : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}
