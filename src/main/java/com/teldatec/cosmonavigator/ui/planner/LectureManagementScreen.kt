/*
 * Manages one subject's lectures: a list where each lecture is ticked done, edited or deleted, a
 * button that adds a lecture by hand, a batch of dated lectures generated from a starting date,
 * and a class schedule that UpscLectureScheduleRepository turns into queued background work. Each
 * write goes through one of the planner's action pieces (AddManualLectureAction,
 * UpdateLectureProgressAction, SaveLectureDetailsAction, DeleteLectureAction, deleteAllLectures,
 * generateLectures, saveSchedule, resetSchedule), which report their outcome in one shared message.
 * The fixed icons, labels and button contents come from ComposableSingletonsLectureManagementScreen.
 * Dates are dd-MM-yyyy text, as everywhere in the planner; the picker buttons open the platform
 * date picker, and the fields also take typed dates.
 */
package com.teldatec.cosmonavigator.ui.planner

import android.app.DatePickerDialog
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.teldatec.cosmonavigator.data.CosmoDatabase
import com.teldatec.cosmonavigator.data.upsc.lecture.UpscLectureEntity
import com.teldatec.cosmonavigator.data.upsc.lecture.UpscLectureRepository
import com.teldatec.cosmonavigator.data.upsc.lectureschedule.UpscLectureScheduleEntity
import com.teldatec.cosmonavigator.data.upsc.lectureschedule.UpscLectureScheduleRepository
import com.teldatec.cosmonavigator.data.upsc.subject.UpscSubjectRepository
import com.teldatec.cosmonavigator.ui.theme.cosmicBackground
import com.teldatec.cosmonavigator.ui.theme.cosmicPrimary
import com.teldatec.cosmonavigator.ui.theme.cosmicSecondary
import com.teldatec.cosmonavigator.ui.theme.cosmicSurface
import com.teldatec.cosmonavigator.ui.theme.cosmicSurfaceVariant
import com.teldatec.cosmonavigator.ui.theme.cosmicTextPrimary
import com.teldatec.cosmonavigator.ui.theme.cosmicTextSecondary
import kotlinx.coroutines.launch
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException

/**
 * Used for every date this screen parses or prints. "dd" and "MM" take exactly two digits, so
 * "05-03-2025" parses but "5-3-2025" does not.
 */
private val lectureDateFormatter = DateTimeFormatter.ofPattern("dd-MM-yyyy")

/** Today's date as dd-MM-yyyy, the default start of a batch or a schedule. */
internal fun todayText(): String = LocalDate.now().format(lectureDateFormatter)

/**
 * Every UpscLectureRepository write already rewrites the subject's lecture counts through the
 * DAO's syncSubjectLectureStats, so the actions' follow-up sync has nothing left to do.
 */
@Suppress("UNUSED_PARAMETER")
internal fun syncSubjectStats(
    lectureRepository: UpscLectureRepository,
    subjectId: Int,
    subjectRepository: UpscSubjectRepository
) = Unit

/**
 * Adds count lectures, titled by their number, on consecutive days from startDate (dd-MM-yyyy).
 * A count outside 1..200 or an unreadable date throws IllegalArgumentException with a message the
 * screen shows as it is.
 */
internal suspend fun generateLectureBatch(
    lectureRepository: UpscLectureRepository,
    subjectId: Int,
    subjectRepository: UpscSubjectRepository,
    count: Int,
    startDate: String
) {
    // The count is checked first, so 0 or 201 fails before any row is written. The message reaches
    // the screen through the catch in generateLectures.
    require(count in 1..200) { "Enter a number of lectures from 1 to 200." }
    // The date is also parsed before the loop, so a bad date leaves the subject untouched too. The
    // parse exception is swapped for one whose text the screen can show.
    val firstDate = try {
        LocalDate.parse(startDate.trim(), lectureDateFormatter)
    } catch (exception: DateTimeParseException) {
        throw IllegalArgumentException("Enter the starting date as dd-MM-yyyy.")
    }
    // One insert per lecture, in order. With 4 lectures already present, count 3 and start
    // 30-01-2025 give Lecture 5 on 30-01-2025, Lecture 6 on 31-01-2025 and Lecture 7 on
    // 01-02-2025. If an insert throws midway, the lectures already added stay.
    repeat(count) { offset ->
        // Lectures are numbered 1, 2, 3… without gaps, so the next number is the count plus one.
        val number = lectureRepository.getTotalLectureCount(subjectId) + 1
        lectureRepository.addManualLecture(
            subjectId = subjectId,
            title = "Lecture $number",
            scheduledDate = firstDate.plusDays(offset.toLong()).format(lectureDateFormatter)
        )
    }
    syncSubjectStats(lectureRepository, subjectId, subjectRepository)
}

