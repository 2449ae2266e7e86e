/*
 * Holds lecture counts by status, a per-day completion series, the total completed in the period
 * and the weekly average.
 */
package com.teldatec.cosmonavigator.ui.progress

internal data class LectureAnalytics(
    val completed: Int,
    val pending: Int,
    val overdue: Int,
    val dueToday: Int,
    val upcoming: Int,
    val unscheduled: Int,
    val completionsByDay: List<Int>,
    val completionsInPeriod: Int,
    val averagePerWeek: Float
)
