/*
 * The Home tab. It lists today's timetable activities as cards whose status comes from today's
 * completions, and each card's mark-done action reports through the action message shown above
 * the list. The dashboard also opens the sleep record dialog, and shows the daily and Sunday
 * timetable editors in its own place through local state, as the planner shows its sub-screens.
 * Today's date, the completions and sessions of that date, and a timestamp that ticks every second
 * are held here as Compose state and handed to ActivityItemContent.
 */
package com.teldatec.cosmonavigator.ui.dashboard

import android.app.DatePickerDialog
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.teldatec.cosmonavigator.data.CosmoDatabase
import com.teldatec.cosmonavigator.data.DataStoreManager
import com.teldatec.cosmonavigator.data.StoredAspirantProfile
import com.teldatec.cosmonavigator.data.sleep.DailySleepRecordRepository
import com.teldatec.cosmonavigator.data.sundaytimetable.SundayTimetableRepository
import com.teldatec.cosmonavigator.data.timetable.DailyStudySessionEntity
import com.teldatec.cosmonavigator.data.timetable.DailyTimetableEntity
import com.teldatec.cosmonavigator.data.timetable.DailyTimetableRepository
import com.teldatec.cosmonavigator.ui.theme.CosmicError
import com.teldatec.cosmonavigator.ui.theme.CosmicSuccess
import com.teldatec.cosmonavigator.ui.theme.CosmicWarning
import com.teldatec.cosmonavigator.ui.theme.cosmicBackground
import com.teldatec.cosmonavigator.ui.theme.cosmicPrimary
import com.teldatec.cosmonavigator.ui.theme.cosmicSurface
import com.teldatec.cosmonavigator.ui.theme.cosmicSurfaceVariant
import com.teldatec.cosmonavigator.ui.theme.cosmicTextPrimary
import com.teldatec.cosmonavigator.ui.theme.cosmicTextSecondary
import com.teldatec.cosmonavigator.ui.timetable.DailyTimetableEditorScreen
import com.teldatec.cosmonavigator.ui.timetable.SundayTimetableEditorScreen
import com.teldatec.cosmonavigator.ui.timetable.showTimePicker
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.time.LocalDate
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.util.Locale

// Dashboard card palette, built on the cosmic theme colours.
internal val DashCard = cosmicSurface
internal val DashCardRaised = cosmicSurfaceVariant
internal val DashCardSoft = Color(0xFF1A2340)
internal val DashBorder = Color(0xFF2A3656)
internal val DashMuted = cosmicTextSecondary
internal val DashWhite = cosmicTextPrimary
internal val DashGreen = CosmicSuccess
/**
 * Each *Bg fill pairs with the colour above it: ActivityCardContent passes both to StatusPill as
 * the text and background of one pill.
 */
internal val DashGreenBg = Color(0xFF123A2E)
internal val DashRed = CosmicError
internal val DashRedBg = Color(0xFF3A1824)
internal val DashAmber = CosmicWarning
internal val DashAmberBg = Color(0xFF3A2E14)

/**
 * The three repositories come from CosmoNavigatorApp; the Sunday repository is built here from the
 * app's database, since only the dashboard opens the Sunday editor.
 */
