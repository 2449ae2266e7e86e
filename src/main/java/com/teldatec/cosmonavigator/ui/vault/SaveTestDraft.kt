/*
 * Saves the editor's draft for the given year, inserting when no record is being edited and
 * updating otherwise, then hides the editor, clears the duplicate source and shows the saved
 * entity's scorecard.
 */
package com.teldatec.cosmonavigator.ui.vault

import androidx.compose.runtime.MutableState

import com.teldatec.cosmonavigator.data.testperformance.TestPerformanceEntity
import com.teldatec.cosmonavigator.data.testperformance.TestPerformanceRepository

internal suspend fun saveTestDraft(
    draft: TestDraft,
    year: Int,
    repository: TestPerformanceRepository,
    editing: MutableState<TestPerformanceEntity?>,
    showEditor: MutableState<Boolean>,
    duplicateSource: MutableState<TestPerformanceEntity?>,
    scorecard: MutableState<TestPerformanceEntity?>,
) {
    // New records get id 0; edits keep the edited record's id.
    val entity = draft.toEntity(year, editing.value?.id ?: 0)
    if (editing.value == null) repository.insert(entity) else repository.update(entity)
    showEditor.value = false
    duplicateSource.value = null
    scorecard.value = entity
}
