/*
 * Deletes the entry chosen in the confirmation dialog by its id and writes either a success text
 * or the error's message to the shared message state. SundayDeleteActivityAction does the same for
 * the Sunday editor.
 */
package com.teldatec.cosmonavigator.ui.timetable

import androidx.compose.runtime.MutableState
import com.teldatec.cosmonavigator.data.sundaytimetable.SundayTimetableEntity
import com.teldatec.cosmonavigator.data.sundaytimetable.SundayTimetableRepository
import com.teldatec.cosmonavigator.data.timetable.DailyTimetableEntity
import com.teldatec.cosmonavigator.data.timetable.DailyTimetableRepository
import kotlinx.coroutines.CoroutineScope

internal class DeleteActivityAction(
    private val repository: DailyTimetableRepository,
    private val activity: DailyTimetableEntity,
    private val message: MutableState<String?>,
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

/**
 * Suspending body that deletes the target activity by its id and reports the outcome in
 * messageState, whether the call succeeds or fails.
 */
internal class SundayDeleteActivityAction(
    private val repository: SundayTimetableRepository,
    private val target: SundayTimetableEntity,
    private val messageState: MutableState<String?>,
    private val deleteTargetState: MutableState<SundayTimetableEntity?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runCatching { repository.deleteActivity(target.id) }
            .onSuccess { messageState.value = "Activity deleted." }
            .onFailure { messageState.value = it.message ?: "Unable to delete activity." }
        // This runs after either outcome, so the pending delete target is cleared even when the
        // repository call failed.
        deleteTargetState.value = null
    }
}
