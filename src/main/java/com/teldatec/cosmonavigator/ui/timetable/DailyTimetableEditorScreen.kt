/*
 * Lists, adds, edits, switches on or off and deletes the activities of the daily timetable. The
 * list comes from observeActivities() and each row is drawn by DailyTimetableItemContent as a
 * TimetableActivityCard. Every change goes through the action classes beside this file, which
 * catch the repository's refusals (an overlap, a bad time) and put their text into the message
 * that the snackbar shows. Times are minutes since midnight, picked with the platform time picker
 * and shown in 24-hour form by DailyTimetableRepository.formatTime.
 */
package com.teldatec.cosmonavigator.ui.timetable

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Coffee
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.MenuBook
import androidx.compose.material.icons.filled.MoreHoriz
import androidx.compose.material.icons.filled.Newspaper
import androidx.compose.material.icons.filled.Quiz
import androidx.compose.material.icons.filled.School
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.teldatec.cosmonavigator.data.timetable.DailyTimetableEntity
import com.teldatec.cosmonavigator.data.timetable.DailyTimetableRepository
import com.teldatec.cosmonavigator.ui.theme.cosmicBackground
import com.teldatec.cosmonavigator.ui.theme.cosmicPrimary
import com.teldatec.cosmonavigator.ui.theme.cosmicSurface
import com.teldatec.cosmonavigator.ui.theme.cosmicSurfaceVariant
import com.teldatec.cosmonavigator.ui.theme.cosmicTextPrimary
import com.teldatec.cosmonavigator.ui.theme.cosmicTextSecondary
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Shortens the holder of the fixed icon and label lambdas that are passed below as content slots,
 * such as the back arrow, the add icons and the dialog button labels.
 */
private typealias Singletons = ComposableSingletonsDailyTimetableEditorScreen

/**
 * onBack is called by the top bar arrow and by system back while no dialog is open.
 */
