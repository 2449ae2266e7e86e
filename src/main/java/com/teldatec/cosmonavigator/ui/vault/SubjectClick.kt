/*
 * Binds one subject to the click callback, giving a no-argument lambda that forwards that subject
 * when called.
 */
package com.teldatec.cosmonavigator.ui.vault

import com.teldatec.cosmonavigator.data.upsc.subject.UpscSubjectEntity

internal class SubjectClick(
    private val onSubjectClick: (UpscSubjectEntity) -> Unit,
    private val subject: UpscSubjectEntity
) : () -> Unit {
    override fun invoke() = onSubjectClick(subject)
}
