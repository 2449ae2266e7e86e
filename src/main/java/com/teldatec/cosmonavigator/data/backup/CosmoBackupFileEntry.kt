/*
 * Holds one backed-up file as Base64 text, tagged with the owner type and id it belongs to.
 */
package com.teldatec.cosmonavigator.data.backup

data class CosmoBackupFileEntry(
    val ownerType: String,
    val ownerId: Int,
    val attachmentIndex: Int = -1,
    val relativePath: String = "",
    val fileName: String,
    val mimeType: String = "",
    val contentBase64: String
)
