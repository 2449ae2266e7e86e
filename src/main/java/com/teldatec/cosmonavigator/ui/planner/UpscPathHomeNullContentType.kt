/*
 * Always returns null, whatever argument it is given.
 */
package com.teldatec.cosmonavigator.ui.planner

object UpscPathHomeNullContentType : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
