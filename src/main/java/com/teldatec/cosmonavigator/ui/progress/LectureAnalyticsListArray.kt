/*
 * Invoking it gives an all-null array with one slot per flow; invoke only reads flowArray's size.
 */
package com.teldatec.cosmonavigator.ui.progress

import kotlinx.coroutines.flow.Flow

internal class LectureAnalyticsListArray(private val flowArray: Array<Flow<List<Int>>>) : () -> Array<List<Int>?> {
    override fun invoke(): Array<List<Int>?> = arrayOfNulls(flowArray.size)
}
