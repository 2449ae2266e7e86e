/*
 * Shows, adds, edits, toggles and deletes the Sunday activities stored in the given repository.
 * The screen collects observeActivities() as state and renders it in a LazyColumn. Every change
 * goes through saveActivity, setActivityEnabled or deleteActivity inside a coroutine, by way of the
 * action classes that put a refusal into the message, and rows redraw only when the observed flow
 * emits again. Local state controls the overlays: editing plus showDialog open
 * SundayActivityDialog for a new (null) or existing entity, pendingDelete opens the delete
 * confirmation, and message feeds a snackbar that clears itself. Times are minutes since midnight,
 * shown in 12-hour form by sundayFormatTime, and activity types are matched by exact title against
 * a fixed list.
 */
package com.teldatec.cosmonavigator.ui.timetable

import android.app.TimePickerDialog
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
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.MenuBook
import androidx.compose.material.icons.filled.MoreHoriz
import androidx.compose.material.icons.filled.Newspaper
import androidx.compose.material.icons.filled.Quiz
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material.icons.filled.School
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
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
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.collectAsState
import com.teldatec.cosmonavigator.data.sundaytimetable.SundayTimetableEntity
import com.teldatec.cosmonavigator.data.sundaytimetable.SundayTimetableRepository
import com.teldatec.cosmonavigator.ui.theme.cosmicBackground
import com.teldatec.cosmonavigator.ui.theme.cosmicPrimary
import com.teldatec.cosmonavigator.ui.theme.cosmicSurface
import com.teldatec.cosmonavigator.ui.theme.cosmicSurfaceVariant
import com.teldatec.cosmonavigator.ui.theme.cosmicTextPrimary
import com.teldatec.cosmonavigator.ui.theme.cosmicTextSecondary
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The repository is the only source of the list, since no copy of the activities is kept here.
 * onBack is called both by the top bar arrow and by system back while no overlay is open.
 */
