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
import com.teldatec.cosmonavigator.ui.theme.cosmicPrimary as CosmicPrimary
import com.teldatec.cosmonavigator.ui.theme.cosmicSecondary as CosmicSecondary
import com.teldatec.cosmonavigator.ui.theme.cosmicTextPrimary as CosmicTextPrimary
import com.teldatec.cosmonavigator.ui.theme.cosmicTextSecondary as CosmicTextSecondary

/** Static composable lambdas shared by the lecture management screen. */
internal val lambda1817013558: @Composable () -> Unit =
    {
Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back", tint = CosmicTextPrimary)
}

/**
 * Button content built from an icon, a fixed-width Spacer and a label, laid out left to right by
 * the RowScope receiver. The icon's null content description makes it decorative, so accessibility
 * services read only the label.
 */
internal val lambdaNeg1005136309: @Composable RowScope.() -> Unit =
    {
Icon(Icons.Filled.RestartAlt, null)
Spacer(Modifier.width(8.dp))
Text("Reset Schedule")
}

/**
 * Same icon, 8.dp gap and label layout as the reset button, so the two buttons line up visually.
 */
internal val lambda1377751287: @Composable RowScope.() -> Unit =
    {
Icon(Icons.Filled.Bolt, null)
Spacer(Modifier.width(8.dp))
Text("Generate now")
}

/**
 * Destructive action, so both the icon tint and the label use CosmicError. The gap is 5.dp rather
 * than the 8.dp used by the neighbouring buttons.
 */
internal val lambda254028890: @Composable RowScope.() -> Unit =
    {
Icon(Icons.Filled.DeleteOutline, null, tint = CosmicError)
Spacer(Modifier.width(5.dp))
Text("Delete all", color = CosmicError)
}

/**
 * Icon-only content, so the content description is its only accessible label and must stay
 * non-null.
 */
internal val lambdaNeg2136520394: @Composable () -> Unit =
    { Icon(Icons.Filled.Edit, "Edit lecture", tint = CosmicSecondary) }

internal val lambda293422381: @Composable () -> Unit =
    { Icon(Icons.Filled.Delete, "Delete lecture", tint = CosmicError) }

/**
 * The icon and the label that follows are separate lambdas for slots that take icon and text
 * apart, so neither uses a RowScope receiver.
 */
internal val lambda50463495: @Composable () -> Unit =
    { Icon(Icons.Filled.Add, null) }

internal val lambda135272966: @Composable () -> Unit =
    { Text("Add lecture", fontWeight = FontWeight.SemiBold) }

/**
 * The icon, title, field texts and buttons from here to the second Cancel carry the add-lecture
 * wording.
 */
internal val lambdaNeg866610709: @Composable () -> Unit =
    {
Icon(Icons.Filled.LibraryAdd, null, tint = CosmicPrimary)
}

internal val lambdaNeg1434582932: @Composable () -> Unit =
    {
Text("Add lecture", color = CosmicTextPrimary, fontWeight = FontWeight.Bold)
}

internal val lambda2123595133: @Composable () -> Unit =
    { Text("Lecture title") }

internal val lambdaNeg651103685: @Composable () -> Unit =
    { Icon(Icons.Filled.MenuBook, null) }

/**
 * The label marks the date as optional; it only shows the wording and checks nothing.
 */
internal val lambda65050100: @Composable () -> Unit =
    { Text("Lecture date (optional)") }

internal val lambda409613459: @Composable () -> Unit =
    { Text("Select date") }

/**
 * Decorative (null description) calendar icon, unlike the two icons below, which have descriptions
 * because they appear on their own.
 */
internal val lambda754176818: @Composable () -> Unit =
    { Icon(Icons.Filled.CalendarMonth, null) }

/**
 * The description is the only accessible label for this icon-only content, so it must keep naming
 * the clear action.
 */
internal val lambda1019192309: @Composable () -> Unit =
    { Icon(Icons.Filled.Close, "Clear date") }

internal val lambda2068219312: @Composable () -> Unit =
    { Icon(Icons.Filled.CalendarMonth, "Choose lecture date") }

internal val lambdaNeg1877058955: @Composable () -> Unit =
    { Text("Notes (optional)") }

internal val lambdaNeg1187932237: @Composable () -> Unit =
    { Icon(Icons.Filled.Notes, null) }

