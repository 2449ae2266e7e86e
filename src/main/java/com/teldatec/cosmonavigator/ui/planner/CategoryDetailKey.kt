/*
 * Maps an index to its item's key; index must lie within items.
 */
package com.teldatec.cosmonavigator.ui.planner

class CategoryDetailKey(
    private val key: (String) -> Any?,
    private val items: List<String>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
