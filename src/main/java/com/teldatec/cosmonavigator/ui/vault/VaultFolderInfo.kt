/*
 * Holds a folder's name, file count and optional latest-added value.
 */
package com.teldatec.cosmonavigator.ui.vault

internal data class VaultFolderInfo(
    val name: String,
    val fileCount: Int,
    val latestAddedAt: Long?
)
