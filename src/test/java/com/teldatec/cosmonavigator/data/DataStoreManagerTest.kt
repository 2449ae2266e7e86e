/*
 * Checks DataStoreManager's profile, goals and onboarding flag. It covers the defaults before any
 * save, values saved by one manager and read back by a second, a null photo URI written over a set
 * one, and clearAllData returning every value to its default.
 */
package com.teldatec.cosmonavigator.data

import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class DataStoreManagerTest {

    @Test
    fun profileGoalsAndOnboardingAreSavedAndReadBackWithDefaultsBeforeAnySave() = runBlocking {
        val store = DataStoreManager(appContext)
        // Clearing first keeps values left in the same store by other tests from spoiling the
        // default checks.
        store.clearAllData()
        assertEquals(StoredAspirantProfile(), store.profileFlow.first())
        val defaults = store.goalsFlow.first()
        assertEquals(listOf<Any>(2027, "23-05-2027", 8), listOf(defaults.targetExamYear, defaults.prelimsDate, defaults.dailyStudyHours))
        assertFalse(store.onboardingCompletedFlow.first())

        val profile = StoredAspirantProfile("Asha Rao", "Hindi", "Intermediate", "2", "content://photo/1")
        val goals = StoredAspirantGoals(2028, "24-05-2028", "Geography", "Hindi", 10, "01-07-2026")
        store.saveProfile(profile)
        store.saveGoals(goals)
        store.setOnboardingCompleted(true)
        // A second manager reads the same stored file.
        val again = DataStoreManager(appContext)
        assertEquals(profile, again.profileFlow.first())
        assertEquals(goals, again.goalsFlow.first())
        assertTrue(again.onboardingCompletedFlow.first())

        // Saving a null photo URI must read back as null, not as the earlier URI.
        store.saveProfile(profile.copy(profileImageUri = null))
        assertNull(store.profileFlow.first().profileImageUri)
        store.clearAllData()
        assertEquals(2027, store.goalsFlow.first().targetExamYear)
        assertFalse(store.onboardingCompletedFlow.first())
    }
}
