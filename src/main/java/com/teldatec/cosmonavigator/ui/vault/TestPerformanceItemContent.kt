/*
 * Turns one list entry into a card whose four actions write to shared screen state holders.
 * Scorecard and delete only record the item, while edit and duplicate fill the draft and open the
 * editor.
 */
package com.teldatec.cosmonavigator.ui.vault

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.teldatec.cosmonavigator.data.testperformance.TestPerformanceEntity

/** Item content of the test record list: one card per record, wired to the screen's state. */
internal class TestPerformanceItemContent(
    private val items: List<TestPerformanceEntity>,
    private val scorecard: MutableState<TestPerformanceEntity?>,
    private val editing: MutableState<TestPerformanceEntity?>,
    private val draft: MutableState<TestDraft>,
    private val showEditor: MutableState<Boolean>,
    private val duplicateSource: MutableState<TestPerformanceEntity?>,
    private val pendingDelete: MutableState<TestPerformanceEntity?>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or the list access throws.
        val item = items[index]
        // Keyed on the item, so each lambda is rebuilt only when the record at this index changes
        // and stays stable across recompositions.
        val onScorecard = remember(item) { SelectScorecardAction(item, scorecard) }
        val onEdit = remember(item) {
            EditRecordAction(item, editing, draft, showEditor)
        }
        // The duplicate leaves no record marked as being edited; only the source and a copied
        // draft are set.
        val onDuplicate = remember(item) {
            DuplicateRecordAction(item, duplicateSource, editing, draft, showEditor)
        }
        val onDelete = remember(item) { RequestDeleteAction(item, pendingDelete) }
        TestRecordCard(
            record = item,
            onScorecard = onScorecard,
            onEdit = onEdit,
            onDuplicate = onDuplicate,
            onDelete = onDelete
        )
    }
}
