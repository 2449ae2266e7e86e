/*
 * Renders one row of a lazy list of subject names: it takes the subject at the given index, finds
 * its saved entity if any, and draws a SubjectProgressCard whose click reports that subject. The
 * change bits decide whether the body runs or the group is skipped. The click lambda is cached in
 * the composer so recompositions reuse it.
 */
package com.teldatec.cosmonavigator.ui.planner

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.teldatec.cosmonavigator.data.upsc.subject.UpscSubjectEntity

class CategoryDetailItem(
    private val items: List<String>,
    private val onSubjectClick: (String) -> Unit,
    private val savedSubjects: State<List<UpscSubjectEntity>>
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        sourceInformation(composer, "CN(it)178@8834L22:LazyDsl.kt#428nma")
        var dirty = changed
        // Scope and index are compared only when the caller has not already reported their state;
        // an unchanged value adds 2 or 16, a changed one 4 or 32.
        if (changed and 6 == 0) {
            dirty = dirty or if (composer.changed(scope)) 4 else 2
        }
        if (changed and 48 == 0) {
            dirty = dirty or if (composer.changed(index)) 32 else 16
        }
        // Example: changed = 0 with both unchanged gives dirty 18, and 18 and 147 is 18, not 146,
        // so the body runs; otherwise skipToGroupEnd keeps the earlier output.
        if (composer.shouldExecute(dirty and 147 != 146, dirty and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    802480018,
                    dirty,
                    -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)"
                )
            }
            val subject = items[index]
            composer.startReplaceGroup(-1637770308)
            sourceInformation(composer, "CN(subject)*520@16326L71,517@16188L227:PlannerScreen.kt#7b8hi1")
            // Null when no saved entity has this name; with duplicate names the first match wins.
            val subjectEntity = savedSubjects.value.firstOrNull { it.subjectName == subject }
            sourceInformationMarkerStart(composer, -745559733, "CC(remember):PlannerScreen.kt#9igjgp")
            // The lambda is rebuilt only when the callback or subject changed, or the slot is
            // still empty.
            val invalid = composer.changed(onSubjectClick) or composer.changed(subject)
            var onClick = composer.rememberedValue()
            if (invalid || onClick == Composer.Empty) {
                onClick = { onSubjectClick(subject) }
                composer.updateRememberedValue(onClick)
            }
            sourceInformationMarkerEnd(composer)
            @Suppress("UNCHECKED_CAST")
            SubjectProgressCard(
                subject,
                subjectEntity,
                onClick as () -> Unit,
                composer,
                0
            )
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
