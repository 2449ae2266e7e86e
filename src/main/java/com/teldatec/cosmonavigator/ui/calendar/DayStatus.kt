/*
 * Defines four day states, which the calendar screen derives from a day's saved history.
 */
package com.teldatec.cosmonavigator.ui.calendar

enum class DayStatus {
    STUDIED,
    PARTIAL,
    MISSED,
    NONE
}
