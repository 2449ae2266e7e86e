/*
 * Saves a subject's edited fields through the repository while driving Compose state. isSaving is
 * true only while the attempt runs, and saveMessage holds the outcome text. Any exception from the
 * update becomes a failure message instead of propagating.
 */
package com.teldatec.cosmonavigator.ui.planner

import androidx.compose.runtime.MutableState
import com.teldatec.cosmonavigator.data.upsc.subject.UpscSubjectEntity
import com.teldatec.cosmonavigator.data.upsc.subject.UpscSubjectRepository

internal suspend fun saveSubjectChanges(
    currentSubject: UpscSubjectEntity,
    totalLectures: Int,
    completedLectures: Int,
    subjectRepository: UpscSubjectRepository,
    isSaving: MutableState<Boolean>,
    saveMessage: MutableState<String?>,
    status: MutableState<String>,
    startDate: MutableState<String>,
    targetDate: MutableState<String>,
    notes: MutableState<String>
) {
    isSaving.value = true
    // Cleared first so that a message from an earlier save isn't shown while this one runs.
    saveMessage.value = null

    try {
        // A completed subject keeps its existing end date, or gets today's date.
        val actualEndDateInput = if (status.value == "Completed") {
            currentSubject.actualEndDate ?: todaySubjectDate()
        } else {
            null
        }

        val updatedSubject = currentSubject.copy(
            status = status.value,
            startDate = startDate.value,
            targetEndDate = targetDate.value,
            actualEndDate = actualEndDateInput,
            totalLectures = totalLectures,
            completedLectures = completedLectures,
            notes = notes.value
        )

        subjectRepository.updateSubject(updatedSubject)
        saveMessage.value = "Changes saved successfully."
    } catch (e: Exception) {
        saveMessage.value = "Unable to save changes. Please try again."
    } finally {
        // Placed in finally so the flag resets after both success and failure.
        isSaving.value = false
    }
}
