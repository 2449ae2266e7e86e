/*
 * A per-index content-type lookup that reads the list only to check the index, so an out-of-range
 * index throws.
 */
package com.teldatec.cosmonavigator.ui.dashboard

import com.teldatec.cosmonavigator.data.timetable.DailyTimetableEntity

internal class ItemsIndexedContentType(val items: List<DailyTimetableEntity>) : (Int) -> Any?{
    override fun invoke(index: Int): Any? {
        // Items share no content type; the lookup only checks the index.
        items[index]
        return null
    }
}
