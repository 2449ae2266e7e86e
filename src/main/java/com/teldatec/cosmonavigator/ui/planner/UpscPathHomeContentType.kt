/*
 * Maps a list index to the content type of its category; out-of-range indices throw.
 */
package com.teldatec.cosmonavigator.ui.planner

class UpscPathHomeContentType(
    private val contentType: (UpscSubjectCategory) -> Any?,
    private val items: List<UpscSubjectCategory>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