@Composable
fun SundayTimetableEditorScreen(
    repository: SundayTimetableRepository,
    onBack: () -> Unit
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    // Starting from emptyList means the count line reads "0 active • 0 disabled" and the empty
    // state shows until the flow first emits.
    val activities by repository.observeActivities().collectAsState(initial = emptyList())
    // A null value means the dialog adds a new activity, and a non-null value means it edits that
    // entity.
    val editingState = remember { mutableStateOf<SundayTimetableEntity?>(null) }
    var editing by editingState
    val showDialogState = remember { mutableStateOf(false) }
    var showDialog by showDialogState
    // A non-null value both shows the delete confirmation and holds the entity that would be
    // deleted. Nothing is removed until the confirm button is pressed.
    val pendingDeleteState = remember { mutableStateOf<SundayTimetableEntity?>(null) }
    var pendingDelete by pendingDeleteState
    // Each new non-null string starts its own 2.5 second timer in the snackbar block below.
    val messageState = remember { mutableStateOf<String?>(null) }
    var message by messageState

    // Back closes the screen only when no dialog is open
    BackHandler(enabled = !showDialog && pendingDelete == null) {
        onBack()
    }

    // The floating button clears editing before setting showDialog. Without that, an activity left
    // in editing would open in edit mode instead of as a blank new one.
    Scaffold(
        topBar = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(cosmicBackground)
                    .padding(horizontal = 12.dp, vertical = 14.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                IconButton(onClick = onBack) {
                    SundayBackIcon()
                }

                // The weight makes the title column take all remaining width, which pushes the
                // schedule icon to the right edge.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = "Sunday Timetable",
                        style = MaterialTheme.typography.titleLarge,
                        color = cosmicTextPrimary,
                        fontWeight = FontWeight.Bold
                    )

                    Text(
                        text = "A separate routine for Sundays only",
                        style = MaterialTheme.typography.bodySmall,
                        color = cosmicTextSecondary
                    )
                }

                Icon(
                    imageVector = Icons.Default.Schedule,
                    contentDescription = null,
                    tint = cosmicPrimary,
                    modifier = Modifier.size(25.dp)
                )
            }
        },
        floatingActionButton = {
            FloatingActionButton(
                onClick = {
                    editing = null
                    showDialog = true
                },
                containerColor = cosmicPrimary,
                contentColor = cosmicBackground
            ) {
                SundayAddIcon()
            }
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
            item {
                SundayTimetableHeader()
            }

            item {
                // Both counts are taken over the full list. For example, five activities with
                // three enabled read "3 active • 2 disabled".
                val activeCount = activities.count { it.isEnabled }
                val disabledCount = activities.count { !it.isEnabled }

                Text(
                    text = "$activeCount active • $disabledCount disabled",
                    style = MaterialTheme.typography.bodySmall,
                    color = cosmicTextSecondary
                )
            }

            // The header and count items are always present, and this item is added only when the
            // list is empty. The activity rows follow the empty state.
            if (activities.isEmpty()) {
                item {
                    SundayTimetableEmptyState()
                }
            }

            // Rows are keyed by entity id, so LazyColumn keeps each row's identity when the list
            // is reordered. Two entities with the same id would break its rule that keys are
            // unique.
            val itemContent = SundayTimetableItemContent(
                activities,
                scope,
                repository,
                messageState,
                editingState,
                showDialogState,
                pendingDeleteState
            )
            items(
                count = activities.size,
                key = ItemsKeyLookup({ (it as SundayTimetableEntity).id }, activities),
                contentType = ItemsContentTypeLookup(ItemsDefaultContentType, activities)
            ) { index ->
                itemContent(this, index)
            }
        }
    }

    // The dialog stays in composition while showDialog is true. Dismissing clears both flags, so
    // the next open starts from fresh state.
    if (showDialog) {
        SundayActivityDialog(
            entity = editing,
            onDismiss = {
                showDialog = false
                editing = null
            },
            onSave = { item ->
                // The save is awaited before the dialog closes, so the dialog stays on screen
                // while saveActivity runs, and stays open with the message when it is refused.
                scope.launch(
                    block = SundaySaveActivityAction(repository, item, messageState, showDialogState, editingState)
                )
            }
        )
    }

    // The snackbar is drawn directly in this composable, outside the Scaffold, whenever message is
    // non-null.
    message?.let { text ->
        // Hide the message after a short delay unless it was replaced meanwhile
        LaunchedEffect(text) {
            // LaunchedEffect is keyed on the text. A different message cancels this wait and
            // starts a new 2.5 second one.
            delay(2500)

            if (message == text) {
                message = null
            }
        }

        Snackbar(
            modifier = Modifier.padding(16.dp),
            containerColor = cosmicSurfaceVariant
        ) {
            Text(
                text = text,
                color = cosmicTextPrimary
            )
        }
    }

    // Dismissing, cancelling or finishing the delete all set pendingDelete back to null, and that
    // is what removes the dialog.
    pendingDelete?.let { item ->
        AlertDialog(
            onDismissRequest = { pendingDelete = null },
            confirmButton = {
                TextButton(
                    onClick = {
                        // The confirmation stays visible until deleteActivity returns. Then
                        // the snackbar text is set and the dialog closes.
                        scope.launch(
                            block = SundayDeleteActivityAction(repository, item, messageState, pendingDeleteState)
                        )
                    }
                ) {
                    SundayDeleteLabel()
                }
            },
            dismissButton = {
                TextButton(
                    onClick = { pendingDelete = null }
                ) {
                    SundayDeleteCancelLabel()
                }
            },
            title = {
                SundayDeleteTitle()
            },
            text = {
                Text("Delete ${item.title} from your Sunday timetable?")
            }
        )
    }
}

/**
 * The row inside one Sunday activity card. Its toggle, edit and delete buttons go through the
 * action classes, so a refusal of the repository shows as the message.
 */
