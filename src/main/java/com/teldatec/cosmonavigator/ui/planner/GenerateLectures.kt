/*
 * Runs one lecture-generation request, bracketing a suspending batch call with a busy flag and
 * reporting the outcome through the message and dialog state.
 */
package com.teldatec.cosmonavigator.ui.planner

import androidx.compose.runtime.MutableState
import com.teldatec.cosmonavigator.data.upsc.lecture.UpscLectureRepository
import com.teldatec.cosmonavigator.data.upsc.subject.UpscSubjectRepository

internal suspend fun generateLectures(
    requestedCount: Int?,
    isProcessing: MutableState<Boolean>,
    generateStartDate: MutableState<String>,
    lectureRepository: UpscLectureRepository,
    subjectId: Int,
    subjectRepository: UpscSubjectRepository,
    message: MutableState<String>,
    showGenerateDialog: MutableState<Boolean>,
) {
    try {
        isProcessing.value = true
        // A null requested count throws at the count argument before the batch call runs, so it
        // ends in the catch branch.
        generateLectureBatch(
            lectureRepository = lectureRepository,
            subjectId = subjectId,
            subjectRepository = subjectRepository,
            count = requestedCount!!,
            startDate = generateStartDate.value,
        )
        message.value = "$requestedCount lectures generated successfully."
        // The dialog closes only on success; on failure it stays open beside the error message.
        showGenerateDialog.value = false
    } catch (e: Exception) {
        message.value = e.message ?: "Unable to generate lectures."
    } finally {
        isProcessing.value = false
    }
}
