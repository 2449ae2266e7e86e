/*
 * A no-argument callback that passes its captured repository, activity, date string and message
 * state to markDoneAndReport inside a coroutine launched in the supplied scope.
 */
package com.teldatec.cosmonavigator.ui.dashboard

import androidx.compose.runtime.MutableState
import com.teldatec.cosmonavigator.data.timetable.DailyTimetableEntity
import com.teldatec.cosmonavigator.data.timetable.DailyTimetableRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class MarkDoneDelegateAction(
    val scope: CoroutineScope,
    val timetableRepository: DailyTimetableRepository,
    val activity: DailyTimetableEntity,
    val todayString: String?,
    val actionMessage: MutableState<String?>
) : () -> Unit {
    override fun invoke() {
        // invoke returns at once; the work runs in scope and stops if that scope is cancelled.
        scope.launch {
            markDoneAndReport(timetableRepository, activity, todayString, actionMessage)
        }
    }

}
