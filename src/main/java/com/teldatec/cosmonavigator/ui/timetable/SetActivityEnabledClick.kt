/*
 * Toggles a timetable entry's enabled flag from a switch-style callback: the click launches the
 * repository update in the given scope and returns at once.
 */
package com.teldatec.cosmonavigator.ui.timetable

import androidx.compose.runtime.MutableState
import com.teldatec.cosmonavigator.data.timetable.DailyTimetableEntity
import com.teldatec.cosmonavigator.data.timetable.DailyTimetableRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SetActivityEnabledClick(
    private val scope: CoroutineScope,
    private val repository: DailyTimetableRepository,
    private val activity: DailyTimetableEntity,
    private val message: MutableState<String?>
) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        // Failures show only through the shared message; a successful toggle leaves the message
        // untouched.
        scope.launch {
            try {
                repository.setActivityEnabled(activity.id, enabled)
            } catch (e: Exception) {
                message.value = e.message ?: "Unable to update activity."
            }
        }
    }
}
