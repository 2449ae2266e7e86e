/*
 * Turns a per-item content-type function into an index-based lookup over a fixed list of daily
 * history entries.
 */
package com.teldatec.cosmonavigator.ui.calendar

import com.teldatec.cosmonavigator.data.dailyhistory.DailyHistoryActivityEntity

class CalendarItemsContentType(
    val contentType: (Any?) -> Any?,
    val items: List<DailyHistoryActivityEntity>
) : (Int) -> Any? {
    /**
     * The index must be within items, or the list access throws.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
