/*
 * Holds the exam goals collected during onboarding, with both dates kept as strings.
 */
package com.teldatec.cosmonavigator.ui.onboarding

data class AspirantGoalsInput(
    val targetExamYear: Int,
    val prelimsDate: String,
    val optionalSubject: String,
    val studyMedium: String,
    val dailyStudyHours: Int,
    val preparationStartDate: String
)
