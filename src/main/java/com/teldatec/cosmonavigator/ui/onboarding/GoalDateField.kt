/*
 * Tells apart the prelims and preparation-start date fields of the UPSC goals screen.
 */
package com.teldatec.cosmonavigator.ui.onboarding

internal enum class GoalDateField {
    PRELIMS,
    PREPARATION_START
}
