/*
 * Stores an aspirant's profile, goal settings and onboarding flag as key-value preferences and
 * reads them back as typed objects (StoredAspirantProfile and StoredAspirantGoals). DataStoreManager
 * maps each of their fields to a key in Keys, writes through suspend edit calls and exposes flows
 * that turn each preference snapshot into those types, filling in defaults for missing keys. All
 * flows read the same store, so any write can make every flow emit again, even when the fields it
 * covers did not change. No call order is required: reading before any save yields the defaults.
 */
package com.teldatec.cosmonavigator.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * COSMO NAVIGATOR — DataStore Manager
 * 
 * Local persistence of profile, goal configuration and onboarding data
 * via DataStore<Preferences>.
 */

/**
 * Manager class for handling typed DataStore operations.
 * All write operations are suspend functions.
 * Uses Flow for reactive reads.
 */
class DataStoreManager(context: Context) {

    /**
     * Built from the application context, so the manager keeps no reference to whatever
     * shorter-lived context the caller passed in.
     */
    private val dataStore: DataStore<Preferences> = context.applicationContext.cosmoDataStore

    // =========================================================================
    // PREFERENCE KEYS
    // =========================================================================

    /**
     * Profile Preference Keys
     */
    private object Keys {
        // These string names are the stored identifiers. Renaming one leaves the values saved
        // under the old name unread, so the flows fall back to their defaults for that field.
        val FULL_NAME = stringPreferencesKey("full_name")
        val LANGUAGE = stringPreferencesKey("language")
        val PREPARATION_STAGE = stringPreferencesKey("preparation_stage")
        val ATTEMPT_NUMBER = stringPreferencesKey("attempt_number")
        val PROFILE_IMAGE_URI = stringPreferencesKey("profile_image_uri")

        // Goals Preference Keys
        val TARGET_EXAM_YEAR = intPreferencesKey("target_exam_year")
        // Dates are kept as plain day-month-year text. Nothing here parses or checks the format,
        // so a malformed string is stored and returned unchanged.
        val PRELIMS_DATE = stringPreferencesKey("prelims_date")
        val OPTIONAL_SUBJECT = stringPreferencesKey("optional_subject")
        val STUDY_MEDIUM = stringPreferencesKey("study_medium")
        // The hours value is stored as an int with no range check, so 0 or 30 is saved exactly as
        // given.
        val DAILY_STUDY_HOURS = intPreferencesKey("daily_study_hours")
        val PREPARATION_START_DATE = stringPreferencesKey("preparation_start_date")

        // Onboarding Completion Flag
        val ONBOARDING_COMPLETED = booleanPreferencesKey("onboarding_completed")
    }

    // =========================================================================
    // PROFILE OPERATIONS
    // =========================================================================

    /**
     * Saves aspirant profile data.
     * A null image URI removes any previously stored one.
     */
    suspend fun saveProfile(profile: StoredAspirantProfile) {
        // The whole block is applied as one edit, so the four profile fields and the image URI are
        // written together rather than one at a time.
        dataStore.edit { prefs ->
            prefs[Keys.FULL_NAME] = profile.fullName
            prefs[Keys.LANGUAGE] = profile.language
            prefs[Keys.PREPARATION_STAGE] = profile.preparationStage
            prefs[Keys.ATTEMPT_NUMBER] = profile.attemptNumber
            // The let block yields Unit when the URI is present, so the elvis branch runs only for
            // a null URI. That branch deletes the key instead of leaving an old value behind, and
            // profileFlow then reads the field as null.
            profile.profileImageUri?.let { prefs[Keys.PROFILE_IMAGE_URI] = it }
                ?: prefs.remove(Keys.PROFILE_IMAGE_URI)
        }
    }

    /**
     * Profile Flow — Reactive observable of profile state, with defaults for missing values.
     */
    val profileFlow: Flow<StoredAspirantProfile> = dataStore.data.map { prefs ->
        StoredAspirantProfile(
            fullName = prefs[Keys.FULL_NAME] ?: "",
            language = prefs[Keys.LANGUAGE] ?: "English",
            preparationStage = prefs[Keys.PREPARATION_STAGE] ?: "Beginner",
            attemptNumber = prefs[Keys.ATTEMPT_NUMBER] ?: "",
            profileImageUri = prefs[Keys.PROFILE_IMAGE_URI],
        )
    }

    // =========================================================================
    // GOALS OPERATIONS
    // =========================================================================

    /**
     * Saves aspirant goal configuration data.
     */
    suspend fun saveGoals(goals: StoredAspirantGoals) {
        // All six goal fields are overwritten in a single edit. There is no partial update, so
        // callers must pass complete goals, for example copied from goalsFlow.
        dataStore.edit { prefs ->
            prefs[Keys.TARGET_EXAM_YEAR] = goals.targetExamYear
            prefs[Keys.PRELIMS_DATE] = goals.prelimsDate
            prefs[Keys.OPTIONAL_SUBJECT] = goals.optionalSubject
            prefs[Keys.STUDY_MEDIUM] = goals.studyMedium
            prefs[Keys.DAILY_STUDY_HOURS] = goals.dailyStudyHours
            prefs[Keys.PREPARATION_START_DATE] = goals.preparationStartDate
        }
    }

    /**
     * Goals Flow — Reactive observable of goals state, with defaults for missing values.
     */
    val goalsFlow: Flow<StoredAspirantGoals> = dataStore.data.map { prefs ->
        StoredAspirantGoals(
            targetExamYear = prefs[Keys.TARGET_EXAM_YEAR] ?: 2027,
            prelimsDate = prefs[Keys.PRELIMS_DATE] ?: "23-05-2027",
            optionalSubject = prefs[Keys.OPTIONAL_SUBJECT] ?: "Sociology",
            studyMedium = prefs[Keys.STUDY_MEDIUM] ?: "English",
            dailyStudyHours = prefs[Keys.DAILY_STUDY_HOURS] ?: 8,
            preparationStartDate = prefs[Keys.PREPARATION_START_DATE] ?: "08-06-2026",
        )
    }

    // =========================================================================
    // ONBOARDING FLAG OPERATIONS
    // =========================================================================

    /**
     * Stores whether onboarding has been completed.
     */
    suspend fun setOnboardingCompleted(completed: Boolean) {
        // Only this one key is touched, so profile and goal values stay as they are.
        dataStore.edit { prefs ->
            prefs[Keys.ONBOARDING_COMPLETED] = completed
        }
    }

    /**
     * Reactive observable of onboarding completion status; false when never set.
     */
    val onboardingCompletedFlow: Flow<Boolean> = dataStore.data.map { prefs ->
        prefs[Keys.ONBOARDING_COMPLETED] ?: false
    }

    // =========================================================================
    // UTILITY OPERATIONS
    // =========================================================================

    /**
     * Clears all stored preference data.
     */
    suspend fun clearAllData() {
        // Removes every key in this store, including the onboarding flag. Afterwards the flows
        // emit their defaults, for example false for onboarding completion and 2027 for the target
        // exam year.
        dataStore.edit { prefs ->
            prefs.clear()
        }
    }
}

/**
 * The preferencesDataStore delegate builds one shared instance per process, so every Context
 * reaches the same store, saved under one fixed file name.
 */
internal val Context.cosmoDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "cosmonavigator_preferences"
)
