/*
 * Wraps content in MaterialTheme with a fixed dark scheme built from the Cosmic palette and the
 * app Typography. Outside edit-mode previews, it also recolors the hosting activity's system bars
 * after each composition.
 */
package com.teldatec.cosmonavigator.ui.theme

import android.app.Activity
import android.view.View
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat

/**
 * Roles not set here keep darkColorScheme's defaults.
 */
private val DarkColorScheme = darkColorScheme(
    primary = cosmicPrimary,
    onPrimary = Color.White,
    secondary = cosmicSecondary,
    tertiary = cosmicAccent,
    background = cosmicBackground,
    onBackground = cosmicTextPrimary,
    surface = cosmicSurface,
    onSurface = cosmicTextPrimary,
    surfaceVariant = cosmicSurfaceVariant,
    onSurfaceVariant = cosmicTextSecondary,
)

@Composable
fun CosmoNavigatorTheme(
    darkTheme: Boolean = true,
    content: @Composable () -> Unit
) {
    val view = LocalView.current
    // Previews have no real Activity window, so bar styling is skipped there.
    if (!view.isInEditMode) {
        // SideEffect runs after every successful composition, so the bar colors are reapplied on
        // recomposition.
        SideEffect {
            applyCosmicSystemBars(view)
        }
    }

    MaterialTheme(
        colorScheme = DarkColorScheme,
        typography = Typography,
        content = content
    )
}

private fun applyCosmicSystemBars(view: View) {
    // Returns without changes when the view's context is not directly an Activity.
    val window = (view.context as? Activity)?.window ?: return

    // Use cosmicBackground as the status bar color
    window.statusBarColor = cosmicBackground.toArgb()
    window.navigationBarColor = cosmicBackground.toArgb()

    val controller = WindowCompat.getInsetsController(window, view)
    // False asks for light icons, which stay readable on the dark bars.
    controller.isAppearanceLightStatusBars = false
    controller.isAppearanceLightNavigationBars = false
}
