/*
 * Walks the planner from a category list to a subject's detail and into lecture management,
 * against the app's Room database and a DataStore emptied before the test. It edits the subject's
 * status and notes and checks what the subject repository stores. It then adds a lecture and goes
 * back twice to see the new count on both the detail and the category list.
 */
package com.teldatec.cosmonavigator.ui.planner

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.teldatec.cosmonavigator.ComponentActivityRule
import com.teldatec.cosmonavigator.data.CosmoDatabase
import com.teldatec.cosmonavigator.data.DataStoreManager
import com.teldatec.cosmonavigator.data.io
import com.teldatec.cosmonavigator.data.studytask.StudyTaskRepository
import com.teldatec.cosmonavigator.data.upsc.lecture.UpscLectureRepository
import com.teldatec.cosmonavigator.data.upsc.subject.UpscSubjectRepository
import com.teldatec.cosmonavigator.waitForText
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class PlannerScreenTest {

    @get:Rule(order = 0) val activity = ComponentActivityRule()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<ComponentActivity>()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val database get() = CosmoDatabase.getDatabase(context)

    @Before
    fun clear() {
        io { database.clearAllTables() }
        // The DataStore is emptied too, so no goals saved by another test change the exam year the
        // screen uses.
        runBlocking { DataStoreManager(context).clearAllData() }
    }

    /**
     * Only the tables are emptied afterwards; the DataStore is emptied by the next test's clear.
     */
    @After
    fun clearAfter() = io { database.clearAllTables() }

    /** Scrolls the view's list to the text, once it is there. */
    private fun show(text: String) = rule.waitUntil(timeoutMillis = 5_000) {
        // A missing node makes performScrollToNode throw, which runCatching turns into false so
        // that waitUntil tries again.
        runCatching { rule.onNode(hasScrollAction()).performScrollToNode(hasText(text)) }.isSuccess
    }

    @Test
    fun openSubjectEditStatusAndNotesSaveThenManageLectures() {
        // Kept in a value so the test reads the saved subject back through the same repository the
        // screen wrote with.
        val subjects = UpscSubjectRepository(database.upscSubjectDao())
        rule.setContent {
            PlannerScreen(
                taskViewModelFactory = StudyTaskViewModelFactory(StudyTaskRepository(database.studyTaskDao())),
                dataStore = DataStoreManager(context),
                subjectRepository = subjects,
                lectureRepository = UpscLectureRepository(database.upscLectureDao())
            )
        }

        show("GS Paper II")
        rule.onNodeWithText("GS Paper II").performClick()
        rule.waitForText("Indian Polity")
        rule.onNodeWithText("Indian Polity").performClick()
        // Manage Lectures is on the subject's detail, so its text shows that the detail is open.
        rule.waitForText("Manage Lectures")
        show("Completed")
        rule.onNodeWithText("Completed").performClick()
        show("Notes")
        rule.onNodeWithText("Notes").performTextInput("Revise Laxmikanth ch 1-5")
        show("Save Changes")
        rule.onNodeWithText("Save Changes").performClick()
        rule.waitForText("Changes saved successfully.")

        // The default exam year applies, as no goals were saved.
        val saved = runBlocking { subjects.getOrCreateSubject(2027, "GS Paper II", "Indian Polity") }
        assertEquals("Completed", saved.status)
        assertEquals("Revise Laxmikanth ch 1-5", saved.notes)
        // The end date is compared with todaySubjectDate(), the same helper the Completed on line
        // is checked with.
        assertEquals(todaySubjectDate(), saved.actualEndDate)
        show("Completed on ${todaySubjectDate()}")

        // Lecture management opens from the detail, and a lecture added there moves the counts of
        // the detail and of the category list.
        show("Manage Lectures")
        rule.onNodeWithText("Manage Lectures").performClick()
        rule.waitForText("Set schedule")
        rule.onNodeWithText("Add lecture", useUnmergedTree = true).performClick()
        rule.onNodeWithText("Lecture title").performTextInput("Preamble")
        rule.onNodeWithText("Add").performClick()
        show("1. Preamble")
        rule.onNode(hasScrollAction()).performScrollToIndex(0)
        rule.onNodeWithContentDescription("Back").performClick()
        // The first Back returns to the detail, which now counts 0 done of 1 lecture.
        rule.waitForText("0 / 1 lectures")
        rule.onNodeWithContentDescription("Back").performClick()
        // The second Back returns to the category list, which shows the same count; Governance,
        // another entry there, confirms that the list is showing.
        rule.waitForText("0 / 1 lectures")
        rule.onNodeWithText("Governance").assertExists()
    }
}
