/*
 * Writes the profile and then the goals to the DataStoreManager, and reports the outcome through
 * the shared saveMessage state. The saving flag is set before the first write and cleared in
 * finally, whether the save succeeds or fails.
 */
package com.teldatec.cosmonavigator.more

import androidx.compose.runtime.MutableState
import com.teldatec.cosmonavigator.data.DataStoreManager
import com.teldatec.cosmonavigator.data.StoredAspirantGoals
import com.teldatec.cosmonavigator.data.StoredAspirantProfile

suspend fun saveProfileAndGoals(
    dataStore: DataStoreManager,
    attempt: String,
    year: Int?,
    hours: Int?,
    saving: MutableState<Boolean>,
    fullName: MutableState<String>,
    language: MutableState<String>,
    preparationStage: MutableState<String>,
    profileImageUri: MutableState<String>,
    prelimsDate: MutableState<String>,
    optionalSubject: MutableState<String>,
    studyMedium: MutableState<String>,
    preparationStartDate: MutableState<String>,
    saveMessage: MutableState<String>
) {
    saving.value = true
    try {
        dataStore.saveProfile(
            StoredAspirantProfile(
                fullName.value.trim(),
                language.value,
                preparationStage.value,
                attempt,
                profileImageUri.value
            )
        )
        // Runs only after saveProfile returns. year and hours must be non-null; if either is null,
        // the exception is caught below and the profile stays written.
        dataStore.saveGoals(
            StoredAspirantGoals(
                year!!,
                prelimsDate.value,
                optionalSubject.value,
                studyMedium.value,
                hours!!,
                preparationStartDate.value
            )
        )
        saveMessage.value = "Profile saved successfully."
    } catch (e: Exception) {
        saveMessage.value = "Unable to save profile. Please try again."
    } finally {
        saving.value = false
    }
}
