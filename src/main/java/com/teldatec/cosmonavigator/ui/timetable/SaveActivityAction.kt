/*
 * Saves the dialog's entry through the repository and reports the outcome in the shared message.
 * Only on success does it close the dialog and clear the edited entry.
 */
package com.teldatec.cosmonavigator.ui.timetable

import androidx.compose.runtime.MutableState
import com.teldatec.cosmonavigator.data.timetable.DailyTimetableEntity
import com.teldatec.cosmonavigator.data.timetable.DailyTimetableRepository

internal class SaveActivityAction(
    private val repository: DailyTimetableRepository,
    private val activity: DailyTimetableEntity,
    private val message: MutableState<String>,
    private val showActivityDialog: MutableState<Boolean>,
    private val editingActivity: MutableState<DailyTimetableEntity?>
) {
    suspend operator fun invoke() {
        try {
            repository.saveActivity(activity)
            // An id of 0 marks an entry not yet stored: id 0 gives the added text, and id 7 gives
            // the updated text.
            message.value =
                if (activity.id == 0) "Activity added successfully." else "Activity updated successfully."
            showActivityDialog.value = false
            editingActivity.value = null
        } catch (error: Exception) {
            message.value = error.message ?: "Unable to save activity."
        }
    }
}
