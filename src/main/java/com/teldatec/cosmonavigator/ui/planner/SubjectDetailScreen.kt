/*
 * Shows one subject of the planner: its lecture counts, read live from the subject's lectures, and
 * the fields the aspirant edits (status, start date, target date and notes). The fields are filled
 * once from the stored row and saved through saveSubjectChanges, which reports its outcome in a
 * message under the Save button. "Manage Lectures" hands over to lecture management through
 * onLectures. Dates are dd-MM-yyyy text.
 */
package com.teldatec.cosmonavigator.ui.planner

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.PauseCircle
import androidx.compose.material.icons.filled.PlayCircle
import androidx.compose.material.icons.filled.RadioButtonUnchecked
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.teldatec.cosmonavigator.data.upsc.lecture.UpscLectureRepository
import com.teldatec.cosmonavigator.data.upsc.subject.UpscSubjectRepository
import com.teldatec.cosmonavigator.ui.theme.cosmicBackground
import com.teldatec.cosmonavigator.ui.theme.cosmicPrimary
import com.teldatec.cosmonavigator.ui.theme.cosmicSurface
import com.teldatec.cosmonavigator.ui.theme.cosmicSurfaceVariant
import com.teldatec.cosmonavigator.ui.theme.cosmicTextPrimary
import com.teldatec.cosmonavigator.ui.theme.cosmicTextSecondary
import kotlinx.coroutines.launch

/**
 * The four statuses the planner reads, coloured as the category list colours them.
 */
private val subjectStatusOptions = listOf(
    SubjectStatusOption("Not Started", Color(0xFF75B8FF), Icons.Default.RadioButtonUnchecked),
    SubjectStatusOption("In Progress", Color(0xFFFFC857), Icons.Default.PlayCircle),
    SubjectStatusOption("Completed", Color(0xFF55D6A0), Icons.Default.CheckCircle),
    SubjectStatusOption("On Hold", Color(0xFFE9A2D0), Icons.Default.PauseCircle)
)

/** Today's date in the planner's dd-MM-yyyy form, stamped as the end date of a completed subject. */
internal fun todaySubjectDate(): String = todayText()

/**
 * subjectId is the subject's row id, which is also the subject id of its lectures.
 */