@Composable
internal fun SundayTimetableCardContent(
    item: SundayTimetableEntity,
    scope: CoroutineScope,
    repository: SundayTimetableRepository,
    message: MutableState<String?>,
    editing: MutableState<SundayTimetableEntity?>,
    showDialog: MutableState<Boolean>,
    deleteTarget: MutableState<SundayTimetableEntity?>
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 10.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // An activityType not found in sundayActivityTypes is shown with the Self
        // Study icon, because of the fallback in getSundayActivityType.
        val type = getSundayActivityType(item.activityType)

        // Disabled activities are drawn in the secondary color, for both the icon
        // and the title below.
        Icon(
            imageVector = type.icon,
            contentDescription = null,
            tint = if (item.isEnabled) cosmicPrimary else cosmicTextSecondary
        )

        Spacer(Modifier.width(10.dp))

        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = item.title,
                style = MaterialTheme.typography.titleSmall,
                color = if (item.isEnabled) {
                    cosmicTextPrimary
                } else {
                    cosmicTextSecondary
                },
                fontWeight = FontWeight.Bold
            )

            // Start and end are formatted independently and never compared. A
            // start of 1320 and an end of 60 reads "10:00 PM - 01:00 AM".
            Text(
                text = "${sundayFormatTime(item.startTimeMinutes)} - ${sundayFormatTime(item.endTimeMinutes)}",
                style = MaterialTheme.typography.bodySmall,
                color = cosmicTextSecondary
            )
        }

        // The toggle sets isEnabled to its opposite through the repository, which refuses to
        // enable an overlapping activity. No local state changes, so the icon switches only after
        // observeActivities emits the saved entity.
        IconButton(
            onClick = {
                ToggleEnabledHandler(scope, repository, item, message)(!item.isEnabled)
            },
            modifier = Modifier.size(34.dp)
        ) {
            Icon(
                imageVector = if (item.isEnabled) {
                    Icons.Default.Visibility
                } else {
                    Icons.Default.VisibilityOff
                },
                contentDescription = if (item.isEnabled) {
                    "Disable"
                } else {
                    "Enable"
                },
                tint = cosmicPrimary
            )
        }

        // Setting editing before showDialog makes the dialog open already filled
        // with this item's values.
        IconButton(
            onClick = EditActivityAction(item, editing, showDialog),
            modifier = Modifier.size(34.dp)
        ) {
            SundayEditIcon()
        }

        // Only marks the item for deletion. The AlertDialog below asks for
        // confirmation before the repository is called.
        IconButton(
            onClick = DeleteRequestAction(item, deleteTarget),
            modifier = Modifier.size(34.dp)
        ) {
            SundayDeleteIcon()
        }
    }
}

/**
 * Holds its own copy of every field and builds a complete SundayTimetableEntity only when Save is
 * pressed with a non-blank name. onSave receives that entity and the caller decides when to close.
 * onDismiss discards all edits.
 */
