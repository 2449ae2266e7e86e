/*
 * Tests the lecture management screen for one subject against the app's Room database and a
 * WorkManager whose tasks run inline. setUp empties the tables, installs that WorkManager as the
 * delegate, creates the subject and sets the screen, so each test begins on it; tearDown removes
 * the delegate and empties the tables again. The helpers scroll the one scrollable list to a text,
 * find a row's controls by the sibling "number. title" text, and read the subject's counts and the
 * states of its unique work.
 */
package com.teldatec.cosmonavigator.ui.planner

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.TestWorkManagerImpl
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.teldatec.cosmonavigator.ComponentActivityRule
import com.teldatec.cosmonavigator.data.CosmoDatabase
import com.teldatec.cosmonavigator.data.io
import com.teldatec.cosmonavigator.data.upsc.lecture.UpscLectureRepository
import com.teldatec.cosmonavigator.data.upsc.subject.UpscSubjectRepository
import com.teldatec.cosmonavigator.worker.UpscLectureScheduler
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.concurrent.Executor

@RunWith(AndroidJUnit4::class)
class LectureManagementScreenTest {

    @get:Rule(order = 0) val activity = ComponentActivityRule()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<ComponentActivity>()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val database get() = CosmoDatabase.getDatabase(context)
    private val lectureDao get() = database.upscLectureDao()
    private val scheduleDao get() = database.upscLectureScheduleDao()
    /**
     * Set in setUp to the created subject's id, and read by the screen and by workStates.
     */
    private var subjectId = 0

    @Before
    fun setUp() {
        // Cleared before the subject is created, so the subject is made here rather than left over
        // from another test.
        io { database.clearAllTables() }
        // WorkManager on an in-memory queue whose own tasks run at once, as on a phone but without
        // the startup provider; the app's worker is built by the default factory.
        val direct = Executor { it.run() }
        val configuration = Configuration.Builder().setExecutor(direct).setTaskExecutor(direct).build()
        // Once set, WorkManager.getInstance returns this test instance; tearDown sets the delegate
        // back to null.
        WorkManagerImpl.setDelegate(TestWorkManagerImpl(context, configuration, WorkManagerTaskExecutor(direct)))
        subjectId = runBlocking {
            UpscSubjectRepository(database.upscSubjectDao()).findOrCreateSubject(2027, "GS Paper II", "Indian Polity")
        }
        rule.setContent {
            LectureManagementScreen(
                subjectId = subjectId,
                subjectName = "Indian Polity",
                lectureRepository = UpscLectureRepository(lectureDao),
                subjectRepository = UpscSubjectRepository(database.upscSubjectDao()),
                onBack = {}
            )
        }
    }

    @After
    fun tearDown() {
        WorkManagerImpl.setDelegate(null)
        io { database.clearAllTables() }
    }

    /** Scrolls the screen's list to the text, once it is there. */
    private fun show(text: String, timeoutMillis: Long = 5_000) = rule.waitUntil(timeoutMillis) {
        // performScrollToNode throws while no item has the text, so runCatching turns that into
        // false and waitUntil retries until the timeout.
        runCatching { rule.onNode(hasScrollAction()).performScrollToNode(hasText(text)) }.isSuccess
    }

    /**
     * Called before pressing Generate lectures, Delete all or Reset Schedule after the list has
     * been scrolled down.
     */
    private fun toTop() = rule.onNode(hasScrollAction()).performScrollToIndex(0)

    /** The checkbox or icon button beside a lecture's "number. title" line. */
    private fun inRow(row: String, control: SemanticsMatcher) =
        rule.onNode(control and hasAnySibling(hasText(row)))

    /**
     * Queries the DAO afresh on each call, so waitUntil can poll the counts; the !! fails the test
     * if the subject row is gone.
     */
    private fun subject() = runBlocking { database.upscSubjectDao().findSubject(2027, "GS Paper II", "Indian Polity")!! }

    /**
     * Clearing first makes the field hold only the new text instead of appending it to what is
     * already there, such as a prefilled date.
     */
    private fun replaceText(label: String, text: String) {
        rule.onNodeWithText(label).performTextClearance()
        rule.onNodeWithText(label).performTextInput(text)
    }

    private fun addLecture(title: String) {
        rule.onNodeWithText("Add lecture", useUnmergedTree = true).performClick()
        rule.onNodeWithText("Lecture title").performTextInput(title)
        rule.onNodeWithText("Add").performClick()
    }

    /**
     * get() blocks on the returned future; the unique name comes from UpscLectureScheduler for
     * this subject id, so only this subject's work is listed.
     */
    private fun workStates() = WorkManager.getInstance(context)
        .getWorkInfosForUniqueWork(UpscLectureScheduler.uniqueWorkName(subjectId)).get().map { it.state }

    private fun saveSchedule(startDate: String, time: String) {
        rule.onNodeWithText("Set schedule").performClick()
        replaceText("Start date", startDate)
        replaceText("Lecture time (HH:mm)", time)
        rule.onNodeWithText("Save").performClick()
        show("Class schedule saved. Monday to Saturday; Sunday off.")
    }

    @Test
    fun addTickEditDeleteGenerateAndDeleteAllKeepTheSubjectCounts() {
        addLecture("Alpha")
        show("1. Alpha")
        addLecture("Beta")
        show("2. Beta")

        // Ticking Beta's checkbox should raise the subject's completed count from 0 to 1.
        inRow("2. Beta", isToggleable()).performClick()
        rule.waitUntil(5_000) { subject().completedLectures == 1 }

        inRow("2. Beta", hasContentDescription("Edit lecture")).performClick()
        replaceText("Lecture title", "Beta revised")
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Lecture notes").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Lecture notes").performTextInput("Articles 12-35")
        rule.onNodeWithText("Save").performClick()
        show("2. Beta revised")

