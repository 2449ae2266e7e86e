/*
 * Inserts one Upcoming test record per selected date for the chosen subject and category, then
 * hides the multi-date dialog and toasts how many records were created.
 */
package com.teldatec.cosmonavigator.ui.vault

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.MutableState

import com.teldatec.cosmonavigator.data.testperformance.TestPerformanceRepository
import com.teldatec.cosmonavigator.data.upsc.subject.UpscSubjectEntity

internal suspend fun createMultiDateTests(
    selectedDates: List<String>,
    context: Context,
    subjects: List<UpscSubjectEntity>,
    selectedSubjectName: String,
    selectedCategory: String,
    repository: TestPerformanceRepository,
    year: Int,
    showMultiDate: MutableState<Boolean>,
) {
    selectedDates.forEach { date ->
        val matchedSubject = subjects.firstOrNull { it.subjectName.equals(selectedSubjectName, ignoreCase = true) }
        val draft = TestDraft(
            subjectId = matchedSubject?.id,
            subjectName = selectedSubjectName,
            category = selectedCategory,
            testTitle = "$selectedSubjectName Test",
            testDate = date,
            status = "Upcoming",
        )
        repository.insert(draft.toEntity(year, 0))
    }
    // An empty date list inserts nothing, yet still closes the dialog and reports 0 records
    // created.
    showMultiDate.value = false
    Toast.makeText(context, "${selectedDates.size} test records created", Toast.LENGTH_SHORT).show()
}
