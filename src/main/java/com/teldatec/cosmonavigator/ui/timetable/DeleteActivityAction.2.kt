/*
 * Suspending body that deletes the target activity by its id and reports the outcome in
 * messageState, whether the call succeeds or fails.
 */
package com.teldatec.cosmonavigator.ui.timetable

import androidx.compose.runtime.MutableState
import com.teldatec.cosmonavigator.data.sundaytimetable.SundayTimetableEntity
import com.teldatec.cosmonavigator.data.sundaytimetable.SundayTimetableRepository
import kotlinx.coroutines.CoroutineScope

internal class DeleteActivityAction(
    private val repository: SundayTimetableRepository,
    private val target: SundayTimetableEntity,
    private val messageState: MutableState<String>,
    private val deleteTargetState: MutableState<SundayTimetableEntity?>
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runCatching { repository.deleteActivity(target.id) }
            .onSuccess { messageState.value = "Activity deleted." }
            .onFailure { messageState.value = it.message ?: "Unable to delete activity." }
        // This runs after either outcome, so the pending delete target is cleared even when the
        // repository call failed.
        deleteTargetState.value = null
    }
}
