/*
 * Drives MainActivity end to end under Robolectric with Compose test finders. Each test starts
 * from an empty DataStore, may seed a finished onboarding, launches the activity through
 * ActivityScenario and waits for on-screen text before it acts. The tests walk onboarding from
 * first launch to the timetable and check that a relaunch skips it. They open each tab from the
 * bar and by swipe, close the profile with back, and follow a shared plain-text SEND intent into
 * the Vault tab.
 */
package com.teldatec.cosmonavigator

import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.teldatec.cosmonavigator.data.DataStoreManager
import com.teldatec.cosmonavigator.data.StoredAspirantProfile
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Tall enough that every control of a screen is laid out without scrolling. */
private const val TALL = "w411dp-h2000dp"

@RunWith(AndroidJUnit4::class)
class MainActivityTest {
    /**
     * An empty Compose rule starts no activity of its own. It finds the Compose content of
     * whatever activity launch() opens, so launch must run before any node lookup.
     */
    @get:Rule val rule = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * This is the store the app writes to: the first test reads the attempt number typed on screen
     * back through it.
     */
    private val dataStore = DataStoreManager(context)
    /**
     * Null until the first launch; kept so that close() and a relaunch can shut the activity
     * already open.
     */
    private var scenario: ActivityScenario<MainActivity>? = null

    /**
     * With no profile and the flag unset, the first launch shows the onboarding screens.
     */
    @Before fun clear() = runBlocking { dataStore.clearAllData() }

    @After fun close() {
        // The activity is closed before the store is cleared, so it is no longer running when its
        // data is removed.
        scenario?.close()
        runBlocking { dataStore.clearAllData() }
    }

    /**
     * Any earlier scenario is closed first, so a relaunch within one test replaces the activity
     * rather than adding a second one.
     */
    private fun launch(intent: Intent = Intent(context, MainActivity::class.java)) {
        scenario?.close()
        scenario = ActivityScenario.launch(intent)
    }

    /**
     * Matches any node whose text contains the given text. waitUntil throws once 15 s pass, which
     * fails the test.
     */
    private fun waitFor(text: String) = rule.waitUntil(15_000) {
        rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()
    }

    /**
     * Seeds a finished onboarding straight into the store, so a test can start past the onboarding
     * screens.
     */
    private fun completedOnboarding() = runBlocking {
        dataStore.saveProfile(StoredAspirantProfile(fullName = "Asha Rao"))
        dataStore.setOnboardingCompleted(true)
    }

    @Test
    @Config(qualifiers = TALL)
    fun firstLaunchWalksOnboardingIntoTheAppAndARelaunchGoesStraightThere() {
        launch()
        waitFor("Get Started")
        rule.onNodeWithText("Get Started").performClick()

        waitFor("Let's get to know you")
        rule.onNodeWithText("Enter your full name").performTextInput("Asha Rao")
        // An attempt number of 25 leaves Continue disabled while 2 enables it. The field is found
        // by its hint while empty and by its value once it holds 25.
        rule.onNodeWithText("Enter attempt number").performTextInput("25")
        rule.onNodeWithText("Continue").performScrollTo().assertIsNotEnabled()
        rule.onNodeWithText("25").performTextClearance()
        rule.onNodeWithText("Enter attempt number").performTextInput("2")
        rule.onNodeWithText("Continue").performScrollTo().assertIsEnabled().performClick()

        waitFor("Set your UPSC goals")
        // The goals step is left at its defaults.
        rule.onNodeWithText("Continue to Review").performScrollTo().performClick()

        waitFor("Review your setup")
        rule.onNodeWithText("Asha Rao").assertExists()
        rule.onNodeWithText("Complete Setup").performScrollTo().performClick()
        waitFor("Daily Timetable")
        // Checks that the typed value and the completed flag were persisted, not just shown.
        runBlocking {
            assertEquals("2", dataStore.profileFlow.first().attemptNumber)
            assertTrue(dataStore.onboardingCompletedFlow.first())
        }

        // A second launch with the stored flag set must open straight on the timetable.
        launch()
        waitFor("Daily Timetable")
        rule.onNodeWithText("Get Started").assertDoesNotExist()
    }

    @Test
    @Config(qualifiers = TALL)
    fun tabsOpenFromTheBarAndBySwipe_moreOpensTheProfileAndBackClosesIt() {
        completedOnboarding()
        launch()
        waitFor("Daily Timetable")
        // Each pair is a tab label and a text that only that tab's screen shows. The list ends on
        // Home, so the swipe below starts from there.
        listOf("Planner" to "UPSC Path", "Calendar" to "Sleep record",
            "Vault" to "Test Performance", "More" to "Create Encrypted Backup",
            "Home" to "Daily Timetable").forEach { (tab, text) ->
            rule.onNodeWithText(tab).performClick()
            waitFor(text)
        }
        // Swiping left from Home shows the Planner text, which shows that the tabs also change by
        // swipe.
        rule.onRoot().performTouchInput { swipeLeft() }
        waitFor("UPSC Path")

        rule.onNodeWithText("More").performClick()
        waitFor("Asha Rao")
        rule.onNodeWithText("Asha Rao").performClick()
        waitFor("My Profile")
        // onActivity runs on the main thread, where the back dispatcher must be called.
        scenario!!.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        waitFor("Create Encrypted Backup")
        rule.onNodeWithText("My Profile").assertDoesNotExist()
    }

    @Test
    fun sharedTextReachesTheVault() {
        completedOnboarding()
        // The shared text arrives as EXTRA_TEXT of a text/plain SEND and is then looked for on the
        // Vault tab.
        launch(Intent(context, MainActivity::class.java).setAction(Intent.ACTION_SEND)
            .setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Prelims mock test 7"))
        waitFor("Daily Timetable")
        rule.onNodeWithText("Vault").performClick()
        waitFor("Prelims mock test 7")
    }
}
