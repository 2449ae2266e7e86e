/*
 * Exercises the vault screen under Robolectric: importing files into a subject folder, then
 * renaming, opening, sharing and deleting them; custom folders; search; and shared text that opens
 * the test editor. reset wipes every store the screen reads: database tables, DataStore, two
 * SharedPreferences files and the vault folder on disk. It also clears FileProvider's cache, so
 * that URIs resolve against the current test's data folder. showVault composes the screen with an
 * optional incoming message. pickedFile and pickFiles stand in for the system document picker by
 * answering the activity's OPEN_DOCUMENT request with file URIs in clip data. Results are read
 * back from the DAO and through fileManager, which maps a resource's relativePath to its stored
 * file.
 */
package com.teldatec.cosmonavigator.ui.vault

import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.core.content.FileProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.teldatec.cosmonavigator.ComponentActivityRule
import com.teldatec.cosmonavigator.data.CosmoDatabase
import com.teldatec.cosmonavigator.data.DataStoreManager
import com.teldatec.cosmonavigator.data.io
import com.teldatec.cosmonavigator.data.testperformance.TestPerformanceRepository
import com.teldatec.cosmonavigator.data.upsc.subject.UpscSubjectRepository
import com.teldatec.cosmonavigator.data.vault.VaultFileManager
import com.teldatec.cosmonavigator.data.vault.VaultResourceEntity
import com.teldatec.cosmonavigator.data.vault.VaultResourceRepository
import com.teldatec.cosmonavigator.waitForText
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(AndroidJUnit4::class)
class VaultScreenTest {
    /**
     * Order 0 makes this the outer rule around the compose rule at order 1.
     */
    @get:Rule(order = 0) val activityRule = ComponentActivityRule()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<ComponentActivity>()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val database = CosmoDatabase.getDatabase(context)
    private val subjects = UpscSubjectRepository(database.upscSubjectDao())
    private val resources = VaultResourceRepository(database.vaultResourceDao())
    /**
     * Tests use this to find the stored copy of an imported file from its relativePath and to
     * check that the copy exists.
     */
    private val fileManager = VaultFileManager(context)

    @Before
    fun reset() {
        // Every store the screen reads is wiped, so each test starts from an empty vault.
        io { database.clearAllTables() }
        runBlocking { DataStoreManager(context).clearAllData() }
        // The two preference files are cleared with commit(), which writes at once, so the next
        // composition cannot see stale names or folders.
        listOf(VAULT_FILE_NAMES_PREFERENCES, VAULT_FOLDERS_PREFERENCES)
            .forEach { context.getSharedPreferences(it, Context.MODE_PRIVATE).edit().clear().commit() }
        // Removes the stored copies of imported files left behind by earlier tests.
        File(context.filesDir, "vault").deleteRecursively()
        // FileProvider keeps the roots it found for the first test's data folder.
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
            .let { (it.get(null) as MutableMap<*, *>).clear() }
    }

    /**
     * Any later setContent on the same rule is not used here; tests that need their own message
     * call rule.setContent directly.
     */
    private fun showVault(message: String = "", onConsumed: () -> Unit = {}) = rule.setContent {
        VaultScreen(
            DataStoreManager(context), subjects, resources, fileManager,
            TestPerformanceRepository(database.testPerformanceDao()), message, onConsumed
        )
    }

    private fun inDialog(text: String): SemanticsNodeInteraction = rule.onNode(hasText(text) and hasAnyAncestor(isDialog()))

    /**
     * Files are created under the cache's picked folder. When content is null nothing is written,
     * so the URI points to a missing file, which the import counts as failed.
     */
    private fun pickedFile(name: String, content: String?): Uri {
        val file = File(context.cacheDir, "picked/$name")
        file.parentFile!!.mkdirs()
        if (content != null) file.writeText(content)
        return Uri.fromFile(file)
    }

    /** Answers the system picker that the screen started with the given files. */
    private fun pickFiles(vararg uris: Uri) {
        val activity = shadowOf(rule.activity)
        val request = activity.nextStartedActivityForResult
        // Checks that the screen really asked for ACTION_OPEN_DOCUMENT before it is answered.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.action)
        // Pops the same start from the plain started-activity queue, so the next
        // nextStartedActivity call returns what the screen starts later.
        activity.nextStartedActivity
        // Every picked URI travels in clip data, as a multi-select picker returns them.
        // uris.first() throws if no URI is given, so at least one is required.
        val clip = ClipData.newRawUri("files", uris.first())
        uris.drop(1).forEach { clip.addItem(ClipData.Item(it)) }
        // RESULT_OK with the clip data is delivered to the screen's pending picker request.
        activity.receiveResult(request.intent, Activity.RESULT_OK, Intent().apply { clipData = clip })
    }