@Composable
private fun SundayActivityDialog(
    entity: SundayTimetableEntity?,
    onDismiss: () -> Unit,
    onSave: (SundayTimetableEntity) -> Unit
) {
    // Needed only to build the platform TimePickerDialog from the START and END buttons.
    val context = LocalContext.current

    // Every field's remember is keyed on entity, so opening the dialog for a different activity
    // resets the fields instead of keeping the previous values.
    var title by remember(entity) { mutableStateOf(entity?.title ?: "") }

    var activityType by remember(entity) {
        // The stored type is passed through getSundayActivityType, so an unknown stored title
        // opens as "Self Study" and is saved that way.
        mutableStateOf(getSundayActivityType(entity?.activityType ?: "Self Study").title)
    }

    var startMinutes by remember(entity) {
        // A new activity defaults to 360 minutes, which shows as 06:00 AM. An existing one uses
        // its stored start as is.
        mutableIntStateOf(entity?.startTimeMinutes ?: (6 * 60))
    }

    var endMinutes by remember(entity) {
        // A stored end time is reduced modulo 1440 before editing. A stored 1500 opens as 60
        // (01:00 AM), and the entity is saved with that reduced value.
        mutableIntStateOf(entity?.endTimeMinutes?.rem(24 * 60) ?: (7 * 60))
    }

    // New activities default to enabled, which matches the default type, Self Study.
    var enabled by remember(entity) { mutableStateOf(entity?.isEnabled ?: true) }
    // Not keyed on entity, but the dialog leaves composition when closed, so each opening starts
    // with no error.
    var showNameError by remember { mutableStateOf(false) }
    var showTypeMenu by remember { mutableStateOf(false) }

    // Re-derived from the activityType string on every recomposition. The icon, label and
    // countsAsStudy always follow the current selection.
    val selectedType = getSundayActivityType(activityType)
    val dialogShape = RoundedCornerShape(20.dp)

    // On confirm, a new activity gets id 0 and createdAt set to now, while an edited one keeps its
    // id, createdAt and notes. A new activity's sortOrder is its start minute, so starting at
    // 08:30 gives 510. An edited activity keeps its old sortOrder even if its start time changes.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            Button(
                onClick = {
                    if (title.isBlank()) {
                        // A blank or whitespace-only name stops here without calling onSave,
                        // leaving the dialog open with the error shown. Valid names are trimmed
                        // before saving.
                        showNameError = true
                        return@Button
                    }

                    onSave(
                        SundayTimetableEntity(
                            id = entity?.id ?: 0,
                            title = title.trim(),
                            startTimeMinutes = startMinutes,
                            endTimeMinutes = endMinutes,
                            activityType = activityType,
                            countsAsStudy = selectedType.countsAsStudy,
                            sortOrder = entity?.sortOrder ?: startMinutes,
                            notes = entity?.notes ?: "",
                            isEnabled = enabled,
                            createdAt = entity?.createdAt ?: System.currentTimeMillis(),
                            updatedAt = System.currentTimeMillis()
                        )
                    )
                },
                shape = RoundedCornerShape(10.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = cosmicPrimary,
                    contentColor = cosmicBackground
                )
            ) {
                SundaySaveLabel()
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                SundayCancelLabel()
            }
        },
        title = {
            Text(
                text = if (entity == null) {
                    "Add Sunday Activity"
                } else {
                    "Edit Sunday Activity"
                },
                color = cosmicTextPrimary,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleLarge
            )
        },
        text = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Any edit clears the name error, so the message disappears as soon as the user
                // types.
                OutlinedTextField(
                    value = title,
                    onValueChange = {
                        title = it
                        showNameError = false
                    },
                    modifier = Modifier.fillMaxWidth(),
                    label = {
                        SundayNameLabel()
                    },
                    placeholder = {
                        SundayNamePlaceholder()
                    },
                    isError = showNameError,
                    singleLine = true,
                    shape = RoundedCornerShape(12.dp)
                )

                // The text field already turns red through isError, and this line explains why.
                if (showNameError) {
                    Text(
                        text = "Enter activity name",
                        color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.labelSmall
                    )
                }

                // The Box anchors the DropdownMenu to the category field, so the menu opens over
                // the field rather than at the dialog's corner.
                Box(modifier = Modifier.fillMaxWidth()) {
                    Surface(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { showTypeMenu = true },
                        shape = RoundedCornerShape(12.dp),
                        color = cosmicBackground,
                        border = BorderStroke(
                            1.dp,
                            cosmicPrimary.copy(alpha = 0.4f)
                        )
                    ) {
                        Row(
                            modifier = Modifier
                                .padding(horizontal = 10.dp, vertical = 9.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(
                                imageVector = selectedType.icon,
                                contentDescription = null,
                                tint = cosmicPrimary
                            )

                            Spacer(Modifier.width(10.dp))

                            Text(
                                text = selectedType.title,
                                modifier = Modifier.weight(1f),
                                color = cosmicTextPrimary,
                                fontWeight = FontWeight.Medium
                            )

                            Icon(
                                imageVector = Icons.Default.ExpandMore,
                                contentDescription = "Select category",
                                tint = cosmicPrimary
                            )
                        }
                    }

                    // The width limits keep long titles such as "Current Affairs" on one line,
                    // which matches maxLines = 1 on each item.
                    DropdownMenu(
                        expanded = showTypeMenu,
                        onDismissRequest = { showTypeMenu = false },
                        modifier = Modifier
                            .widthIn(min = 180.dp, max = 250.dp)
                            .background(cosmicSurface)
                    ) {
                        // Items appear in the order of sundayActivityTypes. Selecting one stores
                        // its title string, not the object.
                        sundayActivityTypes.forEach { type ->
                            DropdownMenuItem(
                                text = {
                                    Text(
                                        text = type.title,
                                        color = cosmicTextPrimary,
                                        maxLines = 1
                                    )
                                },
                                onClick = {
                                    activityType = type.title

                                    // New classroom lectures start disabled
                                    if (entity == null) {
                                        // For a new activity, every type choice overwrites
                                        // enabled: Classroom Lecture sets false and any other type
                                        // sets true. A switch the user changed by hand is reset by
                                        // the next type pick. Editing an existing activity never
                                        // touches enabled here.
                                        enabled = type.title != "Classroom Lecture"
                                    }

                                    showTypeMenu = false
                                },
                                leadingIcon = {
                                    Icon(
                                        imageVector = type.icon,
                                        contentDescription = null,
                                        tint = cosmicPrimary
                                    )
                                },
                                trailingIcon = {
                                    if (activityType == type.title) {
                                        // The check mark compares titles, so exactly the entry
                                        // whose title equals activityType is marked.
                                        Icon(
                                            imageVector = Icons.Default.Check,
                                            contentDescription = "Selected",
                                            tint = cosmicPrimary
                                        )
                                    }
                                }
                            )
                        }
                    }
                }

                // Start and end are picked separately and never checked against each other. An end
                // before the start is saved as chosen.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // The picker callback writes straight into startMinutes, so the button label
                    // updates on the next recomposition.
                    OutlinedButton(
                        onClick = {
                            showTimePicker(
                                context = context,
                                initialMinutes = startMinutes,
                                onPicked = { startMinutes = it }
                            )
                        },
                        modifier = Modifier.weight(1f),
                        shape = RoundedCornerShape(12.dp),
                        contentPadding = PaddingValues(
                            horizontal = 8.dp,
                            vertical = 8.dp
                        )
                    ) {
                        Column(horizontalAlignment = Alignment.CenterHorizontally) {
                            Text(
                                text = "START",
                                style = MaterialTheme.typography.labelSmall
                            )
                            Text(
                                text = sundayFormatTime(startMinutes),
                                fontWeight = FontWeight.Bold
                            )
                        }
                    }

                    // Opens on the current end time. A negative value, which can remain after rem,
                    // is wrapped into the day by showTimePicker.
                    OutlinedButton(
                        onClick = {
                            showTimePicker(
                                context = context,
                                initialMinutes = endMinutes,
                                onPicked = { endMinutes = it }
                            )
                        },
                        modifier = Modifier.weight(1f),
                        shape = RoundedCornerShape(12.dp),
                        contentPadding = PaddingValues(
                            horizontal = 8.dp,
                            vertical = 8.dp
                        )
                    ) {
                        Column(horizontalAlignment = Alignment.CenterHorizontally) {
                            Text(
                                text = "END",
                                style = MaterialTheme.typography.labelSmall
                            )
                            Text(
                                text = sundayFormatTime(endMinutes),
                                fontWeight = FontWeight.Bold
                            )
                        }
                    }
                }

                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "Active on Sundays",
                        modifier = Modifier.weight(1f),
                        color = cosmicTextPrimary
                    )

                    // The switch can override the Classroom Lecture default. Its value is saved as
                    // isEnabled.
                    Switch(
                        checked = enabled,
                        onCheckedChange = { enabled = it }
                    )
                }

                // Shown for any new Classroom Lecture, even after the user has turned the switch
                // back on.
                if (activityType == "Classroom Lecture" && entity == null) {
                    Text(
                        text = "New classroom lectures start disabled. Turn them on when needed.",
                        style = MaterialTheme.typography.bodySmall,
                        color = cosmicTextSecondary
                    )
                }
            }
        },
        shape = dialogShape,
        containerColor = cosmicSurface
    )
}

