/*
 * Saves a lecture edited in a form, then re-syncs the subject's stats and reports the result
 * through shared Compose state. Field values are read from their MutableState holders when invoke
 * runs, not when the action is built.
 */
package com.teldatec.cosmonavigator.ui.planner

import androidx.compose.runtime.MutableState
import com.teldatec.cosmonavigator.data.upsc.lecture.UpscLectureEntity
import com.teldatec.cosmonavigator.data.upsc.lecture.UpscLectureRepository
import com.teldatec.cosmonavigator.data.upsc.subject.UpscSubjectRepository

/**
 * Persists an edited lecture title, date, and notes, then refreshes the subject stats.
 */
internal class SaveLectureDetailsAction(
    private val lectureRepository: UpscLectureRepository,
    private val lecture: UpscLectureEntity,
    private val titleState: MutableState<String>,
    private val dateState: MutableState<String>,
    private val notesState: MutableState<String>,
    private val subjectId: Int,
    private val subjectRepository: UpscSubjectRepository,
    private val messageState: MutableState<String>,
    private val editingLectureState: MutableState<UpscLectureEntity?>
) {
    suspend operator fun invoke() {
        try {
            lectureRepository.updateLecture(
                lecture.copy(
                    title = titleState.value.trim(),
                    scheduledDate = dateState.value,
                    notes = notesState.value.trim()
                )
            )
            syncSubjectStats(lectureRepository, subjectId, subjectRepository)
            messageState.value = "Lecture details saved."
            // The edit state is cleared only after both calls succeed, so on failure the editor
            // keeps the lecture and the typed values.
            editingLectureState.value = null
        } catch (exception: Exception) {
            messageState.value = "Unable to save lecture details."
        }
    }
}
