/*
 * Exposes one subject's lectures as a StateFlow and passes every edit to the repository in its own
 * coroutine on viewModelScope. The write methods return nothing to the caller. Any visible change
 * has to come back through the lectures flow.
 */
package com.teldatec.cosmonavigator.ui.planner

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.teldatec.cosmonavigator.data.upsc.lecture.UpscLectureEntity
import com.teldatec.cosmonavigator.data.upsc.lecture.UpscLectureRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class UpscLectureViewModel(
    private val repository: UpscLectureRepository,
    private val subjectId: Int
) : ViewModel() {

    /**
     * Holds emptyList() until the repository's first emission. WhileSubscribed(5000) keeps the
     * upstream collection running for five seconds after the last collector leaves, so a brief
     * resubscription does not restart the query.
     */
    val lectures: StateFlow<List<UpscLectureEntity>> =
        repository
            .getLecturesBySubject(subjectId)
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5000),
                initialValue = emptyList()
            )

    /**
     * The call returns before generation finishes. Each call starts an independent coroutine, so
     * two rapid calls both reach the repository.
     */
    fun generateLectures(totalLectures: Int) {

        viewModelScope.launch {

            repository.generateLectures(
                subjectId = subjectId,
                totalLectures = totalLectures
            )
        }
    }

    fun updateLecture(lecture: UpscLectureEntity) {

        viewModelScope.launch {

            repository.updateLecture(lecture)
        }
    }

    /**
     * The caller supplies the target state, so the repository is told the desired value rather
     * than asked to flip the lecture's current flag.
     */
    fun toggleLectureCompletion(
        lecture: UpscLectureEntity,
        completed: Boolean
    ) {

        viewModelScope.launch {

            repository.markLectureCompleted(
                lecture = lecture,
                completed = completed
            )
        }
    }

    fun deleteLecture(lectureId: Int) {

        viewModelScope.launch {

            repository.deleteLecture(
                lectureId = lectureId
            )
        }
    }

    /**
     * This delete is scoped to the subjectId this ViewModel was built with, whereas deleteLecture
     * removes by lecture id alone.
     */
    fun deleteAllLectures() {

        viewModelScope.launch {

            repository.deleteAllLectures(
                subjectId = subjectId
            )
        }
    }
}
