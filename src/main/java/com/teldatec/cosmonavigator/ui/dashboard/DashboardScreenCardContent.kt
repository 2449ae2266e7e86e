/*
 * Draws the body of one timetable card from three inputs: the flags isDone and isMissed, and the
 * activity entity. The same done, then missed, then pending check picks the badge, colours, status
 * text and buttons. Each button launches a coroutine in the caller's scope that writes completion
 * for todayString through the repository. After that call returns, the coroutine sets
 * actionMessage, so whatever reads that shared state sees the result text.
 */
package com.teldatec.cosmonavigator.ui.dashboard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.teldatec.cosmonavigator.data.timetable.DailyTimetableEntity
import com.teldatec.cosmonavigator.data.timetable.DailyTimetableRepository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Card body for one timetable activity: a header row with index, status badge, title and time,
// then an action row whose buttons depend on whether the activity is done, missed or pending.
@Composable
internal fun ColumnScope.DashboardScreenCardContent(
    isDone: Boolean,
    isMissed: Boolean,
    index: Int,
    activity: DailyTimetableEntity,
    scope: CoroutineScope,
    timetableRepository: DailyTimetableRepository,
    todayString: String,
    actionMessage: MutableState<String?>
) {
    // The spacedBy(5.dp) gap separates the header row from the action row.
    Column(
        modifier = Modifier.padding(horizontal = 11.dp, vertical = 9.dp),
        verticalArrangement = Arrangement.spacedBy(5.dp)
    ) {
        // Header row order: index chip, glyph badge, title and time column, then the status pill.
        Row(verticalAlignment = Alignment.CenterVertically) {
            Surface(
                shape = RoundedCornerShape(8.dp),
                color = DashCardRaised
            ) {
                // The index is zero-based, so the first activity (index 0) shows as "1".
                Text(
                    text = "${index + 1}",
                    modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
                    color = DashMuted,
                    fontSize = 10.sp
                )
            }
            Spacer(Modifier.width(7.dp))
            // isDone is checked before isMissed, so if both flags are true the card is drawn as
            // done. For example, isDone = true and isMissed = true gives the green background, the
            // check glyph, "DONE" and the "Mark pending" button.
            Surface(
                shape = RoundedCornerShape(10.dp),
                color = if (isDone) {
                    DashGreenBg
                } else if (isMissed) {
                    DashRedBg
                } else {
                    DashCardSoft
                }
            ) {
                // The glyph is chosen by the same precedence as the badge background, so the two
                // always match.
                Text(
                    text = if (isDone) {
                        "\u2713"
                    } else if (isMissed) {
                        "\u2715"
                    } else {
                        "\u2022"
                    },
                    modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
                    color = if (isDone) {
                        DashGreen
                    } else if (isMissed) {
                        DashRed
                    } else {
                        DashMuted
                    },
                    fontSize = 10.sp
                )
            }
            Spacer(Modifier.width(10.dp))
            // weight(1f) gives this column all the width the fixed-size chips and pill leave over,
            // which pushes the StatusPill to the row's end.
            Column(
                Modifier.weight(1f)
            ) {
                Text(
                    text = activity.title,
                    color = if (isDone) {
                        DashGreen
                    } else if (isMissed) {
                        DashRed
                    } else {
                        DashWhite
                    },
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold
                )
                // Start and end are each formatted by formatTime from the entity's minute
                // fields and joined with an en dash.
                Text(
                    text = DailyTimetableRepository.formatTime(activity.startTimeMinutes) + " – " + DailyTimetableRepository.formatTime(activity.endTimeMinutes),
                    color = DashMuted,
                    fontSize = 10.sp
                )
            }
            // Arguments are passed by position: the label, then the text colour, then the
            // background colour, each picked by the done, missed, pending precedence.
            StatusPill(
                if (isDone) {
                    "DONE"
                } else if (isMissed) {
                    "MISSED"
                } else {
                    "PENDING"
                },
                if (isDone) {
                    DashGreen
                } else if (isMissed) {
                    DashRed
                } else {
                    DashAmber
                },
                if (isDone) {
                    // Only the done state gets a transparent pill background; missed and pending
                    // use their tinted backgrounds.
                    Color.Transparent
                } else if (isMissed) {
                    DashRedBg
                } else {
                    DashAmberBg
                }
            )
        }
        // Action row: activity type and duration text on the left take the free width, and the
        // state-dependent buttons sit on the right.
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(
                Modifier.weight(1f)
            ) {
                Text(
                    text = activity.activityType,
                    color = DashMuted,
                    fontSize = 10.sp
                )
                // Only activities with countsAsStudy show a scheduled duration, formatted by
                // formatDuration from scheduledDurationSeconds. Others show a fixed label. A
                // missed activity's text turns red in either case.
                Text(
                    text = if (activity.countsAsStudy) {
                        "Total time: " + DailyTimetableRepository.formatDuration(scheduledDurationSeconds(activity))
                    } else {
                        "Non-study activity"
                    },
                    color = if (isMissed) {
                        DashRed
                    } else {
                        DashMuted
                    },
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Medium
                )
            }
            // Exactly one button set is shown. Done gets a single revert button, missed gets a
            // single "Mark done", and pending gets two buttons.
            if (isDone) {
                OutlinedButton(
                    onClick = {
                        scope.launch {
                            // setCompletion is called inside launch, so any suspension it makes
                            // happens off the composition. The click handler returns at once.
                            timetableRepository.setCompletion(activity, todayString, isCompleted = false)
                            // The message is set only after setCompletion returns. If that call
                            // throws, the coroutine ends before this line and actionMessage keeps
                            // its old text.
                            actionMessage.value = "${activity.title} marked pending."
                        }
                    },
                    colors = ButtonDefaults.outlinedButtonColors(contentColor = DashMuted),
                    contentPadding = PaddingValues(9.dp, 3.dp)
                ) {
                    Text(text = "Mark pending", fontSize = 10.sp)
                }
            } else if (isMissed) {
                // The missed state offers a way to record completion after the fact, using the
                // same call and message as the pending "Mark done".
                OutlinedButton(
                    onClick = {
                        scope.launch {
                            timetableRepository.setCompletion(activity, todayString, isCompleted = true)
                            actionMessage.value = "${activity.title} marked done."
                        }
                    },
                    colors = ButtonDefaults.outlinedButtonColors(contentColor = DashMuted),
                    contentPadding = PaddingValues(9.dp, 3.dp)
                ) {
                    Text(text = "Mark done", fontSize = 10.sp)
                }
            } else {
                // The pending state shows two buttons side by side, 6.dp apart, each with slightly
                // tighter horizontal padding than the single buttons above.
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    OutlinedButton(
                        onClick = {
                            scope.launch {
                                timetableRepository.setCompletion(activity, todayString, isCompleted = true)
                                actionMessage.value = "${activity.title} marked done."
                            }
                        },
                        colors = ButtonDefaults.outlinedButtonColors(contentColor = DashRed),
                        contentPadding = PaddingValues(8.dp, 3.dp)
                    ) {
                        Text(text = "Mark done", fontSize = 10.sp)
                    }
                    // This handler passes the same activity, todayString and isCompleted = true as
                    // "Mark done" beside it. Only the message text that follows differs.
                    TextButton(
                        onClick = {
                            scope.launch {
                                timetableRepository.setCompletion(activity, todayString, isCompleted = true)
                                // This text is the only visible sign of which of the two pending
                                // buttons was pressed.
                                actionMessage.value = "${activity.title} done for today only."
                            }
                        },
                        colors = ButtonDefaults.textButtonColors(contentColor = DashGreen),
                        contentPadding = PaddingValues(8.dp, 3.dp)
                    ) {
                        Text(text = "Done today", fontSize = 10.sp)
                    }
                }
            }
        }
    }
}
