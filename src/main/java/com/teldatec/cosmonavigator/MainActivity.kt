/*
 * Converts the aspirant profile and goals between the stored records and the onboarding input
 * models, in both directions. Goals copy across field by field, while the profile's attempt number
 * changes between text and a nullable Int.
 */
package com.teldatec.cosmonavigator

import com.teldatec.cosmonavigator.data.StoredAspirantGoals
import com.teldatec.cosmonavigator.data.StoredAspirantProfile
import com.teldatec.cosmonavigator.ui.onboarding.AspirantGoalsInput
import com.teldatec.cosmonavigator.ui.onboarding.AspirantProfileInput

/**
 * Stored attempt text that isn't a plain integer becomes null through toIntOrNull, so "03" gives 3
 * and "abc" gives null.
 */
private fun StoredAspirantProfile.toProfileInput(): AspirantProfileInput {
    return AspirantProfileInput(
        fullName = fullName,
        language = language,
        preparationStage = preparationStage,
        attemptNumber = attemptNumber.toIntOrNull(),
        profileImageUri = profileImageUri
    )
}

/**
 * A null attempt number is written through orEmpty(), which toProfileInput reads back as null
 * again, so null survives a round trip; a stored "03" comes back as "3".
 */
private fun AspirantProfileInput.toStoredProfile(): StoredAspirantProfile {
    return StoredAspirantProfile(
        fullName = fullName,
        language = language,
        preparationStage = preparationStage,
        attemptNumber = attemptNumber?.toString().orEmpty(),
        profileImageUri = profileImageUri
    )
}

/**
 * Goal fields pass through unchanged in both directions, so the two goal types must keep matching
 * field types.
 */
private fun StoredAspirantGoals.toGoalsInput(): AspirantGoalsInput {
    return AspirantGoalsInput(
        targetExamYear = targetExamYear,
        prelimsDate = prelimsDate,
        optionalSubject = optionalSubject,
        studyMedium = studyMedium,
        dailyStudyHours = dailyStudyHours,
        preparationStartDate = preparationStartDate
    )
}

private fun AspirantGoalsInput.toStoredGoals(): StoredAspirantGoals {
    return StoredAspirantGoals(
        targetExamYear = targetExamYear,
        prelimsDate = prelimsDate,
        optionalSubject = optionalSubject,
        studyMedium = studyMedium,
        dailyStudyHours = dailyStudyHours,
        preparationStartDate = preparationStartDate
    )
}
