/*
 * Renders one row of a lazy timetable list, chosen by index, and wires that row's card to dialog
 * and message state shared with the screen. Edit stores the entry and then opens the activity
 * dialog, while delete only records the entry awaiting confirmation. The enabled switch sets the
 * entry's enabled flag through the repository in a coroutine and reports any failure through the
 * message state.
 */
package com.teldatec.cosmonavigator.ui.timetable

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.teldatec.cosmonavigator.data.timetable.DailyTimetableEntity
import com.teldatec.cosmonavigator.data.timetable.DailyTimetableRepository
import kotlinx.coroutines.CoroutineScope

class DailyTimetableItemContent(
    private val items: List<DailyTimetableEntity>,
    private val scope: CoroutineScope,
    private val repository: DailyTimetableRepository,
    private val editingActivityState: MutableState<DailyTimetableEntity?>,
    private val showActivityDialogState: MutableState<Boolean>,
    private val showDeleteDialogState: MutableState<DailyTimetableEntity?>,
    private val messageState: MutableState<String?>,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        // The index must be within items, because an out-of-range index throws here.
        val item = items[index]
        // Opens the activity dialog for editing this entry
        val editAction: () -> Unit = remember(item) {
            // The entry is set before the dialog flag so that the dialog already sees this entry
            // when it opens.
            EditActivityClick(item, editingActivityState, showActivityDialogState)
        }
        // Asks for confirmation before deleting this entry
        val deleteAction: () -> Unit = remember(item) {
            // A non-null entry here both opens the delete dialog and names the row to delete.
            ShowDeleteDialogClick(item, showDeleteDialogState)
        }
        // Stores the changed enabled flag of this entry in the background
        val statusAction: (Boolean) -> Unit = remember(scope, repository, item) {
            SetActivityEnabledClick(scope, repository, item, messageState)
        }
        TimetableActivityCard(
            item,
            editAction,
            deleteAction,
            statusAction,
        )
    }
}