/**
 * The placeholder ends in a single ellipsis character, not three dots.
 */
internal val lambdaNeg1532495596: @Composable () -> Unit =
    { Text("Write your lecture notes here…") }

/**
 * The semicolons keep the three RowScope children on one line; the 4.dp gap is tighter than the
 * 8.dp used by the top-level buttons.
 */
internal val lambdaNeg434085976: @Composable RowScope.() -> Unit =
    {
Icon(Icons.Filled.ContentCopy, null); Spacer(Modifier.width(4.dp)); Text("Copy")
}

internal val lambda407087839: @Composable RowScope.() -> Unit =
    {
Icon(Icons.Filled.ContentPaste, null); Spacer(Modifier.width(4.dp)); Text("Paste")
}

/**
 * Text-only button contents with no icon; each Cancel in this file is a separate value, so
 * changing one leaves the others as they are.
 */
internal val lambdaNeg11841947: @Composable RowScope.() -> Unit =
    { Text("Add") }

internal val lambdaNeg1147786393: @Composable RowScope.() -> Unit =
    { Text("Cancel") }

/**
 * The icon, title, number and date field texts and the buttons from here to the next Cancel carry
 * the generate-lectures wording.
 */
internal val lambdaNeg727484588: @Composable () -> Unit =
    {
Icon(Icons.Filled.PlaylistAdd, null, tint = CosmicPrimary)
}

internal val lambdaNeg1087944299: @Composable () -> Unit =
    {
Text("Generate lectures", color = CosmicTextPrimary, fontWeight = FontWeight.Bold)
}

/**
 * The 1–200 range appears only in the label text; nothing here limits the entered number.
 */
internal val lambdaNeg472791450: @Composable () -> Unit =
    { Text("Number of lectures (1–200)") }

internal val lambda216335268: @Composable () -> Unit =
    { Icon(Icons.Filled.Numbers, null) }

internal val lambda1245355293: @Composable () -> Unit =
    { Text("Starting date") }

internal val lambda2071167707: @Composable () -> Unit =
    { Icon(Icons.Filled.CalendarMonth, null) }

/**
 * Carries a description because it is icon-only, while the CalendarMonth icon above is decorative.
 */
internal val lambda1598089981: @Composable () -> Unit =
    { Icon(Icons.Filled.EditCalendar, "Choose starting date") }

internal val lambda1934076033: @Composable RowScope.() -> Unit =
    { Text("Generate") }

internal val lambdaNeg354377264: @Composable RowScope.() -> Unit =
    { Text("Cancel") }

/**
 * The icon, title, start-date texts, day-range note, Save and Cancel from here to the next Cancel
 * carry the lecture-schedule wording.
 */
internal val lambdaNeg1710477965: @Composable () -> Unit =
    {
Icon(Icons.Filled.EventRepeat, null, tint = CosmicPrimary)
}

internal val lambdaNeg2070937676: @Composable () -> Unit =
    {
Text("Lecture schedule", color = CosmicTextPrimary, fontWeight = FontWeight.Bold)
}

internal val lambdaNeg1455784827: @Composable () -> Unit =
    { Text("Start date") }

internal val lambdaNeg766658109: @Composable () -> Unit =
    { Icon(Icons.Filled.CalendarMonth, null) }

internal val lambdaNeg1120222619: @Composable () -> Unit =
    { Icon(Icons.Filled.EditCalendar, "Choose start date") }

/**
 * Fixed note with 11.dp padding around it and a 9.dp gap between the icon and a Column of two
 * stacked lines, all centred vertically. Its text is static and does not depend on any schedule
 * value.
 */
internal val lambda823593734: @Composable () -> Unit =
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
        Text("Monday – Saturday", color = CosmicTextPrimary, fontWeight = FontWeight.SemiBold)
        Text(
            "Sunday is always off",
            style = MaterialTheme.typography.bodySmall,
            color = CosmicTextSecondary,
        )
    }
}
}

/**
 * Save with a check icon and a 6.dp gap; the Save at the end of the file has text only.
 */
internal val lambda951082656: @Composable RowScope.() -> Unit =
    {
Icon(Icons.Filled.Check, null); Spacer(Modifier.width(6.dp)); Text("Save")
}

