/*
 * Renders the Calendar tab: one selected day at a time, moved with previous, next and Today. The
 * day's saved history is read through DailyHistoryRepository with a dd-MM-yyyy key and its sleep
 * record through DailySleepRecordRepository with a yyyy-MM-dd key, both as Flows, so the screen
 * follows later captures. A day with history shows its status and one ActivityHistoryCard per
 * saved activity; a day without shows the "No study records yet" card. The fixed pieces come from
 * CalendarScreenComposableSingletons.
 */
package com.teldatec.cosmonavigator.ui.calendar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.teldatec.cosmonavigator.data.dailyhistory.DailyHistoryActivityEntity
import com.teldatec.cosmonavigator.data.dailyhistory.DailyHistoryEntity
import com.teldatec.cosmonavigator.data.dailyhistory.DailyHistoryRepository
import com.teldatec.cosmonavigator.data.sleep.DailySleepRecordEntity
import com.teldatec.cosmonavigator.data.sleep.DailySleepRecordRepository
import com.teldatec.cosmonavigator.data.timetable.DailyTimetableRepository
import com.teldatec.cosmonavigator.ui.theme.CosmicError
import com.teldatec.cosmonavigator.ui.theme.CosmicSuccess
import com.teldatec.cosmonavigator.ui.theme.CosmicWarning
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.flowOf

/**
 * Status colours used by DayStatusLine and ActivityHistoryCard. Each is an alias of a theme
 * colour, so a change to the theme carries through to the calendar.
 */
val CalendarGreen = CosmicSuccess
val CalendarOrange = CosmicWarning
val CalendarRed = CosmicError

/**
 * The screen only reads from both repositories: it observes them as Flows, and it uses the sleep
 * repository's helpers to format times and durations.
 */
