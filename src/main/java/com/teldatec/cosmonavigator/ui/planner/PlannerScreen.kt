/*
 * Fetches or creates a subject for the selected category and exam year, then stores its id and
 * name in the given UI state, with a busy flag raised meanwhile.
 */
package com.teldatec.cosmonavigator.ui.planner

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import com.teldatec.cosmonavigator.data.upsc.subject.UpscSubjectRepository

suspend fun createSubject(
    upscSubjectRepository: UpscSubjectRepository,
    targetExamYear: Int,
    subjectName: String,
    isCreatingSubject: MutableState<Boolean>,
    selectedCategory: MutableState<UpscSubjectCategory?>,
    selectedSubjectId: MutableIntState,
    selectedSubject: MutableState<String>
) {
    isCreatingSubject.value = true

    // The finally block clears the flag even if the category is null, the repository throws or the
    // coroutine is cancelled; the id and name then stay unchanged.
    try {
        val category = selectedCategory.value!!

        val subject = upscSubjectRepository.getOrCreateSubject(
            targetExamYear,
            category.title,
            subjectName
        )

        selectedSubjectId.intValue = subject.id
        selectedSubject.value = subjectName
    } finally {
        isCreatingSubject.value = false
    }
}
