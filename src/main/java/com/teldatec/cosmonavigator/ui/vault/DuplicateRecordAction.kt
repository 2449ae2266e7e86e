/*
 * Click action that opens the editor on a copy of a record: it remembers the source, clears the
 * editing state, builds a fresh draft and shows the editor.
 */
package com.teldatec.cosmonavigator.ui.vault

import androidx.compose.runtime.MutableState

import com.teldatec.cosmonavigator.data.testperformance.TestPerformanceEntity

internal class DuplicateRecordAction(
    private val record: TestPerformanceEntity,
    private val duplicateSourceDelegate: MutableState<TestPerformanceEntity?>,
    private val editingDelegate: MutableState<TestPerformanceEntity?>,
    private val draftDelegate: MutableState<TestDraft>,
    private val showEditorDelegate: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        duplicateSourceDelegate.value = record
        // A null editing state makes saveTestDraft insert the copy as a new row rather than
        // overwrite the source.
        editingDelegate.value = null
        // The copy is a new record without a date; everything else is carried over.
        draftDelegate.value = TestDraft.from(record).copy(id = 0, testDate = "")
        showEditorDelegate.value = true
    }
}
