/*
 * Adapts an item key function to index lookups over the list.
 */
package com.teldatec.cosmonavigator.ui.timetable

class ItemsKeyLookup(
    private val key: (Any?) -> Any,
    private val items: List<*>
) : (Int) -> Any {
    override operator fun invoke(index: Int): Any = key(items[index])
}
