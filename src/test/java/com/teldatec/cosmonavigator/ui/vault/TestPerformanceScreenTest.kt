/*
 * Drives the test-performance screen under Robolectric through Compose semantics, then checks what
 * reached the database and which intents the activity started. Each test begins in reset, which
 * empties the tables, clears FileProvider's root cache, creates one Indian Polity subject for 2027
 * and composes the screen with it. Tests act through node text, content descriptions and click
 * actions. They read results straight from the DAO through records, or through waitForRecords,
 * which keeps running main-thread work until a condition on the rows holds. inDialog limits a
 * match to dialog nodes, so a label that also shows on a card behind the dialog is not ambiguous.
 * The scorecard test answers the activity's document request itself and reads back the bytes
 * written to it.
 */
package com.teldatec.cosmonavigator.ui.vault

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.core.content.FileProvider
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.teldatec.cosmonavigator.ComponentActivityRule
import com.teldatec.cosmonavigator.data.CosmoDatabase
import com.teldatec.cosmonavigator.data.io
import com.teldatec.cosmonavigator.data.testperformance.TestPerformanceEntity
import com.teldatec.cosmonavigator.data.testperformance.TestPerformanceRepository
import com.teldatec.cosmonavigator.data.upsc.subject.UpscSubjectEntity
import com.teldatec.cosmonavigator.data.upsc.subject.UpscSubjectRepository
import com.teldatec.cosmonavigator.data.vault.VaultFileManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@OptIn(ExperimentalTestApi::class)
@RunWith(AndroidJUnit4::class)
class TestPerformanceScreenTest {
    /**
     * Order 0 makes this the outer rule: it is applied before the compose rule at order 1 and
     * finished after it.
     */
    @get:Rule(order = 0) val activityRule = ComponentActivityRule()
    // The screen's coroutines resume on the main thread, as on a phone, where createMultiDateTests
    // shows its toast after the inserts.
    @get:Rule(order = 1) val rule = createAndroidComposeRule<ComponentActivity>(Dispatchers.Main)

    /**
     * Every test instance looks up the database again; reset empties its tables, so rows left by
     * an earlier test never reach these assertions.
     */
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val database = CosmoDatabase.getDatabase(context)
    private val repository = TestPerformanceRepository(database.testPerformanceDao())
    /**
     * Assigned in reset before any test body runs; the first test compares the saved row's
     * subjectId with its id.
     */
    private lateinit var polity: UpscSubjectEntity

    @Before
    fun reset() {
        // Tables are emptied before the subject is created, so single() and size checks in the
        // tests see only this test's rows.
        io { database.clearAllTables() }
        // FileProvider keeps the roots it found for the first test's cache folder.
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
            .let { (it.get(null) as MutableMap<*, *>).clear() }
        // The group and name given here are the values the first test expects to be copied into
        // the saved record's category and subjectName.
        polity = runBlocking { UpscSubjectRepository(database.upscSubjectDao()).getOrCreateSubject(2027, "GS Paper II", "Indian Polity") }
        // Composed only after the subject exists, so the screen's subject chooser can list Indian
        // Polity.
        rule.setContent { TestPerformanceScreen(2027, listOf(polity), repository, null, {}, {}) }
    }

    /**
     * Reads every row through the DAO with a blocking call, so assertions do not depend on what
     * the list happens to show.
     */
    private fun records(): List<TestPerformanceEntity> = runBlocking { database.testPerformanceDao().getAllForBackup() }

    /** Runs what the screen posted to the main thread, then waits until the records match. */
    private fun waitForRecords(condition: (List<TestPerformanceEntity>) -> Boolean) = rule.waitUntil(5_000) {
        // Idling inside the poll runs tasks the screen posted to the main looper; without it, work
        // queued after the inserts would not run while the test waits.
        shadowOf(Looper.getMainLooper()).idle()
        // The rows are read again on each poll; if the condition still fails after 5 seconds,
        // waitUntil throws.
        condition(records())
    }

    /**
     * Field labels such as "Marks" or a record title can also appear on the screen behind the
     * dialog, so the dialog ancestor keeps each match to one node.
     */
    private fun inDialog(text: String): SemanticsNodeInteraction = rule.onNode(hasText(text) and hasAnyAncestor(isDialog()))

    private fun saveAndCloseScorecard() {
        // Saving is done through the click action because the button can lie below the small
        // screen's edge, where a touch would miss it.
        inDialog("Save test").performSemanticsAction(SemanticsActions.OnClick)
        // The scorecard dialog with its Close button only appears once the save has finished, so
        // the test waits for it before pressing Close.
        rule.waitUntil(5_000) { rule.onAllNodes(hasText("Close") and hasAnyAncestor(isDialog())).fetchSemanticsNodes().isNotEmpty() }
        inDialog("Close").performClick()
    }

