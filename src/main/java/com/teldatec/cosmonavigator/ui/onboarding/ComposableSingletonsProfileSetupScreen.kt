@file:Suppress(
    "ktlint:standard:filename",
    "ktlint:standard:max-line-length",
    "ktlint:standard:property-naming",
)

package com.teldatec.cosmonavigator.ui.onboarding

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.teldatec.cosmonavigator.ui.theme.cosmicTextPrimary

/** Shared composable pieces of the profile setup screen. */
internal object `ComposableSingletons$ProfileSetupScreenKt` {
    internal val `lambda$-1095072277`: @Composable () -> Unit = {
        Text(text = "e.g. 1")
    }

    internal val `lambda$-1626739404`: @Composable () -> Unit = {
        Text(text = "Enter your full name")
    }

    /**
     * A bold 16sp label, a 10dp gap, then a forward arrow; the RowScope receiver means these
     * children are placed side by side in a row.
     */
    internal val `lambda$-1900810453`: @Composable RowScope.() -> Unit = {
        Text(
            text = "Continue",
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

    /**
     * 12dp of padding around the 24dp default icon gives a 48dp footprint, and its description
     * makes it the only announced element here.
     */
    internal val `lambda$1203324531`: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.ArrowBack,
            contentDescription = "Go back",
            modifier = Modifier.padding(12.dp),
            tint = cosmicTextPrimary,
        )
    }
}