@Composable
fun CalendarScreen(
    dailyHistoryRepository: DailyHistoryRepository,
    sleepRecordRepository: DailySleepRecordRepository
) {
    // rememberSaveable keeps the chosen day across configuration changes, because LocalDate is
    // Serializable. It starts at today's date, and every key below is derived from this one value.
    var selectedDate by rememberSaveable { mutableStateOf(LocalDate.now()) }
    // History keys are written by DailyTimetableRepository.formatDate (dd-MM-yyyy, default
    // locale); sleep keys by the sleep repository's own yyyy-MM-dd formatter.
    val historyDate = DailyTimetableRepository.formatDate(
        Date.from(selectedDate.atStartOfDay(ZoneId.systemDefault()).toInstant())
    )
    // Locale.US keeps the digits Western whatever the device language, so this string can equal
    // the keys the sleep repository stored.
    val sleepDate = selectedDate.format(DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.US))

    // Keyed on historyDate, so a new Flow is requested only when the day changes, not on every
    // recomposition. Until the Flow first emits, history is null and the list shows the no-records
    // card.
    val history by remember(historyDate) {
        dailyHistoryRepository.observeHistoryForDate(historyDate)
    }.collectAsState(initial = null)
    val historyId = history?.id
    // Keyed on the history's id, not on the date. With no saved history, flowOf(emptyList())
    // stands in and no activity query runs. A new query is made only when a different history row
    // appears.
    val activities by remember(historyId) {
        if (historyId == null) {
            flowOf(emptyList())
        } else {
            dailyHistoryRepository.observeActivitiesForHistory(historyId)
        }
    }.collectAsState(initial = emptyList())
    // Watched apart from history, so a day can show a sleep record without any study history, or
    // the reverse.
    val sleepRecord by remember(sleepDate) {
        sleepRecordRepository.observeRecord(sleepDate)
    }.collectAsState(initial = null)

    // Items in order: the date header, the Today button, the legend, the sleep card, then either
    // the day's activity cards or the no-records card, and last the data note.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        item {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // LocalDate arithmetic rolls over month and year ends, so stepping back from the
                // first of a month lands on the last day of the month before. Neither direction
                // has a limit.
                IconButton(
                    onClick = { selectedDate = selectedDate.minusDays(1) },
                    content = CalendarScreenComposableSingletons.previousDayIcon
                )
                Column(
                    modifier = Modifier.weight(1f),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The pattern uses the device locale, so the weekday and month names appear in
                    // the device language.
                    Text(
                        text = selectedDate.format(
                            DateTimeFormatter.ofPattern("EEEE, d MMMM yyyy", Locale.getDefault())
                        ),
                        fontSize = 17.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                    // Status line for the same history the list below uses, so the header and the
                    // cards always agree.
                    DayStatusLine(history)
                }
                IconButton(
                    onClick = { selectedDate = selectedDate.plusDays(1) },
                    content = CalendarScreenComposableSingletons.nextDayIcon
                )
            }
        }
        // Returns to the current date. Because all three keys come from selectedDate, all three
        // Flows switch with it.
        item {
            TextButton(
                onClick = { selectedDate = LocalDate.now() },
                content = CalendarScreenComposableSingletons.todayButtonLabel
            )
        }
        item(content = CalendarScreenComposableSingletons.legendRow)
        item {
            // The repository is passed down because the card formats its times and duration
            // through it.
            SleepRecordCard(sleepRecordRepository, sleepRecord)
        }
        // Only a missing history row shows the no-records card. A history with zero activities
        // takes the other branch and shows no cards at all.
        if (history == null) {
            item(content = CalendarScreenComposableSingletons.noRecordsCard)
        } else {
            // Captured once, so the key, content and content-type lambdas all index the same list.
            val dayActivities = activities
            // Keys are activity ids. LazyColumn rejects duplicate keys, so ids must be unique
            // within one day's list.
            val itemKey = CalendarItemsKey(
                { activity -> (activity as DailyHistoryActivityEntity).id },
                dayActivities
            )
            val itemContent = CalendarItemContent(dayActivities)
            // CalendarItemsNoContentType returns null for every item; it is handed to
            // CalendarItemsContentType together with the list.
            items(
                count = dayActivities.size,
                key = { index -> itemKey(index)!! },
                contentType = CalendarItemsContentType(CalendarItemsNoContentType, dayActivities)
            ) { index ->
                itemContent(this, index)
            }
        }
        // Added after the activity branch, so the note is always the last item.
        item(content = CalendarScreenComposableSingletons.calendarDataNote)
    }
}

/**
 * A day is STUDIED when every activity is done, PARTIAL when some are, MISSED when none are done
 * and some were missed, and NONE without history or while everything is still pending.
 */
internal fun dayStatusOf(history: DailyHistoryEntity?): DayStatus = when {
    // A zero total is NONE even if the other counts are not zero.
    history == null || history.totalActivities == 0 -> DayStatus.NONE
    // Only the stored percentage decides STUDIED; the counts are not compared with each other
    // here.
    history.completionPercentage >= 100 -> DayStatus.STUDIED
    // Checked before MISSED, so 2 done and 1 missed out of 4 gives PARTIAL. MISSED needs zero
    // completed.
    history.completedActivities > 0 -> DayStatus.PARTIAL
    history.missedActivities > 0 -> DayStatus.MISSED
    else -> DayStatus.NONE
}

@Composable
private fun DayStatusLine(history: DailyHistoryEntity?) {
    // NONE uses the theme's muted onSurfaceVariant colour rather than one of the three status
    // colours.
    val (color, label) = when (dayStatusOf(history)) {
        DayStatus.STUDIED -> CalendarGreen to "Studied"
        DayStatus.PARTIAL -> CalendarOrange to "Partial"
        DayStatus.MISSED -> CalendarRed to "Missed"
        DayStatus.NONE -> MaterialTheme.colorScheme.onSurfaceVariant to "No status"
    }
    // Without history only the word is shown. Otherwise the counts follow: 2 of 4 done with a
    // stored 50 gives "Partial · 2 of 4 done (50%)".
    val text = if (history == null) {
        label
    } else {
        "$label · ${history.completedActivities} of ${history.totalActivities} done " +
            "(${history.completionPercentage}%)"
    }
    Text(text = text, color = color, fontSize = 13.sp)
}

