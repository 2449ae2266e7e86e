/*
 * Suspending body that saves one activity through the repository. On success it posts a message,
 * closes the dialog and clears the editing target; on failure it sets only an error message, so
 * the dialog stays open.
 */
package com.teldatec.cosmonavigator.ui.timetable

import androidx.compose.runtime.MutableState
import com.teldatec.cosmonavigator.data.sundaytimetable.SundayTimetableEntity
import com.teldatec.cosmonavigator.data.sundaytimetable.SundayTimetableRepository
import kotlinx.coroutines.CoroutineScope

internal class SaveActivityAction(
    private val repository: SundayTimetableRepository,
    private val item: SundayTimetableEntity,
    private val messageState: MutableState<String>,
    private val showDialogState: MutableState<Boolean>,
    private val editingState: MutableState<SundayTimetableEntity?>
) : suspend CoroutineScope.() -> Unit {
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
