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
internal object `ComposableSingletons$VaultScreenKt` {

    /**
     * The content description is what accessibility services announce for this icon, because the
     * icon carries no visible text.
     */
    internal val `lambda$530264032`: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Add,
            contentDescription = "Import files",
        )
    }

    internal val `lambda$1998992807`: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.ArrowBack,
            contentDescription = "Back",
        )
    }

    /**
     * Hint text is capped at one line at 14 sp; longer text is cut with an ellipsis instead of
     * wrapping, so the field keeps a one-line height.
     */
    internal val `lambda$-482602218`: @Composable () -> Unit = {
        Text(
            text = "Search Vault...",
            fontSize = 14.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }

    internal val `lambda$42203893`: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Search,
            contentDescription = "Search",
        )
    }

    /**
     * Icon-only control, so it needs its own content description for screen readers.
     */
    internal val `lambda$343155164`: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = "Clear",
        )
    }

    /**
     * The icon's description is null because the text beside it already names the action, so a
     * screen reader reads the label only once; the 6 dp spacer separates the icon from the text.
     */
    internal val `lambda$1655243153`: @Composable RowScope.() -> Unit = {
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
    internal val `lambda$879242099`: @Composable RowScope.() -> Unit = {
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

    internal val `lambda$1675628316`: @Composable RowScope.() -> Unit = {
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
    internal val `lambda$-953465285`: @Composable RowScope.() -> Unit = {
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
    internal val `lambda$-1682435758`: @Composable RowScope.() -> Unit = {
        Text(
                                        "Create",
                                    )
    }

    internal val `lambda$-1329779244`: @Composable RowScope.() -> Unit = {
        Text("Cancel")
    }

    /**
     * Title, field label and sample text for creating a folder; each is a plain lambda for slots
     * that take no receiver.
     */
    internal val `lambda$2141946265`: @Composable () -> Unit = {
        Text("Create your folder")
    }

    internal val `lambda$1914457588`: @Composable () -> Unit = {
        Text("Folder name")
    }

    /**
     * Only draws this sample text; it does not set the field's value.
     */
    internal val `lambda$1442460179`: @Composable () -> Unit = {
        Text("e.g. MyNotes")
    }

    /**
     * Confirm content drawn in the error colour, because the action removes a folder.
     */
    internal val `lambda$-645425357`: @Composable RowScope.() -> Unit = {
        Text(
                                        "Delete",
                                        color = MaterialTheme.colorScheme.error,
                                    )
    }

    internal val `lambda$-292768843`: @Composable RowScope.() -> Unit = {
        Text("Cancel")
    }

    internal val `lambda$-1116010630`: @Composable () -> Unit = {
        Text("Delete custom folder?")
    }

    /**
     * Body text stating that removing a folder leaves the files saved inside it in Vault storage.
     */
    internal val `lambda$-939682373`: @Composable () -> Unit = {
        Text(
                                text = "The folder will be removed. Files already saved inside it will remain in Vault storage and will not be deleted.",
                            )
    }

    internal val `lambda$391585044`: @Composable RowScope.() -> Unit = {
        Text("Save")
    }

    internal val `lambda$744241558`: @Composable RowScope.() -> Unit = {
        Text("Cancel")
    }

    /**
     * Title and field label for renaming a folder, matching the Save and Cancel contents above.
     */
    internal val `lambda$-79000229`: @Composable () -> Unit = {
        Text("Rename folder")
    }

    internal val `lambda$-306488906`: @Composable () -> Unit = {
        Text("New folder name")
    }

    internal val `lambda$1428595445`: @Composable RowScope.() -> Unit = {
        Text("Done")
    }

    /**
     * Title text for choosing a colour; Done and Cancel above close the same choice.
     */
    internal val `lambda$958010172`: @Composable () -> Unit = {
        Text("Choose folder colour")
    }

    internal val `lambda$-1012664781`: @Composable RowScope.() -> Unit = {
        Text("Cancel")
    }

    /**
     * Unlike the 17 dp action contents, this icon has no size modifier and keeps the default size.
     * Its tint and the text share the error colour.
     */
    internal val `lambda$-2146733316`: @Composable RowScope.() -> Unit = {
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

    internal val `lambda$-1365321295`: @Composable RowScope.() -> Unit = {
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
    internal val `lambda$1795577466`: @Composable RowScope.() -> Unit = {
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
    internal val `lambda$-2123618466`: @Composable () -> Unit = {
        Text("Choose an action for this folder.")
    }

    internal val `lambda$1685666228`: @Composable RowScope.() -> Unit = {
        Text("Save")
    }

    internal val `lambda$-324605898`: @Composable RowScope.() -> Unit = {
        Text("Cancel")
    }

    /**
     * Hint, label and title texts for renaming a file, used alongside the Save and Cancel contents
     * above.
     */
    internal val `lambda$1182147445`: @Composable () -> Unit = {
        Text("Enter your preferred name")
    }

    internal val `lambda$950478934`: @Composable () -> Unit = {
        Text("File name")
    }

    internal val `lambda$57354491`: @Composable () -> Unit = {
        Text("Rename file")
    }

    /**
     * Delete confirm content for a resource, drawn in the error colour like the folder deletion
     * prompt.
     */
    internal val `lambda$255461899`: @Composable RowScope.() -> Unit = {
        Text(
                                    text = "Delete",
                                    color = MaterialTheme.colorScheme.error,
                                )
    }

    internal val `lambda$1151693069`: @Composable RowScope.() -> Unit = {
        Text("Cancel")
    }

    /**
     * Title text for the resource deletion prompt; it has no body text of its own here.
     */
    internal val `lambda$-90366190`: @Composable () -> Unit = {
        Text("Delete resource?")
    }
}
