/*
 * Draws one Sunday timetable entry as a rounded card and hands its inner content, with the
 * screen's shared state holders, to SundayTimetableCardContent.
 */
package com.teldatec.cosmonavigator.ui.timetable

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.dp

import com.teldatec.cosmonavigator.data.sundaytimetable.SundayTimetableEntity
import com.teldatec.cosmonavigator.data.sundaytimetable.SundayTimetableRepository
import com.teldatec.cosmonavigator.ui.theme.cosmicSurface

import kotlinx.coroutines.CoroutineScope

/**
 * Keeps the list and state holders so one instance can be invoked for every lazy list item; the
 * states are shared, so a change made from one card reaches all cards.
 */
class SundayTimetableItemContent(
    private val items: List<SundayTimetableEntity>,
    private val coroutineScope: CoroutineScope,
    private val repository: SundayTimetableRepository,
    private val message: MutableState<String?>,
    private val editing: MutableState<SundayTimetableEntity?>,
    private val showDialog: MutableState<Boolean>,
    private val deleteTarget: MutableState<SundayTimetableEntity?>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // index must lie in 0 until items.size; index 3 on a three-entry list throws
        // IndexOutOfBoundsException.
        val entity = items[index]
        Card(
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(containerColor = cosmicSurface),
        ) {
            SundayTimetableCardContent(entity, coroutineScope, repository, message, editing, showDialog, deleteTarget)
        }
    }
}
