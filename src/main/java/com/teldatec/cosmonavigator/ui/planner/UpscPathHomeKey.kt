/*
 * Maps a list index to the key of the category at that position.
 */
package com.teldatec.cosmonavigator.ui.planner

class UpscPathHomeKey(
    private val key: (UpscSubjectCategory) -> Any?,
    private val items: List<UpscSubjectCategory>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
