/*
 * Holds fixed pieces of Compose UI (icons, labels, placeholders, dialog titles, messages and
 * button contents) as top-level values for the lecture management screen. None takes parameters or
 * captures state, so each lambda exists once and can be handed to a content slot without building
 * a new lambda on every recomposition. Lambdas typed with a RowScope receiver fit Material 3
 * button content, whose children lay out horizontally. The plain () -> Unit ones fit
 * single-content slots such as icons, titles, text-field labels and placeholders. Order in the
 * file follows the screen's groups: top-bar actions, list-item actions, then the add, generate,
 * schedule, reset, delete-all and edit groups.
 */
package com.teldatec.cosmonavigator.ui.planner

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Bolt
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.ContentPaste
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.DeleteOutline
import androidx.compose.material.icons.filled.EditCalendar
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.EditNote
import androidx.compose.material.icons.filled.EventAvailable
import androidx.compose.material.icons.filled.EventRepeat
import androidx.compose.material.icons.filled.LibraryAdd
import androidx.compose.material.icons.filled.MenuBook
import androidx.compose.material.icons.filled.Notes
import androidx.compose.material.icons.filled.Numbers
import androidx.compose.material.icons.filled.PlaylistAdd
import androidx.compose.material.icons.filled.RestartAlt
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.teldatec.cosmonavigator.ui.theme.CosmicError
import com.teldatec.cosmonavigator.ui.theme.cosmicPrimary
import com.teldatec.cosmonavigator.ui.theme.cosmicSecondary
import com.teldatec.cosmonavigator.ui.theme.cosmicTextPrimary
import com.teldatec.cosmonavigator.ui.theme.cosmicTextSecondary

/** Static composable lambdas shared by the lecture management screen. */
internal val lectureBackIcon: @Composable () -> Unit =
    {
Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back", tint = cosmicTextPrimary)
}

/**
 * Button content built from an icon, a fixed-width Spacer and a label, laid out left to right by
 * the RowScope receiver. The icon's null content description makes it decorative, so accessibility
 * services read only the label.
 */
internal val resetScheduleButtonContent: @Composable RowScope.() -> Unit =
    {
Icon(Icons.Filled.RestartAlt, null)
Spacer(Modifier.width(8.dp))
Text("Reset Schedule")
}

/**
 * Same icon, 8.dp gap and label layout as the reset button, so the two buttons line up visually.
 */
internal val generateNowButtonContent: @Composable RowScope.() -> Unit =
    {
Icon(Icons.Filled.Bolt, null)
Spacer(Modifier.width(8.dp))
Text("Generate now")
}

/**
 * Destructive action, so both the icon tint and the label use CosmicError. The gap is 5.dp rather
 * than the 8.dp used by the neighbouring buttons.
 */
internal val deleteAllButtonContent: @Composable RowScope.() -> Unit =
    {
Icon(Icons.Filled.DeleteOutline, null, tint = CosmicError)
Spacer(Modifier.width(5.dp))
Text("Delete all", color = CosmicError)
}

/**
 * Icon-only content, so the content description is its only accessible label and must stay
 * non-null.
 */
internal val editLectureIcon: @Composable () -> Unit =
    { Icon(Icons.Filled.Edit, "Edit lecture", tint = cosmicSecondary) }

internal val deleteLectureIcon: @Composable () -> Unit =
    { Icon(Icons.Filled.Delete, "Delete lecture", tint = CosmicError) }

/**
 * The icon and the label that follows are separate lambdas for slots that take icon and text
 * apart, so neither uses a RowScope receiver.
 */
internal val addLectureFabIcon: @Composable () -> Unit =
    { Icon(Icons.Filled.Add, null) }

internal val addLectureFabText: @Composable () -> Unit =
    { Text("Add lecture", fontWeight = FontWeight.SemiBold) }

/**
 * The icon, title, field texts and buttons from here to the second Cancel carry the add-lecture
 * wording.
 */
internal val addDialogIcon: @Composable () -> Unit =
    {
Icon(Icons.Filled.LibraryAdd, null, tint = cosmicPrimary)
}

internal val addDialogTitle: @Composable () -> Unit =
    {
Text("Add lecture", color = cosmicTextPrimary, fontWeight = FontWeight.Bold)
}

internal val addTitleLabel: @Composable () -> Unit =
    { Text("Lecture title") }

internal val addTitleIcon: @Composable () -> Unit =
    { Icon(Icons.Filled.MenuBook, null) }

/**
 * The label marks the date as optional; it only shows the wording and checks nothing.
 */
internal val addDateLabel: @Composable () -> Unit =
    { Text("Lecture date (optional)") }

internal val addDatePlaceholder: @Composable () -> Unit =
    { Text("Select date") }

/**
 * Decorative (null description) calendar icon, unlike the two icons below, which have descriptions
 * because they appear on their own.
 */
