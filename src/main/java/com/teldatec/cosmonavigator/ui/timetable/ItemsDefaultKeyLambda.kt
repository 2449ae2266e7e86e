/*
 * Key selector that returns null for every item, so no item gets a key.
 */
package com.teldatec.cosmonavigator.ui.timetable

object ItemsDefaultKeyLambda : (Any) -> Any? {
    override fun invoke(item: Any): Any? {
        return null
    }
}
