/*
 * Clears a subject's class pattern through the repository and returns the planner's schedule state
 * to its defaults, leaving lectures untouched.
 */
package com.teldatec.cosmonavigator.ui.planner

import androidx.compose.runtime.MutableState
import com.teldatec.cosmonavigator.data.upsc.lectureschedule.UpscLectureScheduleEntity
import com.teldatec.cosmonavigator.data.upsc.lectureschedule.UpscLectureScheduleRepository

// Remove the class pattern but keep existing lectures
internal suspend fun resetSchedule(
    repository: UpscLectureScheduleRepository,
    subjectId: Int,
    isProcessing: MutableState<Boolean>,
    schedule: MutableState<UpscLectureScheduleEntity?>,
    startDate: MutableState<String>,
    timeText: MutableState<String>,
    message: MutableState<String>,
    showResetScheduleDialog: MutableState<Boolean>
) {
    try {
        isProcessing.value = true
        repository.reset(subjectId)
        // Defaults are restored only after the repository call succeeds, so on failure the old
        // schedule, date and time stay shown.
        schedule.value = null
        startDate.value = todayText()
        timeText.value = "08:00"
        message.value = "Class schedule reset. Existing lectures were kept."
    } catch (throwable: Exception) {
        message.value = throwable.message ?: "Unable to reset class schedule."
    } finally {
        isProcessing.value = false
        // Unlike saving, the dialog closes whether or not the reset worked.
        showResetScheduleDialog.value = false
    }
}
