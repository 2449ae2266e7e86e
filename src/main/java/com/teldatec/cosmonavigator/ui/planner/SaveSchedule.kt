/*
 * Saves a subject's recurring class pattern through the repository and mirrors the result into
 * Compose state: the busy flag brackets the call, the returned entity replaces the held schedule,
 * and the dialog closes only on success.
 */
package com.teldatec.cosmonavigator.ui.planner

import androidx.compose.runtime.MutableState
import com.teldatec.cosmonavigator.data.upsc.lectureschedule.UpscLectureScheduleEntity
import com.teldatec.cosmonavigator.data.upsc.lectureschedule.UpscLectureScheduleRepository

// Save the class pattern and keep the saved schedule in state
internal suspend fun saveSchedule(
    repository: UpscLectureScheduleRepository,
    subjectId: Int,
    parsedTime: Int?,
    selectedDays: Set<Int>,
    isProcessing: MutableState<Boolean>,
    schedule: MutableState<UpscLectureScheduleEntity?>,
    startDate: MutableState<String>,
    message: MutableState<String>,
    showScheduleDialog: MutableState<Boolean>
) {
    try {
        isProcessing.value = true
        // An existing schedule's target lecture count is carried over, and 500 is used when there
        // is none yet. A null parsedTime throws here and is reported by the catch.
        val saved = repository.configure(
            subjectId,
            schedule.value?.targetLectureCount ?: 500,
            startDate.value,
            parsedTime!!,
            selectedDays,
            true
        )
        schedule.value = saved
        message.value = "Class schedule saved. Monday to Saturday; Sunday off."
        showScheduleDialog.value = false
    } catch (throwable: Exception) {
        message.value = throwable.message ?: "Unable to save schedule."
    } finally {
        isProcessing.value = false
    }
}
