/*
 * Drives MoreScreen under Robolectric with the app's singleton database and a DataStore that are
 * wiped before and after each test. The test seeds a profile and a sleep record, then checks that
 * tapping the name opens the profile. It creates an encrypted backup through a picker that hands
 * back a registered document, and then confirms that restoring with the wrong password fails and
 * leaves the seeded data untouched. Toasts are awaited by idling the main looper on every poll.
 */
package com.teldatec.cosmonavigator.more

import android.content.Context
import android.net.Uri
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivityResultRegistryOwner
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.core.app.ActivityOptionsCompat
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.teldatec.cosmonavigator.ComponentActivityRule
import com.teldatec.cosmonavigator.data.CosmoDatabase
import com.teldatec.cosmonavigator.data.DataStoreManager
import com.teldatec.cosmonavigator.data.StoredAspirantProfile
import com.teldatec.cosmonavigator.data.io
import com.teldatec.cosmonavigator.data.registerDocument
import com.teldatec.cosmonavigator.data.sleep.DailySleepRecordEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(AndroidJUnit4::class)
class MoreScreenTest {
    @get:Rule(order = 0) val activity = ComponentActivityRule()
    /**
     * Order 0 makes ComponentActivityRule the outer rule around the compose rule.
     */
    @get:Rule(order = 1) val rule = createAndroidComposeRule<ComponentActivity>()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val dataStore = DataStoreManager(context)
    private val database = CosmoDatabase.getDatabase(context)
    /**
     * After a backup is written through backupUri, the test reads this file's length, so the
     * registration in setup is what links the two.
     */
    private val backupFile = File(context.cacheDir, "picked.cosmobackup")
    private val backupUri = Uri.parse("content://com.teldatec.cosmonavigator.test/picked")

    /** Stands in for the system pickers: every launch returns the same document. */
    private val pickers = object : ActivityResultRegistryOwner {
        // onLaunch ignores the contract and input and answers every request at once with the same
        // uri. The create-document step and the open-document step therefore both reach the same
        // file.
        override val activityResultRegistry = object : ActivityResultRegistry() {
            override fun <I, O> onLaunch(
                requestCode: Int,
                contract: ActivityResultContract<I, O>,
                input: I,
                options: ActivityOptionsCompat?
            ) {
                dispatchResult(requestCode, backupUri)
            }
        }
    }

    @Before
    fun registerBackupDocument() = registerDocument(backupUri, backupFile)

    @Before
    @After
    fun clear() = io {
        database.clearAllTables()
        dataStore.clearAllData()
    }

    /** The screen's coroutines run on the main looper, which waitUntil alone does not drain. */
    private fun waitForToast(text: String) = rule.waitUntil(15_000) {
        // Each poll runs the main looper's pending work so the coroutine that posts the toast gets
        // to run.
        shadowOf(Looper.getMainLooper()).idle()
        ShadowToast.getTextOfLatestToast() == text
    }

    @Test
    fun showsTheProfileCreatesABackupAndRefusesAWrongPassword() {
        runBlocking {
            dataStore.saveProfile(StoredAspirantProfile(fullName = "Asha Rao"))
            // The sleep record gives the backup real content and lets the failed restore be shown
            // to have changed nothing.
            database.dailySleepRecordDao().saveRecord(DailySleepRecordEntity("2026-07-01", 300, 1350))
        }
        var profileOpened = false
        rule.setContent {
            CompositionLocalProvider(LocalActivityResultRegistryOwner provides pickers) {
                MoreScreen(dataStore = dataStore, onProfileClick = { profileOpened = true })
            }
        }
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Asha Rao").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Asha Rao").performClick()
        assertTrue(profileOpened)

        rule.onNodeWithText("Create Encrypted Backup").performClick()
        rule.onNodeWithText("Backup Password").performTextInput("correct horse")
        rule.onNodeWithText("Confirm Password").performTextInput("correct horse")
        rule.onNodeWithText("Create Backup").performClick()
        waitForToast("Encrypted backup created successfully.")
        // A non-empty file shows the backup bytes went through the picked uri.
        assertTrue(backupFile.length() > 0)

        rule.onNodeWithText("Restore Backup").performClick()
        rule.onNodeWithText("Backup Password").performTextInput("wrong horse!")
        // Continue submits the password and Restore confirms, so the restore attempt runs against
        // the file written above.
        rule.onNodeWithText("Continue").performClick()
        rule.onNodeWithText("Restore").performClick()
        waitForToast("Incorrect password or corrupted backup file.")
        runBlocking {
            // The one sleep record and the profile name are still present, so the failed restore
            // did not clear or replace data.
            assertEquals(1, database.dailySleepRecordDao().getAllRecordsForBackup().size)
            assertEquals("Asha Rao", dataStore.profileFlow.first().fullName)
        }
    }
}
