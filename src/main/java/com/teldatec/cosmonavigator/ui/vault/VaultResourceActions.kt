/*
 * Plain helpers of the Vault screen: the state setters that the rename and delete actions call,
 * opening and sharing a stored file through the app's FileProvider, reading a picked file's name
 * and type, the colour of a custom folder and the date shown on folders and files.
 */
package com.teldatec.cosmonavigator.ui.vault

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.graphics.Color
import com.teldatec.cosmonavigator.data.vault.VaultFileManager
import com.teldatec.cosmonavigator.data.vault.VaultResourceEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal fun setRenameDraft(renameDraft: MutableState<String>, value: String) {
    renameDraft.value = value
}

internal fun setResourcePendingRename(pendingRename: MutableState<VaultResourceEntity?>, resource: VaultResourceEntity?) {
    pendingRename.value = resource
}

internal fun setResourcePendingDelete(pendingDelete: MutableState<VaultResourceEntity?>, resource: VaultResourceEntity?) {
    pendingDelete.value = resource
}

/**
 * Starts a viewer for the stored file through a content URI of the FileProvider; a missing file or
 * a device without a viewer is reported in the snackbar.
 */
internal fun openVaultResource(
    fileManager: VaultFileManager,
    scope: CoroutineScope,
    context: Context,
    snackbarHostState: SnackbarHostState,
    resource: VaultResourceEntity
) {
    if (!fileManager.getFile(resource.relativePath).exists()) {
        scope.launch { snackbarHostState.showSnackbar("File not found in Vault storage") }
        return
    }
    val intent = Intent(Intent.ACTION_VIEW)
        .setDataAndType(fileManager.getContentUri(resource.relativePath), resource.mimeType.ifBlank { "*/*" })
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    try {
        context.startActivity(intent)
    } catch (_: ActivityNotFoundException) {
        scope.launch { snackbarHostState.showSnackbar("No app found to open this file") }
    }
}

/** Offers the stored file to other apps through the system share sheet. */
internal fun shareVaultResource(
    fileManager: VaultFileManager,
    scope: CoroutineScope,
    context: Context,
    snackbarHostState: SnackbarHostState,
    resource: VaultResourceEntity
) {
    if (!fileManager.getFile(resource.relativePath).exists()) {
        scope.launch { snackbarHostState.showSnackbar("File not found in Vault storage") }
        return
    }
    val intent = Intent(Intent.ACTION_SEND)
        .setType(resource.mimeType.ifBlank { "*/*" })
        .putExtra(Intent.EXTRA_STREAM, fileManager.getContentUri(resource.relativePath))
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    context.startActivity(Intent.createChooser(intent, "Share file"))
}

/** The picked file's name as its provider reports it, else the URI's last segment. */
internal fun getDisplayFileName(context: Context, uri: Uri): String {
    val name = context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
        ?.use { cursor -> if (cursor.moveToFirst()) cursor.getString(0) else null }
    return name?.takeIf { it.isNotBlank() } ?: uri.lastPathSegment?.substringAfterLast('/') ?: "file"
}

/** Video and audio stay out of the Vault, which keeps documents and images. */
internal fun isUnsupportedMediaFile(context: Context, uri: Uri): Boolean {
    val mimeType = context.contentResolver.getType(uri)
        ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(
            getDisplayFileName(context, uri).substringAfterLast('.', "").lowercase()
        )
        ?: return false
    return mimeType.startsWith("video/") || mimeType.startsWith("audio/")
}

/** A folder without a chosen colour is drawn in VaultBlue. */
internal fun customFolderColor(folderColors: SnapshotStateMap<String, Int>, name: String): Color =
    folderColors[name]?.let { Color(it) } ?: VaultBlue

internal fun formatVaultDate(time: Long): String =
    SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(Date(time))
