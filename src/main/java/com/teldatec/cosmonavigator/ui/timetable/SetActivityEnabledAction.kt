/*
 * Suspending body that sets one activity's enabled flag through the repository and writes to the
 * shared message state only when that fails, leaving it unchanged on success.
 */
package com.teldatec.cosmonavigator.ui.timetable

import androidx.compose.runtime.MutableState
import com.teldatec.cosmonavigator.data.sundaytimetable.SundayTimetableEntity
import com.teldatec.cosmonavigator.data.sundaytimetable.SundayTimetableRepository
import kotlinx.coroutines.CoroutineScope

internal class SetActivityEnabledAction(
    private val repository: SundayTimetableRepository,
    private val activity: SundayTimetableEntity,
    private val enabled: Boolean,
    private val messageState: MutableState<String?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // No exception escapes the coroutine: the thrown message, or a fallback text when it is
        // null, goes into messageState.
        runCatching { repository.setActivityEnabled(activity.id, enabled) }
            .onFailure { messageState.value = it.message ?: "Unable to update activity." }
    }
}