/** "HH:mm" as minutes after midnight, or null when the text is not a time of day. */
private fun parseLectureTime(text: String): Int? {
    // Splits on every colon: "08:30" gives 510 and "8:5" gives 485, while "24:00", "8" and
    // "08:30:00" give null, the last because it has three parts. trim strips only the ends, so "8
    // : 30" fails too.
    val parts = text.trim().split(":")
    val hour = parts.getOrNull(0)?.toIntOrNull() ?: return null
    val minute = parts.getOrNull(1)?.toIntOrNull() ?: return null
    return if (parts.size == 2 && hour in 0..23 && minute in 0..59) hour * 60 + minute else null
}

/**
 * The inverse of parseLectureTime for 0 to 1439: 510 prints "08:30" and 485 prints "08:05".
 */
private fun lectureTimeText(minutes: Int): String = "%02d:%02d".format(minutes / 60, minutes % 60)

/**
 * subjectId is the subject's row id, which is the subject id of its lectures and schedule.
 */
@Composable
fun LectureManagementScreen(
    subjectId: Int,
    subjectName: String,
    lectureRepository: UpscLectureRepository,
    subjectRepository: UpscSubjectRepository,
    onBack: () -> Unit
) {
    // The application context is taken so that the repository kept by remember holds no reference
    // to the activity. That context is stable, so the repository is built once for this screen.
    val context = LocalContext.current.applicationContext
    // Built from the app's database as CosmoNavigatorApp builds the other repositories.
    val scheduleRepository = remember(context) {
        val database = CosmoDatabase.getDatabase(context)
        UpscLectureScheduleRepository(context, database.upscLectureScheduleDao(), database.upscLectureDao())
    }
    val scope = rememberCoroutineScope()
    // The list starts empty until the flow first emits, so the empty-list text and a 0 / 0 count
    // can show briefly. Every write then reaches the screen through this flow rather than through
    // local state.
    val lectures by lectureRepository.getLecturesBySubject(subjectId).collectAsState(initial = emptyList())

    // One message serves every action on the screen; each new outcome replaces the last one.
    val message = remember { mutableStateOf("") }
    val isProcessing = remember { mutableStateOf(false) }
    // null means either that no schedule has been read yet or that none is saved; ScheduleCard
    // treats both cases the same.
    val schedule = remember { mutableStateOf<UpscLectureScheduleEntity?>(null) }
    // Form state for the schedule dialog, defaulting to today at 08:00 for a new schedule; Edit
    // overwrites both values from the saved schedule.
    val scheduleStartDate = remember { mutableStateOf(todayText()) }
    val scheduleTime = remember { mutableStateOf("08:00") }

    // Draft for the add dialog. It lives outside the dialog, so it survives the dialog closing
    // until the next opening clears it.
    val showAddDialog = remember { mutableStateOf(false) }
    val manualTitle = remember { mutableStateOf("") }
    val manualDate = remember { mutableStateOf("") }
    val manualNotes = remember { mutableStateOf("") }

    // Draft for the batch dialog; the start date begins at today and is reset to today on each
    // opening.
    val showGenerateDialog = remember { mutableStateOf(false) }
    val generateCount = remember { mutableStateOf("") }
    val generateStartDate = remember { mutableStateOf(todayText()) }

    // Plain open flags for three dialogs; each dialog below is composed only while its flag is
    // true.
    val showScheduleDialog = remember { mutableStateOf(false) }
    val showResetScheduleDialog = remember { mutableStateOf(false) }
    val showDeleteAllDialog = remember { mutableStateOf(false) }

    // A non-null value both opens the edit dialog and names the lecture it edits; setting it back
    // to null closes the dialog.
    val editingLecture = remember { mutableStateOf<UpscLectureEntity?>(null) }
    val editTitle = remember { mutableStateOf("") }
    val editDate = remember { mutableStateOf("") }
    val editNotes = remember { mutableStateOf("") }

    // Read again whenever the number of lectures changes, so lectures created by the background
    // work also move the schedule's count and next date on screen.
    LaunchedEffect(subjectId, lectures.size) {
        // A change of subject or lecture count cancels the running read and starts a new one. An
        // edit that keeps the count, such as ticking a lecture, does not trigger it.
        schedule.value = scheduleRepository.get(subjectId)
    }

    // Counted from the current list on every recomposition: with 10 lectures, of which 4 are
    // ticked, the header shows "4 / 10 lectures completed".
    val completed = lectures.count { it.isCompleted }

    Box(modifier = Modifier.fillMaxSize().background(cosmicBackground)) {
        // The 96 dp bottom padding leaves room under the last row for the floating add button.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 20.dp),
            contentPadding = PaddingValues(bottom = 96.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // The header and the progress bar form the first list item, so they scroll away with
            // the lectures.
            item {
                Row(
                    modifier = Modifier.padding(top = 20.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    IconButton(onClick = onBack, content = lectureBackIcon)
                    Column {
                        Text(subjectName, color = cosmicTextPrimary, style = MaterialTheme.typography.titleLarge)
                        Text(
                            text = "$completed / ${lectures.size} lectures completed",
                            color = cosmicTextSecondary,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                }
                // Only the paths handed isProcessing can set it: batch generation, generate now,
                // and saving or resetting the schedule. Single ticks, edits, deletes and delete
                // all run without it.
                if (isProcessing.value) {
                    LinearProgressIndicator(modifier = Modifier.fillMaxWidth(), color = cosmicPrimary)
                }
            }

            item {
                ScheduleCard(
                    schedule = schedule.value,
                    enabled = !isProcessing.value,
                    onEdit = {
                        schedule.value?.let {
                            scheduleStartDate.value = it.startDate
                            scheduleTime.value = lectureTimeText(it.lectureTimeMinutes)
                        }
                        showScheduleDialog.value = true
                    },
                    onReset = { showResetScheduleDialog.value = true },
                    onGenerateNow = {
                        scope.launch {
                            // The flag is set before the call and cleared in finally, so the
                            // buttons come back on success and failure alike.
                            isProcessing.value = true
                            try {
                                // generateRemainingNow returns the updated schedule and the number
                                // of lectures it created. The new schedule is shown at once,
                                // without waiting for the count-keyed reload.
                                val (updated, created) = scheduleRepository.generateRemainingNow(subjectId)
                                schedule.value = updated
                                message.value = "$created remaining lectures created."
                            } catch (exception: Exception) {
                                message.value = exception.message ?: "Unable to create the remaining lectures."
                            } finally {
                                isProcessing.value = false
                            }
                        }
                    }
                )
            }

            item {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Each opening resets the count to empty and the start date to today, so an
                    // earlier batch's values are not reused.
                    OutlinedButton(
                        onClick = {
                            generateCount.value = ""
                            generateStartDate.value = todayText()
                            showGenerateDialog.value = true
                        },
                        enabled = !isProcessing.value
                    ) {
                        Text("Generate lectures")
                    }
                    Box(modifier = Modifier.weight(1f))
                    // Delete all is offered only while there are lectures and nothing is
                    // processing, and it asks for confirmation first.
                    TextButton(
                        onClick = { showDeleteAllDialog.value = true },
                        enabled = lectures.isNotEmpty() && !isProcessing.value,
                        content = deleteAllButtonContent
                    )
                }
            }

            // The message item appears only once an action has set text; blank text takes no
            // space.
            if (message.value.isNotBlank()) {
                item {
                    Text(message.value, color = cosmicSecondary, style = MaterialTheme.typography.bodyMedium)
                }
            }

            // This sits alongside the lazy items rather than replacing them; with an empty list,
            // the items call adds nothing.
            if (lectures.isEmpty()) {
                item {
                    Text(
                        text = "No lectures yet. Add one, generate a batch or set a class schedule.",
                        color = cosmicTextSecondary,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }

            // Rows are keyed by lecture id, so a row keeps its identity when lectures before it
            // are added or removed.
            items(lectures, key = { it.id }) { lecture ->
                LectureRow(
                    lecture = lecture,
                    onCheckedChange = { checked ->
                        scope.launch {
                            // The checkbox shows lecture.isCompleted, so a tick appears only after
                            // this write comes back through the lectures flow.
                            UpdateLectureProgressAction(
                                lectureRepository, lecture, checked, subjectId, subjectRepository, message
                            )()
                        }
                    },
                    onEdit = {
                        editTitle.value = lecture.title
                        editDate.value = lecture.scheduledDate
                        editNotes.value = lecture.notes
                        editingLecture.value = lecture
                    },
                    onDelete = {
                        scope.launch {
                            // Deleting a single lecture has no confirmation step, unlike delete
                            // all.
                            DeleteLectureAction(lectureRepository, lecture, subjectId, subjectRepository, message)()
                        }
                    }
                )
            }
        }

        // The add form is cleared on every opening, so a cancelled draft is not carried over.
        ExtendedFloatingActionButton(
            onClick = {
                manualTitle.value = ""
                manualDate.value = ""
                manualNotes.value = ""
                showAddDialog.value = true
            },
            icon = addLectureFabIcon,
            text = addLectureFabText,
            containerColor = cosmicPrimary,
            contentColor = cosmicTextPrimary,
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(20.dp)
        )
    }

    // Each dialog is composed after the Box, so it appears over the whole screen, and it exists
    // only while its flag holds.
    if (showAddDialog.value) {
        AlertDialog(
            onDismissRequest = { showAddDialog.value = false },
            icon = addDialogIcon,
            title = addDialogTitle,
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                    OutlinedTextField(
                        value = manualTitle.value,
                        onValueChange = { manualTitle.value = it },
                        label = addTitleLabel,
                        leadingIcon = addTitleIcon,
                        singleLine = true,
                        modifier = Modifier.fillMaxWidth()
                    )
                    // Only the add dialog passes a placeholder and a clearIcon, so only a manual
                    // lecture's date can be emptied with one tap.
                    LectureDateField(
                        date = manualDate,
                        label = addDateLabel,
                        leadingIcon = addDateIcon,
                        pickIcon = addDatePickIcon,
                        placeholder = addDatePlaceholder,
                        clearIcon = addDateClearIcon
                    )
                    LectureNotesField(
                        notes = manualNotes,
                        label = addNotesLabel,
                        leadingIcon = addNotesIcon,
                        placeholder = addNotesPlaceholder,
                        copyContent = addNotesCopyContent,
                        pasteContent = addNotesPasteContent
                    )
                }
            },
            confirmButton = {
                TextButton(
                    onClick = {
                        scope.launch {
                            // The action receives the field states themselves along with
                            // showAddDialog, so it reads what was typed at the moment of the tap.
                            AddManualLectureAction(
                                lectureRepository, subjectId, manualTitle, manualDate, manualNotes,
                                subjectRepository, message, showAddDialog
                            )()
                        }
                    },
                    content = addConfirmContent
                )
            },
            dismissButton = {
                TextButton(onClick = { showAddDialog.value = false }, content = addCancelContent)
            },
            containerColor = cosmicSurface
        )
    }

    if (showGenerateDialog.value) {
        AlertDialog(
            onDismissRequest = { showGenerateDialog.value = false },
            icon = generateDialogIcon,
            title = generateDialogTitle,
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                    OutlinedTextField(
                        value = generateCount.value,
                        onValueChange = { generateCount.value = it },
                        label = generateCountLabel,
                        leadingIcon = generateCountIcon,
                        singleLine = true,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                        modifier = Modifier.fillMaxWidth()
                    )
                    LectureDateField(
                        date = generateStartDate,
                        label = generateDateLabel,
                        leadingIcon = generateDateIcon,
                        pickIcon = generateDatePickIcon
                    )
                }
            },
            confirmButton = {
                TextButton(
                    onClick = {
                        scope.launch {
                            // Text that is not a whole number, such as "ten" or an empty field,
                            // reaches generateLectures as null and ends as an error message while
                            // the dialog stays open. The button is off while a batch runs.
                            generateLectures(
                                requestedCount = generateCount.value.trim().toIntOrNull(),
                                isProcessing = isProcessing,
                                generateStartDate = generateStartDate,
                                lectureRepository = lectureRepository,
                                subjectId = subjectId,
                                subjectRepository = subjectRepository,
                                message = message,
                                showGenerateDialog = showGenerateDialog
                            )
                        }
                    },
                    enabled = !isProcessing.value,
                    content = generateConfirmContent
                )
            },
            dismissButton = {
                TextButton(onClick = { showGenerateDialog.value = false }, content = generateCancelContent)
            },
            containerColor = cosmicSurface
        )
    }

    // Only the start date and the lecture time can be edited in this dialog.
    if (showScheduleDialog.value) {
        AlertDialog(
            onDismissRequest = { showScheduleDialog.value = false },
            icon = scheduleDialogIcon,
            title = scheduleDialogTitle,
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                    LectureDateField(
                        date = scheduleStartDate,
                        label = scheduleDateLabel,
                        leadingIcon = scheduleDateIcon,
                        pickIcon = scheduleDatePickIcon
                    )
                    // Free text that is read only on save, through parseLectureTime, so a
                    // malformed time reaches saveSchedule as null.
                    OutlinedTextField(
                        value = scheduleTime.value,
                        onValueChange = { scheduleTime.value = it },
                        label = { Text("Lecture time (HH:mm)") },
                        leadingIcon = { Icon(Icons.Default.Schedule, null) },
                        singleLine = true,
                        modifier = Modifier.fillMaxWidth()
                    )
                    Surface(
                        shape = RoundedCornerShape(12.dp),
                        color = cosmicSurfaceVariant,
                        modifier = Modifier.fillMaxWidth(),
                        content = scheduleDaysNote
                    )
                }
            },
            confirmButton = {
                Button(
                    onClick = {
                        scope.launch {
                            // The dialog offers no choice of days: selectedDays is always 1 to 6.
                            saveSchedule(
                                repository = scheduleRepository,
                                subjectId = subjectId,
                                parsedTime = parseLectureTime(scheduleTime.value),
                                selectedDays = (1..6).toSet(),
                                isProcessing = isProcessing,
                                schedule = schedule,
                                startDate = scheduleStartDate,
                                message = message,
                                showScheduleDialog = showScheduleDialog
                            )
                        }
                    },
                    enabled = !isProcessing.value,
                    colors = ButtonDefaults.buttonColors(containerColor = cosmicPrimary),
                    content = scheduleSaveContent
                )
            },
            dismissButton = {
                TextButton(onClick = { showScheduleDialog.value = false }, content = scheduleCancelContent)
            },
            containerColor = cosmicSurface
        )
    }

    // As with saving, confirm is off while another schedule or batch action is processing.
    if (showResetScheduleDialog.value) {
        AlertDialog(
            onDismissRequest = { showResetScheduleDialog.value = false },
            icon = resetDialogIcon,
            title = resetDialogTitle,
            text = resetDialogText,
            confirmButton = {
                TextButton(
                    onClick = {
                        scope.launch {
                            // Besides the schedule state, the start-date and time fields are
                            // handed over as well.
                            resetSchedule(
                                repository = scheduleRepository,
                                subjectId = subjectId,
                                isProcessing = isProcessing,
                                schedule = schedule,
                                startDate = scheduleStartDate,
                                timeText = scheduleTime,
                                message = message,
                                showResetScheduleDialog = showResetScheduleDialog
                            )
                        }
                    },
                    enabled = !isProcessing.value,
                    content = resetConfirmContent
                )
            },
            dismissButton = {
                TextButton(onClick = { showResetScheduleDialog.value = false }, content = resetCancelContent)
            },
            containerColor = cosmicSurface
        )
    }

    if (showDeleteAllDialog.value) {
        AlertDialog(
            onDismissRequest = { showDeleteAllDialog.value = false },
            icon = deleteAllDialogIcon,
            title = deleteAllDialogTitle,
            text = deleteAllDialogText,
            confirmButton = {
                TextButton(
                    onClick = {
                        scope.launch {
                            deleteAllLectures(
                                lectureRepository, subjectId, subjectRepository, message, showDeleteAllDialog
                            )
                        }
                    },
                    content = deleteAllConfirmContent
                )
            },
            dismissButton = {
                TextButton(onClick = { showDeleteAllDialog.value = false }, content = deleteAllCancelContent)
            },
            containerColor = cosmicSurface
        )
    }

    // The title and the save action both use the lecture captured here, so a list change while the
    // dialog is open does not switch which lecture is saved.
    editingLecture.value?.let { lecture ->
        AlertDialog(
            onDismissRequest = { editingLecture.value = null },
            icon = editDialogIcon,
            title = {
                Text("Edit lecture ${lecture.lectureNumber}", color = cosmicTextPrimary)
            },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                    OutlinedTextField(
                        value = editTitle.value,
                        onValueChange = { editTitle.value = it },
                        label = editTitleLabel,
                        leadingIcon = editTitleIcon,
                        singleLine = true,
                        modifier = Modifier.fillMaxWidth()
                    )
                    LectureDateField(
                        date = editDate,
                        label = editDateLabel,
                        leadingIcon = editDateIcon,
                        pickIcon = editDatePickIcon
                    )
                    LectureNotesField(
                        notes = editNotes,
                        label = editNotesLabel,
                        leadingIcon = editNotesIcon,
                        placeholder = editNotesPlaceholder,
                        copyContent = editNotesCopyContent,
                        pasteContent = editNotesPasteContent
                    )
                }
            },
            confirmButton = {
                TextButton(
                    onClick = {
                        scope.launch {
                            // The action gets the captured lecture, the three edited fields, and
                            // editingLecture, the state that keeps this dialog open.
                            SaveLectureDetailsAction(
                                lectureRepository, lecture, editTitle, editDate, editNotes, subjectId,
                                subjectRepository, message, editingLecture
                            )()
                        }
                    },
                    content = editSaveContent
                )
            },
            dismissButton = {
                TextButton(onClick = { editingLecture.value = null }, content = editCancelContent)
            },
            containerColor = cosmicSurface
        )
    }
}

