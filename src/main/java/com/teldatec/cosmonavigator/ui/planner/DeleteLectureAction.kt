/*
 * Deletes a lecture by id within its subject, then re-syncs the subject's stats and posts a status
 * message for the screen to show.
 */
package com.teldatec.cosmonavigator.ui.planner

import androidx.compose.runtime.MutableState
import com.teldatec.cosmonavigator.data.upsc.lecture.UpscLectureEntity
import com.teldatec.cosmonavigator.data.upsc.lecture.UpscLectureRepository
import com.teldatec.cosmonavigator.data.upsc.subject.UpscSubjectRepository

/**
 * Deletes a lecture and refreshes the subject stats.
 */
internal class DeleteLectureAction(
    private val lectureRepository: UpscLectureRepository,
    private val lecture: UpscLectureEntity,
    private val subjectId: Int,
    private val subjectRepository: UpscSubjectRepository,
    private val messageState: MutableState<String>
) {
    suspend operator fun invoke() {
        try {
            lectureRepository.deleteLecture(lecture.id, subjectId)
            // Syncing runs after the delete so the stats no longer count the removed lecture; an
            // exception from either call shows the error text instead of the success message.
            syncSubjectStats(lectureRepository, subjectId, subjectRepository)
            messageState.value = "Lecture deleted and remaining lectures renumbered."
        } catch (exception: Exception) {
            messageState.value = "Unable to delete lecture."
        }
    }
}