@Composable
fun DailyTimetableEditorScreen(
    repository: DailyTimetableRepository,
    onBack: () -> Unit
) {
    // Tied to this composition, so repository calls launched from click handlers are cancelled
    // when the screen leaves composition.
    val scope = rememberCoroutineScope()
    // Keyed on the repository, so the flow is built once and is not rebuilt on every
    // recomposition; rebuilding it would restart collection and briefly fall back to the empty
    // initial list. Until the first emission the list is empty, so the count reads 0 and the
    // add-first button shows.
    val activities by remember(repository) {
        repository.observeActivities()
    }.collectAsState(initial = emptyList())
    // A null entry means the dialog adds a new activity.
    val editingActivity = remember { mutableStateOf<DailyTimetableEntity?>(null) }
    // Kept apart from editingActivity because a null entry there already means add mode, so
    // visibility needs its own flag.
    val showActivityDialog = remember { mutableStateOf(false) }
    // A non-null entry both shows the delete confirmation and names the activity to delete.
    val showDeleteDialog = remember { mutableStateOf<DailyTimetableEntity?>(null) }
    // Written by the save and delete actions and cleared by the timer at the bottom; null hides
    // the snackbar.
    val message = remember { mutableStateOf<String?>(null) }

    BackHandler(enabled = !showActivityDialog.value && showDeleteDialog.value == null) {
        onBack()
    }

    // The top bar is a plain Row rather than an app bar. The Scaffold's inner padding is applied
    // to the list so rows are not drawn under the top bar.
    Scaffold(
        topBar = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(cosmicBackground)
                    .padding(horizontal = 12.dp, vertical = 14.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                IconButton(onClick = onBack, content = Singletons.backIcon)
                // Weight 1 takes the width left after the back button.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = "Daily Timetable",
                        style = MaterialTheme.typography.titleLarge,
                        color = cosmicTextPrimary,
                        fontWeight = FontWeight.Bold
                    )
                    // Counts every observed activity, enabled or not.
                    Text(
                        text = "${activities.size} activities",
                        style = MaterialTheme.typography.bodySmall,
                        color = cosmicTextSecondary
                    )
                }
            }
        },
        floatingActionButton = {
            FloatingActionButton(
                onClick = {
                    editingActivity.value = null
                    showActivityDialog.value = true
                },
                containerColor = cosmicPrimary,
                contentColor = cosmicBackground,
                content = Singletons.addActivityIcon
            )
        },
        containerColor = cosmicBackground
    ) { padding ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(cosmicBackground)
                .padding(padding)
                .padding(horizontal = 16.dp),
            contentPadding = PaddingValues(top = 12.dp, bottom = 100.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // The fixed note comes first, so the list has at least one row even when there are no
            // activities.
            item(content = Singletons.repeatsDailyNote)
            // Shown only for an empty list. It does the same as the floating button: it clears
            // editingActivity so the dialog opens in add mode.
            if (activities.isEmpty()) {
                item {
                    Button(
                        onClick = {
                            editingActivity.value = null
                            showActivityDialog.value = true
                        },
                        colors = ButtonDefaults.buttonColors(
                            containerColor = cosmicPrimary,
                            contentColor = cosmicBackground
                        ),
                        content = Singletons.addFirstActivityButtonContent
                    )
                }
            }
            // The item content and the count are taken from the same list.
            val itemContent = DailyTimetableItemContent(
                activities,
                scope,
                repository,
                editingActivity,
                showActivityDialog,
                showDeleteDialog,
                message
            )
            // Rows are keyed by entity id, so Compose keeps each row's state with its activity
            // when rows move or are removed. LazyColumn rejects duplicate keys, so ids must be
            // unique within the list. The content type comes from ItemsDefaultContentTypeLambda,
            // which returns null for every item.
            items(
                count = activities.size,
                key = ItemsKeyLambda({ (it as DailyTimetableEntity).id }, activities),
                contentType = ItemsContentTypeLambda(ItemsDefaultContentTypeLambda, activities)
            ) { index ->
                itemContent(this, index)
            }
        }
    }

    // editingActivity picks the mode: null gives an empty add form, and an entity gives that
    // entity's values. The dialog stays open after Save until showActivityDialog is set false.
    if (showActivityDialog.value) {
        // Dismissing resets both states, so the next opening from the floating button starts
        // clean.
        TimetableActivityDialog(
            activity = editingActivity.value,
            onDismiss = {
                showActivityDialog.value = false
                editingActivity.value = null
            },
            onSave = { activity ->
                scope.launch {
                    // A new action is built for each save with the current states and invoked at
                    // once inside the coroutine, so the repository call runs off the click
                    // handler.
                    SaveActivityAction(repository, activity, message, showActivityDialog, editingActivity)()
                }
            }
        )
    }

    // The entity is captured when the dialog is composed, so the confirm button deletes exactly
    // the activity named in the text.
    showDeleteDialog.value?.let { activity ->
        AlertDialog(
            onDismissRequest = { showDeleteDialog.value = null },
            confirmButton = {
                TextButton(
                    onClick = {
                        scope.launch {
                            // The action gets showDeleteDialog, and the dialog stays until that
                            // state returns to null; cancel and outside taps clear it directly.
                            DeleteActivityAction(repository, activity, message, showDeleteDialog)()
                        }
                    },
                    content = Singletons.deleteButtonLabel
                )
            },
            dismissButton = {
                TextButton(
                    onClick = { showDeleteDialog.value = null },
                    content = Singletons.deleteCancelLabel
                )
            },
            title = Singletons.deleteDialogTitle,
            text = {
                Text("Delete ${activity.title} from your daily timetable?")
            }
        )
    }

    // The message shows for 2.5 seconds unless another one replaces it.
    message.value?.let { text ->
        LaunchedEffect(text) {
            // The effect is keyed on the text. If "A" is set at 0 s and "B" at 1 s, A's timer is
            // cancelled and B clears at 3.5 s. Setting the same text again keeps the key, so the
            // first timer still clears it 2.5 s after it first appeared.
            delay(2500)
            // Clears only if the message still holds this text, so an older timer cannot wipe a
            // newer message.
            if (message.value == text) {
                message.value = null
            }
        }
        // Drawn directly from the message state rather than through a SnackbarHostState.
        Snackbar(
            modifier = Modifier.padding(16.dp),
            containerColor = cosmicSurfaceVariant
        ) {
            Text(text = text, color = cosmicTextPrimary)
        }
    }
}

/**
 * One activity row: its type icon, title and times, the enabled switch, and edit and delete
 * buttons.
 */
