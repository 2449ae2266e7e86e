/*
 * Marks one activity as pending deletion by storing it in deleteTargetState; nothing is removed
 * here, since SundayDeleteActivityAction does the delete and clears that state.
 */
package com.teldatec.cosmonavigator.ui.timetable

import androidx.compose.runtime.MutableState
import com.teldatec.cosmonavigator.data.sundaytimetable.SundayTimetableEntity

internal class DeleteRequestAction(
    private val activity: SundayTimetableEntity,
    private val deleteTargetState: MutableState<SundayTimetableEntity?>
) : () -> Unit {
    override fun invoke() {
        deleteTargetState.value = activity
    }
}
