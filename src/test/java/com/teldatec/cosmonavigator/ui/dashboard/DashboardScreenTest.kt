/*
 * Drives the dashboard in Robolectric against the app's Room database, checking the timetable
 * cards and the sleep-record dialog. Each test seeds its own rows through the repositories, sets
 * the dashboard once through showDashboard, and then asserts on both the shown text and what the
 * repositories read back. The sleep repository is passed in per test, which lets the last test
 * wrap the real DAO so that saving throws.
 */
package com.teldatec.cosmonavigator.ui.dashboard

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.teldatec.cosmonavigator.ComponentActivityRule
import com.teldatec.cosmonavigator.data.CosmoDatabase
import com.teldatec.cosmonavigator.data.DataStoreManager
import com.teldatec.cosmonavigator.data.dailyhistory.DailyHistoryRepository
import com.teldatec.cosmonavigator.data.io
import com.teldatec.cosmonavigator.data.sleep.DailySleepRecordDao
import com.teldatec.cosmonavigator.data.sleep.DailySleepRecordEntity
import com.teldatec.cosmonavigator.data.sleep.DailySleepRecordRepository
import com.teldatec.cosmonavigator.data.timetable.DailyTimetableEntity
import com.teldatec.cosmonavigator.data.timetable.DailyTimetableRepository
import com.teldatec.cosmonavigator.waitForText
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/**
 * The screen is 1600dp tall and the tests never scroll, so every card and button they look up has
 * to be laid out within that height.
 */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h1600dp")
class DashboardScreenTest {
    @get:Rule(order = 0)
    val activity = ComponentActivityRule()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<ComponentActivity>()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * A getter, so each use asks getDatabase again instead of keeping one instance in a field.
     */
    private val database get() = CosmoDatabase.getDatabase(context)

    // Wired as CosmoNavigatorApp wires them.
    private val timetableRepository
        get() = DailyTimetableRepository(
            dao = database.dailyTimetableDao(),
            historyRepository = DailyHistoryRepository(
                historyDao = database.dailyHistoryDao(),
                timetableDao = database.dailyTimetableDao()
            )
        )

    @Before
    @After
    fun clearDatabase() = io { database.clearAllTables() }

    /**
     * Only the sleep repository varies per test; the data store and the timetable repository are
     * always the real ones.
     */
    private fun showDashboard(sleepRepository: DailySleepRecordRepository) = rule.setContent {
        DashboardScreen(
            dataStore = DataStoreManager(context),
            dailyTimetableRepository = timetableRepository,
            sleepRecordRepository = sleepRepository
        )
    }

    @Test
    fun cardsShowTodaysStatus_markDoneRecordsTheCompletion() {
        // Read once because the property builds a new repository on every access; seeding and the
        // final read go through this one instance.
        val repository = timetableRepository
        // runBlocking returns the block's last value, so missedId is the id of Answer writing, not
        // of Polity reading.
        val missedId = runBlocking {
            repository.saveActivity(DailyTimetableEntity(title = "Polity reading", startTimeMinutes = 540, endTimeMinutes = 600))
            repository.saveActivity(
                DailyTimetableEntity(title = "Switched off", startTimeMinutes = 700, endTimeMinutes = 720, isEnabled = false)
            )
            repository.saveActivity(DailyTimetableEntity(title = "Answer writing", startTimeMinutes = 600, endTimeMinutes = 660))
        }
        // Answer writing becomes NOT DONE, while Polity reading, left untouched, stays PENDING.
        runBlocking { repository.markActivityNotDone(missedId.toInt()) }
        showDashboard(DailySleepRecordRepository(database.dailySleepRecordDao()))

        rule.waitForText("Polity reading")
        rule.waitForText("NOT DONE")
        rule.onNodeWithText("PENDING").assertExists()
        // 540 and 600 minutes are 09:00 and 10:00, Polity reading's span.
        rule.onNodeWithText("09:00 – 10:00").assertExists()
        // Both enabled activities last 60 minutes (540–600 and 600–660), so the total line appears
        // twice; the disabled one gets no card.
        assertEquals(2, rule.onAllNodesWithText("Total time: 1h 0m").fetchSemanticsNodes().size)
        assertEquals(0, rule.onAllNodesWithText("Switched off").fetchSemanticsNodes().size)

        // Pending and not-done cards both offer Mark done; the first is Polity reading's.
        rule.onAllNodesWithText("Mark done")[0].performClick()
        rule.waitForText("Polity reading marked Done.")
        rule.waitForText("DONE")
        // Only Answer writing's card, still NOT DONE, keeps its Mark done button.
        rule.waitUntil(timeoutMillis = 5_000) {
            rule.onAllNodesWithText("Mark done").fetchSemanticsNodes().size == 1
        }
        // Compared as a set, so the order of the completions does not matter: the click adds DONE
        // and the earlier call added NOT_DONE.
        val completions = runBlocking { repository.getCompletionsForDate() }
        assertEquals(
            setOf("DONE", "NOT_DONE"),
            completions.map { it.status }.toSet()
        )
    }

    @Test
    fun sleepRecordIsSavedForTheChosenDateAndTimes() {
        val sleepRepository = DailySleepRecordRepository(database.dailySleepRecordDao())
        showDashboard(sleepRepository)

        // The dialog opens with bedtime 11:00 PM and wake-up 07:00 AM, and Save is pressed without
        // changing either.
        rule.onNodeWithText("Sleep").performClick()
        rule.onNodeWithText("Bedtime: 11:00 PM").assertExists()
        rule.onNodeWithText("Wake-up: 07:00 AM").assertExists()
        rule.onNodeWithText("Save").performClick()
        rule.waitForText("Sleep record saved.")
        assertEquals(0, rule.onAllNodesWithText("Sleep Record").fetchSemanticsNodes().size)
        // The !! fails the test if no record was stored for today's date.
        val record = runBlocking { sleepRepository.getRecord(LocalDate.now()) }!!
        assertEquals(listOf(23 * 60, 7 * 60), listOf(record.plannedSleepTimeMinutes, record.plannedWakeUpTimeMinutes))
        // 23:00 to 07:00 crosses midnight: 60 minutes up to 24:00 plus 420 after it give the
        // expected 480.
        assertEquals(8 * 60L, sleepRepository.calculateSleepDurationMinutes(record))
    }

    @Test
    fun sleepRecordFailureStaysInTheDialog() {
        val realDao = database.dailySleepRecordDao()
        // Delegation by realDao forwards every other DAO call to the real one; only saveRecord is
        // replaced, with one that throws.
        val failingDao = object : DailySleepRecordDao by realDao {
            override suspend fun saveRecord(record: DailySleepRecordEntity) {
                throw IllegalStateException("Storage is full.")
            }
        }
        showDashboard(DailySleepRecordRepository(failingDao))

        rule.onNodeWithText("Sleep").performClick()
        rule.onNodeWithText("Save").performClick()
        rule.waitForText("Storage is full.")
        rule.onNodeWithText("Sleep Record").assertExists()
        assertEquals(0, rule.onAllNodesWithText("Sleep record saved.").fetchSemanticsNodes().size)
        // Reads through the real DAO, keyed by today's ISO date string, to confirm that no row was
        // written.
        assertNull(runBlocking { realDao.getRecord(LocalDate.now().toString()) })
    }
}
