/*
 * Holds the calendar screen's fixed UI pieces as composable lambdas kept in vals of one object, so
 * each lambda is built once and the same instance is passed wherever the screen needs it. Each
 * receiver type limits where a piece can be invoked: RowScope for row content, ColumnScope for
 * column content, LazyItemScope for lazy-list items, and no receiver for icon slots. noRecordsCard
 * reads noRecordsCardContent only when it is composed, not when the object is initialised.
 */
package com.teldatec.cosmonavigator.ui.calendar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Bedtime
import androidx.compose.material.icons.filled.ChevronLeft
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.WbSunny
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Shared composable lambdas used by the calendar screen.
 */
internal object CalendarScreenComposableSingletons {

    /**
     * The RowScope receiver lets this lambda be passed directly to a content slot that takes
     * RowScope content. The label is a literal, not a string resource.
     */
    internal val todayButtonLabel: @Composable RowScope.() -> Unit = {
        Text("Today")
    }

    @Suppress("SpellCheckingInspection")
    internal val legendRow: @Composable LazyItemScope.() -> Unit = {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // spacedBy(16.dp) puts equal gaps between the four entries. Each entry is a LegendItem
            // call with a colour and a label.
            LegendItem(CalendarGreen, "Studied")
            LegendItem(CalendarOrange, "Partial")
            LegendItem(CalendarRed, "Missed")
            // Unlike the other three entries, the Sleep colour is an inline literal rather than a
            // shared constant, so changing those constants does not affect it.
            LegendItem(Color(0xFF4AA9C7), "Sleep")
        }
    }

    /**
     * The ColumnScope receiver matches Card's content parameter, which is how noRecordsCard uses
     * this lambda. The inner Column fills the width, centres both texts and leaves 8dp between
     * them.
     */
    internal val noRecordsCardContent: @Composable ColumnScope.() -> Unit = {
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = "No study records yet",
                fontSize = 17.sp,
                fontWeight = FontWeight.SemiBold
            )
            // The text is centred because this longer message can wrap onto several lines.
            Text(
                text =
                    "Your saved timetable and study progress for this date will appear here once a daily history snapshot is created.",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 13.sp,
                textAlign = TextAlign.Center
            )
        }
    }

    /**
     * The container colour is surfaceVariant at half alpha. It is read from the theme during
     * composition, so it follows the active colour scheme.
     */
    internal val noRecordsCard: @Composable LazyItemScope.() -> Unit = {
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(16.dp),
            colors =
                CardDefaults.cardColors(
                    containerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f)
                ),
            content = noRecordsCardContent
        )
    }

    internal val calendarDataNote: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = "Calendar data is loaded from your saved daily history.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            fontSize = 12.sp
        )
    }

    /**
     * A contentDescription gives screen readers a label for this icon.
     */
    internal val previousDayIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.Default.ChevronLeft, contentDescription = "Previous day")
    }

    internal val nextDayIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.Default.ChevronRight, contentDescription = "Next day")
    }

    /**
     * A null contentDescription makes accessibility services treat this icon as decorative. The
     * size is fixed at 18dp.
     */
    @Suppress("SpellCheckingInspection")
    internal val sunnyIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.WbSunny,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = Color(0xFFE5A943) // Yellow/Amber for day
        )
    }

    /**
     * The size matches sunnyIcon, and this icon is also decorative.
     */
    internal val bedtimeIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Bedtime,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = Color(0xFF7886D8) // Indigo/Blue for night
        )
    }
}
