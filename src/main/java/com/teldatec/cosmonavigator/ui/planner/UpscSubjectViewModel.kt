/*
 * Publishes the saved subjects for one exam year as a StateFlow and fills the database with every
 * catalog subject for that year. Building the ViewModel launches the seeding coroutine, so the
 * constructor returns before any rows are written, and the flow can show an empty list first.
 * Update and delete calls run in viewModelScope and return at once. getCategoryProgress reads
 * subjects.value synchronously, so it sees only rows the flow has already collected.
 */
package com.teldatec.cosmonavigator.ui.planner

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.teldatec.cosmonavigator.data.upsc.subject.UpscSubjectEntity
import com.teldatec.cosmonavigator.data.upsc.subject.UpscSubjectRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * ViewModel for managing UPSC subjects
 */
class UpscSubjectViewModel(
    private val repository: UpscSubjectRepository,
    private val targetExamYear: Int = 2027
) : ViewModel() {

    // Get all subjects for the target year
    val subjects: StateFlow<List<UpscSubjectEntity>> = repository
        .getSubjectsByYear(targetExamYear)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * This init runs after subjects has been assigned, because property initializers and init
     * blocks run in declaration order.
     */
    init {
        // Pre-populate subjects from catalog
        initializeSubjects()
    }

    private fun initializeSubjects() {
        // Each category title and subject name pair from the catalog goes to getOrCreateSubject
        // again every time a ViewModel is built for this year.
        viewModelScope.launch {
            // Create/ensure all subjects from catalog exist in DB
            UpscSubjectCatalog.categories.forEach { category ->
                category.subjects.forEach { subjectName ->
                    // Use repository to get or create subject
                    repository.getOrCreateSubject(
                        targetYear = targetExamYear,
                        category = category.title,
                        subjectName = subjectName
                    )
                }
            }
        }
    }

    fun updateSubject(subject: UpscSubjectEntity) {
        viewModelScope.launch {
            repository.updateSubject(subject)
        }
    }

    fun deleteSubject(subjectId: Int) {
        viewModelScope.launch {
            repository.deleteSubject(subjectId)
        }
    }

    // Calculate category-wise progress
    fun getCategoryProgress(category: String): Float {
        // subjects.value stays at the empty initial list until the StateFlow has a subscriber, and
        // then this returns 0f.
        val categorySubjects = subjects.value.filter { it.category == category }
        if (categorySubjects.isEmpty()) return 0f

        val totalLectures = categorySubjects.sumOf { it.totalLectures }
        val completedLectures = categorySubjects.sumOf { it.completedLectures }

        // Lectures are summed before dividing, so larger subjects weigh more: totals of 10 and 30
        // with 4 and 6 completed give 10/40 = 0.25, and a total of zero gives 0f instead of
        // dividing.
        return if (totalLectures > 0) {
            completedLectures.toFloat() / totalLectures.toFloat()
        } else 0f
    }
}
