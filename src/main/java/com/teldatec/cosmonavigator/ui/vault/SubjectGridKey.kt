/*
 * Looks up items[index] and hands the raw element, of any type, to key.
 */
package com.teldatec.cosmonavigator.ui.vault

internal class SubjectGridKey(
    private val key: (Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key.invoke(items[index])
}
