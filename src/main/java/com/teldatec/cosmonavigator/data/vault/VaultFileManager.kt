/*
 * Keeps the vault's files in app storage under filesDir/vault, one folder per exam year, category,
 * subject id and vault folder. Picked content is copied in through the content resolver, stored
 * files are found by the relative path that their resource row holds, and the app's FileProvider
 * turns a stored file into a content URI that a viewer or share target can read.
 */
package com.teldatec.cosmonavigator.data.vault

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import java.io.File
import java.io.IOException

class VaultFileManager(private val context: Context) {

    /**
     * What importFile stored: relativePath is relative to the vault root and is what getFile
     * takes back.
     */
    data class ImportedVaultFile(
        val title: String,
        val originalFileName: String,
        val storedFileName: String,
        val mimeType: String,
        val relativePath: String,
        val fileSizeBytes: Long
    )

    private val vaultRoot: File get() = File(context.filesDir, VAULT_DIRECTORY)

    /**
     * Copies the content behind uri to year/category/subjectId/folder/<time>_<name> and returns
     * what was stored; a stream that cannot be opened or copied throws, and a partly written file
     * is removed first.
     */
    fun importFile(uri: Uri, year: Int, category: String, subjectId: Int, folder: String): ImportedVaultFile {
        val resolver = context.contentResolver
        val originalFileName = queryDisplayName(uri)
        val mimeType = resolver.getType(uri)
            ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(originalFileName.substringAfterLast('.', "").lowercase())
            ?: "application/octet-stream"
        val storedFileName = "${System.currentTimeMillis()}_${safeName(originalFileName)}"
        val relativePath = listOf(year.toString(), safeName(category), subjectId.toString(), safeName(folder), storedFileName)
            .joinToString("/")
        val target = getFile(relativePath)
        target.parentFile?.mkdirs()
        try {
            val input = resolver.openInputStream(uri) ?: throw IOException("Unable to open $uri")
            input.use { source -> target.outputStream().use { source.copyTo(it) } }
        } catch (e: Exception) {
            target.delete()
            throw e
        }
        return ImportedVaultFile(
            title = originalFileName.substringBeforeLast('.').ifBlank { originalFileName },
            originalFileName = originalFileName,
            storedFileName = storedFileName,
            mimeType = mimeType,
            relativePath = relativePath,
            fileSizeBytes = target.length()
        )
    }

    /** Only builds the path; the file may not exist. */
    fun getFile(relativePath: String): File = File(vaultRoot, relativePath)

    /** A content URI of the app's FileProvider for the stored file, to hand to other apps. */
    fun getContentUri(relativePath: String): Uri =
        FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, getFile(relativePath))

    /** True when the stored file is gone afterwards. */
    fun deleteFile(relativePath: String): Boolean {
        val file = getFile(relativePath)
        return !file.exists() || file.delete()
    }

    private fun queryDisplayName(uri: Uri): String {
        val name = context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
            ?.use { cursor -> if (cursor.moveToFirst()) cursor.getString(0) else null }
        return name?.takeIf { it.isNotBlank() } ?: uri.lastPathSegment?.substringAfterLast('/') ?: "file"
    }

    /** Keeps letters, digits, dot, dash and underscore; anything else becomes an underscore. */
    private fun safeName(name: String): String = name.replace(Regex("[^A-Za-z0-9._-]"), "_")

    companion object {
        const val FILE_PROVIDER_AUTHORITY = "com.teldatec.cosmonavigator.fileprovider"
        const val VAULT_DIRECTORY = "vault"
    }
}
