/*
 * Turns a list index into a key by keying the item there.
 */
package com.teldatec.cosmonavigator.ui.vault

internal class SubjectListKey(private val key: (Any) -> Any, private val items: List<Any>) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
