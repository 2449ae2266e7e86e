/*
 * Click action that opens the editor on an existing record: it sets the edited record and a draft
 * built from it, then shows the editor.
 */
package com.teldatec.cosmonavigator.ui.vault

import androidx.compose.runtime.MutableState

import com.teldatec.cosmonavigator.data.testperformance.TestPerformanceEntity

internal class EditRecordAction(
    private val record: TestPerformanceEntity,
    private val editingDelegate: MutableState<TestPerformanceEntity?>,
    private val draftDelegate: MutableState<TestDraft>,
    private val showEditorDelegate: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // A non-null editing state makes saveTestDraft update this record's id instead of
        // inserting.
        editingDelegate.value = record
        draftDelegate.value = TestDraft.from(record)
        showEditorDelegate.value = true
    }
}
