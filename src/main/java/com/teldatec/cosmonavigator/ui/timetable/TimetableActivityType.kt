/*
 * Pairs a timetable activity's title and icon with whether it counts as study.
 */
package com.teldatec.cosmonavigator.ui.timetable

import androidx.compose.ui.graphics.vector.ImageVector

data class TimetableActivityType(
    val title: String,
    val icon: ImageVector,
    val countsAsStudy: Boolean,
)
