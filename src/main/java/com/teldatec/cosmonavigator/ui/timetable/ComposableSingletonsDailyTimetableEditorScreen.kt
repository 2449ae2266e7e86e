/*
 * Holds the fixed icons and texts of the daily timetable editor as composable lambda values. These
 * include toolbar icons, button labels, a delete prompt, a footnote, and the name field's label
 * and placeholder. None of them reads state or parameters, so each is created once when the object
 * initializes and the same instance is reused on every call. The receiver type decides which slot
 * a value fits: plain lambdas for icon and text slots, RowScope for Material3 button content, and
 * LazyItemScope for a lazy list item.
 */
package com.teldatec.cosmonavigator.ui.timetable

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.teldatec.cosmonavigator.ui.theme.cosmicPrimary
import com.teldatec.cosmonavigator.ui.theme.cosmicTextPrimary
import com.teldatec.cosmonavigator.ui.theme.cosmicTextSecondary

// Shared, state-free composable content used by the daily timetable editor screen.
internal object ComposableSingletonsDailyTimetableEditorScreen {

    internal val backIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.Default.ArrowBack, contentDescription = "Back", tint = cosmicTextPrimary)
    }

    internal val addActivityIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.Default.Add, contentDescription = "Add activity")
    }

    /**
     * The icon has a null description because the text beside it carries the label. The 6 dp
     * spacer keeps the icon and the text apart within the button's row.
     */
    internal val addFirstActivityButtonContent: @Composable RowScope.() -> Unit = {
        Icon(imageVector = Icons.Default.Add, contentDescription = null)
        Spacer(Modifier.width(width = 6.dp))
        Text(text = "Add First Activity")
    }

    /**
     * The LazyItemScope receiver lets this be passed directly as a lazy list item's content.
     */
    internal val repeatsDailyNote: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = "Your timetable repeats every day. Individual-day changes will be supported separately.",
            style = MaterialTheme.typography.bodySmall,
            color = cosmicTextSecondary,
        )
    }

    internal val deleteDialogTitle: @Composable () -> Unit = {
        Text(text = "Delete Activity?")
    }

    /**
     * The theme's error colour marks this as the destructive choice, next to the plain Cancel
     * below.
     */
    internal val deleteButtonLabel: @Composable RowScope.() -> Unit = {
        Text(text = "Delete", color = MaterialTheme.colorScheme.error)
    }

    internal val deleteCancelLabel: @Composable RowScope.() -> Unit = {
        Text(text = "Cancel")
    }

    /**
     * At 18 dp, this icon is smaller than Material3's default 24 dp icon size.
     */
    internal val editIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.Default.Edit, modifier = Modifier.size(size = 18.dp), contentDescription = "Edit activity", tint = cosmicPrimary)
    }

    internal val deleteIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.Default.Delete, modifier = Modifier.size(size = 18.dp), contentDescription = "Delete activity", tint = MaterialTheme.colorScheme.error)
    }

    internal val saveButtonLabel: @Composable RowScope.() -> Unit = {
        Text(text = "Save")
    }

    /**
     * This Cancel uses the secondary text colour, unlike the uncoloured Cancel of the delete
     * prompt.
     */
    internal val dialogCancelLabel: @Composable RowScope.() -> Unit = {
        Text(text = "Cancel", color = cosmicTextSecondary)
    }

    internal val nameFieldLabel: @Composable () -> Unit = {
        Text(text = "Activity name")
    }

    internal val nameFieldPlaceholder: @Composable () -> Unit = {
        Text(text = "e.g. Sociology Lecture")
    }
}
