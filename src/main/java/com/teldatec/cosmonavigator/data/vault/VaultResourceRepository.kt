/*
 * Wraps VaultResourceDao for callers, forwarding each call unchanged except updateResource, which
 * refreshes the timestamp first.
 */
package com.teldatec.cosmonavigator.data.vault

import kotlinx.coroutines.flow.Flow

class VaultResourceRepository(private val dao: VaultResourceDao) {
    fun getResources(year: Int, subjectId: Int, folderName: String): Flow<List<VaultResourceEntity>> =
        dao.getResources(year, subjectId, folderName)

    fun getResourcesBySubject(year: Int, subjectId: Int): Flow<List<VaultResourceEntity>> =
        dao.getResourcesBySubject(year, subjectId)

    fun searchResources(year: Int, query: String): Flow<List<VaultResourceEntity>> =
        dao.searchResources(year, query)

    fun getFavorites(year: Int): Flow<List<VaultResourceEntity>> =
        dao.getFavorites(year)

    fun getRecentResources(year: Int): Flow<List<VaultResourceEntity>> =
        dao.getRecentResources(year)

    /**
     * Returns the row id that Room assigns or replaces.
     */
    suspend fun insertResource(resource: VaultResourceEntity): Long =
        dao.insertResource(resource)

    /**
     * Overwrites whatever updatedAt the caller set with the current time, so an edited favorite
     * moves to the top of getFavorites.
     */
    suspend fun updateResource(resource: VaultResourceEntity) =
        dao.updateResource(resource.copy(updatedAt = System.currentTimeMillis()))

    /**
     * No timestamp is passed, so the DAO default stamps the current time.
     */
    suspend fun updateFavorite(resourceId: Int, favorite: Boolean) =
        dao.updateFavorite(resourceId, favorite)

    suspend fun deleteResource(resource: VaultResourceEntity) =
        dao.deleteResource(resource)
}