@Composable
fun SubjectDetailScreen(
    subjectId: Int,
    subjectName: String,
    category: String,
    subjectRepository: UpscSubjectRepository,
    lectureRepository: UpscLectureRepository,
    onBack: () -> Unit,
    onLectures: () -> Unit
) {
    // The scope belongs to this composition, so a save launched from it is cancelled if the screen
    // leaves composition before the save finishes.
    val scope = rememberCoroutineScope()
    // The subject is null until the repository's flow first emits; while it is null the edit
    // fields keep their defaults and Save stays disabled.
    val subject by subjectRepository.getSubjectById(subjectId).collectAsState(initial = null)
    // Lectures start as an empty list, so the counts read 0 / 0 until the first emission, and then
    // follow every later change to the subject's lectures.
    val lectures by lectureRepository.getLecturesBySubject(subjectId).collectAsState(initial = emptyList())
    val totalLectures = lectures.size
    val completedLectures = lectures.count { it.isCompleted }
    // The guard keeps 0 / 0 from becoming NaN; with 3 of 8 lectures completed, progress is 3f / 8
    // = 0.375 and the bar is three-eighths full.
    val progress = if (totalLectures > 0) completedLectures.toFloat() / totalLectures else 0f

    // Edits live in remember state rather than saveable state, so a configuration change drops
    // unsaved typing. The default "Not Started" matches the first status option, so that row shows
    // as selected before the stored row arrives.
    val status = remember { mutableStateOf("Not Started") }
    val startDate = remember { mutableStateOf("") }
    val targetDate = remember { mutableStateOf("") }
    val notes = remember { mutableStateOf("") }
    // Passed to saveSubjectChanges together with saveMessage; the Save button reads it to stay
    // disabled while it is true.
    val isSaving = remember { mutableStateOf(false) }
    val saveMessage = remember { mutableStateOf<String?>(null) }

    // Filled once per subject row, so a save that makes the row emit again keeps the typed values.
    LaunchedEffect(subject?.id) {
        // The first emission is null and fills nothing; when the row arrives the key changes from
        // null to the id, so the effect runs again and copies the stored values exactly once.
        subject?.let {
            status.value = it.status
            startDate.value = it.startDate
            targetDate.value = it.targetEndDate
            notes.value = it.notes
        }
    }

    // Each section is its own item, so the list scrolls as a whole when the notes field grows or
    // the keyboard takes space.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(cosmicBackground)
            .padding(horizontal = 20.dp),
        contentPadding = PaddingValues(bottom = 24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Header with the back action and the subject name and category passed in by the caller,
        // not read from the stored row.
        item {
            Row(
                modifier = Modifier.padding(top = 20.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The back action only calls onBack; nothing typed here is saved on the way out.
                IconButton(
                    onClick = onBack,
                    colors = IconButtonDefaults.iconButtonColors(contentColor = cosmicTextPrimary),
                    content = subjectBackIcon
                )
                Column {
                    Text(subjectName, color = cosmicTextPrimary, style = MaterialTheme.typography.titleLarge)
                    Text(category, color = cosmicTextSecondary, style = MaterialTheme.typography.bodySmall)
                }
            }
        }

        item {
            // The progress card is computed from the live lectures only and does not depend on the
            // editable fields.
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(18.dp),
                colors = CardDefaults.cardColors(containerColor = cosmicSurface)
            ) {
                Column(
                    modifier = Modifier.padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        subjectTrackIcon()
                        Text(
                            text = "Lecture Progress",
                            color = cosmicTextPrimary,
                            style = MaterialTheme.typography.titleMedium,
                            modifier = Modifier.weight(1f)
                        )
                        // With 3 of 8 lectures completed this reads "3 / 8 lectures"; before any
                        // lecture loads it reads "0 / 0 lectures".
                        Text(
                            text = "$completedLectures / $totalLectures lectures",
                            color = cosmicTextSecondary,
                            style = MaterialTheme.typography.labelMedium
                        )
                    }
                    // The lambda form reads progress at draw time, so the bar follows the value
                    // derived from the lectures above.
                    LinearProgressIndicator(
                        progress = { progress },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(6.dp),
                        color = cosmicPrimary,
                        trackColor = cosmicSurfaceVariant
                    )
                    // Pending is total minus completed, for example 8 − 3 = 5; with no lectures it
                    // shows "0 pending".
                    Text(
                        text = "${totalLectures - completedLectures} pending",
                        color = cosmicTextSecondary,
                        style = MaterialTheme.typography.bodySmall
                    )
                    // Leaves for lecture management without saving; the progress shown here
                    // changes when the lectures flow emits again.
                    Button(
                        onClick = onLectures,
                        modifier = Modifier.fillMaxWidth(),
                        colors = ButtonDefaults.buttonColors(containerColor = cosmicPrimary),
                        content = subjectManageLecturesButtonContent
                    )
                }
            }
        }

        item {
            Text("Status", color = cosmicTextPrimary, style = MaterialTheme.typography.titleMedium)
        }
        item {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // Selection is a plain string comparison with each title, so a stored status that
                // is not exactly one of the four titles leaves no row highlighted until the
                // aspirant taps one.
                subjectStatusOptions.forEach { option ->
                    SubjectStatusRow(
                        option = option,
                        selected = status.value == option.title,
                        onClick = { status.value = option.title }
                    )
                }
            }
        }

        item {
            Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                // The date fields accept any text; nothing on this screen checks it against
                // dd-MM-yyyy before saving.
                OutlinedTextField(
                    value = startDate.value,
                    onValueChange = { startDate.value = it },
                    label = { Text("Start date (dd-MM-yyyy)") },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth()
                )
                OutlinedTextField(
                    value = targetDate.value,
                    onValueChange = { targetDate.value = it },
                    label = { Text("Target date (dd-MM-yyyy)") },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth()
                )
                // Notes are multi-line with at least three visible lines, and unlike the date
                // fields they are not single-line.
                OutlinedTextField(
                    value = notes.value,
                    onValueChange = { notes.value = it },
                    label = { Text("Notes") },
                    placeholder = subjectNotesPlaceholder,
                    minLines = 3,
                    modifier = Modifier.fillMaxWidth()
                )
                // Shown only when the stored row has an actual end date; the date comes from the
                // last emitted row, not from the fields being edited.
                subject?.actualEndDate?.let {
                    Text("Completed on $it", color = cosmicTextSecondary, style = MaterialTheme.typography.bodySmall)
                }
            }
        }

        item {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // The click snapshots the current row and the lecture counts; if the row has not
                // loaded yet the click does nothing, although the disabled state should already
                // prevent it.
                Button(
                    onClick = {
                        val current = subject ?: return@Button
                        scope.launch {
                            // The state holders themselves are passed, not their values, so
                            // saveSubjectChanges reads the edited fields and can update isSaving
                            // and saveMessage. Because the fields are filled only when the row id
                            // changes, a row that emits again after saving does not overwrite what
                            // is on screen.
                            saveSubjectChanges(
                                currentSubject = current,
                                totalLectures = totalLectures,
                                completedLectures = completedLectures,
                                subjectRepository = subjectRepository,
                                isSaving = isSaving,
                                saveMessage = saveMessage,
                                status = status,
                                startDate = startDate,
                                targetDate = targetDate,
                                notes = notes
                            )
                        }
                    },
                    enabled = subject != null && !isSaving.value,
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(containerColor = cosmicPrimary)
                ) {
                    Text("Save Changes")
                }
                // The message stays visible until saveMessage is cleared or replaced; this screen
                // never clears it.
                saveMessage.value?.let {
                    Text(
                        text = it,
                        color = cosmicTextSecondary,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
        }
    }
}

/**
 * One selectable status line; the chosen one is tinted with its status colour.
 */
@Composable
private fun SubjectStatusRow(option: SubjectStatusOption, selected: Boolean, onClick: () -> Unit) {
    // The whole row is the click target, and the selected row gets its status colour at 18% alpha
    // as the background, so the icon and title stay readable on it.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(12.dp),
        color = if (selected) option.color.copy(alpha = 0.18f) else cosmicSurface
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // The icon has no content description because the title beside it already names the
            // status; its tint stays the status colour whether or not the row is selected.
            Icon(option.icon, contentDescription = null, tint = option.color, modifier = Modifier.size(22.dp))
            // The selected row's title turns the status colour as well, so the choice does not
            // rest on the light background alone.
            Text(
                text = option.title,
                color = if (selected) option.color else cosmicTextPrimary,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}
