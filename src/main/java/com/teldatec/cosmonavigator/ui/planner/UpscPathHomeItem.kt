/*
 * Renders one row of a lazy list of subject categories: it takes the category at the given index,
 * picks the icon at the same position in UpscSubjectCatalog.categories, and draws a
 * SubjectCategoryCard whose click reports that category. The change bits decide whether the body
 * runs. The click lambda is cached in the composer, so the card gets the same instance until the
 * callback or category changes.
 */
package com.teldatec.cosmonavigator.ui.planner

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MenuBook
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.vector.ImageVector

class UpscPathHomeItem(
    private val items: List<UpscSubjectCategory>,
    private val onCategoryClick: (UpscSubjectCategory) -> Unit
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        sourceInformation(composer, "CN(it)178@8834L22:LazyDsl.kt#428nma")
        var dirty = changed
        // Each parameter is compared only if the caller left its bits unset; the result, 2 or 4
        // for scope and 16 or 32 for index, is merged into dirty.
        if (changed and 6 == 0) {
            dirty = dirty or if (composer.changed(scope)) 4 else 2
        }
        if (changed and 48 == 0) {
            dirty = dirty or if (composer.changed(index)) 32 else 16
        }
        // If dirty and 147 equals 146, the composer may skip the body and keep the previous output
        // through skipToGroupEnd.
        if (composer.shouldExecute(dirty and 147 != 146, dirty and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    802480018,
                    dirty,
                    -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)"
                )
            }
            val category = items[index]
            composer.startReplaceGroup(-1207150916)
            sourceInformation(composer, "CN(category)*351@11426L65,346@11224L281:PlannerScreen.kt#7b8hi1")
            // indexOf gives -1 for a category missing from the catalog; with four icons, catalog
            // position 4 also falls outside the range and gets the book icon.
            val categoryIndex = UpscSubjectCatalog.categories.indexOf(category)
            val icons = categoryIcons
            // Categories without a matching icon fall back to the book icon
            val icon: ImageVector = if (categoryIndex >= 0 && categoryIndex < icons.size) {
                icons[categoryIndex]
            } else {
                Icons.Default.MenuBook
            }
            sourceInformationMarkerStart(composer, -870215834, "CC(remember):PlannerScreen.kt#9igjgp")
            // changedInstance compares the category by reference, so an equal but new category
            // object still rebuilds the lambda.
            val invalid = composer.changed(onCategoryClick) or composer.changedInstance(category)
            var onClick = composer.rememberedValue()
            if (invalid || onClick == Composer.Empty) {
                onClick = { onCategoryClick(category) }
                composer.updateRememberedValue(onClick)
            }
            sourceInformationMarkerEnd(composer)
            @Suppress("UNCHECKED_CAST")
            SubjectCategoryCard(
                category,
                icon,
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
