/*
 * Opens the editor for one timetable entry: the click stores the entry as the one being edited,
 * then raises the shared dialog flag.
 */
package com.teldatec.cosmonavigator.ui.timetable

import androidx.compose.runtime.MutableState
import com.teldatec.cosmonavigator.data.timetable.DailyTimetableEntity

internal class EditActivityClick(
    private val activity: DailyTimetableEntity,
    private val editingActivity: MutableState<DailyTimetableEntity?>,
    private val showActivityDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        editingActivity.value = activity
        showActivityDialog.value = true
    }
}