    @Test
    fun addsEditsClonesAndDeletesATestRecord() {
        // The empty-state text confirms that no records exist before the first save.
        rule.onNodeWithText("Your score journey starts here").assertExists()
        // The extended button clears its label from the merged tree.
        rule.onNodeWithText("Add test", useUnmergedTree = true).performClick()
        rule.onNodeWithContentDescription("Choose subject").performClick()
        rule.onNodeWithText("Indian Polity").performClick()
        inDialog("Custom name").performTextInput("Polity Mock 1")
        // Clearing first makes the typed date replace the field's text instead of being added
        // after it.
        inDialog("Test date (dd-MM-yyyy)").performTextClearance()
        inDialog("Test date (dd-MM-yyyy)").performTextInput("10-01-2027")
        // Marks sits lower in the dialog, so it is scrolled into view before typing.
        inDialog("Marks").performScrollTo().performTextInput("80")
        inDialog("Out of").performTextInput("100")
        inDialog("Save test").performSemanticsAction(SemanticsActions.OnClick)
        // Saving shows the saved record's scorecard.
        rule.waitUntil(5_000) { rule.onAllNodes(hasText("80 / 100")).fetchSemanticsNodes().isNotEmpty() }
        // 80 marks out of 100 gives 80 / 100 × 100 = 80.0%.
        inDialog("80.0%").assertExists()
        inDialog("Close").performClick()
        // Exactly one row must exist. Its subject fields come from the chosen subject, and its
        // marks are stored as doubles.
        val saved = records().single()
        assertEquals(listOf<Any?>(2027, polity.id, "Indian Polity", "GS Paper II", "Polity Mock 1", "10-01-2027", 80.0, 100.0),
            listOf(saved.targetExamYear, saved.subjectId, saved.subjectName, saved.category, saved.testTitle, saved.testDate, saved.marksObtained, saved.maximumMarks))

        // The lazy list may not have composed the card's edit button yet, so the list scrolls
        // until it exists.
        rule.onNode(hasScrollToIndexAction()).performScrollToNode(hasContentDescription("Edit test"))
        rule.onNodeWithContentDescription("Edit test").performClick()
        // The name field is found by its current text in order to clear it, then found again by
        // its label, since after clearing it no longer shows "Polity Mock 1".
        inDialog("Polity Mock 1").performTextClearance()
        inDialog("Custom name").performTextInput("Polity Mock 2")
        saveAndCloseScorecard()
        waitForRecords { it.single().testTitle == "Polity Mock 2" }
        // The same id shows that editing changed the existing row rather than inserting a new one.
        assertEquals(saved.id, records().single().id)

        rule.onNode(hasScrollToIndexAction()).performScrollToNode(hasText("Clone"))
        rule.onNodeWithText("Clone").performClick()
        // The clone dialog's title holds the source record's current name.
        inDialog("Clone Polity Mock 2").assertExists()
        // A clone starts without a date, so it cannot be saved until one is given.
        inDialog("Test date (dd-MM-yyyy)").performTextInput("17-01-2027")
        saveAndCloseScorecard()
        waitForRecords { it.size == 2 }
        val clone = records().single { it.id != saved.id }
        // The clone keeps the source's title and marks and takes only the newly entered date.
        assertEquals(listOf<Any?>("Polity Mock 2", "17-01-2027", 80.0), listOf(clone.testTitle, clone.testDate, clone.marksObtained))

        // Newest date first: the clone's card comes first.
        rule.onAllNodesWithContentDescription("Delete test")[0].performClick()
        // Deleting needs a confirmation dialog; only pressing its Delete removes the row.
        inDialog("Delete test record?").assertExists()
        inDialog("Delete").performClick()
        waitForRecords { it.size == 1 }
        // The row that survives is the original, so the first card's delete button belonged to the
        // clone.
        assertEquals(saved.id, records().single().id)
    }

