/*
 * Builds UpscSubjectViewModel with the repository and exam year passed to this factory, which a
 * ViewModelProvider cannot do with a no-argument constructor.
 */
package com.teldatec.cosmonavigator.ui.planner

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.teldatec.cosmonavigator.data.upsc.subject.UpscSubjectRepository

/**
 * Factory for creating UpscSubjectViewModel
 */
class UpscSubjectViewModelFactory(
    private val repository: UpscSubjectRepository,
    private val targetExamYear: Int
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a supertype such as ViewModel, and any other class throws.
        if (modelClass.isAssignableFrom(UpscSubjectViewModel::class.java)) {
            return UpscSubjectViewModel(repository, targetExamYear) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
