package com.teldatec.cosmonavigator.data.sleep

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Stores daily sleep/wake schedule records
 * One record per day (recordDate in format "YYYY-MM-DD")
 * Times stored in minutes from midnight (0-1439)
 * Actual timestamps stored as epoch milliseconds
 */
@Entity(tableName = "daily_sleep_records")
data class DailySleepRecordEntity(
    @PrimaryKey
    val recordDate: String,                    // Format: "YYYY-MM-DD"
    val plannedWakeUpTimeMinutes: Int,         // Minutes from midnight (0-1439)
    val plannedSleepTimeMinutes: Int,          // Minutes from midnight (0-1439)
    val actualSleepAt: Long? = null,           // Epoch millis - when they went to sleep
    val actualWakeUpAt: Long? = null,          // Epoch millis - when they woke up
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis()
)
