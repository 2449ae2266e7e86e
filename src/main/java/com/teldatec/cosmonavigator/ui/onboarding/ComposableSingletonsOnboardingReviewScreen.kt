package com.teldatec.cosmonavigator.ui.onboarding

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Flag
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.School
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.teldatec.cosmonavigator.ui.theme.cosmicAccent
import com.teldatec.cosmonavigator.ui.theme.cosmicSecondary
import com.teldatec.cosmonavigator.ui.theme.cosmicTextPrimary
import com.teldatec.cosmonavigator.ui.theme.cosmicTextSecondary

/** Shared composable pieces of the onboarding review screen. */
internal object ComposableSingletonsOnboardingReviewScreen {
    /**
     * A centred header block: an 18dp inset on all sides, then icon, title and body stacked with
     * 10dp and 6dp gaps. Centering places each child, but the wrapped body text keeps the default
     * start alignment.
     */
    internal val journeyCardContent: @Composable () -> Unit = {
        Column(
            modifier = Modifier.fillMaxWidth().padding(18.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A null contentDescription marks the icon as decorative, so accessibility services
            // skip it and the title carries the meaning.
            Icon(
                imageVector = Icons.Filled.School,
                contentDescription = null,
                modifier = Modifier.size(size = 34.dp),
                tint = cosmicAccent,
            )
            Spacer(modifier = Modifier.height(10.dp))
            Text(
                text = "Your journey starts here!",
                color = cosmicTextPrimary,
                fontSize = 17.sp,
                fontWeight = FontWeight.Bold,
            )
            Spacer(modifier = Modifier.height(6.dp))
            // A 20sp lineHeight on a 13sp font adds about 7sp of leading to each wrapped line.
            Text(
                text = "Stay consistent, track your progress and work towards your UPSC goal every day.",
                color = cosmicTextSecondary,
                fontSize = 13.sp,
                lineHeight = 20.sp,
            )
        }
    }

    /**
     * Row content laid out left to right: a bold label, a 10dp square spacer that gives a 10dp
     * gap, then a forward arrow at the default icon size.
     */
    internal val completeSetupButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = "Complete Setup",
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
     * A smaller variant in the secondary colour, with a 16dp icon and a 12sp label only 4dp apart.
     */
    internal val editButtonContent: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Filled.Edit,
            contentDescription = null,
            modifier = Modifier.size(size = 16.dp),
            tint = cosmicSecondary,
        )
        Spacer(modifier = Modifier.size(size = 4.dp))
        Text(
            text = "Edit",
            color = cosmicSecondary,
            fontSize = 12.sp,
        )
    }

    /**
     * A single icon at the default size with the secondary tint and no description; the Flag
     * lambda below differs only in its image.
     */
    internal val profileSectionIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Person,
            contentDescription = null,
            modifier = Modifier,
            tint = cosmicSecondary,
        )
    }

    internal val goalsSectionIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Flag,
            contentDescription = null,
            modifier = Modifier,
            tint = cosmicSecondary,
        )
    }

    /**
     * This is the only icon here with a description, so screen readers announce it; 12dp of
     * padding on each side grows the 24dp default icon to a 48dp footprint (24 + 2×12).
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