internal val addDateIcon: @Composable () -> Unit =
    { Icon(Icons.Filled.CalendarMonth, null) }

/**
 * The description is the only accessible label for this icon-only content, so it must keep naming
 * the clear action.
 */
internal val addDateClearIcon: @Composable () -> Unit =
    { Icon(Icons.Filled.Close, "Clear date") }

internal val addDatePickIcon: @Composable () -> Unit =
    { Icon(Icons.Filled.CalendarMonth, "Choose lecture date") }

internal val addNotesLabel: @Composable () -> Unit =
    { Text("Notes (optional)") }

internal val addNotesIcon: @Composable () -> Unit =
    { Icon(Icons.Filled.Notes, null) }

/**
 * The placeholder ends in a single ellipsis character, not three dots.
 */
internal val addNotesPlaceholder: @Composable () -> Unit =
    { Text("Write your lecture notes here…") }

/**
 * The semicolons keep the three RowScope children on one line; the 4.dp gap is tighter than the
 * 8.dp used by the top-level buttons.
 */
internal val addNotesCopyContent: @Composable RowScope.() -> Unit =
    {
Icon(Icons.Filled.ContentCopy, null); Spacer(Modifier.width(4.dp)); Text("Copy")
}

internal val addNotesPasteContent: @Composable RowScope.() -> Unit =
    {
Icon(Icons.Filled.ContentPaste, null); Spacer(Modifier.width(4.dp)); Text("Paste")
}

/**
 * Text-only button contents with no icon; each Cancel in this file is a separate value, so
 * changing one leaves the others as they are.
 */
internal val addConfirmContent: @Composable RowScope.() -> Unit =
    { Text("Add") }

internal val addCancelContent: @Composable RowScope.() -> Unit =
    { Text("Cancel") }

/**
 * The icon, title, number and date field texts and the buttons from here to the next Cancel carry
 * the generate-lectures wording.
 */
internal val generateDialogIcon: @Composable () -> Unit =
    {
Icon(Icons.Filled.PlaylistAdd, null, tint = cosmicPrimary)
}

internal val generateDialogTitle: @Composable () -> Unit =
    {
Text("Generate lectures", color = cosmicTextPrimary, fontWeight = FontWeight.Bold)
}

/**
 * The 1–200 range appears only in the label text; nothing here limits the entered number.
 */
internal val generateCountLabel: @Composable () -> Unit =
    { Text("Number of lectures (1–200)") }

internal val generateCountIcon: @Composable () -> Unit =
    { Icon(Icons.Filled.Numbers, null) }

internal val generateDateLabel: @Composable () -> Unit =
    { Text("Starting date") }

internal val generateDateIcon: @Composable () -> Unit =
    { Icon(Icons.Filled.CalendarMonth, null) }

/**
 * Carries a description because it is icon-only, while the CalendarMonth icon above is decorative.
 */
internal val generateDatePickIcon: @Composable () -> Unit =
    { Icon(Icons.Filled.EditCalendar, "Choose starting date") }

internal val generateConfirmContent: @Composable RowScope.() -> Unit =
    { Text("Generate") }

internal val generateCancelContent: @Composable RowScope.() -> Unit =
    { Text("Cancel") }

/**
 * The icon, title, start-date texts, day-range note, Save and Cancel from here to the next Cancel
 * carry the lecture-schedule wording.
 */
internal val scheduleDialogIcon: @Composable () -> Unit =
    {
Icon(Icons.Filled.EventRepeat, null, tint = cosmicPrimary)
}

internal val scheduleDialogTitle: @Composable () -> Unit =
    {
Text("Lecture schedule", color = cosmicTextPrimary, fontWeight = FontWeight.Bold)
}

internal val scheduleDateLabel: @Composable () -> Unit =
    { Text("Start date") }

internal val scheduleDateIcon: @Composable () -> Unit =
    { Icon(Icons.Filled.CalendarMonth, null) }

internal val scheduleDatePickIcon: @Composable () -> Unit =
    { Icon(Icons.Filled.EditCalendar, "Choose start date") }

/**
 * Fixed note with 11.dp padding around it and a 9.dp gap between the icon and a Column of two
 * stacked lines, all centred vertically. Its text is static and does not depend on any schedule
 * value.
 */
internal val scheduleDaysNote: @Composable () -> Unit =
    {
Row(
    modifier = Modifier.padding(11.dp),
    horizontalArrangement = Arrangement.spacedBy(9.dp),
    verticalAlignment = Alignment.CenterVertically,
) {
    // The tint is a literal ARGB Color rather than one of the Cosmic theme constants, so a theme
    // change does not affect it.
    Icon(Icons.Filled.EventAvailable, null, tint = Color(0xFF55D6A0))
    Column {
        Text("Monday – Saturday", color = cosmicTextPrimary, fontWeight = FontWeight.SemiBold)
        Text(
            "Sunday is always off",
            style = MaterialTheme.typography.bodySmall,
            color = cosmicTextSecondary,
        )
    }
}
}

