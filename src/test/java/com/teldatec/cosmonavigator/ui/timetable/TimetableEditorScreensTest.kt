/*
 * Tests the daily and Sunday timetable editors, opened from their dashboard buttons, against the
 * app's Room database, which is emptied before and after each test. Times are picked through the
 * platform TimePickerDialog, found with Robolectric's ShadowDialog, and the main looper is drained
 * so the chosen time reaches the editor. Each test checks both the shown messages and what the
 * repository stores: adding with default or picked times, refused overlaps that keep the dialog
 * open, and switching off and deleting after a confirmation.
 */
package com.teldatec.cosmonavigator.ui.timetable

import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.teldatec.cosmonavigator.ComponentActivityRule
import com.teldatec.cosmonavigator.data.CosmoDatabase
import com.teldatec.cosmonavigator.data.DataStoreManager
import com.teldatec.cosmonavigator.data.io
import com.teldatec.cosmonavigator.data.sleep.DailySleepRecordRepository
import com.teldatec.cosmonavigator.data.sundaytimetable.SundayTimetableEntity
import com.teldatec.cosmonavigator.data.sundaytimetable.SundayTimetableRepository
import com.teldatec.cosmonavigator.data.timetable.DailyTimetableEntity
import com.teldatec.cosmonavigator.data.timetable.DailyTimetableRepository
import com.teldatec.cosmonavigator.ui.dashboard.DashboardScreen
import com.teldatec.cosmonavigator.waitForText
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(AndroidJUnit4::class)
class TimetableEditorScreensTest {
    @get:Rule(order = 0)
    val activity = ComponentActivityRule()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<ComponentActivity>()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val database get() = CosmoDatabase.getDatabase(context)
    /**
     * Built from the DAO alone; as a getter, each use builds a new repository.
     */
    private val dailyRepository get() = DailyTimetableRepository(dao = database.dailyTimetableDao())
    private val sundayRepository get() = SundayTimetableRepository(database.sundayTimetableDao())

    @Before
    @After
    fun clearDatabase() = io { database.clearAllTables() }

    /**
     * Polls until no node carries the text, for messages that disappear after a while.
     */
    private fun waitForGone(text: String) = rule.waitUntil(timeoutMillis = 5_000) {
        rule.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty()
    }

    /** The editors are reached from the dashboard, as in the app. */
    private fun openEditor(button: String) {
        rule.setContent {
            DashboardScreen(
                dataStore = DataStoreManager(context),
                dailyTimetableRepository = dailyRepository,
                sleepRecordRepository = DailySleepRecordRepository(database.dailySleepRecordDao())
            )
        }
        rule.onNodeWithText(button).performClick()
    }

    /** Picks a time in the platform picker that the START or END button opened. */
    private fun pickTime(button: String, hour: Int, minute: Int) {
        rule.onNodeWithText(button).performClick()
        // The latest dialog is the picker the button just opened; the cast fails the test if some
        // other dialog came last.
        val picker = ShadowDialog.getLatestDialog() as TimePickerDialog
        picker.updateTime(hour, minute)
        // Pressing OK passes the time to the picker's listener; idling the main looper then runs
        // what that posted, before Compose is left to settle.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        rule.waitForIdle()
    }

    private fun addDailyActivity(name: String, start: Pair<Int, Int>? = null, end: Pair<Int, Int>? = null) {
        rule.onNodeWithContentDescription("Add activity").performClick()
        rule.onNodeWithText("Activity name").performTextInput(name)
        // With no time given, the editor keeps its defaults of 06:00 and 07:00. The END button is
        // still found as END 07:00 after a start is picked, so picking a start leaves the end
        // label as it was.
        start?.let { pickTime("START 06:00", it.first, it.second) }
        end?.let { pickTime("END 07:00", it.first, it.second) }
        rule.onNodeWithText("Save").performClick()
    }

    @Test
    fun dailyEditorAddsActivities_anOverlapShowsAsTheMessage() {
        openEditor("Daily Timetable")
        rule.waitForText("Add First Activity")

        addDailyActivity("Polity")
        rule.waitForText("Activity added successfully.")
        // The first activity keeps the default times and shows Study after them.
        rule.waitForText("06:00 - 07:00 • Study")
        // 22:00 to 01:00 runs past midnight and is accepted.
        addDailyActivity("Economy", start = 22 to 0, end = 1 to 0)
        rule.waitForText("22:00 - 01:00 • Study")

        // 05:00–06:30 runs into Polity; the dialog stays open with the repository's refusal.
        addDailyActivity("Geography", start = 5 to 0, end = 6 to 30)
        rule.waitForText("This activity overlaps with Polity.")
        // The Add Activity dialog is still open after the refusal.
        rule.onNodeWithText("Add Activity").assertExists()
        val stored = runBlocking { dailyRepository.getAllActivities() }
        assertEquals(listOf("Polity", "Economy"), stored.map { it.title })
        // Polity ends at 420 (07:00); Economy's 01:00 end is stored as 1500, that is 24 × 60 + 60,
        // past the day's 1440 minutes.
        assertEquals(listOf(420, 1500), stored.map { it.endTimeMinutes })

        // Cancel closes the dialog, and Back returns to the dashboard, which lists Polity.
        rule.onNodeWithText("Cancel").performClick()
        rule.onNodeWithContentDescription("Back").performClick()
        rule.waitForText("Daily Timetable")
        rule.waitForText("Polity")
    }

