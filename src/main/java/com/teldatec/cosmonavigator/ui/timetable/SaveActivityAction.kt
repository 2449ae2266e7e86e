/*
 * Saves the dialog's entry through the repository and reports the outcome in the shared message.
 * Only on success does it close the dialog and clear the edited entry. SundaySaveActivityAction
 * does the same for the Sunday editor.
 */
package com.teldatec.cosmonavigator.ui.timetable

import androidx.compose.runtime.MutableState
import com.teldatec.cosmonavigator.data.sundaytimetable.SundayTimetableEntity
import com.teldatec.cosmonavigator.data.sundaytimetable.SundayTimetableRepository
import com.teldatec.cosmonavigator.data.timetable.DailyTimetableEntity
import com.teldatec.cosmonavigator.data.timetable.DailyTimetableRepository
import kotlinx.coroutines.CoroutineScope

internal class SaveActivityAction(
    private val repository: DailyTimetableRepository,
    private val activity: DailyTimetableEntity,
    private val message: MutableState<String?>,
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

/**
 * Suspending body that saves one activity through the repository. On success it posts a message,
 * closes the dialog and clears the editing target; on failure it sets only an error message, so
 * the dialog stays open.
 */
internal class SundaySaveActivityAction(
    private val repository: SundayTimetableRepository,
    private val item: SundayTimetableEntity,
    private val messageState: MutableState<String?>,
    private val showDialogState: MutableState<Boolean>,
    private val editingState: MutableState<SundayTimetableEntity?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runCatching { repository.saveActivity(item) }
            .onSuccess {
                // An id of 0 selects the added text, and any other id selects the updated text.
                messageState.value = if (item.id == 0) "Sunday activity added." else "Sunday activity updated."
                showDialogState.value = false
                editingState.value = null
            }
            .onFailure { messageState.value = it.message ?: "Unable to save activity." }
    }
}
