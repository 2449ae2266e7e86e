/*
 * Lists the selectable analytics windows, each pairing a display label with a day count; YEAR
 * counts 365 days.
 */
package com.teldatec.cosmonavigator.ui.progress

internal enum class AnalyticsPeriod(val label: String, val days: Int) {
    WEEK("7 days", 7),
    MONTH("30 days", 30),
    YEAR("12 months", 365)
}
