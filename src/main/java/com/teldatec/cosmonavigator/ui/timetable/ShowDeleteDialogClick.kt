/*
 * Records which timetable entry awaits delete confirmation; the same state acts as the dialog
 * flag, since clearing it to null dismisses it.
 */
package com.teldatec.cosmonavigator.ui.timetable

import androidx.compose.runtime.MutableState
import com.teldatec.cosmonavigator.data.timetable.DailyTimetableEntity

internal class ShowDeleteDialogClick(
    private val activity: DailyTimetableEntity,
    private val showDeleteDialog: MutableState<DailyTimetableEntity?>
) : () -> Unit {
    override fun invoke() {
        showDeleteDialog.value = activity
    }
}