@Composable
fun DashboardScreen(
    dataStore: DataStoreManager,
    dailyTimetableRepository: DailyTimetableRepository,
    sleepRecordRepository: DailySleepRecordRepository
) {
    // applicationContext is used both as the remember key and to open the database, so the Sunday
    // repository holds no reference to the activity.
    val context = LocalContext.current.applicationContext
    val scope = rememberCoroutineScope()
    // Built once for each context rather than on every recomposition, so the editor keeps one
    // repository while the screen stays composed.
    val sundayTimetableRepository = remember(context) {
        SundayTimetableRepository(CosmoDatabase.getDatabase(context).sundayTimetableDao())
    }

    // Until DataStore emits, a default StoredAspirantProfile is shown; a blank name there gives
    // the "Welcome" greeting.
    val profile by dataStore.profileFlow.collectAsState(initial = StoredAspirantProfile())
    // Computed once when the screen first composes. It is reused as the key for completions and
    // sessions and shown in the header.
    val todayString = remember { DailyTimetableRepository.currentDate() }
    // This Flow covers every activity, enabled or not; the enabled filter is applied later, when
    // the list is built.
    val activities by remember(dailyTimetableRepository) {
        dailyTimetableRepository.observeActivities()
    }.collectAsState(initial = emptyList())
    // Completions and sessions stay as State objects, not read here, and are handed as they are to
    // ActivityItemContent.
    val completions = remember(dailyTimetableRepository, todayString) {
        dailyTimetableRepository.observeCompletionsForDate(todayString)
    }.collectAsState(initial = emptyList())
    val sessions = remember(dailyTimetableRepository, todayString) {
        dailyTimetableRepository.observeSessionsForDate(todayString)
    }.collectAsState(initial = emptyList())
    // mutableLongStateOf holds a primitive long, so the value is not boxed on each tick.
    // ActivityItemContent reads it to count up running sessions.
    val currentTimestamp = remember { mutableLongStateOf(System.currentTimeMillis()) }
    // Null hides the message item. The sleep dialog's onSaved sets it, and it is also passed to
    // ActivityItemContent.
    val actionMessage = remember { mutableStateOf<String?>(null) }

    // Three independent flags. Both editor flags are tested in order by the when below; the sleep
    // flag is tested after it.
    var showSleepDialog by remember { mutableStateOf(false) }
    var showDailyEditor by remember { mutableStateOf(false) }
    var showSundayEditor by remember { mutableStateOf(false) }

    // Ticks once a second so that running study sessions count up on the cards.
    LaunchedEffect(Unit) {
        // The loop ends only when the effect's coroutine is cancelled as the screen leaves
        // composition; delay is the point where that cancellation takes effect.
        while (true) {
            currentTimestamp.longValue = System.currentTimeMillis()
            delay(1_000L)
        }
    }

    when {
        // The daily editor is tested first, so it wins if both editor flags are true. Each editor
        // replaces the list, and its onBack clears its own flag to bring the list back.
        showDailyEditor -> DailyTimetableEditorScreen(
            repository = dailyTimetableRepository,
            onBack = { showDailyEditor = false }
        )
        showSundayEditor -> SundayTimetableEditorScreen(
            repository = sundayTimetableRepository,
            onBack = { showSundayEditor = false }
        )
        else -> {
            // Only switched-on activities belong to today's timetable.
            val todayActivities = activities.filter { it.isEnabled }
            // Rebuilt on each composition with the filtered list, so card indices match the items
            // call below.
            val activityItem = ActivityItemContent(
                items = todayActivities,
                completions = completions,
                sessions = sessions,
                currentTimestamp = currentTimestamp,
                scope = scope,
                timetableRepository = dailyTimetableRepository,
                todayString = todayString,
                actionMessage = actionMessage
            )
            // Items in order: the greeting, the three buttons, an optional action message, an
            // optional empty note, then one card per enabled activity.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .background(cosmicBackground)
                    .padding(horizontal = 16.dp),
                contentPadding = PaddingValues(top = 16.dp, bottom = 24.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                item {
                    Column {
                        // isBlank also treats a name made only of spaces as missing.
                        Text(
                            text = if (profile.fullName.isBlank()) "Welcome" else "Hello, ${profile.fullName}",
                            style = MaterialTheme.typography.titleLarge,
                            color = DashWhite,
                            fontWeight = FontWeight.Bold
                        )
                        Text(
                            text = "Today · $todayString",
                            style = MaterialTheme.typography.bodySmall,
                            color = DashMuted
                        )
                    }
                }
                // Each button only sets a flag; the when above or the dialog check below reacts to
                // it on the next composition.
                item {
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        OutlinedButton(onClick = { showDailyEditor = true }) {
                            Text(text = "Daily Timetable", fontSize = 11.sp)
                        }
                        OutlinedButton(onClick = { showSundayEditor = true }) {
                            Text(text = "Sunday Timetable", fontSize = 11.sp)
                        }
                        OutlinedButton(onClick = { showSleepDialog = true }) {
                            Text(text = "Sleep", fontSize = 11.sp)
                        }
                    }
                }
                // Added only while a message is set, so an empty slot never takes space in the
                // list.
                actionMessage.value?.let { message ->
                    item {
                        Text(text = message, color = cosmicPrimary, fontSize = 12.sp)
                    }
                }
                // With no enabled activities, the items call below has a count of zero and adds
                // nothing, so this note stands alone.
                if (todayActivities.isEmpty()) {
                    item {
                        Text(
                            text = "No activities in today's timetable yet.",
                            color = DashMuted,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                }
                // Keys are activity ids, which LazyColumn requires to be unique, so each enabled
                // activity must have its own id.
                items(
                    count = todayActivities.size,
                    key = ItemsIndexedKey({ _, activity -> activity.id }, todayActivities),
                    contentType = ItemsIndexedContentType(todayActivities)
                ) { index ->
                    activityItem(this, index)
                }
            }
        }
    }

    // Drawn after the when, so the dialog can sit above any branch. onDismiss closes it, and
    // onSaved only sets the message.
    if (showSleepDialog) {
        SleepRecordDialog(
            repository = sleepRecordRepository,
            onSaved = { actionMessage.value = "Sleep record saved." },
            onDismiss = { showSleepDialog = false }
        )
    }
}

/**
 * Body of one activity card: the status badge, title and time, the status pill, and the type with
 * the scheduled time. Until the activity is done, a Mark done button calls onMarkDone.
 */
@Composable
internal fun ActivityCardContent(
    activity: DailyTimetableEntity,
    isDone: Boolean,
    isNotDone: Boolean,
    onMarkDone: () -> Unit
) {
    Column(
        modifier = Modifier.padding(horizontal = 11.dp, vertical = 9.dp),
        verticalArrangement = Arrangement.spacedBy(5.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                // Done takes precedence over not done here, in the pill and in the button below. A
                // card with both flags true shows green and DONE.
                Text(
                    text = activity.title,
                    color = if (isDone) DashGreen else if (isNotDone) DashRed else DashWhite,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold
                )
                Text(
                    text = DailyTimetableRepository.formatTime(activity.startTimeMinutes) + " – " +
                        DailyTimetableRepository.formatTime(activity.endTimeMinutes),
                    color = DashMuted,
                    fontSize = 10.sp
                )
            }
            // Text, text colour and fill follow the same three-way choice as the title colour.
            StatusPill(
                if (isDone) "DONE" else if (isNotDone) "NOT DONE" else "PENDING",
                if (isDone) DashGreen else if (isNotDone) DashRed else DashAmber,
                if (isDone) DashGreenBg else if (isNotDone) DashRedBg else DashAmberBg
            )
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(text = activity.activityType, color = DashMuted, fontSize = 10.sp)
                // The total is the planned length from scheduledDurationSeconds, not time actually
                // studied.
                Text(
                    text = if (activity.countsAsStudy) {
                        "Total time: " + DailyTimetableRepository.formatDuration(scheduledDurationSeconds(activity))
                    } else {
                        "Non-study activity"
                    },
                    color = DashMuted,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Medium
                )
            }
            // The button stays for pending and not-done cards; it disappears only once the
            // activity is done.
            if (!isDone) {
                OutlinedButton(
                    onClick = onMarkDone,
                    colors = ButtonDefaults.outlinedButtonColors(contentColor = DashGreen),
                    contentPadding = PaddingValues(9.dp, 3.dp)
                ) {
                    Text(text = "Mark done", fontSize = 10.sp)
                }
            }
        }
    }
}

