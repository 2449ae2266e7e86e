/*
 * Adapts a content-type function over subjects into the index-based form a lazy list asks for,
 * reading the item at each position.
 */
package com.teldatec.cosmonavigator.ui.vault

internal class SubjectListContentType(
    private val contentType: (com.teldatec.cosmonavigator.data.upsc.subject.UpscSubjectEntity) -> Any?,
    private val items: List<com.teldatec.cosmonavigator.data.upsc.subject.UpscSubjectEntity>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
