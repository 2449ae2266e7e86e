/*
 * Builds a StudyTaskViewModel with the given repository whenever ViewModelProvider asks for one,
 * and throws IllegalArgumentException for any other class.
 */
package com.teldatec.cosmonavigator.ui.planner

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.teldatec.cosmonavigator.data.studytask.StudyTaskRepository

class StudyTaskViewModelFactory(
    private val repository: StudyTaskRepository
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a supertype such as ViewModel itself, and the cast then
        // still holds.
        if (modelClass.isAssignableFrom(StudyTaskViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return StudyTaskViewModel(repository) as T
        }

        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