internal val lambdaNeg1337370641: @Composable RowScope.() -> Unit =
    { Text("Cancel") }

/**
 * Confirmation content for resetting the schedule; the icon uses CosmicError like the reset
 * actions.
 */
internal val lambda1601495954: @Composable () -> Unit =
    { Icon(Icons.Filled.RestartAlt, null, tint = CosmicError) }

internal val lambda1241036243: @Composable () -> Unit =
    {
Text("Reset class schedule?", color = CosmicTextPrimary, fontWeight = FontWeight.Bold)
}

/**
 * The message tells the user that lectures, dates, completion status and notes stay. Nothing in
 * this code links the wording to what a reset really does, so the text has to be kept in step with
 * that action by hand.
 */
internal val lambda880576532: @Composable () -> Unit =
    {
Text(
    "This cancels the automatic schedule and removes its saved settings for this " +
        "subject. Existing lectures, dates, completion status, and notes will remain " +
        "unchanged. You can set up a new schedule anytime.",
    color = CosmicTextSecondary,
)
}

/**
 * The confirm label is coloured CosmicError and has no icon, unlike the top-level reset button.
 */
internal val lambdaNeg1599444596: @Composable RowScope.() -> Unit =
    { Text("Reset Schedule", color = CosmicError) }

internal val lambda1974603278: @Composable RowScope.() -> Unit =
    { Text("Cancel") }

internal val lambda618502577: @Composable () -> Unit =
    { Icon(Icons.Filled.Warning, null, tint = CosmicError) }

/**
 * The title uses the default text colour and weight, while the reset title above sets
 * CosmicTextPrimary and Bold.
 */
internal val lambda258042866: @Composable () -> Unit =
    { Text("Delete all lectures?") }

/**
 * The message promises that schedule settings survive the deletion; as with the reset text, that
 * wording is not checked against the action.
 */
internal val lambdaNeg102416845: @Composable () -> Unit =
    {
Text(
    "This permanently removes all lecture records and their notes for this subject. " +
        "Your automatic schedule settings remain saved.",
)
}

internal val lambda1712529323: @Composable RowScope.() -> Unit =
    { Text("Delete all", color = CosmicError) }

internal val lambda991609901: @Composable RowScope.() -> Unit =
    { Text("Cancel") }

/**
 * The edit group's labels drop the "(optional)" wording used by the add group, though the field
 * layout is the same.
 */
internal val lambda55948565: @Composable () -> Unit =
    { Icon(Icons.Filled.EditNote, null, tint = CosmicSecondary) }

internal val lambdaNeg2106917081: @Composable () -> Unit =
    { Text("Lecture title") }

internal val lambdaNeg2004829851: @Composable () -> Unit =
    { Icon(Icons.Filled.MenuBook, null) }

internal val lambda170506334: @Composable () -> Unit =
    { Text("Lecture date") }

internal val lambdaNeg507913444: @Composable () -> Unit =
    { Icon(Icons.Filled.CalendarMonth, null) }

internal val lambda49206846: @Composable () -> Unit =
    { Icon(Icons.Filled.CalendarMonth, "Choose lecture date") }

internal val lambda1265332767: @Composable () -> Unit =
    { Text("Lecture notes") }

internal val lambda586912989: @Composable () -> Unit =
    { Icon(Icons.Filled.Notes, null) }

/**
 * Unlike the add group's placeholder, this one invites viewing an existing note as well as
 * writing.
 */
internal val lambdaNeg1221360770: @Composable () -> Unit =
    { Text("View or edit the complete lecture note…") }

internal val lambdaNeg1385909486: @Composable RowScope.() -> Unit =
    {
Icon(Icons.Filled.ContentCopy, null); Spacer(Modifier.width(4.dp)); Text("Copy")
}

internal val lambdaNeg1654649079: @Composable RowScope.() -> Unit =
    {
Icon(Icons.Filled.ContentPaste, null); Spacer(Modifier.width(4.dp)); Text("Paste")
}

/**
 * Text-only Save, so it is narrower than the icon-and-text Save in the schedule group.
 */
internal val lambdaNeg309063153: @Composable RowScope.() -> Unit =
    { Text("Save") }

internal val lambda1855969681: @Composable RowScope.() -> Unit =
    { Text("Cancel") }
