/*
 * Click action that opens the editor on a copy of a record: it remembers the source, clears the
 * editing state, builds a fresh draft and shows the editor.
 */
package com.teldatec.cosmonavigator.ui.vault

import androidx.compose.runtime.MutableState

import com.teldatec.cosmonavigator.data.testperformance.TestPerformanceEntity

internal class DuplicateRecordAction(
    private val record: TestPerformanceEntity,
    private val duplicateSource: MutableState<TestPerformanceEntity?>,
    private val editing: MutableState<TestPerformanceEntity?>,
    private val draft: MutableState<TestDraft>,
    private val showEditor: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        duplicateSource.value = record
        // A null editing state makes saveTestDraft insert the copy as a new row rather than
        // overwrite the source.
        editing.value = null
        // The copy is a new record without a date; everything else is carried over.
        draft.value = TestDraft.from(record).copy(id = 0, testDate = "")
        showEditor.value = true
    }
}
