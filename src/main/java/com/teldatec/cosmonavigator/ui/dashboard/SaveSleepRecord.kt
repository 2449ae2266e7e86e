/*
 * Saves the chosen date's sleep and wake times through the repository while updating the shared
 * saving flag and error text; success calls onSaved then onDismiss, and failure leaves a message.
 */
package com.teldatec.cosmonavigator.ui.dashboard

import androidx.compose.runtime.MutableState
import com.teldatec.cosmonavigator.data.sleep.DailySleepRecordRepository
import java.time.LocalDate
import java.time.LocalTime

internal suspend fun saveSleepRecord(
    repository: DailySleepRecordRepository,
    onSaved: () -> Unit,
    onDismiss: () -> Unit,
    isSaving: MutableState<Boolean>,
    errorMessage: MutableState<String?>,
    selectedDate: MutableState<LocalDate>,
    sleepTime: MutableState<LocalTime>,
    wakeUpTime: MutableState<LocalTime>
) {
    isSaving.value = true
    // Clears any earlier failure so a retry starts without stale text.
    errorMessage.value = null
    try {
        repository.saveRecordForDate(
            selectedDate.value,
            sleepTime.value,
            wakeUpTime.value
        )
        onSaved()
        onDismiss()
    } catch (e: Exception) {
        errorMessage.value = e.message ?: "Unable to save the sleep record."
    } finally {
        // Runs after both success and failure, so the saving flag never stays set.
        isSaving.value = false
    }
}
