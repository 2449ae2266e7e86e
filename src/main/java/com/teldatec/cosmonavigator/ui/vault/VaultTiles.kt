/*
 * The tiles that the Vault's grids and lists draw: a folder as a grid tile or a list row, a stored
 * file with its share, rename and delete buttons, and one search hit.
 */
package com.teldatec.cosmonavigator.ui.vault

import android.text.format.Formatter
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Description
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material.icons.filled.Image
import androidx.compose.material.icons.filled.PictureAsPdf
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.teldatec.cosmonavigator.data.vault.VaultResourceEntity
import java.io.File

@Composable
internal fun FolderTile(title: String, onClick: () -> Unit) {
    // Clickable comes before padding, so the 8 dp vertical padding is part of the tap area. The
    // 108 dp minimum applies outside that padding: 108 − 16 leaves at least 92 dp for the 50 dp
    // icon, 6 dp gap and title. Short titles therefore don't shrink the tile below the height of
    // two-line ones.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .heightIn(min = 108.dp)
            .padding(vertical = 8.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(Icons.Filled.Folder, contentDescription = null, modifier = Modifier.size(50.dp), tint = VaultBlue)
        Spacer(Modifier.height(6.dp))
        // Titles are cut to two centered lines with an ellipsis, so a long folder name can't
        // stretch the tile.
        Text(
            text = title,
            style = MaterialTheme.typography.labelMedium,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis
        )
    }
}

/**
 * List-row form of FolderTile, with a smaller icon beside the title instead of above it. The title
 * has no line limit, so a long name wraps onto more lines.
 */
@Composable
internal fun FolderListTile(title: String, onClick: () -> Unit) {
    // As in FolderTile, clickable precedes padding, so the whole padded row, 12 dp above and
    // below, responds to a tap.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is decorative (null description), because the title text next to it already
        // names the folder.
        Icon(Icons.Filled.Folder, contentDescription = null, modifier = Modifier.size(32.dp), tint = VaultBlue)
        Spacer(Modifier.width(14.dp))
        Text(text = title, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Medium)
    }
}

/**
 * A tap on the card opens the file; the size line reads the stored file, so a file gone from
 * storage shows as missing.
 */
@Composable
internal fun ResourceFileTile(
    entity: VaultResourceEntity,
    displayName: String,
    resourceFile: File,
    onOpenFile: () -> Unit,
    onRenameFile: () -> Unit,
    onShareFile: () -> Unit,
    onDeleteFile: () -> Unit
) {
    val context = LocalContext.current
    // The exact PDF match is checked before the prefix test. Any "image/" type, e.g. "image/png",
    // gets the image icon. Everything else, e.g. "text/plain", falls back to the generic document
    // icon. Both comparisons are case-sensitive.
    val icon = when {
        entity.mimeType == "application/pdf" -> Icons.Filled.PictureAsPdf
        entity.mimeType.startsWith("image/") -> Icons.Filled.Image
        else -> Icons.Filled.Description
    }
    // Existence is checked before length. Formatter gives a short locale-aware size such as "1.2
    // MB".
    val sizeText = if (resourceFile.exists()) Formatter.formatShortFileSize(context, resourceFile.length()) else "File missing"
    Card(modifier = Modifier.fillMaxWidth().padding(vertical = 5.dp)) {
        // The clickable column wraps both the header and the button row. A tap on a TextButton is
        // consumed by that button, so it runs its own action instead of opening the file. There is
        // no bottom padding because the buttons sit at the card's lower edge.
        Column(modifier = Modifier.clickable(onClick = onOpenFile).padding(start = 14.dp, top = 12.dp, end = 8.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(icon, contentDescription = null, modifier = Modifier.size(30.dp), tint = VaultBlue)
                Spacer(Modifier.width(12.dp))
                // Weight 1 gives the text whatever width the icon leaves, so long names ellipsize
                // instead of pushing past the card.
                Column(modifier = Modifier.weight(1f)) {
                    Text(displayName, fontWeight = FontWeight.SemiBold, maxLines = 2, overflow = TextOverflow.Ellipsis)
                    // Gives a line like "1.2 MB • " plus the formatted creation date, or "File
                    // missing • " plus the date when the stored file is gone.
                    Text(
                        text = "$sizeText • ${formatVaultDate(entity.createdAt)}",
                        style = MaterialTheme.typography.labelSmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
            }
            // The buttons are right-aligned in share, rename, delete order. Their content comes
            // from lambdas on ComposableSingletonsVaultScreen.
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                TextButton(onClick = onShareFile, content = ComposableSingletonsVaultScreen.shareFileButtonContent)
                TextButton(onClick = onRenameFile, content = ComposableSingletonsVaultScreen.renameFileButtonContent)
                TextButton(onClick = onDeleteFile, content = ComposableSingletonsVaultScreen.deleteFileButtonContent)
            }
        }
    }
}

@Composable
internal fun SearchResultTile(result: VaultSearchResult, onOpen: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onOpen)
            .padding(vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A result with a non-null resource shows the document icon. Any other result shows the
        // folder icon.
        Icon(
            imageVector = if (result.resource != null) Icons.Filled.Description else Icons.Filled.Folder,
            contentDescription = null,
            tint = VaultBlue
        )
        Spacer(Modifier.width(12.dp))
        Column {
            Text(result.title, fontWeight = FontWeight.SemiBold)
            // Location sits under the title in the smaller, muted style, so hits with the same
            // title can still be told apart.
            Text(result.location, style = MaterialTheme.typography.labelSmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
    }
}
