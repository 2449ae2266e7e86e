/*
 * Tells apart the prelims and preparation-start date fields, visible only within this file.
 */
package com.teldatec.cosmonavigator.ui.onboarding

private enum class GoalDateField {
    PRELIMS,
    PREPARATION_START
}
