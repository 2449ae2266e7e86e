/*
 * Marks a lecture done or not done according to checked, then re-syncs the subject's stats and
 * posts a status message.
 */
package com.teldatec.cosmonavigator.ui.planner

import androidx.compose.runtime.MutableState
import com.teldatec.cosmonavigator.data.upsc.lecture.UpscLectureEntity
import com.teldatec.cosmonavigator.data.upsc.lecture.UpscLectureRepository
import com.teldatec.cosmonavigator.data.upsc.subject.UpscSubjectRepository

/**
 * Toggles completion state and then refreshes the subject stats.
 */
internal class UpdateLectureProgressAction(
    private val lectureRepository: UpscLectureRepository,
    private val lecture: UpscLectureEntity,
    private val checked: Boolean,
    private val subjectId: Int,
    private val subjectRepository: UpscSubjectRepository,
    private val messageState: MutableState<String>
) {
    suspend operator fun invoke() {
        try {
            lectureRepository.markLectureCompleted(lecture, checked)
            // Stats are synced after the write so they count the new completion state; if the sync
            // throws, the write has already happened but the error message is still shown.
            syncSubjectStats(lectureRepository, subjectId, subjectRepository)
            messageState.value = "Lecture progress saved."
        } catch (exception: Exception) {
            messageState.value = "Unable to update lecture."
        }
    }
}