    private fun storedResources(): List<VaultResourceEntity> =
        runBlocking { database.vaultResourceDao().getAllForBackup() }

    @Test
    fun importsRenamesOpensSharesAndDeletesFilesOfASubjectFolder() {
        showVault()
        // Navigation goes category, then subject, then folder; the subject list is waited for
        // because it appears only after the category opens.
        rule.onNodeWithText("GS Paper II").performClick()
        rule.waitForText("Indian Polity")
        rule.onNodeWithText("Indian Polity").performClick()
        rule.onNodeWithText("Notes").performClick()
        rule.onNodeWithContentDescription("Import files").performClick()
        pickFiles(
            pickedFile("notes.pdf", "polity notes"),
            pickedFile("map.png", "png bytes"),
            pickedFile("lecture.mp4", "video"),
            pickedFile("gone.pdf", null)
        )
        // Of the four files, the PDF and PNG are imported, the MP4 counts as unsupported and
        // gone.pdf, which was never written, counts as failed.
        rule.waitForText("Imported 2 of 4 files • 1 failed • 1 unsupported")
        rule.waitForText("map")
        val stored = storedResources()
        // Titles are the picked file names without their extensions.
        assertEquals(listOf("map", "notes"), stored.map { it.title }.sorted())
        val notes = stored.single { it.title == "notes" }
        // The row records where it was filed, the MIME type and the file name as picked.
        assertEquals(listOf("GS Paper II", "Indian Polity", "Notes", "application/pdf", "notes.pdf"),
            listOf(notes.category, notes.subjectName, notes.folderName, notes.mimeType, notes.originalFileName))
        // The vault keeps its own copy of the file, holding the same content that was picked.
        assertEquals("polity notes", fileManager.getFile(notes.relativePath).readText())

        // Rows are ordered by title: map, then notes.
        rule.onAllNodes(hasText("Rename"))[1].performClick()
        // The field is found by its current text in order to clear it, then found by its label to
        // type the new name.
        inDialog("notes").performTextClearance()
        inDialog("File name").performTextInput("Polity summary")
        inDialog("Save").performClick()
        rule.waitForText("Display name saved: Polity summary")
        rule.onNodeWithText("Polity summary").assertExists()

        // A tap on the card opens the file; its centre lies on the buttons, so the card's own
        // click action is used.
        rule.onNodeWithText("Polity summary").performSemanticsAction(SemanticsActions.OnClick)
        // The card's tap starts a view intent for the file.
        val view = shadowOf(rule.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals(VaultFileManager.FILE_PROVIDER_AUTHORITY, view.data!!.authority)
        assertEquals("application/pdf", view.type)
        // The read grant lets the app receiving the FileProvider URI open the file.
        assertTrue(view.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)

        rule.onAllNodes(hasText("Share"))[0].performClick()
        val chooser = shadowOf(rule.activity).nextStartedActivity
        @Suppress("DEPRECATION")
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content", shared.scheme)
        assertEquals(VaultFileManager.FILE_PROVIDER_AUTHORITY, shared.authority)

        // Taken from the earlier snapshot, so the file's path is still known after its row is
        // gone.
        val map = stored.single { it.title == "map" }
        // The first Delete belongs to the map row, as the checks below confirm.
        rule.onAllNodes(hasText("Delete"))[0].performClick()
        inDialog("Delete resource?").assertExists()
        inDialog("Delete").performClick()
        // Waits until both the row and the stored file of map are gone.
        rule.waitUntil(5_000) { storedResources().size == 1 && !fileManager.getFile(map.relativePath).exists() }
        // The list drops the deleted row only after the screen observes the change.
        rule.waitUntil(5_000) { rule.onAllNodes(hasText("map")).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun createsRenamesAndDeletesACustomFolderWhoseFilesStay() {
        showVault()
        // The root grid composes only what fits on Robolectric's small screen.
        rule.onNode(hasScrollToIndexAction()).performScrollToNode(hasText("Create your folder"))
        rule.onNodeWithText("Create your folder").performClick()
        inDialog("Folder name").performTextInput("MyNotes")
        // Creating the folder is confirmed by a message.
        inDialog("Create").performClick()
        rule.waitForText("Folder created: MyNotes")
        rule.onNode(hasScrollToIndexAction()).performScrollToNode(hasContentDescription("Open MyNotes"))
        rule.onNodeWithContentDescription("Open MyNotes").performClick()
        rule.onNodeWithContentDescription("Import files").performClick()
        // One file imported into the custom folder; the test later checks that it survives the
        // folder's deletion.
        pickFiles(pickedFile("essay.pdf", "essay"))
        rule.waitForText("essay")
        rule.onNodeWithContentDescription("Back").performClick()
        rule.onNode(hasScrollToIndexAction()).performScrollToNode(hasContentDescription("Open MyNotes"))
        // A long press on a folder tile opens its menu with Rename and Delete.
        rule.onNodeWithContentDescription("Open MyNotes").performTouchInput { longClick() }
        inDialog("Rename").performClick()
        inDialog("New folder name").performTextClearance()
        inDialog("New folder name").performTextInput("Essays")
        inDialog("Save").performClick()
        rule.waitForText("Folder renamed to Essays")
        // Renaming the folder also changes the stored resource's subjectName to the new name.
        rule.waitUntil(5_000) { storedResources().singleOrNull()?.subjectName == "Essays" }
        rule.onNode(hasScrollToIndexAction()).performScrollToNode(hasContentDescription("Open Essays"))
        rule.onNodeWithContentDescription("Open Essays").performClick()
        rule.waitForText("essay")
        rule.onNodeWithContentDescription("Back").performClick()
        rule.onNode(hasScrollToIndexAction()).performScrollToNode(hasContentDescription("Open Essays"))
        rule.onNodeWithContentDescription("Open Essays").performTouchInput { longClick() }
        // The first Delete is the folder menu's item; the one pressed two lines below is the
        // confirmation button.
        inDialog("Delete").performClick()
        inDialog("Delete custom folder?").assertExists()
        inDialog("Delete").performClick()
        rule.waitForText("Folder deleted")
        rule.onNodeWithContentDescription("Open Essays").assertDoesNotExist()
        // After the folder is deleted its resource is still stored, with the MY_FOLDERS category,
        // and its file still exists on disk.
        val stored = storedResources().single()
        assertEquals(MY_FOLDERS, stored.category)
        assertTrue(fileManager.getFile(stored.relativePath).exists())
    }

    @Test
    fun searchFindsAStoredFileAndOpensItsFolder() {
        val subject = runBlocking { subjects.getOrCreateSubject(2027, "GS Paper III", "Indian Economy") }
        runBlocking {
            // The resource row is inserted directly, with no file behind it; search is expected to
            // find it by title alone.
            resources.insertResource(
                VaultResourceEntity(
                    targetExamYear = 2027, subjectId = subject.id, category = "GS Paper III",
                    subjectName = "Indian Economy", folderName = "PYQs", title = "Budget 2026 summary"
                )
            )
        }
        showVault()
        // The lowercase query matches the title "Budget 2026 summary".
        rule.onNodeWithText("Search Vault...").performTextInput("budget")
        // A search hit shows its full place: category › subject › folder.
        rule.waitForText("GS Paper III › Indian Economy › PYQs")
        // Tapping the hit opens its folder, whose header shows subject › folder and lists the
        // resource.
        rule.onNodeWithText("Budget 2026 summary").performClick()
        rule.waitForText("Indian Economy › PYQs")
        rule.waitForText("Budget 2026 summary")
    }

    @Test
    fun sharedTextOpensTheTestEditorOnceWithADraft() {
        // Held in Compose state, so clearing it in the callback recomposes the screen with an
        // empty message.
        val message = mutableStateOf("Polity Sectional Test 4\nOn 15-03-2027 at 10:30, syllabus: Parliament")
        var consumed = 0
        rule.setContent {
            VaultScreen(
                DataStoreManager(context), subjects, resources, fileManager,
                TestPerformanceRepository(database.testPerformanceDao()), message.value
            ) {
                // Counts how often the screen reports the message as used; clearing it means a
                // recomposition cannot open the editor a second time.
                consumed++
                message.value = ""
            }
        }
        rule.waitForText("Save test")
        // The draft's title, date and time are taken from the shared text's lines.
        inDialog("Polity Sectional Test 4").assertExists()
        inDialog("15-03-2027").assertExists()
        inDialog("10:30").assertExists()
        rule.waitForIdle()
        // After idling, the callback has run exactly once even though the screen recomposed.
        assertEquals(1, consumed)
    }
}
