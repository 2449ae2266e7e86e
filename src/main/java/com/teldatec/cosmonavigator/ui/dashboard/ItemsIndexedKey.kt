/*
 * Turns an (index, item) key function into a per-index key lookup over a fixed item list.
 */
package com.teldatec.cosmonavigator.ui.dashboard

import com.teldatec.cosmonavigator.data.timetable.DailyTimetableEntity

internal class ItemsIndexedKey(val key: (Int, DailyTimetableEntity) -> Any, val items: List<DailyTimetableEntity>) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