        // Deleting the first lecture renumbers the rest.
        show("1. Alpha")
        inRow("1. Alpha", hasContentDescription("Delete lecture")).performClick()
        // Beta revised moves from number 2 to 1 and keeps its notes.
        show("1. Beta revised")
        show("Articles 12-35")

        toTop()
        rule.onNodeWithText("Generate lectures").performClick()
        rule.onNodeWithText("Number of lectures (1–200)").performTextInput("3")
        // The day-first dd-MM-yyyy form is accepted; the next test shows that year-first order is
        // refused.
        replaceText("Starting date", "01-03-2027")
        rule.onNodeWithText("Generate").performClick()
        show("3 lectures generated successfully.")
        // The three generated lectures are numbered 2 to 4 after the one left, and the test
        // expects 03-03-2027 among their dates.
        show("4. Lecture 4")
        show("03-03-2027")
        // Four lectures in all, with Beta revised still the only completed one.
        assertEquals(4 to 1, subject().let { it.totalLectures to it.completedLectures })

        toTop()
        rule.onNodeWithText("Delete all").performClick()
        // Two nodes now read Delete all; onLast picks the later one, the confirmation's button.
        rule.onAllNodesWithText("Delete all").onLast().performClick()
        show("All lectures deleted.")
        assertEquals(0 to 0, subject().let { it.totalLectures to it.completedLectures })
    }

    @Test
    fun generateRefusesABadCountOrDateAndWritesNothing() {
        rule.onNodeWithText("Generate lectures").performClick()
        // 0 is outside 1 to 200, so the count message shows.
        rule.onNodeWithText("Number of lectures (1–200)").performTextInput("0")
        rule.onNodeWithText("Generate").performClick()
        show("Enter a number of lectures from 1 to 200.")

        replaceText("Number of lectures (1–200)", "2")
        // A valid count with a date in yyyy-MM-dd order fails on the date instead.
        replaceText("Starting date", "2027-03-01")
        rule.onNodeWithText("Generate").performClick()
        show("Enter the starting date as dd-MM-yyyy.")
        assertEquals(0, runBlocking { lectureDao.getTotalLectureCount(subjectId) })
    }

    @Test
    fun savedScheduleQueuesWorkThatCreatesALectureAndResetCancelsItKeepingLectures() {
        // A start at 00:00 of today, or of Saturday on a Sunday, is due at once; the next run is
        // due on a later day.
        val today = LocalDate.now()
        val start = if (today.dayOfWeek == DayOfWeek.SUNDAY) today.minusDays(1) else today
        // The same dd-MM-yyyy form the screen later shows as the lecture's date, checked by
        // show(startText).
        val startText = start.format(DateTimeFormatter.ofPattern("dd-MM-yyyy"))
        saveSchedule(startText, "00:00")
        // Saving the schedule queues the subject's unique work straight away.
        assertTrue(workStates().isNotEmpty())

        // Longer timeout, because the lecture only appears after the queued work has run and
        // written it.
        show("1. Lecture 1", timeoutMillis = 15_000)
        show(startText)
        // The schedule row records the one lecture the work created.
        rule.waitUntil(5_000) { runBlocking { scheduleDao.getBySubjectId(subjectId) }?.generatedLectureCount == 1 }
        rule.waitUntil(5_000) { WorkInfo.State.SUCCEEDED in workStates() }
        // After one run succeeds, another entry waits as ENQUEUED or BLOCKED: the next run, due on
        // a later day.
        assertTrue(workStates().any { it == WorkInfo.State.ENQUEUED || it == WorkInfo.State.BLOCKED })

        toTop()
        rule.onNodeWithText("Reset Schedule").performClick()
        // The second Reset Schedule node, found by onLast, is the confirmation's button.
        rule.onAllNodesWithText("Reset Schedule").onLast().performClick()
        show("Class schedule reset. Existing lectures were kept.")
        assertNull(runBlocking { scheduleDao.getBySubjectId(subjectId) })
        // Reset removes the schedule row and finishes every work entry, while the lecture the work
        // made is kept.
        assertTrue(workStates().all { it.isFinished })
        assertEquals(1, runBlocking { lectureDao.getTotalLectureCount(subjectId) })
        show("No class schedule set.")
    }

    @Test
    fun generateNowCreatesEveryRemainingScheduledLecture() {
        saveSchedule("05-01-2099", "08:00")
        rule.onNodeWithText("Generate now").performClick()
        // Longer timeout for creating all 500 lectures in one go.
        show("500 remaining lectures created.", timeoutMillis = 15_000)

        val schedule = runBlocking { scheduleDao.getBySubjectId(subjectId) }!!
        assertEquals(500, schedule.generatedLectureCount)
        // Generating everything turns the schedule off, which the screen reports as Automatic
        // lectures are off.
        assertFalse(schedule.isEnabled)
        assertEquals(500, subject().totalLectures)
        // 05-01-2099 is a Monday, the first lecture's date.
        assertEquals("05-01-2099", runBlocking { lectureDao.getLecturesSnapshotBySubject(subjectId) }.first().scheduledDate)
        show("Automatic lectures are off.")
    }
}
