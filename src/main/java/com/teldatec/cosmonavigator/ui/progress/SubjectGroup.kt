/*
 * The three progress groups a subject falls into; declaration order fixes ordinals and values()
 * order.
 */
package com.teldatec.cosmonavigator.ui.progress

internal enum class SubjectGroup {
    COMPLETED,
    ONGOING,
    NOT_STARTED
}
