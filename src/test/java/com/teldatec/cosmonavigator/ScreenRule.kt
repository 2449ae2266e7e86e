package com.teldatec.cosmonavigator

import android.content.ComponentName
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ApplicationProvider
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf

/**
 * Registers ComponentActivity with Robolectric's package manager, as Gradle's ui-test-manifest
 * would, so that `createAndroidComposeRule<ComponentActivity>()` can launch it. Use it as
 * `@get:Rule(order = 0)`, with the Compose rule at order 1.
 */
class ComponentActivityRule : ExternalResource() {
    override fun before() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        shadowOf(context.packageManager)
            .addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
    }
}

/** Waits up to five seconds for a node that shows [text]. */
fun ComposeTestRule.waitForText(text: String) = waitUntil(timeoutMillis = 5_000) {
    onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
}
