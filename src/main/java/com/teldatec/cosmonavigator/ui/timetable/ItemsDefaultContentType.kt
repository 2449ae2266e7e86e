/*
 * Content-type function that ignores its argument and always yields null.
 */
package com.teldatec.cosmonavigator.ui.timetable

object ItemsDefaultContentType : (Any?) -> Nothing? {
    override operator fun invoke(item: Any?): Nothing? = null
}
