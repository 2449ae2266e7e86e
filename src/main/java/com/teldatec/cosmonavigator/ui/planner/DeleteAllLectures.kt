/*
 * Removes all lectures of one subject, then recomputes its stored statistics so they match the now
 * empty list.
 */
package com.teldatec.cosmonavigator.ui.planner

import androidx.compose.runtime.MutableState
import com.teldatec.cosmonavigator.data.upsc.lecture.UpscLectureRepository
import com.teldatec.cosmonavigator.data.upsc.subject.UpscSubjectRepository

// Delete every lecture of the subject, then refresh the subject's stats
internal suspend fun deleteAllLectures(
    lectureRepository: UpscLectureRepository,
    subjectId: Int,
    subjectRepository: UpscSubjectRepository,
    message: MutableState<String>,
    showDeleteAllDialog: MutableState<Boolean>
) {
    try {
        lectureRepository.deleteAllLectures(subjectId)
        // This is skipped if deletion throws. A failure in either step shows one fixed message,
        // and the dialog always closes.
        syncSubjectStats(lectureRepository, subjectId, subjectRepository)
        message.value = "All lectures deleted."
    } catch (throwable: Exception) {
        message.value = "Unable to delete lectures."
    } finally {
        showDeleteAllDialog.value = false
    }
}
