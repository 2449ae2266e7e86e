/*
 * Supplies the fixed UI pieces of the Sunday timetable editor as composable lambda values. These
 * cover toolbar icons, an information card, an empty-state card, edit and delete icons, a delete
 * prompt, name-field texts and save/cancel labels. Two values are built from nested pairs: a
 * LazyItemScope lambda draws a Card whose ColumnScope body is another value of this object, so
 * frame and body are kept separately. None of them reads state, so each is created once with the
 * object and reused on every call.
 */
package com.teldatec.cosmonavigator.ui.timetable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.teldatec.cosmonavigator.ui.theme.cosmicPrimary
import com.teldatec.cosmonavigator.ui.theme.cosmicSurface
import com.teldatec.cosmonavigator.ui.theme.cosmicTextPrimary
import com.teldatec.cosmonavigator.ui.theme.cosmicTextSecondary

// Shared, state-free composable content used by the Sunday timetable editor screen.
internal object ComposableSingletonsSundayTimetableEditorScreen {

    internal val backIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.Default.ArrowBack, contentDescription = "Back", tint = cosmicTextPrimary)
    }

    internal val addActivityIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.Default.Add, contentDescription = "Add Sunday activity")
    }

    /**
     * This is the body of infoCard, and its ColumnScope receiver matches Card's
     * content parameter. It uses 16 dp padding with a 6 dp gap between the title and the
     * explanation.
     */
    internal val infoCardContent: @Composable ColumnScope.() -> Unit = {
        Column(modifier = Modifier.padding(all = 16.dp), verticalArrangement = Arrangement.spacedBy(space = 6.dp)) {
            Text(text = "Sunday is independent", color = cosmicTextPrimary, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
            // The text describes a behaviour of the Sunday list; this value only displays it and
            // enforces nothing.
            Text(text = "Your regular daily timetable remains unchanged. Sunday classroom lectures are disabled by default when newly added; enable them only when you want an extra class.", color = cosmicTextSecondary, style = MaterialTheme.typography.bodySmall)
        }
    }

    /**
     * The body is read from infoCardContent only when this lambda runs, so it always uses that
     * object's initialized value. The card has 18 dp rounded corners on the surface colour.
     */
    internal val infoCard: @Composable LazyItemScope.() -> Unit = {
        Card(
            shape = RoundedCornerShape(size = 18.dp),
            colors = CardDefaults.cardColors(containerColor = cosmicSurface),
            content = infoCardContent,
        )
    }

    /**
     * This is the empty-state body. A 32 dp icon sits centred above a heading and a hint, 8 dp
     * apart, with 24 dp padding. fillMaxWidth makes the centring span the whole card rather than
     * the content's own width.
     */
    internal val emptyStateCardContent: @Composable ColumnScope.() -> Unit = {
        Column(modifier = Modifier.fillMaxWidth().padding(all = 24.dp), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(space = 8.dp)) {
            // The null description marks the icon as decorative; the two texts below carry the
            // message.
            Icon(imageVector = Icons.Default.Schedule, modifier = Modifier.size(size = 32.dp), contentDescription = null, tint = cosmicPrimary)
            Text(text = "No Sunday activities yet", color = cosmicTextPrimary, fontWeight = FontWeight.SemiBold)
            Text(text = "Tap + to create your Sunday routine.", color = cosmicTextSecondary, style = MaterialTheme.typography.bodySmall)
        }
    }

    /**
     * This card wraps emptyStateCardContent and uses 16 dp corners, slightly tighter than
     * the 18 dp of the information card.
     */
    internal val emptyStateCard: @Composable LazyItemScope.() -> Unit = {
        Card(
            shape = RoundedCornerShape(size = 16.dp),
            colors = CardDefaults.cardColors(containerColor = cosmicSurface),
            content = emptyStateCardContent,
        )
    }

    /**
     * No size modifier is set, so this icon takes Material3's default icon size.
     */
    internal val editIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.Default.Edit, contentDescription = "Edit", tint = cosmicPrimary)
    }

    internal val deleteIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.Default.Delete, contentDescription = "Delete", tint = MaterialTheme.colorScheme.error)
    }

    internal val deleteDialogTitle: @Composable () -> Unit = {
        Text(text = "Delete Sunday activity?")
    }

    /**
     * The error colour marks deletion as the destructive choice beside the uncoloured Cancel in
     * deleteCancelLabel.
     */
    internal val deleteButtonLabel: @Composable RowScope.() -> Unit = {
        Text(text = "Delete", color = MaterialTheme.colorScheme.error)
    }

    internal val deleteCancelLabel: @Composable RowScope.() -> Unit = {
        Text(text = "Cancel")
    }

    internal val nameFieldLabel: @Composable () -> Unit = {
        Text(text = "Activity name")
    }

    internal val nameFieldPlaceholder: @Composable () -> Unit = {
        Text(text = "e.g. Sociology revision")
    }

    /**
     * The RowScope receiver matches the content slot of Material3 buttons.
     */
    internal val saveButtonLabel: @Composable RowScope.() -> Unit = {
        Text(text = "Save")
    }

    /**
     * This Cancel uses the secondary text colour, unlike the one in the delete prompt.
     */
    internal val dialogCancelLabel: @Composable RowScope.() -> Unit = {
        Text(text = "Cancel", color = cosmicTextSecondary)
    }
}