/**
 * A small rounded label: text in textColor on a background fill.
 */
@Composable
internal fun StatusPill(text: String, textColor: Color, background: Color) {
    // RoundedCornerShape(50) means 50 percent of the height, which rounds both ends fully into a
    // pill.
    Surface(shape = RoundedCornerShape(50), color = background) {
        Text(
            text = text,
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp),
            color = textColor,
            fontSize = 9.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

/**
 * The planned length of the activity; its stored end already lies after its start.
 */
internal fun scheduledDurationSeconds(activity: DailyTimetableEntity): Long =
    DailyTimetableRepository.durationMinutes(activity.startTimeMinutes, activity.endTimeMinutes) * 60L

/**
 * Seconds studied for one activity: the stored seconds of its sessions, plus the time since the
 * start of a session still running, as DailyHistoryRepository sums them.
 */
internal fun activityStudySeconds(
    activityId: Int,
    sessions: List<DailyStudySessionEntity>,
    nowMillis: Long
): Long = sessions
    .filter { it.activityId == activityId }
    .sumOf { session ->
        if (session.status == DailyTimetableRepository.STATUS_RUNNING) {
            // Time since startedAt is floored at zero, so a start later than nowMillis adds
            // nothing rather than a negative amount. For example, 120 stored seconds and a start
            // 90.5 s ago give 120 + 90 = 210, because integer division drops the half second.
            session.durationSeconds + ((nowMillis - session.startedAt) / 1_000L).coerceAtLeast(0L)
        } else {
            // Finished sessions add only their stored seconds.
            session.durationSeconds
        }
    }

/**
 * Picks a date, a bedtime and a wake-up time and saves them through saveSleepRecord; a failure
 * stays in the dialog as text.
 */
@Composable
private fun SleepRecordDialog(
    repository: DailySleepRecordRepository,
    onSaved: () -> Unit,
    onDismiss: () -> Unit
) {
    // The activity context is kept here, not the application context, because the date and time
    // picker dialogs below are shown with it.
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Save is enabled only while this is false. This value and errorMessage are both handed to
    // saveSleepRecord.
    val isSaving = remember { mutableStateOf(false) }
    val errorMessage = remember { mutableStateOf<String?>(null) }
    val selectedDate = remember { mutableStateOf(LocalDate.now()) }
    // Defaults of 23:00 and 07:00 are shown until the user picks other times.
    val sleepTime = remember { mutableStateOf(LocalTime.of(23, 0)) }
    val wakeUpTime = remember { mutableStateOf(LocalTime.of(7, 0)) }
    // Twelve-hour format with AM or PM, so 23:00 shows as "11:00 PM"; Locale.US keeps those
    // markers in English.
    val timeFormatter = remember { DateTimeFormatter.ofPattern("hh:mm a", Locale.US) }

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            Button(
                onClick = {
                    scope.launch {
                        // Runs in the dialog's composition scope, so the save coroutine is
                        // cancelled if the dialog leaves composition first.
                        saveSleepRecord(
                            repository,
                            onSaved,
                            onDismiss,
                            isSaving,
                            errorMessage,
                            selectedDate,
                            sleepTime,
                            wakeUpTime
                        )
                    }
                },
                enabled = !isSaving.value,
                colors = ButtonDefaults.buttonColors(
                    containerColor = cosmicPrimary,
                    contentColor = cosmicBackground
                )
            ) {
                Text(text = "Save")
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(text = "Cancel", color = cosmicTextSecondary)
            }
        },
        title = {
            Text(text = "Sleep Record", color = cosmicTextPrimary, fontWeight = FontWeight.Bold)
        },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // DatePickerDialog counts months from zero while LocalDate counts from one, hence
                // the -1 going in and the +1 coming back: picker month 0 becomes January.
                OutlinedButton(
                    onClick = {
                        val date = selectedDate.value
                        DatePickerDialog(
                            context,
                            { _, year, month, day ->
                                selectedDate.value = LocalDate.of(year, month + 1, day)
                            },
                            date.year,
                            date.monthValue - 1,
                            date.dayOfMonth
                        ).show()
                    },
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // LocalDate's toString prints the date in ISO yyyy-MM-dd form.
                    Text(text = "Date: ${selectedDate.value}")
                }
                // Times travel to and from the picker as minutes of the day: 23:00 becomes 1380,
                // and 1380 becomes LocalTime.of(23, 0) again through / 60 and % 60.
                OutlinedButton(
                    onClick = {
                        showTimePicker(
                            context = context,
                            initialMinutes = sleepTime.value.hour * 60 + sleepTime.value.minute,
                            onPicked = { sleepTime.value = LocalTime.of(it / 60, it % 60) }
                        )
                    },
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text(text = "Bedtime: ${sleepTime.value.format(timeFormatter)}")
                }
                OutlinedButton(
                    onClick = {
                        showTimePicker(
                            context = context,
                            initialMinutes = wakeUpTime.value.hour * 60 + wakeUpTime.value.minute,
                            onPicked = { wakeUpTime.value = LocalTime.of(it / 60, it % 60) }
                        )
                    },
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text(text = "Wake-up: ${wakeUpTime.value.format(timeFormatter)}")
                }
                // The error stays on screen until errorMessage is set again; the dialog keeps its
                // picked values.
                errorMessage.value?.let { error ->
                    Text(
                        text = error,
                        color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
        },
        containerColor = cosmicSurface
    )
}