/**
 * One legend entry: a coloured dot followed by its label.
 */
@Composable
fun LegendItem(color: Color, label: String) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // An empty 10 dp Spacer with a circular background draws the colour dot.
        Spacer(
            modifier = Modifier
                .size(10.dp)
                .background(color, CircleShape)
        )
        Spacer(modifier = Modifier.width(6.dp))
        Text(text = label, fontSize = 12.sp)
    }
}

@Composable
private fun SleepRecordCard(
    sleepRecordRepository: DailySleepRecordRepository,
    record: DailySleepRecordEntity?
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp)
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text(text = "Sleep record", fontWeight = FontWeight.SemiBold)
            // A null record means none is stored for the day, or the Flow has not emitted yet.
            if (record == null) {
                Text(
                    text = "No sleep record for this day.",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 13.sp
                )
            } else {
                // Both rows show the record's actual timestamps, formatted by the repository.
                SleepTimeRow(
                    icon = CalendarScreenComposableSingletons.bedtimeIcon,
                    label = "Bedtime",
                    time = sleepRecordRepository.formatTimestamp(record.actualSleepAt)
                )
                SleepTimeRow(
                    icon = CalendarScreenComposableSingletons.sunnyIcon,
                    label = "Woke up",
                    time = sleepRecordRepository.formatTimestamp(record.actualWakeUpAt)
                )
                // The repository works out the minutes from the whole record and then formats them
                // itself.
                Text(
                    text = "Slept " + sleepRecordRepository.formatSleepDuration(
                        sleepRecordRepository.calculateSleepDurationMinutes(record)
                    ),
                    color = Color(0xFF4AA9C7),
                    fontWeight = FontWeight.SemiBold
                )
            }
        }
    }
}

/**
 * Takes the icon as a composable slot, so each row can pass its own icon.
 */
@Composable
private fun SleepTimeRow(icon: @Composable () -> Unit, label: String, time: String) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        icon()
        // The weighted label takes all spare width, which pushes the time to the end of the row.
        Text(text = label, modifier = Modifier.weight(1f), fontSize = 14.sp)
        Text(text = time, fontSize = 14.sp)
    }
}

@Composable
fun ActivityHistoryCard(activity: DailyHistoryActivityEntity) {
    // Any status other than the two completion constants shows as Pending in orange, including a
    // value it does not recognise.
    val (statusColor, statusLabel) = when (activity.status) {
        DailyTimetableRepository.COMPLETION_DONE -> CalendarGreen to "Done"
        DailyTimetableRepository.COMPLETION_NOT_DONE -> CalendarRed to "Not done"
        else -> CalendarOrange to "Pending"
    }
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp)
    ) {
        Row(
            modifier = Modifier.padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(text = activity.title, fontWeight = FontWeight.SemiBold)
                Text(
                    text = DailyTimetableRepository.formatTime(activity.startTimeMinutes) +
                        " – " + DailyTimetableRepository.formatTime(activity.endTimeMinutes),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 13.sp
                )
                // The studied-of-scheduled line appears only for activities that count as study.
                if (activity.countsAsStudy) {
                    Text(
                        text = "Studied " +
                            DailyTimetableRepository.formatDuration(activity.actualStudySeconds) +
                            " of " +
                            DailyTimetableRepository.formatDuration(activity.scheduledDurationSeconds),
                        fontSize = 13.sp
                    )
                }
            }
            Text(text = statusLabel, color = statusColor, fontWeight = FontWeight.SemiBold)
        }
    }
}