/**
 * Opens the platform time picker on a normalized time. It reports the chosen time back as minutes
 * since midnight, always between 0 and 1439.
 */
fun showTimePicker(
    context: android.content.Context,
    initialMinutes: Int,
    onPicked: (Int) -> Unit
) {
    // Wrap into 0 until 24h so negative or overflowing values still map to a valid time
    val safeMinutes = ((initialMinutes % (24 * 60)) + (24 * 60)) % (24 * 60)

    // The arguments are the context, the listener, the hour, the minute and false for a 12-hour
    // view. Picking 13:45 reports 825.
    TimePickerDialog(
        context,
        { _, hour, minute ->
            onPicked(hour * 60 + minute)
        },
        safeMinutes / 60,
        safeMinutes % 60,
        false
    ).show()
}

/**
 * Titles are matched exactly elsewhere: by getSundayActivityType, by the Classroom Lecture rules
 * in the dialog, and by stored activityType values. Renaming an entry changes which stored
 * activities resolve to it. Only Other is built with false as its last argument.
 */
private val sundayActivityTypes = listOf(
    SundayActivityType("Classroom Lecture", Icons.Default.School, true),
    SundayActivityType("Self Study", Icons.Default.MenuBook, true),
    SundayActivityType("Notes Revision", Icons.Default.History, true),
    SundayActivityType("PYQs", Icons.Default.Quiz, true),
    SundayActivityType("Answer Writing", Icons.Default.Edit, true),
    SundayActivityType("Current Affairs", Icons.Default.Newspaper, true),
    SundayActivityType("Other", Icons.Default.MoreHoriz, false)
)

