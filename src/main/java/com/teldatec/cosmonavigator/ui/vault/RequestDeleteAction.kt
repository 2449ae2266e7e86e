/*
 * Click action that only marks its record as pending deletion; deleteTestRecord does the delete
 * and clears this state.
 */
package com.teldatec.cosmonavigator.ui.vault

import androidx.compose.runtime.MutableState

import com.teldatec.cosmonavigator.data.testperformance.TestPerformanceEntity

internal class RequestDeleteAction(
    private val record: TestPerformanceEntity,
    private val pendingDelete: MutableState<TestPerformanceEntity?>,
) : () -> Unit {
    override fun invoke() {
        pendingDelete.value = record
    }
}
