/*
 * Imports a batch of user-picked files into the vault. Each URI is screened for unsupported media,
 * copied into storage by the file manager, and recorded as a resource row in the repository, all
 * under the same exam year, subject, category and folder. A busy flag stays raised for the whole
 * run, and a snackbar reports the final counts.
 */
package com.teldatec.cosmonavigator.ui.vault

import android.content.Context
import android.net.Uri
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.teldatec.cosmonavigator.data.vault.VaultFileManager
import com.teldatec.cosmonavigator.data.vault.VaultResourceEntity
import com.teldatec.cosmonavigator.data.vault.VaultResourceRepository

internal suspend fun importVaultFiles(
    uris: List<Uri>,
    snackbarHostState: SnackbarHostState,
    importing: MutableState<Boolean>,
    context: Context,
    fileManager: VaultFileManager,
    targetExamYear: Int,
    resourceCategory: String,
    resourceSubjectId: Int,
    folder: String,
    resourceSubjectName: String,
    resourceRepository: VaultResourceRepository,
) {
    // The flag is set before any work and cleared in the finally block, so it also drops if the
    // loop or the snackbar throws or is cancelled.
    importing.value = true

    var importedCount = 0
    var failedCount = 0
    var skippedUnsupportedCount = 0

    try {
        uris.forEach { uri ->
            val originalFileName = getDisplayFileName(
                context = context,
                uri = uri
            )

            // Unsupported items never reach the file manager, so they count as neither imported
            // nor failed.
            if (isUnsupportedMediaFile(context, uri)) {
                skippedUnsupportedCount++
                return@forEach
            }

            // A thrown copy or insert affects only this URI and is counted as failed, and the loop
            // moves on to the next one.
            try {
                val importedFile = fileManager.importFile(
                    uri,
                    targetExamYear,
                    resourceCategory,
                    resourceSubjectId,
                    folder
                )

                val resource = VaultResourceEntity(
                    targetExamYear = targetExamYear,
                    subjectId = resourceSubjectId,
                    category = resourceCategory,
                    subjectName = resourceSubjectName,
                    folderName = folder,
                    title = importedFile.title,
                    originalFileName = importedFile.originalFileName,
                    storedFileName = importedFile.storedFileName,
                    mimeType = importedFile.mimeType,
                    relativePath = importedFile.relativePath,
                    resourceType = "FILE",
                    fileSizeBytes = importedFile.fileSizeBytes
                )

                resourceRepository.insertResource(resource)
                importedCount++
            } catch (_: Exception) {
                failedCount++
            }
        }

        // For example, 5 URIs with 3 imported, 1 failed and 1 unsupported give "Imported 3 of 5
        // files • 1 failed • 1 unsupported". Parts with a zero count are left out.
        val message = buildString {
            append("Imported $importedCount of ${uris.size} files")

            if (failedCount > 0) {
                append(" • $failedCount failed")
            }

            if (skippedUnsupportedCount > 0) {
                append(" • $skippedUnsupportedCount unsupported")
            }
        }

        // showSnackbar suspends until the snackbar is dismissed, so the importing flag stays true
        // until then.
        snackbarHostState.showSnackbar(message)
    } finally {
        importing.value = false
    }
}
