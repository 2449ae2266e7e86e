/*
 * Turns a Boolean callback, such as a switch change, into a coroutine that runs
 * SetActivityEnabledAction for one fixed activity, so the caller never has to suspend.
 */
package com.teldatec.cosmonavigator.ui.timetable

import androidx.compose.runtime.MutableState
import com.teldatec.cosmonavigator.data.sundaytimetable.SundayTimetableEntity
import com.teldatec.cosmonavigator.data.sundaytimetable.SundayTimetableRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ToggleEnabledHandler(
    private val scope: CoroutineScope,
    private val repository: SundayTimetableRepository,
    private val activity: SundayTimetableEntity,
    private val messageState: MutableState<String?>
) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        // Each call starts its own coroutine and returns at once; any error is reported through
        // messageState.
        scope.launch(block = SetActivityEnabledAction(repository, activity, enabled, messageState))
    }
}
