@file:Suppress(
    "ktlint:standard:filename",
    "ktlint:standard:max-line-length",
    "ktlint:standard:property-naming",
)

package com.teldatec.cosmonavigator.ui.onboarding

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material.icons.filled.Insights
import androidx.compose.material.icons.filled.TrackChanges
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.teldatec.cosmonavigator.ui.theme.cosmicAccent
import com.teldatec.cosmonavigator.ui.theme.cosmicPrimary
import com.teldatec.cosmonavigator.ui.theme.cosmicSecondary

/** Shared composable pieces of the welcome screen. */
internal object `ComposableSingletons$WelcomeScreenKt` {
    /**
     * The three icons differ only in image and tint (accent, secondary, primary). All use the
     * default size and a null description, so accessibility services treat them as decorative.
     */
    internal val `lambda$-284427158`: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.TrackChanges,
            contentDescription = null,
            modifier = Modifier,
            tint = cosmicAccent,
        )
    }

    internal val `lambda$1813547201`: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.CalendarMonth,
            contentDescription = null,
            modifier = Modifier,
            tint = cosmicSecondary,
        )
    }

    internal val `lambda$373955721`: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Insights,
            contentDescription = null,
            modifier = Modifier,
            tint = cosmicPrimary,
        )
    }

    /**
     * Unlike the other screens' continue rows, the trailing glyph here is a 20sp text character
     * rather than an Icon, and Modifier.width sets only the 10dp horizontal gap.
     */
    internal val `lambda$886191057`: @Composable RowScope.() -> Unit = {
        Text(
            text = "Get Started",
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
        )
        Spacer(modifier = Modifier.width(10.dp))
        Text(text = "\u2192", fontSize = 20.sp)
    }
}
