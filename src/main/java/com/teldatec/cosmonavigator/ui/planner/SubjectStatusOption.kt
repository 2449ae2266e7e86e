/*
 * Holds the title, colour and icon shown for one subject status choice.
 */
package com.teldatec.cosmonavigator.ui.planner

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

internal data class SubjectStatusOption(
    val title: String,
    val color: Color,
    val icon: ImageVector
)
