/*
 * Holds a fixed list of daily history entries and renders one of them, chosen by index, as an
 * activity history card.
 */
package com.teldatec.cosmonavigator.ui.calendar

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.teldatec.cosmonavigator.data.dailyhistory.DailyHistoryActivityEntity

class CalendarItemContent(
    val items: List<DailyHistoryActivityEntity>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        ActivityHistoryCard(items[index])
    }
}
