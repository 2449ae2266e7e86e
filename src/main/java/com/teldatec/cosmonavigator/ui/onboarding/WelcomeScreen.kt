/*
 * Renders a fixed onboarding welcome page and sends one event, the button press, back to the
 * caller through a callback. WelcomeScreen stacks four groups inside a full-screen column:
 * branding, headline, feature cards and the call to action. WelcomeFeature draws each card from an
 * icon slot and two strings. Nothing here is remembered, so recomposition redraws the same layout,
 * and what follows the press is left to whoever supplies the callback.
 */
package com.teldatec.cosmonavigator.ui.onboarding

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material.icons.filled.BarChart
import androidx.compose.material.icons.filled.MenuBook
import androidx.compose.material.icons.filled.Tune
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.teldatec.cosmonavigator.R
import com.teldatec.cosmonavigator.ui.theme.cosmicAccent
import com.teldatec.cosmonavigator.ui.theme.cosmicBackground
import com.teldatec.cosmonavigator.ui.theme.cosmicPrimary
import com.teldatec.cosmonavigator.ui.theme.cosmicSurface
import com.teldatec.cosmonavigator.ui.theme.cosmicSurfaceVariant
import com.teldatec.cosmonavigator.ui.theme.cosmicTextPrimary
import com.teldatec.cosmonavigator.ui.theme.cosmicTextSecondary

/**
 * onGetStarted is passed straight to the button's onClick and is the only way this screen signals
 * anything. Nothing here disables the button, so each tap calls it again.
 */
@Composable
fun WelcomeScreen(
    onGetStarted: () -> Unit
) {
    // Modifier order matters here. background comes before systemBarsPadding, so the colour fills
    // behind the status and navigation bars. The inset padding and then the fixed 22dp by 12dp
    // padding shrink only the area where content is laid out.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(cosmicBackground)
            .systemBarsPadding()
            .padding(horizontal = 22.dp, vertical = 12.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // SpaceBetween pins the first group to the top and the last to the bottom, then splits the
        // leftover height evenly into the three gaps between the four groups. If the groups are
        // taller than the screen, the gaps shrink to zero, because the column does not scroll.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Crop scales the drawable to cover the whole 90dp square, and clip cuts it to a
                // circle. The 2dp accent border is then drawn on that same circle, so the ring
                // sits inside the 90dp bounds rather than enlarging them.
                Image(
                    painter = painterResource(R.drawable.cosmonavigator_logo),
                    contentDescription = "CosmoNavigator Logo",
                    modifier = Modifier
                        .size(90.dp)
                        .clip(CircleShape)
                        .border(
                            width = 2.dp,
                            color = cosmicAccent,
                            shape = CircleShape
                        ),
                    contentScale = ContentScale.Crop
                )

                Spacer(modifier = Modifier.height(12.dp))

                Text(
                    text = "CosmoNavigator",
                    color = cosmicTextPrimary,
                    fontSize = 27.sp,
                    fontWeight = FontWeight.Bold
                )

                // A 2sp letter spacing on 10sp text widens the small uppercase tagline so it reads
                // as a caption under the 27sp title.
                Text(
                    text = "NAVIGATE YOUR PREPARATION",
                    color = cosmicAccent,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Bold,
                    letterSpacing = 2.sp
                )
            }
            // TextAlign.Center is set on each text as well as on the column. Column alignment only
            // places the text box, so wrapped lines would otherwise start at the left edge.
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = "Your UPSC journey starts here.",
                    color = cosmicTextPrimary,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )

                Spacer(modifier = Modifier.height(7.dp))

                Text(
                    text = "One place to plan, focus and track your preparation.",
                    color = cosmicTextSecondary,
                    fontSize = 13.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 19.sp
                )
            }
            // spacedBy puts a fixed 10dp gap only between the feature cards, not before the first
            // card or after the last.
            Column(
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // Icons are passed as composable lambdas, so WelcomeFeature decides where they sit
                // in its badge while the caller picks the image, tint and 20dp size.
                // contentDescription is null because the card's title text already labels the
                // icon.
                WelcomeFeature(
                    icon = {
                        Icon(
                            imageVector = Icons.Default.Tune,
                            contentDescription = null,
                            tint = cosmicAccent,
                            modifier = Modifier.size(20.dp)
                        )
                    },
                    title = "Plan your preparation",
                    description = "Organise subjects and daily targets."
                )

                WelcomeFeature(
                    icon = {
                        Icon(
                            imageVector = Icons.Default.MenuBook,
                            contentDescription = null,
                            tint = cosmicAccent,
                            modifier = Modifier.size(20.dp)
                        )
                    },
                    title = "Stay consistent",
                    description = "Track lectures, revision and study streaks."
                )

                WelcomeFeature(
                    icon = {
                        Icon(
                            imageVector = Icons.Default.BarChart,
                            contentDescription = null,
                            tint = cosmicAccent,
                            modifier = Modifier.size(20.dp)
                        )
                    },
                    title = "Measure your progress",
                    description = "Understand your performance and improve."
                )
            }
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A Button lays out its content as a row, so the label, an 8dp spacer and the
                // arrow icon sit side by side and are centred together. contentColor colours the
                // label, while the icon is tinted explicitly with the same colour.
                Button(
                    onClick = onGetStarted,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(54.dp),
                    shape = RoundedCornerShape(16.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = cosmicPrimary,
                        contentColor = cosmicTextPrimary
                    )
                ) {
                    Text(
                        text = "Get Started",
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold
                    )

                    Spacer(modifier = Modifier.width(8.dp))

                    Icon(
                        imageVector = Icons.Default.ArrowForward,
                        contentDescription = null,
                        tint = cosmicTextPrimary,
                        modifier = Modifier.size(18.dp)
                    )
                }

                Spacer(modifier = Modifier.height(9.dp))

                Text(
                    text = "Your preparation. Your discipline. Your journey.",
                    color = cosmicTextSecondary,
                    fontSize = 10.sp,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

/**
 * Draws one full-width rounded card with a circular icon badge on the left and a title above a
 * description on the right. The card keeps no state.
 */
@Composable
private fun WelcomeFeature(
    icon: @Composable () -> Unit,
    title: String,
    description: String
) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        color = cosmicSurfaceVariant,
        shape = RoundedCornerShape(15.dp)
    ) {
        Row(
            modifier = Modifier.padding(
                horizontal = 13.dp,
                vertical = 10.dp
            ),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 40dp circular badge uses the darker surface colour against the card's variant
            // colour, which makes it stand out, and it centres whatever the icon slot draws.
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .background(
                        color = cosmicSurface,
                        shape = CircleShape
                    ),
                contentAlignment = Alignment.Center
            ) {
                icon()
            }

            // weight(1f) gives the text column whatever width is left after the badge and the 12dp
            // gap. A long title or description therefore wraps inside the card instead of pushing
            // the row wider than the screen.
            Column(
                modifier = Modifier.weight(1f)
            ) {
                Text(
                    text = title,
                    color = cosmicTextPrimary,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold
                )

                Text(
                    text = description,
                    color = cosmicTextSecondary,
                    fontSize = 11.sp
                )
            }
        }
    }
}
