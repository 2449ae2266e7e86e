/*
 * Renders the subject at a given list index from a fixed list as a clickable folder row showing
 * the subject's name.
 */
package com.teldatec.cosmonavigator.ui.vault

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal class SubjectListItem(
    private val items: List<com.teldatec.cosmonavigator.data.upsc.subject.UpscSubjectEntity>,
    private val onSubjectClick: (com.teldatec.cosmonavigator.data.upsc.subject.UpscSubjectEntity) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val subject = items[index]
        FolderListTile(
            title = subject.subjectName,
            onClick = remember(onSubjectClick, subject) { SubjectClick(onSubjectClick, subject) },
        )
    }
}