/**
 * The schedule's state and its three actions; Reset and Generate now appear only once a schedule
 * is saved.
 */
@Composable
private fun ScheduleCard(
    schedule: UpscLectureScheduleEntity?,
    enabled: Boolean,
    onEdit: () -> Unit,
    onReset: () -> Unit,
    onGenerateNow: () -> Unit
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = cosmicSurface)
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text("Class schedule", color = cosmicTextPrimary, style = MaterialTheme.typography.titleMedium)
            // Worked through: an enabled, unpaused schedule with next date 12-02-2025 and 510
            // minutes reads "Next lecture 12-02-2025 at 08:30". A paused or disabled schedule, or
            // one without a next date, falls to the last branch.
            val summary = when {
                schedule == null -> "No class schedule set."
                schedule.isEnabled && !schedule.isPaused && schedule.nextLectureDate != null ->
                    "Next lecture ${schedule.nextLectureDate} at ${lectureTimeText(schedule.lectureTimeMinutes)}"
                else -> "Automatic lectures are off."
            }
            Text(summary, color = cosmicTextSecondary, style = MaterialTheme.typography.bodyMedium)
            if (schedule != null) {
                // Reads, for example, "12 of 40 scheduled lectures created", taken straight from
                // the two schedule fields.
                Text(
                    text = "${schedule.generatedLectureCount} of ${schedule.targetLectureCount} scheduled lectures created",
                    color = cosmicTextSecondary,
                    style = MaterialTheme.typography.bodySmall
                )
            }
            // Edit stays available with or without a schedule; only its label switches between Set
            // and Edit.
            Button(
                onClick = onEdit,
                enabled = enabled,
                colors = ButtonDefaults.buttonColors(containerColor = cosmicPrimary)
            ) {
                Text(if (schedule == null) "Set schedule" else "Edit schedule")
            }
            // Reset and Generate now share the card's enabled flag, so both are off while
            // processing.
            if (schedule != null) {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    OutlinedButton(onClick = onReset, enabled = enabled, content = resetScheduleButtonContent)
                    OutlinedButton(onClick = onGenerateNow, enabled = enabled, content = generateNowButtonContent)
                }
            }
        }
    }
}

