/*
 * Shows a launch screen that fades in and grows a logo, then fades in titles, and finally hands
 * control back through a callback. One coroutine, started on first composition, runs three
 * one-shot Animatables in strict sequence. Meanwhile an infinite transition spins a gradient ring
 * behind the logo and gently pulses the logo group for as long as the screen stays composed.
 * Because the effect key never changes, the sequence runs once per composition lifetime, and the
 * callback fires about 3.4 seconds after the screen first appears.
 */
package com.teldatec.cosmonavigator.ui.onboarding

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.teldatec.cosmonavigator.R
import com.teldatec.cosmonavigator.ui.theme.cosmicAccent
import com.teldatec.cosmonavigator.ui.theme.cosmicBackground
import com.teldatec.cosmonavigator.ui.theme.cosmicTextPrimary
import com.teldatec.cosmonavigator.ui.theme.cosmicTextSecondary
import kotlinx.coroutines.delay

/**
 * The caller owns navigation: onSplashFinished is called once from the launched coroutine. If the
 * screen leaves composition first, the coroutine is cancelled and the call is skipped.
 */
@Composable
fun SplashScreen(onSplashFinished: () -> Unit) {
    // These are held in remember so that recompositions, triggered by reading their values, keep
    // the same animation state instead of restarting from 0.6 and 0.
    val logoScale = remember { Animatable(0.6f) }
    val logoAlpha = remember { Animatable(0f) }
    val textAlpha = remember { Animatable(0f) }

    val transition = rememberInfiniteTransition(label = "SplashAnimation")

    // Linear easing over 3000 ms gives a constant spin of 120 degrees per second. The restart jump
    // from 360 to 0 cannot be seen, because both are the same angle.
    val borderRotation by transition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 3000,
                easing = LinearEasing
            )
        ),
        label = "BorderRotation"
    )

    // Reverse repeat mode swings the scale from 1 to 1.035 and back, so one full pulse cycle lasts
    // 1800 ms.
    val logoPulse by transition.animateFloat(
        initialValue = 1f,
        targetValue = 1.035f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 900,
                easing = FastOutSlowInEasing
            ),
            repeatMode = RepeatMode.Reverse
        ),
        label = "LogoPulse"
    )

    // Each animateTo suspends until it finishes, so the steps are sequential: a 500 ms fade, an
    // 800 ms scale, a 600 ms text fade, then a 1500 ms hold, about 3400 ms before the callback.
    LaunchedEffect(Unit) {
        logoAlpha.animateTo(
            targetValue = 1f,
            animationSpec = tween(500)
        )

        logoScale.animateTo(
            targetValue = 1f,
            animationSpec = tween(
                durationMillis = 800,
                easing = FastOutSlowInEasing
            )
        )

        textAlpha.animateTo(
            targetValue = 1f,
            animationSpec = tween(600)
        )

        delay(1500)
        onSplashFinished()
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(cosmicBackground),
        contentAlignment = Alignment.Center
    ) {

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // The pulse scale applies to this outer box, so the ring and the logo pulse together;
            // the logo's own entrance scale is multiplied on top of it.
            Box(
                modifier = Modifier
                    .size(210.dp)
                    .scale(logoPulse),
                contentAlignment = Alignment.Center
            ) {

                // The ring is 195 dp and the inner mask is 185 dp, which leaves a 5 dp band of
                // gradient visible on each side.
                Box(
                    modifier = Modifier
                        .size(195.dp)
                        .graphicsLayer {
                            // Rotating in the graphics layer turns only the drawn gradient, not
                            // the layout, so the rounded box spins without shifting its siblings.
                            rotationZ = borderRotation
                            shadowElevation = 30f
                        }
                        .background(
                            brush = Brush.sweepGradient(
                                colors = listOf(
                                    Color(0xFFFF9800),

                                    Color(0xFFFFC107),
                                    Color(0xFF2563EB),
                                    Color(0xFF38BDF8),
                                    Color(0xFFFF9800)
                                )
                            ),
                            shape = RoundedCornerShape(42.dp)
                        )
                )

                // This box is drawn after the ring, so it covers the ring's middle with the page
                // background; its 38 dp corners sit inside the ring's 42 dp corners.
                Box(
                    modifier = Modifier
                        .size(185.dp)
                        .background(
                            cosmicBackground,
                            RoundedCornerShape(38.dp)
                        )
                        .padding(5.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // Reading .value here makes every frame of the entrance animations recompose
                    // this Image. The 5 dp padding leaves a 175 dp area, so at the starting scale
                    // of 0.6 the logo appears about 105 dp wide before the pulse is applied.
                    Image(
                        painter = painterResource(
                            R.drawable.cosmonavigator_logo
                        ),
                        contentDescription = "CosmoNavigator Logo",
                        modifier = Modifier
                            .fillMaxSize()
                            .scale(logoScale.value)
                            .alpha(logoAlpha.value)
                            .clip(RoundedCornerShape(32.dp))
                    )
                }
            }

            Spacer(Modifier.height(34.dp))

            // All three lines and the footer share textAlpha, so they fade in together, and only
            // after the logo scale has finished.
            Text(
                text = "CosmoNavigator",
                modifier = Modifier.alpha(textAlpha.value),
                color = cosmicTextPrimary,
                fontSize = 32.sp,
                fontWeight = FontWeight.Bold
            )

            Spacer(Modifier.height(8.dp))

            Text(
                text = "NAVIGATE YOUR PREPARATION",
                modifier = Modifier.alpha(textAlpha.value),
                color = cosmicAccent,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                letterSpacing = 2.sp,
                textAlign = TextAlign.Center
            )

            Spacer(Modifier.height(12.dp))

            Text(
                text = "Plan • Focus • Prepare • Succeed",
                modifier = Modifier.alpha(textAlpha.value),
                color = cosmicTextSecondary,
                fontSize = 13.sp
            )
        }

        // This text is aligned to the outer box rather than placed in the column, so it stays
        // pinned 32 dp above the bottom edge whatever the column's height.
        Text(
            text = "Made with focus by Jordan Ellis",
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 32.dp)
                .alpha(textAlpha.value),
            color = cosmicTextSecondary.copy(alpha = 0.65f),
            fontSize = 11.sp,
            fontWeight = FontWeight.Medium,
            letterSpacing = 0.5.sp
        )
    }
}