/**
 * Save with a check icon and a 6.dp gap; the Save at the end of the file has text only.
 */
internal val scheduleSaveContent: @Composable RowScope.() -> Unit =
    {
Icon(Icons.Filled.Check, null); Spacer(Modifier.width(6.dp)); Text("Save")
}

internal val scheduleCancelContent: @Composable RowScope.() -> Unit =
    { Text("Cancel") }

/**
 * Confirmation content for resetting the schedule; the icon uses CosmicError like the reset
 * actions.
 */
internal val resetDialogIcon: @Composable () -> Unit =
    { Icon(Icons.Filled.RestartAlt, null, tint = CosmicError) }

internal val resetDialogTitle: @Composable () -> Unit =
    {
Text("Reset class schedule?", color = cosmicTextPrimary, fontWeight = FontWeight.Bold)
}

/**
 * The message tells the user that lectures, dates, completion status and notes stay. Nothing in
 * this code links the wording to what a reset really does, so the text has to be kept in step with
 * that action by hand.
 */
internal val resetDialogText: @Composable () -> Unit =
    {
Text(
    "This cancels the automatic schedule and removes its saved settings for this " +
        "subject. Existing lectures, dates, completion status, and notes will remain " +
        "unchanged. You can set up a new schedule anytime.",
    color = cosmicTextSecondary,
)
}

/**
 * The confirm label is coloured CosmicError and has no icon, unlike the top-level reset button.
 */
internal val resetConfirmContent: @Composable RowScope.() -> Unit =
    { Text("Reset Schedule", color = CosmicError) }

internal val resetCancelContent: @Composable RowScope.() -> Unit =
    { Text("Cancel") }

internal val deleteAllDialogIcon: @Composable () -> Unit =
    { Icon(Icons.Filled.Warning, null, tint = CosmicError) }

/**
 * The title uses the default text colour and weight, while the reset title above sets
 * cosmicTextPrimary and Bold.
 */
internal val deleteAllDialogTitle: @Composable () -> Unit =
    { Text("Delete all lectures?") }

/**
 * The message promises that schedule settings survive the deletion; as with the reset text, that
 * wording is not checked against the action.
 */
internal val deleteAllDialogText: @Composable () -> Unit =
    {
Text(
    "This permanently removes all lecture records and their notes for this subject. " +
        "Your automatic schedule settings remain saved.",
)
}

internal val deleteAllConfirmContent: @Composable RowScope.() -> Unit =
    { Text("Delete all", color = CosmicError) }

internal val deleteAllCancelContent: @Composable RowScope.() -> Unit =
    { Text("Cancel") }

/**
 * The edit group's labels drop the "(optional)" wording used by the add group, though the field
 * layout is the same.
 */
internal val editDialogIcon: @Composable () -> Unit =
    { Icon(Icons.Filled.EditNote, null, tint = cosmicSecondary) }

internal val editTitleLabel: @Composable () -> Unit =
    { Text("Lecture title") }

internal val editTitleIcon: @Composable () -> Unit =
    { Icon(Icons.Filled.MenuBook, null) }

internal val editDateLabel: @Composable () -> Unit =
    { Text("Lecture date") }

internal val editDateIcon: @Composable () -> Unit =
    { Icon(Icons.Filled.CalendarMonth, null) }

internal val editDatePickIcon: @Composable () -> Unit =
    { Icon(Icons.Filled.CalendarMonth, "Choose lecture date") }

internal val editNotesLabel: @Composable () -> Unit =
    { Text("Lecture notes") }

internal val editNotesIcon: @Composable () -> Unit =
    { Icon(Icons.Filled.Notes, null) }

/**
 * Unlike the add group's placeholder, this one invites viewing an existing note as well as
 * writing.
 */
internal val editNotesPlaceholder: @Composable () -> Unit =
    { Text("View or edit the complete lecture note…") }

internal val editNotesCopyContent: @Composable RowScope.() -> Unit =
    {
Icon(Icons.Filled.ContentCopy, null); Spacer(Modifier.width(4.dp)); Text("Copy")
}

internal val editNotesPasteContent: @Composable RowScope.() -> Unit =
    {
Icon(Icons.Filled.ContentPaste, null); Spacer(Modifier.width(4.dp)); Text("Paste")
}

/**
 * Text-only Save, so it is narrower than the icon-and-text Save in the schedule group.
 */
internal val editSaveContent: @Composable RowScope.() -> Unit =
    { Text("Save") }

internal val editCancelContent: @Composable RowScope.() -> Unit =
    { Text("Cancel") }
