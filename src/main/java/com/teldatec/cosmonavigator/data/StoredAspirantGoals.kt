/*
 * Holds an aspirant's exam goals, with defaults for every field; the dates are day-month-year
 * strings.
 */
package com.teldatec.cosmonavigator.data

data class StoredAspirantGoals(
    val targetExamYear: Int = 2027,
    val prelimsDate: String = "23-05-2027",
    val optionalSubject: String = "Not decided yet",
    val studyMedium: String = "English",
    val dailyStudyHours: Int = 8,
    val preparationStartDate: String = "08-06-2026"
)
