/*
 * Renders one vault resource row of a lazy list by index, acting itself as the item content
 * lambda. It resolves the display name through a per-resource key, checking the in-memory name map
 * first and SharedPreferences second, then looks up the stored file. It builds open, rename,
 * alternate-open and delete callbacks and hands them, with the name and file, to ResourceFileTile.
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

private class ResourceItemContent(
    private val items: List<VaultResourceEntity>,
    private val targetExamYear: Int?,
    private val customFileNames: SnapshotStateMap<String, String>,
    private val vaultNamePreferences: SharedPreferences,
    private val fileManager: VaultFileManager,
    private val scope: CoroutineScope,
    private val context: Context,
    private val snackbarHostState: SnackbarHostState,
    private val renameDraft: MutableState<String?>,
    private val resourcePendingRename: MutableState<VaultResourceEntity?>,
    private val resourcePendingDelete: MutableState<VaultResourceEntity?>,
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope, index: Int) {
        val resource = items[index]
        // Joins exam year, subject, folder and id with underscores; for example a null year,
        // subject 3, folder Notes and id 42 give "null_3_Notes_42", and the same string is looked
        // up in both name stores.
        val resourceKey = "${targetExamYear}_${resource.subjectId}_${resource.folderName}_${resource.id}"
        // The snapshot map is read first, so a name held there wins over the persisted one, and a
        // change to it recomposes the row.
        val customName = customFileNames[resourceKey] ?: vaultNamePreferences.getString(resourceKey, null)
        // With no custom name, a blank title falls back to the original file name.
        val displayName = customName ?: resource.title.ifBlank { resource.originalFileName }
        val file = fileManager.getFile(resource.relativePath)
        val onOpen = remember(fileManager, scope, context, resource) {
            openResourceAction(
                resource = resource,
                fileManager = fileManager,
                scope = scope,
                context = context,
                snackbarHostState = snackbarHostState,
            )
        }
        // customName is a key, so the rename callback is rebuilt with the current name once a
        // rename lands.
        val onRename = remember(customName, resource) {
            renameResourceAction(
                customName = customName,
                resource = resource,
                renameDraft = renameDraft,
                resourcePendingRename = resourcePendingRename,
            )
        }
        val onOpenAlt = remember(fileManager, scope, context, resource) {
            openResourceAltAction(
                resource = resource,
                fileManager = fileManager,
                scope = scope,
                context = context,
                snackbarHostState = snackbarHostState,
            )
        }
        val onDelete = remember(resource) {
            deleteResourceAction(
                resource = resource,
                resourcePendingDelete = resourcePendingDelete,
            )
        }
        ResourceFileTile(
            resource = resource,
            displayName = displayName,
            file = file,
            onOpen = onOpen,
            onRename = onRename,
            onOpenAlt = onOpenAlt,
            onDelete = onDelete,
        )
    }
}
