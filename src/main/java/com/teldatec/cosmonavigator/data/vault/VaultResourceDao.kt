/*
 * Reads and writes the vault_resources table through Room. Listing queries are scoped to one
 * targetExamYear and return Flows that emit again whenever the table changes, while writes are
 * suspend calls. The backup methods ignore the year. A restore that must mirror a backup has to
 * call deleteAllForBackup first, since REPLACE overwrites only rows whose id already exists.
 */
package com.teldatec.cosmonavigator.data.vault

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface VaultResourceDao {

    /**
     * Titles are compared without regard to ASCII case, so "Notes" and "notes" tie and the one
     * with the larger updatedAt comes first.
     */
    @Query(
        """
        SELECT * FROM vault_resources
        WHERE targetExamYear = :year
          AND subjectId = :subjectId
          AND folderName = :folderName
        ORDER BY title COLLATE NOCASE ASC, updatedAt DESC
        """
    )
    fun getResources(year: Int, subjectId: Int, folderName: String): Flow<List<VaultResourceEntity>>

    @Query(
        """
        SELECT * FROM vault_resources
        WHERE targetExamYear = :year
          AND subjectId = :subjectId
        ORDER BY folderName COLLATE NOCASE ASC, title COLLATE NOCASE ASC
        """
    )
    fun getResourcesBySubject(year: Int, subjectId: Int): Flow<List<VaultResourceEntity>>

    /**
     * Matches the query as a substring of any of four text columns. SQLite LIKE ignores ASCII case
     * by default, and a % or _ inside the query acts as a wildcard.
     */
    @Query(
        """
        SELECT * FROM vault_resources
        WHERE targetExamYear = :year
          AND (
            title LIKE '%' || :query || '%'
            OR subjectName LIKE '%' || :query || '%'
            OR folderName LIKE '%' || :query || '%'
            OR originalFileName LIKE '%' || :query || '%'
          )
        ORDER BY subjectName COLLATE NOCASE ASC, folderName COLLATE NOCASE ASC, title COLLATE NOCASE ASC
        """
    )
    fun searchResources(year: Int, query: String): Flow<List<VaultResourceEntity>>

    @Query(
        """
        SELECT * FROM vault_resources
        WHERE targetExamYear = :year
          AND isFavorite = 1
        ORDER BY updatedAt DESC, title COLLATE NOCASE ASC
        """
    )
    fun getFavorites(year: Int): Flow<List<VaultResourceEntity>>

    /**
     * Returns at most ten rows of the year, newest createdAt first.
     */
    @Query(
        """
        SELECT * FROM vault_resources
        WHERE targetExamYear = :year
        ORDER BY createdAt DESC
        LIMIT 10
        """
    )
    fun getRecentResources(year: Int): Flow<List<VaultResourceEntity>>

    /**
     * An id of 0 lets Room assign a new one, an id that already exists replaces that whole row,
     * and the row id is returned.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertResource(resource: VaultResourceEntity): Long

    @Update
    suspend fun updateResource(resource: VaultResourceEntity)

    @Query("UPDATE vault_resources SET isFavorite = :favorite, updatedAt = :updatedAt WHERE id = :resourceId")
    suspend fun updateFavorite(resourceId: Int, favorite: Boolean, updatedAt: Long = System.currentTimeMillis())

    @Delete
    suspend fun deleteResource(resource: VaultResourceEntity)

    @Query("DELETE FROM vault_resources WHERE id = :resourceId")
    suspend fun deleteResourceById(resourceId: Int)

    @Query("SELECT * FROM vault_resources ORDER BY targetExamYear ASC, subjectId ASC, folderName COLLATE NOCASE ASC, title COLLATE NOCASE ASC")
    suspend fun getAllForBackup(): List<VaultResourceEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAllForBackup(resources: List<VaultResourceEntity>)

    @Query("DELETE FROM vault_resources")
    suspend fun deleteAllForBackup()
}
