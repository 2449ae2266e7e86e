/*
 * Turns a per-item key function into an index-based lookup over a fixed list of daily history
 * entries.
 */
package com.teldatec.cosmonavigator.ui.calendar

import com.teldatec.cosmonavigator.data.dailyhistory.DailyHistoryActivityEntity

class CalendarItemsKey(
    val key: (Any?) -> Any?,
    val items: List<DailyHistoryActivityEntity>
) : (Int) -> Any? {
    /**
     * An index outside items throws rather than returning null.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}
