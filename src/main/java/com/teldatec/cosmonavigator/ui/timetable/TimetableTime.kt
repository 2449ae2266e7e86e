/*
 * Holds a timetable time of day as separate hour and minute values.
 */
package com.teldatec.cosmonavigator.ui.timetable

data class TimetableTime(
    val hour: Int,
    val minute: Int,
)