/**
 * Looks the title up by exact match. A missing, renamed or differently cased title such as "self
 * study" falls back to Self Study. The second lookup relies on Self Study staying in the list,
 * because first throws if nothing matches.
 */
private fun getSundayActivityType(title: String): SundayActivityType {
    return sundayActivityTypes.firstOrNull { type ->
        type.title == title
    } ?: sundayActivityTypes.first { type ->
        type.title == "Self Study"
    }
}

/**
 * Turns minutes since midnight into a 12-hour string. 0 gives "12:00 AM", 780 gives "01:00 PM",
 * and 1500 wraps to "01:00 AM".
 */
private fun sundayFormatTime(minutes: Int): String {
    // Adding 1440 before the second modulo handles negative input. For -30: -30 % 1440 is -30,
    // plus 1440 is 1410, and 1410 % 1440 is 1410, which is 23:30.
    val safe = ((minutes % (24 * 60)) + (24 * 60)) % (24 * 60)
    val hour = safe / 60
    val minute = safe % 60
    // Hours 0 to 11 are AM and hours 12 to 23 are PM, so noon (720) is "12:00 PM".
    val period = if (hour < 12) "AM" else "PM"
    // Hours 0 and 12 both show as 12. 23 shows as 11, giving "11:30 PM" for 1410.
    val display = if (hour % 12 == 0) 12 else hour % 12

    // Hour and minute are zero-padded to two digits, so 9:05 in the morning reads "09:05 AM".
    return "%02d:%02d %s".format(display, minute, period)
}

// The fixed pieces of this screen, whose bodies stand in
// ComposableSingletonsSundayTimetableEditorScreen.

@Composable
private fun SundayBackIcon() = ComposableSingletonsSundayTimetableEditorScreen.backIcon()

@Composable
private fun SundayAddIcon() = ComposableSingletonsSundayTimetableEditorScreen.addActivityIcon()

@Composable
private fun LazyItemScope.SundayTimetableHeader() =
    ComposableSingletonsSundayTimetableEditorScreen.infoCard(this)

@Composable
private fun LazyItemScope.SundayTimetableEmptyState() =
    ComposableSingletonsSundayTimetableEditorScreen.emptyStateCard(this)

@Composable
private fun SundayEditIcon() = ComposableSingletonsSundayTimetableEditorScreen.editIcon()

@Composable
private fun SundayDeleteIcon() = ComposableSingletonsSundayTimetableEditorScreen.deleteIcon()

@Composable
private fun SundayDeleteTitle() = ComposableSingletonsSundayTimetableEditorScreen.deleteDialogTitle()

@Composable
private fun RowScope.SundayDeleteLabel() = ComposableSingletonsSundayTimetableEditorScreen.deleteButtonLabel(this)

// The delete prompt's Cancel is uncoloured; the activity dialog's Cancel uses the secondary colour.
@Composable
private fun RowScope.SundayDeleteCancelLabel() =
    ComposableSingletonsSundayTimetableEditorScreen.deleteCancelLabel(this)

@Composable
private fun RowScope.SundayCancelLabel() = ComposableSingletonsSundayTimetableEditorScreen.dialogCancelLabel(this)

@Composable
private fun RowScope.SundaySaveLabel() = ComposableSingletonsSundayTimetableEditorScreen.saveButtonLabel(this)

@Composable
private fun SundayNameLabel() = ComposableSingletonsSundayTimetableEditorScreen.nameFieldLabel()

@Composable
private fun SundayNamePlaceholder() = ComposableSingletonsSundayTimetableEditorScreen.nameFieldPlaceholder()
