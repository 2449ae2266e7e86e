/*
 * Describes one vault resource row, which the DAO filters by exam year, subject and folder.
 */
package com.teldatec.cosmonavigator.data.vault

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An id of 0 marks a row not yet inserted, and both timestamps default to the time each instance
 * is built.
 */
@Entity(tableName = "vault_resources")
data class VaultResourceEntity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val targetExamYear: Int,
    val subjectId: Int,
    val category: String,
    val subjectName: String,
    val folderName: String,
    val title: String,
    val originalFileName: String = "",
    val storedFileName: String = "",
    val mimeType: String = "",
    val relativePath: String = "",
    val resourceType: String = "FILE",
    val fileSizeBytes: Long = 0L,
    val isFavorite: Boolean = false,
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis()
)
