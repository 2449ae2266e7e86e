/*
 * Deletes the record through the repository, then clears the pending-delete state set by
 * RequestDeleteAction; if delete throws, that state stays set.
 */
package com.teldatec.cosmonavigator.ui.vault

import androidx.compose.runtime.MutableState

import com.teldatec.cosmonavigator.data.testperformance.TestPerformanceEntity
import com.teldatec.cosmonavigator.data.testperformance.TestPerformanceRepository

internal suspend fun deleteTestRecord(
    repository: TestPerformanceRepository,
    record: TestPerformanceEntity,
    pendingDelete: MutableState<TestPerformanceEntity?>,
) {
    repository.delete(record)
    pendingDelete.value = null
}
