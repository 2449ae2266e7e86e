/*
 * Checks CosmoBackupJson on a backup whose included categories list only SLEEP. Its sleep rows and
 * category names decode unchanged, and its nameless default profile is accepted. Listing PROFILE
 * as well makes encode throw, so the name check applies only when the profile is included.
 */
package com.teldatec.cosmonavigator.data.backup

import com.teldatec.cosmonavigator.data.StoredAspirantGoals
import com.teldatec.cosmonavigator.data.StoredAspirantProfile
import com.teldatec.cosmonavigator.data.sleep.DailySleepRecordEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class CosmoBackupJsonTest {
    /**
     * Only the sleep row and the SLEEP name carry data; the profile, goals, subjects and lectures
     * are defaults or empty.
     */
    private val sleepOnly = CosmoBackupData(
        profile = StoredAspirantProfile(),
        goals = StoredAspirantGoals(),
        onboardingCompleted = false,
        subjects = emptyList(),
        lectures = emptyList(),
        dailySleepRecords = listOf(DailySleepRecordEntity("2026-07-01", 300, 1350)),
        includedCategories = listOf(CosmoBackupCategory.SLEEP.name)
    )

    @Test
    fun profileNameIsRequiredOnlyWhenTheBackupHoldsTheProfile() {
        val decoded = CosmoBackupJson.decode(CosmoBackupJson.encode(sleepOnly))
        assertEquals(sleepOnly.dailySleepRecords, decoded.dailySleepRecords)
        assertEquals(listOf("SLEEP"), decoded.includedCategories)

        // Categories are held as enum names, so plain strings select them.
        val withProfile = sleepOnly.copy(includedCategories = listOf("PROFILE", "SLEEP"))
        val error = assertThrows(IllegalArgumentException::class.java) {
            CosmoBackupJson.encode(withProfile)
        }
        assertEquals("Profile name is missing.", error.message)
    }
}
