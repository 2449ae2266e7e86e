/*
 * Defines four day states, visible only inside this file.
 */
package com.teldatec.cosmonavigator.ui.calendar

private enum class DayStatus {
    STUDIED,
    PARTIAL,
    MISSED,
    NONE
}
