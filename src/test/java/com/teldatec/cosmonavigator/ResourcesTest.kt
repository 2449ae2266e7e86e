/*
 * Checks under Robolectric that string resources resolve both from the app's own R class and from
 * the Compose Material 3 library's R class. Each one is compared with its expected English text.
 */
package com.teldatec.cosmonavigator

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class ResourcesTest {
    @Test
    fun resolvesTheAppsAndALibrarysStrings() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        assertEquals("CosmoNavigator", context.getString(R.string.app_name))
        assertEquals(
            "Select date",
            context.getString(androidx.compose.material3.R.string.m3c_date_picker_title)
        )
    }
}