@Composable
internal fun TimetableActivityCard(
    activity: DailyTimetableEntity,
    onEdit: () -> Unit,
    onDelete: () -> Unit,
    onToggle: (Boolean) -> Unit
) {
    // Stateless: every value and action comes from the parameters, and the caller decides what
    // edit, delete and toggle do.
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(18.dp),
        colors = CardDefaults.cardColors(containerColor = cosmicSurface)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 10.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // An unknown stored type shows the Study icon, while the text line below still prints
            // the stored type string as it is.
            Icon(
                imageVector = getTimetableActivityType(activity.activityType).icon,
                contentDescription = null,
                tint = if (activity.isEnabled) cosmicPrimary else cosmicTextSecondary
            )
            Spacer(Modifier.width(10.dp))
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = activity.title,
                    style = MaterialTheme.typography.titleSmall,
                    color = if (activity.isEnabled) cosmicTextPrimary else cosmicTextSecondary,
                    fontWeight = FontWeight.Bold
                )
                Text(
                    text = DailyTimetableRepository.formatTime(activity.startTimeMinutes) + " - " +
                        DailyTimetableRepository.formatTime(activity.endTimeMinutes) + " • " +
                        activity.activityType,
                    style = MaterialTheme.typography.bodySmall,
                    color = cosmicTextSecondary
                )
            }
            // The switch shows activity.isEnabled and passes the new value to onToggle. It only
            // moves once the updated entity comes back through the list.
            Switch(checked = activity.isEnabled, onCheckedChange = onToggle)
            IconButton(onClick = onEdit, modifier = Modifier.size(34.dp), content = Singletons.editIcon)
            IconButton(onClick = onDelete, modifier = Modifier.size(34.dp), content = Singletons.deleteIcon)
        }
    }
}

/**
 * Holds its own copy of the fields and hands a complete entity to onSave; the caller closes the
 * dialog once the repository accepts it. An edited activity keeps its id, order, notes, enabled
 * flag and creation time.
 */
@Composable
private fun TimetableActivityDialog(
    activity: DailyTimetableEntity?,
    onDismiss: () -> Unit,
    onSave: (DailyTimetableEntity) -> Unit
) {
    // Read during composition because the time picker is opened from click handlers, where
    // composition locals cannot be read.
    val context = LocalContext.current
    // Keyed on activity, so the fields reload when a different entity is passed and keep the
    // user's edits across recompositions of the same one.
    var title by remember(activity) { mutableStateOf(activity?.title ?: "") }
    var activityType by remember(activity) {
        // The stored type goes through the lookup first, so an unknown type opens as Study and is
        // saved as Study.
        mutableStateOf(getTimetableActivityType(activity?.activityType ?: "Study").title)
    }
    var startTime by remember(activity) {
        // New activities start at 6 * 60 = 360 minutes, 06:00.
        mutableStateOf(toTimetableTime(activity?.startTimeMinutes ?: (6 * 60)))
    }
    var endTime by remember(activity) {
        // New activities end at 7 * 60 = 420 minutes, 07:00.
        mutableStateOf(toTimetableTime(activity?.endTimeMinutes ?: (7 * 60)))
    }
    // Not keyed on activity; it only tracks whether the type menu is open.
    var showTypeMenu by remember { mutableStateOf(false) }
    // Looked up again on each recomposition, so the icon, the label and countsAsStudy on save
    // follow the latest menu choice.
    val selectedType = getTimetableActivityType(activityType)

    // Save converts both times back to minutes. A new activity starting at 06:30 gets sortOrder 6
    // * 60 + 30 = 390 and the current time as createdAt. The title is passed on as typed, with no
    // check here.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            Button(
                onClick = {
                    val startMinutes = startTime.hour * 60 + startTime.minute
                    onSave(
                        DailyTimetableEntity(
                            id = activity?.id ?: 0,
                            title = title,
                            startTimeMinutes = startMinutes,
                            endTimeMinutes = endTime.hour * 60 + endTime.minute,
                            activityType = activityType,
                            countsAsStudy = selectedType.countsAsStudy,
                            sortOrder = activity?.sortOrder ?: startMinutes,
                            notes = activity?.notes ?: "",
                            isEnabled = activity?.isEnabled ?: true,
                            createdAt = activity?.createdAt ?: System.currentTimeMillis()
                        )
                    )
                },
                colors = ButtonDefaults.buttonColors(
                    containerColor = cosmicPrimary,
                    contentColor = cosmicBackground
                ),
                content = Singletons.saveButtonLabel
            )
        },
        dismissButton = {
            TextButton(onClick = onDismiss, content = Singletons.dialogCancelLabel)
        },
        title = {
            Text(
                text = if (activity == null) "Add Activity" else "Edit Activity",
                color = cosmicTextPrimary,
                fontWeight = FontWeight.Bold
            )
        },
        text = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Single line, so the title cannot hold line breaks.
                OutlinedTextField(
                    value = title,
                    onValueChange = { title = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = Singletons.nameFieldLabel,
                    placeholder = Singletons.nameFieldPlaceholder,
                    singleLine = true
                )
                // The Box anchors the DropdownMenu to the type field, so the menu opens at that
                // field rather than at the dialog's edge.
                Box(modifier = Modifier.fillMaxWidth()) {
                    Surface(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { showTypeMenu = true },
                        shape = RoundedCornerShape(12.dp),
                        color = cosmicBackground,
                        border = BorderStroke(1.dp, cosmicPrimary.copy(alpha = 0.4f))
                    ) {
                        Row(
                            modifier = Modifier.padding(horizontal = 10.dp, vertical = 9.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(imageVector = selectedType.icon, contentDescription = null, tint = cosmicPrimary)
                            Spacer(Modifier.width(10.dp))
                            Text(
                                text = selectedType.title,
                                modifier = Modifier.weight(1f),
                                color = cosmicTextPrimary
                            )
                            Icon(
                                imageVector = Icons.Default.ExpandMore,
                                contentDescription = "Select type",
                                tint = cosmicPrimary
                            )
                        }
                    }
                    // Opened by tapping the Surface above and closed by a pick or an outside tap.
                    DropdownMenu(
                        expanded = showTypeMenu,
                        onDismissRequest = { showTypeMenu = false },
                        modifier = Modifier.background(cosmicSurface)
                    ) {
                        // Listed in declaration order. Each choice stores the type's title, which
                        // is the string later written to the entity.
                        timetableActivityTypes.forEach { type ->
                            DropdownMenuItem(
                                text = { Text(text = type.title, color = cosmicTextPrimary) },
                                onClick = {
                                    activityType = type.title
                                    showTypeMenu = false
                                },
                                leadingIcon = {
                                    Icon(imageVector = type.icon, contentDescription = null, tint = cosmicPrimary)
                                }
                            )
                        }
                    }
                }
                // Both buttons get weight 1, so start and end share the row width equally.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // The picker starts from the current start value in minutes. The picked
                    // minutes go back through toTimetableTime, so the stored hour and minute
                    // always stay within one day.
                    OutlinedButton(
                        onClick = {
                            showTimePicker(
                                context = context,
                                initialMinutes = startTime.hour * 60 + startTime.minute,
                                onPicked = { startTime = toTimetableTime(it) }
                            )
                        },
                        modifier = Modifier.weight(1f)
                    ) {
                        // Recomputed from the state on each recomposition, so the label changes as
                        // soon as a time is picked.
                        Text(text = "START " + DailyTimetableRepository.formatTime(startTime.hour * 60 + startTime.minute))
                    }
                    // Mirrors the start button for the end time; the two are picked separately and
                    // not compared here.
                    OutlinedButton(
                        onClick = {
                            showTimePicker(
                                context = context,
                                initialMinutes = endTime.hour * 60 + endTime.minute,
                                onPicked = { endTime = toTimetableTime(it) }
                            )
                        },
                        modifier = Modifier.weight(1f)
                    ) {
                        Text(text = "END " + DailyTimetableRepository.formatTime(endTime.hour * 60 + endTime.minute))
                    }
                }
            }
        },
        shape = RoundedCornerShape(20.dp),
        containerColor = cosmicSurface
    )
}

