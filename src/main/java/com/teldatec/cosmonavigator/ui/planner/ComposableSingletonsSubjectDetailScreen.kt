/*
 * Keeps subject detail screen composable lambdas as top-level values, so each is built once and
 * reused wherever it is passed.
 */
package com.teldatec.cosmonavigator.ui.planner

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material.icons.filled.MenuBook
import androidx.compose.material.icons.filled.TrackChanges
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.teldatec.cosmonavigator.ui.theme.cosmicSecondary

val subjectBackIcon: @Composable () -> Unit =
    @Composable { Icon(Icons.Default.ArrowBack, contentDescription = "Back") }

val subjectTrackIcon: @Composable () -> Unit =
    @Composable {
        // Padding applied after the 36dp size leaves the glyph a 20dp area, since 36 minus 8 on
        // each side is 20.
        Icon(
            Icons.Default.TrackChanges,
            contentDescription = null,
            modifier = Modifier.size(36.dp).padding(8.dp),
            tint = cosmicSecondary
        )
    }

/**
 * The RowScope receiver is what lets Modifier.weight be used here, so this must run as a Row's
 * content, such as a button's content slot.
 */
val subjectManageLecturesButtonContent: @Composable RowScope.() -> Unit =
    @Composable {
        Icon(Icons.Default.MenuBook, contentDescription = null)
        Spacer(modifier = Modifier.width(8.dp))
        Text("Manage Lectures")
        // Weight 1f takes all leftover width, pushing the forward arrow to the far end while the
        // book icon and label stay at the start.
        Spacer(modifier = Modifier.weight(1f))
        Icon(Icons.Default.ArrowForward, contentDescription = null)
    }

val subjectNotesPlaceholder: @Composable () -> Unit =
    @Composable { Text("Add your study notes or targets...") }
