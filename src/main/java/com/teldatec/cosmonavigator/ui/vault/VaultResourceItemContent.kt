/*
 * Renders one row of the vault's lazy resource list. invoke is called with an item index and
 * resolves the resource's display name from an in-memory override map or saved preferences. It
 * locates the file through the file manager and hands a tile the open, rename, share and delete
 * callbacks. Rename and delete get the shared MutableState holders for the draft and pending
 * resources, while open and share get the coroutine scope, context and snackbar host.
 */
package com.teldatec.cosmonavigator.ui.vault

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.teldatec.cosmonavigator.data.vault.VaultFileManager
import com.teldatec.cosmonavigator.data.vault.VaultResourceEntity
import kotlinx.coroutines.CoroutineScope
import java.io.File

internal class VaultResourceItemContent(
    private val items: List<VaultResourceEntity>,
    private val targetExamYear: Int?,
    private val customFileNames: SnapshotStateMap<String, String>,
    private val vaultNamePreferences: SharedPreferences,
    private val fileManager: VaultFileManager,
    private val coroutineScope: CoroutineScope,
    private val context: Context,
    private val snackbarHostState: SnackbarHostState,
    private val renameDraft: MutableState<String>,
    private val resourcePendingRename: MutableState<VaultResourceEntity?>,
    private val resourcePendingDelete: MutableState<VaultResourceEntity?>
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        // index must lie within items, or composing the row throws IndexOutOfBoundsException.
        val entity = items[index]
        // Key under which a user-chosen display name for this resource is stored
        val key = "${targetExamYear}_${entity.subjectId}_${entity.folderName}_${entity.id}"
        // An in-memory override takes precedence over the value persisted in SharedPreferences;
        // the result is null when neither has the key.
        val customDisplayName = customFileNames[key] ?: vaultNamePreferences.getString(key, null)
        // For example, with no custom name, a title of "  " and an originalFileName of
        // "notes.pdf", the tile shows notes.pdf.
        val displayName = customDisplayName ?: entity.title.ifBlank { entity.originalFileName }
        val resourceFile: File = fileManager.getFile(entity.relativePath)

        val openFile = remember(fileManager, coroutineScope, context, entity) {
            OpenResourceAction(entity, fileManager, coroutineScope, context, snackbarHostState)
        }
        // Rebuilt whenever customDisplayName changes, so the callback is always created with the
        // current custom name.
        val renameFile = remember(customDisplayName, entity) {
            RenameResourceAction(customDisplayName, entity, renameDraft, resourcePendingRename)
        }
        val shareFile = remember(fileManager, coroutineScope, context, entity) {
            ShareResourceAction(entity, fileManager, coroutineScope, context, snackbarHostState)
        }
        // Keyed only on entity, so the callback keeps the resourcePendingDelete holder captured
        // when it was first created.
        val deleteFile = remember(entity) {
            DeleteResourceAction(entity, resourcePendingDelete)
        }

        ResourceFileTile(
            entity = entity,
            displayName = displayName,
            resourceFile = resourceFile,
            onOpenFile = openFile,
            onRenameFile = renameFile,
            onShareFile = shareFile,
            onDeleteFile = deleteFile
        )
    }
}