/**
 * The activity types of the daily timetable; "Study" is the entity's default type.
 */
private val timetableActivityTypes = listOf(
    TimetableActivityType("Study", Icons.Default.MenuBook, true),
    TimetableActivityType("Classroom Lecture", Icons.Default.School, true),
    TimetableActivityType("Notes Revision", Icons.Default.History, true),
    TimetableActivityType("PYQs", Icons.Default.Quiz, true),
    TimetableActivityType("Answer Writing", Icons.Default.Edit, true),
    TimetableActivityType("Current Affairs", Icons.Default.Newspaper, true),
    TimetableActivityType("Break", Icons.Default.Coffee, false),
    TimetableActivityType("Other", Icons.Default.MoreHoriz, false)
)

/**
 * An unknown stored type falls back to Study.
 */
private fun getTimetableActivityType(title: String): TimetableActivityType {
    // Exact, case-sensitive match on the title. "Break" finds Break, but "break" falls back to
    // Study.
    return timetableActivityTypes.firstOrNull { it.title == title } ?: timetableActivityTypes.first()
}

/**
 * A stored end past midnight (up to 2879) is folded back into the day.
 */
private fun toTimetableTime(minutes: Int): TimetableTime {
    // Folds the value into one day: 1500 becomes 1500 % 1440 = 60, that is 01:00.
    val safe = minutes % (24 * 60)
    // Splits minutes into hour and minute: 390 gives 6 and 30.
    return TimetableTime(safe / 60, safe % 60)
}
