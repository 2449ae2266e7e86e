/*
 * Fixed Compose palette of fully opaque ARGB colors (leading FF alpha): a Cosmic set that builds
 * the dark scheme and tints the system bars, and a Light set.
 */
package com.teldatec.cosmonavigator.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Also painted onto the status and navigation bars by applyCosmicSystemBars.
 */
val cosmicBackground = Color(0xFF0B1020)
val cosmicSurface = Color(0xFF151D32)
val cosmicSurfaceVariant = Color(0xFF202B45)
val cosmicPrimary = Color(0xFF8B7CFF)
val cosmicSecondary = Color(0xFF45C4E8)
val cosmicAccent = Color(0xFFFFC857)
val CosmicSuccess = Color(0xFF39C98A)
val CosmicWarning = Color(0xFFFFB547)
val CosmicError = Color(0xFFFF647C)
val cosmicTextPrimary = Color(0xFFF4F5FA)
val cosmicTextSecondary = Color(0xFFA4AEC4)

val LightBackground = Color(0xFFF6F7FC)
val LightSurface = Color(0xFFFFFFFF)
val LightPrimary = Color(0xFF6254D9)
val LightTextPrimary = Color(0xFF17182B)
val LightTextSecondary = Color(0xFF626B80)
