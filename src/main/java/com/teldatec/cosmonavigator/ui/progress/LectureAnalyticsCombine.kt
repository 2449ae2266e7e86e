/*
 * Emits one list joining the given lists in array order; an empty array emits an empty list.
 */
package com.teldatec.cosmonavigator.ui.progress

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<List<Int>>.combineLectureLists(values: Array<List<Int>>) {
    emit(values.flatMap { it })
}
