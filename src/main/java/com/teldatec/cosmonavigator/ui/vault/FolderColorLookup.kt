/*
 * Exposes the snapshot map of folder colours as a name-to-Color function, passing each lookup to
 * customFolderColor.
 */
package com.teldatec.cosmonavigator.ui.vault

import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.graphics.Color

internal class FolderColorLookup(private val folderColors: SnapshotStateMap<String, Int>) : (String) -> Color {
    override fun invoke(name: String): Color = customFolderColor(folderColors, name)
}
