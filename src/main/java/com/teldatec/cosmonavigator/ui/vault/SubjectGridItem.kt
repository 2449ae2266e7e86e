/*
 * Renders the subject at a given grid index from a fixed list as a clickable folder tile showing
 * the subject's name.
 */
package com.teldatec.cosmonavigator.ui.vault

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal class SubjectGridItem(
    private val items: List<com.teldatec.cosmonavigator.data.upsc.subject.UpscSubjectEntity>,
    private val onSubjectClick: (com.teldatec.cosmonavigator.data.upsc.subject.UpscSubjectEntity) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        val subject = items[index]
        FolderTile(
            title = subject.subjectName,
            onClick = remember(onSubjectClick, subject) { SubjectClick(onSubjectClick, subject) },
        )
    }
}
