/*
 * Checks CalendarScreen's day view against the shared app database, which is cleared before and
 * after each test. The first test wires the history and timetable repositories, marks one of two
 * activities done today so a history day is captured, and saves a night's sleep. It then checks
 * the day's activities, status line and sleep times, steps back one day to an empty day, and
 * returns with Today. The second test maps saved history counts to a DayStatus through
 * dayStatusOf.
 */
package com.teldatec.cosmonavigator.ui.calendar

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.teldatec.cosmonavigator.ComponentActivityRule
import com.teldatec.cosmonavigator.data.CosmoDatabase
import com.teldatec.cosmonavigator.data.dailyhistory.DailyHistoryEntity
import com.teldatec.cosmonavigator.data.dailyhistory.DailyHistoryRepository
import com.teldatec.cosmonavigator.data.io
import com.teldatec.cosmonavigator.data.sleep.DailySleepRecordRepository
import com.teldatec.cosmonavigator.data.timetable.DailyTimetableEntity
import com.teldatec.cosmonavigator.data.timetable.DailyTimetableRepository
import com.teldatec.cosmonavigator.waitForText
import java.time.LocalDate
import java.time.LocalTime
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h1600dp")
class CalendarScreenTest {
    @get:Rule(order = 0)
    val activity = ComponentActivityRule()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<ComponentActivity>()

    /**
     * A getter, so each access asks getDatabase again.
     */
    private val database
        get() = CosmoDatabase.getDatabase(ApplicationProvider.getApplicationContext<Context>())

    @Before
    @After
    fun clearDatabase() = io { database.clearAllTables() }

    @Test
    fun capturedDayShowsActivitiesStatusAndSleep_dayBeforeIsEmpty_todayComesBack() {
        // Wired as CosmoNavigatorApp wires them: marking an activity done today captures history.
        val historyRepository = DailyHistoryRepository(
            historyDao = database.dailyHistoryDao(),
            timetableDao = database.dailyTimetableDao()
        )
        val timetableRepository = DailyTimetableRepository(
            dao = database.dailyTimetableDao(),
            historyRepository = historyRepository
        )
        val sleepRepository = DailySleepRecordRepository(database.dailySleepRecordDao())
        runBlocking {
            val readingId = timetableRepository.saveActivity(
                DailyTimetableEntity(title = "Polity reading", startTimeMinutes = 540, endTimeMinutes = 600)
            )
            timetableRepository.saveActivity(
                DailyTimetableEntity(title = "Essay practice", startTimeMinutes = 600, endTimeMinutes = 660)
            )
            // Marking done today is what writes the history day the calendar reads. The unmarked
            // Essay practice stays pending.
            timetableRepository.markActivityDone(readingId.toInt())
            // 23:00 to 07:00 is 8 hours, which appears below as "Slept 8h 0m".
            sleepRepository.saveRecordForDate(LocalDate.now(), LocalTime.of(23, 0), LocalTime.of(7, 0))
        }

        rule.setContent {
            CalendarScreen(dailyHistoryRepository = historyRepository, sleepRecordRepository = sleepRepository)
        }

        rule.waitForText("Polity reading")
        rule.onNodeWithText("Essay practice").assertExists()
        // 540 and 600 minutes render as 09:00 – 10:00.
        rule.onNodeWithText("09:00 – 10:00").assertExists()
        rule.onNodeWithText("Done").assertExists()
        rule.onNodeWithText("Pending").assertExists()
        // One of two activities is done, which is 50 percent and shown as Partial.
        rule.waitForText("Partial · 1 of 2 done (50%)")
        rule.waitForText("Slept 8h 0m")
        rule.onNodeWithText("11:00 PM").assertExists()
        rule.onNodeWithText("07:00 AM").assertExists()

        rule.onNodeWithContentDescription("Previous day").performClick()
        // The previous day has neither a history row nor a sleep record.
        rule.waitForText("No study records yet")
        rule.waitForText("No sleep record for this day.")
        rule.onNodeWithText("Polity reading").assertDoesNotExist()

        // Today brings back the captured day.
        rule.onNodeWithText("Today").performClick()
        rule.waitForText("Polity reading")
        rule.waitForText("Slept 8h 0m")
    }

    @Test
    fun dayStatusFollowsTheSavedCounts() {
        // Pending is derived as total minus completed minus missed, so each case stays consistent.
        fun status(total: Int, completed: Int, missed: Int, percentage: Int) = dayStatusOf(
            DailyHistoryEntity(
                studyDate = "01-01-2025",
                totalActivities = total,
                completedActivities = completed,
                missedActivities = missed,
                pendingActivities = total - completed - missed,
                completionPercentage = percentage
            )
        )
        assertEquals(DayStatus.NONE, dayStatusOf(null))
        // A day with no activities is NONE, just like no day at all.
        assertEquals(DayStatus.NONE, status(total = 0, completed = 0, missed = 0, percentage = 0))
        assertEquals(DayStatus.STUDIED, status(total = 2, completed = 2, missed = 0, percentage = 100))
        // Some done and some missed is PARTIAL, for example 2 of 3 at 66 percent.
        assertEquals(DayStatus.PARTIAL, status(total = 3, completed = 2, missed = 1, percentage = 66))
        assertEquals(DayStatus.MISSED, status(total = 2, completed = 0, missed = 1, percentage = 0))
        // None done and none missed, so everything still pending, gives NONE rather than MISSED.
        assertEquals(DayStatus.NONE, status(total = 2, completed = 0, missed = 0, percentage = 0))
    }
}
