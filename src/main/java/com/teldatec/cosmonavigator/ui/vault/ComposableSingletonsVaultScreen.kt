/*
 * Holds fixed Compose UI pieces: icons with screen-reader labels, hint and label texts, and button
 * contents for importing, searching, creating, renaming, recolouring and deleting folders and
 * files. Each value is a composable lambda with no parameters. Some are plain and some take a
 * RowScope receiver, so they can fill row-based slots such as a button's content. None of the
 * lambdas reads outside state, so each stored instance always draws the same thing and can be
 * passed around repeatedly without being rebuilt. Colours and typography are read from
 * MaterialTheme when the lambda is composed, so they follow the theme around the caller.
 */
package com.teldatec.cosmonavigator.ui.vault

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Palette
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * A single shared instance whose fields are created once, on first access; internal visibility
 * limits them to this module.
 */
internal object ComposableSingletonsVaultScreen {

    /**
     * The content description is what accessibility services announce for this icon, because the
     * icon carries no visible text.
     */
    internal val importFilesIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Add,
            contentDescription = "Import files",
        )
    }

    internal val backIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.ArrowBack,
            contentDescription = "Back",
        )
    }

    /**
     * Hint text is capped at one line at 14 sp; longer text is cut with an ellipsis instead of
     * wrapping, so the field keeps a one-line height.
     */
    internal val searchPlaceholder: @Composable () -> Unit = {
        Text(
            text = "Search Vault...",
            fontSize = 14.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }

    internal val searchIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Search,
            contentDescription = "Search",
        )
    }

    /**
     * Icon-only control, so it needs its own content description for screen readers.
     */
    internal val clearSearchIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = "Clear",
        )
    }

    /**
     * The icon's description is null because the text beside it already names the action, so a
     * screen reader reads the label only once; the 6 dp spacer separates the icon from the text.
     */
    internal val createFolderButtonContent: @Composable RowScope.() -> Unit = {
        Icon(
                                imageVector = Icons.Filled.Add,
                                contentDescription = null,
                            )
        Spacer(Modifier.width(6.dp))
        Text("Create your folder")
    }

    /**
     * Share, Rename and Delete use the same layout: a 17 dp icon, a 5 dp gap, then a labelMedium
     * label. This keeps the three the same size and spacing.
     */
    internal val shareFileButtonContent: @Composable RowScope.() -> Unit = {
        Icon(
                        imageVector = Icons.Filled.Share,
                        contentDescription = null,
                        modifier = Modifier.size(17.dp),
                    )
        Spacer(Modifier.width(5.dp))
        Text(
                        text = "Share",
                        style = MaterialTheme.typography.labelMedium,
                    )
    }

    internal val renameFileButtonContent: @Composable RowScope.() -> Unit = {
        Icon(
                            imageVector = Icons.Filled.Edit,
                            contentDescription = null,
                            modifier = Modifier.size(17.dp),
                        )
        Spacer(Modifier.width(5.dp))
        Text(
                            text = "Rename",
                            style = MaterialTheme.typography.labelMedium,
                        )
    }

    /**
     * The icon tint and the text both use the theme's error colour to mark this as the destructive
     * choice among the three actions.
     */
    internal val deleteFileButtonContent: @Composable RowScope.() -> Unit = {
        Icon(
                            imageVector = Icons.Filled.Delete,
                            contentDescription = null,
                            modifier = Modifier.size(17.dp),
                            tint = MaterialTheme.colorScheme.error,
                        )
        Spacer(Modifier.width(5.dp))
        Text(
                            text = "Delete",
                            color = MaterialTheme.colorScheme.error,
                            style = MaterialTheme.typography.labelMedium,
                        )
    }

    /**
     * Plain text content for a confirm button; the RowScope receiver lets it go straight into a
     * row-based slot.
     */
    internal val createFolderConfirmText: @Composable RowScope.() -> Unit = {
        Text(
                                        "Create",
                                    )
    }

    internal val createFolderCancelText: @Composable RowScope.() -> Unit = {
        Text("Cancel")
    }

    /**
     * Title, field label and sample text for creating a folder; each is a plain lambda for slots
     * that take no receiver.
     */
    internal val createFolderTitle: @Composable () -> Unit = {
        Text("Create your folder")
    }

    internal val folderNameLabel: @Composable () -> Unit = {
        Text("Folder name")
    }

    /**
     * Only draws this sample text; it does not set the field's value.
     */
    internal val folderNamePlaceholder: @Composable () -> Unit = {
        Text("e.g. MyNotes")
    }

    /**
     * Confirm content drawn in the error colour, because the action removes a folder.
     */
    internal val deleteFolderConfirmText: @Composable RowScope.() -> Unit = {
        Text(
                                        "Delete",
                                        color = MaterialTheme.colorScheme.error,
                                    )
    }

    internal val deleteFolderCancelText: @Composable RowScope.() -> Unit = {
        Text("Cancel")
    }

    internal val deleteFolderTitle: @Composable () -> Unit = {
        Text("Delete custom folder?")
    }

    /**
     * Body text stating that removing a folder leaves the files saved inside it in Vault storage.
     */
    internal val deleteFolderMessage: @Composable () -> Unit = {
        Text(
                                text = "The folder will be removed. Files already saved inside it will remain in Vault storage and will not be deleted.",
                            )
    }

    internal val renameFolderConfirmText: @Composable RowScope.() -> Unit = {
        Text("Save")
    }

    internal val renameFolderCancelText: @Composable RowScope.() -> Unit = {
        Text("Cancel")
    }

    /**
     * Title and field label for renaming a folder, matching the Save and Cancel contents above.
     */
    internal val renameFolderTitle: @Composable () -> Unit = {
        Text("Rename folder")
    }

    internal val newFolderNameLabel: @Composable () -> Unit = {
        Text("New folder name")
    }

    internal val recolourFolderConfirmText: @Composable RowScope.() -> Unit = {
        Text("Done")
    }

    /**
     * Title text for choosing a colour; Done and Cancel above close the same choice.
     */
    internal val recolourFolderTitle: @Composable () -> Unit = {
        Text("Choose folder colour")
    }

    internal val recolourFolderCancelText: @Composable RowScope.() -> Unit = {
        Text("Cancel")
    }

    /**
     * Unlike the 17 dp action contents, this icon has no size modifier and keeps the default size.
     * Its tint and the text share the error colour.
     */
    internal val deleteFolderActionContent: @Composable RowScope.() -> Unit = {
        Icon(
                                imageVector = Icons.Filled.Delete,
                                contentDescription = null,
                                tint = MaterialTheme.colorScheme.error,
                            )
        Spacer(Modifier.width(5.dp))
        Text(
                                text = "Delete",
                                color = MaterialTheme.colorScheme.error,
                            )
    }

    internal val renameFolderActionContent: @Composable RowScope.() -> Unit = {
        Icon(
                                imageVector = Icons.Filled.Edit,
                                contentDescription = null,
                            )
        Spacer(Modifier.width(5.dp))
        Text("Rename")
    }

    /**
     * Palette icon paired with a label, in the same layout as the Rename and Delete entries before
     * it.
     */
    internal val recolourFolderActionContent: @Composable RowScope.() -> Unit = {
        Icon(
                                imageVector = Icons.Filled.Palette,
                                contentDescription = null,
                            )
        Spacer(Modifier.width(5.dp))
        Text("Color")
    }

    /**
     * Body text asking the user to pick one of the Delete, Rename or Color actions.
     */
    internal val folderActionsMessage: @Composable () -> Unit = {
        Text("Choose an action for this folder.")
    }

    internal val renameResourceConfirmText: @Composable RowScope.() -> Unit = {
        Text("Save")
    }

    internal val renameResourceCancelText: @Composable RowScope.() -> Unit = {
        Text("Cancel")
    }

    /**
     * Hint, label and title texts for renaming a file, used alongside the Save and Cancel contents
     * above.
     */
    internal val fileNamePlaceholder: @Composable () -> Unit = {
        Text("Enter your preferred name")
    }

    internal val fileNameLabel: @Composable () -> Unit = {
        Text("File name")
    }

    internal val renameResourceTitle: @Composable () -> Unit = {
        Text("Rename file")
    }

    /**
     * Delete confirm content for a resource, drawn in the error colour like the folder deletion
     * prompt.
     */
    internal val deleteResourceConfirmText: @Composable RowScope.() -> Unit = {
        Text(
                                    text = "Delete",
                                    color = MaterialTheme.colorScheme.error,
                                )
    }

    internal val deleteResourceCancelText: @Composable RowScope.() -> Unit = {
        Text("Cancel")
    }

    /**
     * Title text for the resource deletion prompt; it has no body text of its own here.
     */
    internal val deleteResourceTitle: @Composable () -> Unit = {
        Text("Delete resource?")
    }
}
