/*
 * Pairs a Sunday activity's title and icon with whether it counts as study.
 */
package com.teldatec.cosmonavigator.ui.timetable

import androidx.compose.ui.graphics.vector.ImageVector

data class SundayActivityType(
    val title: String,
    val icon: ImageVector,
    val countsAsStudy: Boolean,
)
