/*
 * Creates a lecture for a subject from the add-dialog fields, re-syncs the subject's stats and
 * reports the result through shared state. Only a successful add closes the dialog, so on failure
 * the user keeps the typed values.
 */
package com.teldatec.cosmonavigator.ui.planner

import androidx.compose.runtime.MutableState
import com.teldatec.cosmonavigator.data.upsc.lecture.UpscLectureRepository
import com.teldatec.cosmonavigator.data.upsc.subject.UpscSubjectRepository

/**
 * Adds one manual lecture and refreshes the subject stats.
 */
internal class AddManualLectureAction(
    private val lectureRepository: UpscLectureRepository,
    private val subjectId: Int,
    private val manualTitleState: MutableState<String>,
    private val manualDateState: MutableState<String>,
    private val manualNotesState: MutableState<String>,
    private val subjectRepository: UpscSubjectRepository,
    private val messageState: MutableState<String>,
    private val showAddDialogState: MutableState<Boolean>
) {
    suspend operator fun invoke() {
        try {
            lectureRepository.addManualLecture(
                subjectId = subjectId,
                title = manualTitleState.value,
                scheduledDate = manualDateState.value,
                durationMinutes = 0,
                notes = manualNotesState.value.trim()
            )
            syncSubjectStats(lectureRepository, subjectId, subjectRepository)
            messageState.value = "Manual lecture added."
            showAddDialogState.value = false
        } catch (exception: Exception) {
            // The exception's own message is shown when present, falling back to the fixed text
            // only when that message is null.
            messageState.value = exception.message ?: "Unable to add lecture."
        }
    }
}
