/*
 * Deletes the entry chosen in the confirmation dialog by its id and writes either a success text
 * or the error's message to the shared message state.
 */
package com.teldatec.cosmonavigator.ui.timetable

import androidx.compose.runtime.MutableState
import com.teldatec.cosmonavigator.data.timetable.DailyTimetableEntity
import com.teldatec.cosmonavigator.data.timetable.DailyTimetableRepository

internal class DeleteActivityAction(
    private val repository: DailyTimetableRepository,
    private val activity: DailyTimetableEntity,
    private val message: MutableState<String>,
    private val showDeleteDialog: MutableState<DailyTimetableEntity?>
) {
    suspend operator fun invoke() {
        try {
            repository.deleteActivity(activity.id)
            message.value = "Activity deleted."
        } catch (error: Exception) {
            // A failure whose exception has no text falls back to the fixed wording, so the user
            // still sees a reason.
            message.value = error.message ?: "Unable to delete activity."
        }
        // The confirmation dialog is dismissed whether or not the delete succeeded.
        showDeleteDialog.value = null
    }
}
