/*
 * Edits and saves the aspirant profile and goals through ProfileScreen against a real DataStore
 * that is seeded before each test and cleared after. The test changes the name, language and
 * target year, saves, and compares the stored profile and goals field by field. It then empties
 * the name and checks that saving is refused with a message while the stored name stays the same.
 */
package com.teldatec.cosmonavigator.more

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.teldatec.cosmonavigator.ComponentActivityRule
import com.teldatec.cosmonavigator.data.DataStoreManager
import com.teldatec.cosmonavigator.data.StoredAspirantGoals
import com.teldatec.cosmonavigator.data.StoredAspirantProfile
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class ProfileScreenTest {
    @get:Rule(order = 0) val activity = ComponentActivityRule()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<ComponentActivity>()

    private val dataStore = DataStoreManager(ApplicationProvider.getApplicationContext<Context>())

    @Before
    fun seed() = runBlocking {
        dataStore.clearAllData()
        dataStore.saveProfile(StoredAspirantProfile(fullName = "Asha Rao", attemptNumber = "1"))
        dataStore.saveGoals(StoredAspirantGoals(targetExamYear = 2028, dailyStudyHours = 6))
    }

    @After
    fun clear() = runBlocking { dataStore.clearAllData() }

    /**
     * Reads the current first value of both flows as a profile–goals pair.
     */
    private fun stored() = runBlocking { dataStore.profileFlow.first() to dataStore.goalsFlow.first() }

    @Test
    fun saveWritesTheChangedFieldsAndRefusesAnEmptyName() {
        rule.setContent { ProfileScreen(dataStore = dataStore, onBack = {}) }
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Asha Rao").fetchSemanticsNodes().isNotEmpty() }

        // Once the field's text is cleared, it can only be found by its label, which is why the
        // next input targets "Full Name".
        rule.onNodeWithText("Asha Rao").performTextClearance()
        rule.onNodeWithText("Full Name").performTextInput("Meera Iyer")
        rule.onNodeWithText("Preferred Language").performScrollTo().performClick()
        rule.onNodeWithText("Hindi").performClick()
        // The year field is found by its seeded value 2028, cleared, and then refilled by label.
        rule.onNodeWithText("2028").performScrollTo().performTextClearance()
        rule.onNodeWithText("Target Exam Year").performTextInput("2030")
        rule.onNodeWithText("Save Changes").performScrollTo().performClick()
        // Saving is asynchronous, so the test polls the store until the new year appears before
        // comparing.
        rule.waitUntil(5_000) { stored().second.targetExamYear == 2030 }

        val (profile, goals) = stored()
        // Fields the test did not touch, such as the attempt number "1", keep their stored values.
        // Only the name and language change.
        assertEquals(StoredAspirantProfile("Meera Iyer", "Hindi", "Beginner", "1", null), profile)
        // Daily study hours stay at the seeded 6, so only the changed goal is written.
        assertEquals(StoredAspirantGoals(targetExamYear = 2030, dailyStudyHours = 6), goals)

        rule.waitUntil(5_000) { rule.onAllNodesWithText("Meera Iyer").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Meera Iyer").performScrollTo().performTextClearance()
        rule.onNodeWithText("Save Changes").performScrollTo().performClick()
        rule.onNodeWithText("Please check your entered details.").performScrollTo().assertExists()
        // The refused save leaves the earlier name in storage.
        assertEquals("Meera Iyer", stored().first.fullName)
    }
}
