/*
 * Key function that ignores its argument and always yields null.
 */
package com.teldatec.cosmonavigator.ui.timetable

object ItemsDefaultKey : Function1<Any?, Nothing?> {
    override operator fun invoke(it: Any?): Nothing? = null
}
