/*
 * Opens the edit dialog for one activity by storing it as the editing target and then setting the
 * dialog flag to true.
 */
package com.teldatec.cosmonavigator.ui.timetable

import androidx.compose.runtime.MutableState
import com.teldatec.cosmonavigator.data.sundaytimetable.SundayTimetableEntity

internal class EditActivityAction(
    private val activity: SundayTimetableEntity,
    private val editingState: MutableState<SundayTimetableEntity?>,
    private val showDialogState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        editingState.value = activity
        showDialogState.value = true
    }
}
