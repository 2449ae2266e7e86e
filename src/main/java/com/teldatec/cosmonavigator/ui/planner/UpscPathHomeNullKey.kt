/*
 * Always returns null, whatever argument it is given.
 */
package com.teldatec.cosmonavigator.ui.planner

object UpscPathHomeNullKey : Function1<Any?, Any?> {
    override fun invoke(it: Any?): Any? {
        return null
    }
}