    @Test
    fun generatesUpcomingRecordsForSeveralDates() {
        // Opens the generator, which creates one record for each date added below.
        rule.onNodeWithText("Generate tests for multiple dates").performClick()
        rule.onNodeWithContentDescription("Choose subject").performClick()
        // CSAT Mock is a choice that is not a stored subject: the rows it creates have a null
        // subjectId and the category "Custom", as checked below.
        rule.onNodeWithText("CSAT Mock").performClick()
        // The date picker is taller than Robolectric's small screen: its buttons are pressed
        // through their click actions, as are other buttons below the screen's edge.
        rule.onNodeWithText("Add test date").performClick()
        // Confirming the picker without choosing anything adds its preselected date, which the
        // assertion below expects to be today.
        rule.onNodeWithText("Add date").performSemanticsAction(SemanticsActions.OnClick)
        rule.onNodeWithText("Add test date").performClick()
        rule.onNodeWithContentDescription("Switch to text input mode").performSemanticsAction(SemanticsActions.OnClick)
        // The input field starts with the date selected in the picker.
        rule.onNode(hasText("Date") and hasSetTextAction()).performTextClearance()
        // The digits are typed without separators; the stored date comes out as 01-01-2030.
        rule.onNode(hasText("Date") and hasSetTextAction()).performTextInput("01012030")
        rule.onNodeWithText("Add date").performSemanticsAction(SemanticsActions.OnClick)
        // The button's label counts the dates added, here today and 01-01-2030.
        rule.onNodeWithText("Create 2 tests").performClick()
        waitForRecords { it.size == 2 }
        // Today is formatted with the same dd-MM-yyyy pattern used for stored dates, so the two
        // strings can be compared directly.
        val today = SimpleDateFormat("dd-MM-yyyy", Locale.US).format(Date())
        // Sets are compared because the order of the two rows does not matter here.
        assertEquals(setOf(today, "01-01-2030"), records().map { it.testDate }.toSet())
        records().forEach {
            assertEquals(listOf<Any?>("Upcoming", "CSAT Mock", "Custom", "CSAT Mock Test", null),
                listOf(it.status, it.subjectName, it.category, it.testTitle, it.subjectId))
        }
    }

    @Test
    @Config(shadows = [ShadowPdfDocument::class])
    fun savesAScorecardAsPdfAndSharesItAsJpg() {
        // The record is inserted straight through the repository, with no subject id, and the
        // screen has to pick it up from the database on its own.
        runBlocking {
            repository.insert(
                TestPerformanceEntity(
                    targetExamYear = 2027, subjectName = "Indian Polity", testTitle = "Polity Mock 1",
                    testDate = "10-01-2027", marksObtained = 80.0, maximumMarks = 100.0
                )
            )
        }
        // The card appears only once the screen has observed the inserted row.
        rule.waitUntil(5_000) { rule.onAllNodes(hasText("Polity Mock 1")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasScrollToIndexAction()).performScrollToNode(hasText("Scorecard"))
        rule.onNodeWithText("Scorecard").performClick()
        inDialog("Save PDF").performSemanticsAction(SemanticsActions.OnClick)
        val activity = shadowOf(rule.activity)
        // The save request is read from the activity's started-for-result queue so that its intent
        // can be checked and answered.
        val request = activity.nextStartedActivityForResult
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, request.intent.action)
        // The same start is also queued as an ordinary started activity; popping it here means the
        // later nextStartedActivity returns the share chooser.
        activity.nextStartedActivity
        assertEquals("application/pdf", request.intent.type)
        // The suggested name is "scorecard_", then the title with spaces turned into underscores,
        // then "_" and the test date.
        assertEquals("scorecard_Polity_Mock_1_10-01-2027.pdf", request.intent.getStringExtra(Intent.EXTRA_TITLE))
        val document = Uri.parse("content://com.example.documents/scorecard.pdf")
        val written = ByteArrayOutputStream()
        // Registering a stream for this URI makes writes to it through the content resolver land
        // in the in-memory buffer.
        shadowOf(context.contentResolver).registerOutputStream(document, written)
        // The request is answered with RESULT_OK and the chosen URI, as the document picker would
        // do, and the screen then writes the PDF to it.
        activity.receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(document))
        // Lets the write and its toast finish before the buffer and the toast text are read.
        rule.waitForIdle()
        assertEquals("%PDF-1.4\n% pages: 1\n%%EOF\n", written.toString())
        assertEquals("Scorecard saved as PDF", ShadowToast.getTextOfLatestToast())

        rule.onNodeWithContentDescription("Share JPG").performSemanticsAction(SemanticsActions.OnClick)
        // The share goes through a chooser, and the actual send intent is carried inside it as
        // EXTRA_INTENT.
        val chooser = activity.nextStartedActivity
        @Suppress("DEPRECATION")
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        @Suppress("DEPRECATION")
        val uri = shared.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("image/jpeg", shared.type)
        assertEquals(VaultFileManager.FILE_PROVIDER_AUTHORITY, uri.authority)
        // The image is written to the app's cache under shared/, with the same name as the PDF but
        // a .jpg extension.
        val jpg = File(context.cacheDir, "shared/scorecard_Polity_Mock_1_10-01-2027.jpg").readBytes()
        // 0xFF 0xD8 is the JPEG start-of-image marker, and more than 1000 bytes shows that real
        // image data was written.
        assertTrue(jpg.size > 1000 && jpg[0] == 0xFF.toByte() && jpg[1] == 0xD8.toByte())
    }
}