@Composable
private fun LectureRow(
    lecture: UpscLectureEntity,
    onCheckedChange: (Boolean) -> Unit,
    onEdit: () -> Unit,
    onDelete: () -> Unit
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(containerColor = cosmicSurface)
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 6.dp, vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Checkbox(
                checked = lecture.isCompleted,
                onCheckedChange = onCheckedChange,
                colors = CheckboxDefaults.colors(checkedColor = cosmicPrimary, uncheckedColor = cosmicTextSecondary)
            )
            Column(modifier = Modifier.weight(1f)) {
                // Shown as number then title, for example "5. Lecture 5" for a generated lecture.
                Text(
                    text = "${lecture.lectureNumber}. ${lecture.title}",
                    color = cosmicTextPrimary,
                    style = MaterialTheme.typography.bodyLarge
                )
                // A blank date hides the date line rather than showing an empty one.
                if (lecture.scheduledDate.isNotBlank()) {
                    Text(lecture.scheduledDate, color = cosmicTextSecondary, style = MaterialTheme.typography.labelSmall)
                }
                // Notes are cut to two lines in the list; the edit dialog's field shows them in
                // full.
                if (lecture.notes.isNotBlank()) {
                    Text(
                        text = lecture.notes,
                        color = cosmicTextSecondary,
                        style = MaterialTheme.typography.bodySmall,
                        maxLines = 2
                    )
                }
            }
            // Edit and delete act only through the callbacks; LectureRow itself changes nothing.
            IconButton(onClick = onEdit, content = editLectureIcon)
            IconButton(onClick = onDelete, content = deleteLectureIcon)
        }
    }
}