    @Test
    fun dailyEditorSwitchesOffAndDeletesAfterConfirmation() {
        runBlocking {
            dailyRepository.saveActivity(DailyTimetableEntity(title = "Polity", startTimeMinutes = 540, endTimeMinutes = 600))
        }
        openEditor("Daily Timetable")
        rule.waitForText("Polity")

        // The activity's switch is the only toggleable node.
        rule.onNode(isToggleable()).performClick()
        rule.waitUntil(timeoutMillis = 5_000) {
            // single() fails unless exactly one row is stored.
            runBlocking { dailyRepository.getAllActivities() }.single().isEnabled.not()
        }

        rule.onNodeWithContentDescription("Delete activity").performClick()
        rule.onNodeWithText("Delete Activity?").assertExists()
        // The confirmation's Delete button is matched by its text, apart from the icon, which was
        // matched by the Delete activity description.
        rule.onNodeWithText("Delete").performClick()
        rule.waitForText("Activity deleted.")
        rule.waitForText("Add First Activity")
        assertEquals(0, runBlocking { dailyRepository.getAllActivities() }.size)
    }

    @Test
    fun sundayEditorAddsSwitchesOffAndDeletes() {
        openEditor("Sunday Timetable")
        rule.waitForText("No Sunday activities yet")

        rule.onNodeWithContentDescription("Add Sunday activity").performClick()
        rule.onNodeWithText("Activity name").performTextInput("Essay")
        rule.onNodeWithText("Save").performClick()
        rule.waitForText("Sunday activity added.")
        // The Sunday editor shows the same default hour in 12-hour form.
        rule.waitForText("06:00 AM - 07:00 AM")
        rule.onNodeWithText("1 active • 0 disabled").assertExists()

        // Disable and Enable are content descriptions of the row's toggle; below, the Delete
        // description is the icon and the Delete text is the confirmation's button.
        rule.onNodeWithContentDescription("Disable").performClick()
        rule.waitForText("0 active • 1 disabled")
        assertEquals(false, runBlocking { sundayRepository.getAllActivities() }.single().isEnabled)

        rule.onNodeWithContentDescription("Delete").performClick()
        rule.onNodeWithText("Delete Sunday activity?").assertExists()
        rule.onNodeWithText("Delete").performClick()
        rule.waitForText("Activity deleted.")
        rule.waitForText("No Sunday activities yet")
        assertEquals(0, runBlocking { sundayRepository.getAllActivities() }.size)
    }

    @Test
    fun sundayRefusalsShowAsTheMessage() {
        // Revision (390–450, 06:30–07:30) overlaps Lecture (360–420, 06:00–07:00) but is stored
        // disabled.
        runBlocking {
            sundayRepository.saveActivity(SundayTimetableEntity(title = "Lecture", startTimeMinutes = 360, endTimeMinutes = 420))
            sundayRepository.saveActivity(
                SundayTimetableEntity(title = "Revision", startTimeMinutes = 390, endTimeMinutes = 450, isEnabled = false)
            )
        }
        openEditor("Sunday Timetable")
        rule.waitForText("Revision")

        // Enabling Revision would overlap Lecture.
        rule.onNodeWithContentDescription("Enable").performClick()
        rule.waitForText("This activity overlaps with Lecture.")
        // The counts stay at one active and one disabled.
        rule.onNodeWithText("1 active • 1 disabled").assertExists()
        // Advancing the Compose clock by three seconds lets the message time out, so the next
        // refusal shows up as new text.
        rule.mainClock.advanceTimeBy(3_000)
        waitForGone("This activity overlaps with Lecture.")

        // A new activity at the default 06:00 AM - 07:00 AM overlaps too; the dialog stays open.
        rule.onNodeWithContentDescription("Add Sunday activity").performClick()
        rule.onNodeWithText("Activity name").performTextInput("Mock test")
        rule.onNodeWithText("Save").performClick()
        rule.waitForText("This activity overlaps with Lecture.")
        rule.onNodeWithText("Add Sunday Activity").assertExists()
        // Neither refusal added a row; only the two seeded ones are stored.
        assertEquals(2, runBlocking { sundayRepository.getAllActivities() }.size)
    }
}
