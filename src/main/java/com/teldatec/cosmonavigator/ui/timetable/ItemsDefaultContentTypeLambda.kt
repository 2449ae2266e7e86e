/*
 * Content-type selector that returns null for every item, so no item gets a content type.
 */
package com.teldatec.cosmonavigator.ui.timetable

object ItemsDefaultContentTypeLambda : (Any) -> Any? {
    override fun invoke(item: Any): Any? {
        return null
    }
}