/**
 * A dd-MM-yyyy field that takes typed text or a date from the platform picker; with clearIcon it
 * also offers to empty an optional date.
 */
@Composable
private fun LectureDateField(
    date: MutableState<String>,
    label: @Composable () -> Unit,
    leadingIcon: @Composable () -> Unit,
    pickIcon: @Composable () -> Unit,
    placeholder: (@Composable () -> Unit)? = null,
    clearIcon: (@Composable () -> Unit)? = null
) {
    // The composition's own context is used here, not the application context, because the
    // platform dialog needs one that can show a window.
    val context = LocalContext.current
    OutlinedTextField(
        value = date.value,
        onValueChange = { date.value = it },
        label = label,
        placeholder = placeholder,
        leadingIcon = leadingIcon,
        trailingIcon = {
            Row {
                // The clear button appears only when clearIcon was given and there is text to
                // clear.
                if (clearIcon != null && date.value.isNotEmpty()) {
                    IconButton(onClick = { date.value = "" }, content = clearIcon)
                }
                // The picker writes its result straight into the same state that the field shows.
                IconButton(onClick = { showLectureDatePicker(context, date) }, content = pickIcon)
            }
        },
        singleLine = true,
        modifier = Modifier.fillMaxWidth()
    )
}

/** Opens on the field's date, or on today when the field holds none. */
private fun showLectureDatePicker(context: Context, date: MutableState<String>) {
    // Empty or unreadable text falls back to today, for example "" or "31/12/2025".
    val current = try {
        LocalDate.parse(date.value, lectureDateFormatter)
    } catch (exception: DateTimeParseException) {
        LocalDate.now()
    }
    // The platform picker counts months from 0, so March goes in as 2, and the callback's 2 comes
    // back as 3 before formatting; 5 March 2025 becomes "05-03-2025".
    DatePickerDialog(
        context,
        { _, year, month, day -> date.value = LocalDate.of(year, month + 1, day).format(lectureDateFormatter) },
        current.year,
        current.monthValue - 1,
        current.dayOfMonth
    ).show()
}

/** A notes field with Copy and Paste through the clipboard; Paste adds to the end of the text. */
@Composable
private fun LectureNotesField(
    notes: MutableState<String>,
    label: @Composable () -> Unit,
    leadingIcon: @Composable () -> Unit,
    placeholder: @Composable () -> Unit,
    copyContent: @Composable RowScope.() -> Unit,
    pasteContent: @Composable RowScope.() -> Unit
) {
    val clipboard = LocalClipboardManager.current
    // Between 3 and 8 lines tall; longer notes scroll inside the field.
    OutlinedTextField(
        value = notes.value,
        onValueChange = { notes.value = it },
        label = label,
        leadingIcon = leadingIcon,
        placeholder = placeholder,
        minLines = 3,
        maxLines = 8,
        modifier = Modifier.fillMaxWidth()
    )
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // Copy is off for empty notes and copies the whole text, not a selection.
        TextButton(
            onClick = { clipboard.setText(AnnotatedString(notes.value)) },
            enabled = notes.value.isNotEmpty(),
            content = copyContent
        )
        TextButton(
            onClick = { clipboard.getText()?.let { notes.value += it.text } },
            content = pasteContent
        )
    }
}
