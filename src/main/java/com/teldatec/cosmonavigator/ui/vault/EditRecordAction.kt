/*
 * Click action that opens the editor on an existing record: it sets the edited record and a draft
 * built from it, then shows the editor.
 */
package com.teldatec.cosmonavigator.ui.vault

import androidx.compose.runtime.MutableState

import com.teldatec.cosmonavigator.data.testperformance.TestPerformanceEntity

internal class EditRecordAction(
    private val record: TestPerformanceEntity,
    private val editing: MutableState<TestPerformanceEntity?>,
    private val draft: MutableState<TestDraft>,
    private val showEditor: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // A non-null editing state makes saveTestDraft update this record's id instead of
        // inserting.
        editing.value = record
        draft.value = TestDraft.from(record)
        showEditor.value = true
    }
}
