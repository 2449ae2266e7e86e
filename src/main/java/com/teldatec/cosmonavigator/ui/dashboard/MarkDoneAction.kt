/*
 * A click callback that launches a coroutine to mark the activity done for todayString through the
 * repository. It then writes either a line naming the activity or a caught exception's message
 * into actionMessage.
 */
package com.teldatec.cosmonavigator.ui.dashboard

import androidx.compose.runtime.MutableState
import com.teldatec.cosmonavigator.data.timetable.DailyTimetableEntity
import com.teldatec.cosmonavigator.data.timetable.DailyTimetableRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class MarkDoneAction(
    val scope: CoroutineScope,
    val timetableRepository: DailyTimetableRepository,
    val activity: DailyTimetableEntity,
    val todayString: String?,
    val actionMessage: MutableState<String?>
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            markDoneAndReport(timetableRepository, activity, todayString, actionMessage)
        }
    }

}

/**
 * Marks the activity done for todayString and writes either a line naming the activity or a caught
 * exception's message into actionMessage.
 */
internal suspend fun markDoneAndReport(
    timetableRepository: DailyTimetableRepository,
    activity: DailyTimetableEntity,
    todayString: String?,
    actionMessage: MutableState<String?>
) {
    try {
        // A null todayString makes the !! throw, and the outer catch turns that into a
        // message instead of a crash.
        timetableRepository.markActivityDone(
            activity.id,
            todayString!!
        )

        try {
            actionMessage.value = "${activity.title} marked Done."
        } catch (e: Exception) {
            actionMessage.value = e.message
        }
    } catch (e: Exception) {
        // e.message may be null, which clears actionMessage.
        actionMessage.value = e.message
    }
}
