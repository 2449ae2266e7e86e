/*
 * Holds a single daily wake and sleep schedule in minutes, with id defaulting to 1.
 */
package com.teldatec.cosmonavigator.data.timetable

data class DailyTimetableSettingsEntity(
    val id: Int = 1,
    val wakeUpTimeMinutes: Int = 300,
    val sleepTimeMinutes: Int = 1350,
    val sleepNextDay: Boolean = true,
    val updatedAt: Long = System.currentTimeMillis()
)
