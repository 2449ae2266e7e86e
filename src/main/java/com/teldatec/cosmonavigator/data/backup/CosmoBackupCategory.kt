/*
 * Lists the groups of app data that a backup covers, each paired with a readable title.
 */
package com.teldatec.cosmonavigator.data.backup

/**
 * The title is a display label only; code that picks a category goes by the enum constant.
 */
enum class CosmoBackupCategory(val title: String) {
    PROFILE("Profile & Goals"),
    UPSC("UPSC Subjects & Lectures"),
    CALENDAR("Calendar & Study History"),
    TIMETABLE("Daily & Sunday Timetables"),
    SLEEP("Sleep Records"),
    TEST_PERFORMANCE("Test Performance"),
    COSMOVault("CosmoVault Structure & Metadata")
}
