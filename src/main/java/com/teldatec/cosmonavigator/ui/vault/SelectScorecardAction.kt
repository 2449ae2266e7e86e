/*
 * Click action that stores its record in the scorecard state, so anything reading that state sees
 * this record as selected.
 */
package com.teldatec.cosmonavigator.ui.vault

import androidx.compose.runtime.MutableState

import com.teldatec.cosmonavigator.data.testperformance.TestPerformanceEntity

internal class SelectScorecardAction(
    private val record: TestPerformanceEntity,
    private val scorecard: MutableState<TestPerformanceEntity?>,
) : () -> Unit {
    override fun invoke() {
        scorecard.value = record
    }
}
