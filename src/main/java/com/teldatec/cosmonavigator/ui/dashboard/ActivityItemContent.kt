/*
 * Renders one timetable activity as a card in a lazy list. It finds the item's first completion
 * record to derive a status, picks the card and border colours from that status, and hands the
 * activity to ActivityCardContent. The completions, sessions and timestamp arrive as Compose
 * state, so reading them during composition makes the card recompose when they change. The
 * mark-done callback is a MarkDoneDelegateAction that captures the scope, repository, date string
 * and message state held here.
 */
package com.teldatec.cosmonavigator.ui.dashboard

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.teldatec.cosmonavigator.data.timetable.DailyStudySessionEntity
import com.teldatec.cosmonavigator.data.timetable.DailyTimetableCompletionEntity
import com.teldatec.cosmonavigator.data.timetable.DailyTimetableEntity
import com.teldatec.cosmonavigator.data.timetable.DailyTimetableRepository
import kotlinx.coroutines.CoroutineScope

class ActivityItemContent(
    private val items: List<DailyTimetableEntity>,
    private val completions: State<List<DailyTimetableCompletionEntity>>,
    private val sessions: State<List<DailyStudySessionEntity>>,
    private val currentTimestamp: MutableLongState,
    private val scope: CoroutineScope,
    private val timetableRepository: DailyTimetableRepository,
    private val todayString: String?,
    private val actionMessage: MutableState<String?>
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        var activity = items[index]
        // Only the first completion whose activityId matches counts. With no match, the status
        // falls back to PENDING.
        var completion = (completions.value
            .firstOrNull { completion -> completion.activityId == activity.id })
        var status = (completion
            ?.status) ?: ("PENDING")
        var isActivityDone = (status == "DONE")
        var isActivityNotDone = (status == "NOT_DONE")
        // Reading sessions.value and currentTimestamp.longValue here subscribes this item to
        // changes in both states.
        activityStudySeconds(
            activity.id,
            sessions.value,
            (currentTimestamp
                .longValue)
        )

        // DONE gives a transparent card and NOT_DONE the red background. Any other status, PENDING
        // included, uses the default card colour.
        var cardColor = if (isActivityDone) {
            Color.Transparent
        } else if (isActivityNotDone) {
            DashRedBg
        } else {
            DashCard
        }
        val borderColor = if (isActivityDone) {
            DashGreen.copy(alpha = 0.55f)
        } else if (isActivityNotDone) {
            DashRed.copy(alpha = 0.75f)
        } else {
            DashBorder
        }

        Card(
            modifier = Modifier
                .fillMaxWidth(),
            shape = RoundedCornerShape(17.dp),
            colors = (CardDefaults
                .cardColors(containerColor = cardColor)),
            border = BorderStroke(
                width = 1.dp,
                color = borderColor
            )
        ) {
            ActivityCardContent(
                activity = activity,
                isDone = isActivityDone,
                isNotDone = isActivityNotDone,
                onMarkDone = MarkDoneDelegateAction(
                    scope = scope,
                    timetableRepository = timetableRepository,
                    activity = activity,
                    todayString = todayString,
                    actionMessage = actionMessage
                )
            )
        }
    }
}
