package com.teldatec.cosmonavigator.ui.onboarding

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.teldatec.cosmonavigator.ui.theme.cosmicPrimary
import com.teldatec.cosmonavigator.ui.theme.cosmicSecondary
import com.teldatec.cosmonavigator.ui.theme.cosmicTextPrimary
import com.teldatec.cosmonavigator.ui.theme.cosmicTextSecondary

/** Shared composable pieces of the UPSC goals screen. */
internal object ComposableSingletonsUPSCGoalsScreen {
    /**
     * A single label in the secondary text colour, which sets it apart from the primary-coloured
     * Select label below.
     */
    internal val cancelButtonLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = "Cancel",
            color = cosmicTextSecondary,
        )
    }

    /**
     * It uses the same layout as the other screens' continue rows (bold label, 10dp gap, forward
     * arrow); only the wording differs.
     */
    internal val continueButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = "Continue to Review",
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
        )
        Spacer(modifier = Modifier.size(size = 10.dp))
        Icon(
            imageVector = Icons.Filled.ArrowForward,
            contentDescription = null,
            modifier = Modifier,
        )
    }

    internal val selectButtonLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = "Select",
            color = cosmicPrimary,
        )
    }

    /**
     * Unlike the decorative icons elsewhere, this calendar icon has a description, so
     * accessibility services announce it on its own.
     */
    internal val chooseDateIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.CalendarMonth,
            contentDescription = "Choose date",
            modifier = Modifier,
            tint = cosmicSecondary,
        )
    }

    /**
     * The 12dp padding turns the 24dp default icon into a 48dp square.
     */
    internal val backIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.ArrowBack,
            contentDescription = "Go back",
            modifier = Modifier.padding(12.dp),
            tint = cosmicTextPrimary,
        )
    }
}
