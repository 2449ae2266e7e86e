/*
 * Renders one folder cell of a lazy grid. The cell index picks a name from items, and that name
 * drives the icon tint, the spoken label, the caption and the gesture handler. A remembered
 * handler, built from both callbacks and the name, is attached to the whole cell with
 * pointerInput.
 */
package com.teldatec.cosmonavigator.ui.vault

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * items is read by index on every call, so it must cover every index the grid passes in.
 */
internal class RootVaultFolderGridFolderItem(
    private val items: List<String>,
    private val onCustomFolderLongPress: (String) -> Unit,
    private val onCustomFolderClick: (String) -> Unit,
    private val folderColor: (String) -> Color
) {
    /**
     * scope is taken to match the grid's item-content shape, but it is not read here.
     */
    @Composable
    operator fun invoke(
        scope: LazyGridItemScope,
        index: Int
    ) {
        // Throws IndexOutOfBoundsException when index is outside 0 until items.size.
        val name = items[index]
        // Keyed on both callbacks and the name, so the handler is rebuilt only when one of them
        // changes. For example, if the name at index 3 changes from one folder to another, a new
        // handler is built.
        val handler = remember(
            onCustomFolderLongPress,
            name,
            onCustomFolderClick
        ) {
            VaultFolderTapHandler(
                onCustomFolderLongPress,
                name,
                onCustomFolderClick
            )
        }
        // pointerInput comes before heightIn and padding, so gestures cover the full cell. The
        // 8.dp top and bottom padding count toward the 116.dp minimum height.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .pointerInput(name, handler)
                .heightIn(min = 116.dp)
                .padding(vertical = 8.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The name is put into contentDescription so screen readers say which folder opens.
            Icon(
                imageVector = Icons.Filled.Folder,
                contentDescription = "Open $name",
                modifier = Modifier.size(54.dp),
                tint = folderColor(name)
            )
            Spacer(Modifier.height(7.dp))
            // The explicit fontSize, fontWeight and lineHeight override the matching labelMedium
            // values. Names longer than two lines end in an ellipsis.
            Text(
                text = name,
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
                lineHeight = 15.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = MaterialTheme.typography.labelMedium
            )
        }
    }
}
