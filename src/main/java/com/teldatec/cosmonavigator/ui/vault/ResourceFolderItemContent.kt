/*
 * Renders one row of a lazy list of vault folders. The class holds the folder list and a click
 * callback, and Content, called from a LazyItemScope with an item index, looks up that folder and
 * draws its icon, name, optional last-updated line and file count. Tapping anywhere on the row
 * passes the folder's name to onFolderClick. A positive fileCount changes the icon tint, adds a corner
 * dot and colors the count with the primary color, while zero or less keeps them in
 * onSurfaceVariant.
 */
package com.teldatec.cosmonavigator.ui.vault

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

internal class ResourceFolderItemContent(
    private val items: List<VaultFolderInfo>,
    private val onFolderClick: (String) -> Unit,
) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        // index must lie within items, or the lookup throws IndexOutOfBoundsException.
        val folder = items[index]
        // Remembering the lambda, keyed on both the callback and the folder, gives clickable the
        // same instance across recompositions and rebuilds it only when either key changes.
        val onFolderItemClick: () -> Unit =
            remember(onFolderClick, folder) { ResourceFolderClick(onFolderClick, folder) }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onFolderItemClick)
                .padding(vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The Box stacks the dot over the icon so the dot can align to the icon's top-end
            // corner.
            Box {
                Icon(
                    imageVector = Icons.Default.Folder,
                    contentDescription = null,
                    modifier = Modifier.size(34.dp),
                    tint = if (folder.fileCount > 0) VaultBlue else MaterialTheme.colorScheme.onSurfaceVariant,
                )
                if (folder.fileCount > 0) {
                    // Small dot marking a folder that contains files.
                    Box(
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .size(9.dp)
                            .clip(RoundedCornerShape(percent = 50))
                            .background(Color(0xFF22C55E)),
                    )
                }
            }
            Spacer(Modifier.width(14.dp))
            // weight(1f) gives the name column all leftover width, which pushes the count text to
            // the row's end.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = folder.name,
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.titleSmall,
                )
                // When latestAddedAt is null, the last-updated line is left out and only the name
                // shows.
                folder.latestAddedAt?.let {
                    Text(
                        text = "Last updated ${formatVaultDate(it)}",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.labelSmall,
                    )
                }
            }
            Text(
                text = folder.fileCount.toString(),
                color = if (folder.fileCount > 0) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelMedium,
            )
        }
    }
}
