package com.teldatec.cosmonavigator.data.vault

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class VaultResourceDao_Impl(
  __db: RoomDatabase,
) : VaultResourceDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfVaultResourceEntity: EntityInsertAdapter<VaultResourceEntity>

  private val __deleteAdapterOfVaultResourceEntity: EntityDeleteOrUpdateAdapter<VaultResourceEntity>

  private val __updateAdapterOfVaultResourceEntity: EntityDeleteOrUpdateAdapter<VaultResourceEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfVaultResourceEntity = VaultResourceInsertAdapter()
    this.__deleteAdapterOfVaultResourceEntity = VaultResourceDeleteAdapter()
    this.__updateAdapterOfVaultResourceEntity = VaultResourceUpdateAdapter()
  }

  public override suspend fun insertAllForBackup(resources: List<VaultResourceEntity>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfVaultResourceEntity.insert(_connection, resources)
  }

  public override suspend fun insertResource(resource: VaultResourceEntity): Long =
      performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfVaultResourceEntity.insertAndReturnId(_connection,
        resource)
    _result
  }

  public override suspend fun deleteResource(resource: VaultResourceEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfVaultResourceEntity.handle(_connection, resource)
  }

  public override suspend fun updateResource(resource: VaultResourceEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfVaultResourceEntity.handle(_connection, resource)
  }

  public override
      fun getResources(
      year: Int,
      subjectId: Int,
      folderName: String,
  ): Flow<List<VaultResourceEntity>> {
    val _sql: String = """
        |
        |        SELECT * FROM vault_resources
        |        WHERE targetExamYear = ?
        |        AND subjectId = ?
        |        AND folderName = ?
        |        ORDER BY createdAt DESC
        |        
        """.trimMargin()
    return createFlow(__db, false, arrayOf("vault_resources")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, year.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, subjectId.toLong())
        _argIndex = 3
        _stmt.bindText(_argIndex, folderName)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTargetExamYear: Int = getColumnIndexOrThrow(_stmt, "targetExamYear")
        val _columnIndexOfSubjectId: Int = getColumnIndexOrThrow(_stmt, "subjectId")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfSubjectName: Int = getColumnIndexOrThrow(_stmt, "subjectName")
        val _columnIndexOfFolderName: Int = getColumnIndexOrThrow(_stmt, "folderName")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfOriginalFileName: Int = getColumnIndexOrThrow(_stmt, "originalFileName")
        val _columnIndexOfStoredFileName: Int = getColumnIndexOrThrow(_stmt, "storedFileName")
        val _columnIndexOfMimeType: Int = getColumnIndexOrThrow(_stmt, "mimeType")
        val _columnIndexOfRelativePath: Int = getColumnIndexOrThrow(_stmt, "relativePath")
        val _columnIndexOfResourceType: Int = getColumnIndexOrThrow(_stmt, "resourceType")
        val _columnIndexOfFileSizeBytes: Int = getColumnIndexOrThrow(_stmt, "fileSizeBytes")
        val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "isFavorite")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<VaultResourceEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: VaultResourceEntity
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpTargetExamYear: Int
          _tmpTargetExamYear = _stmt.getLong(_columnIndexOfTargetExamYear).toInt()
          val _tmpSubjectId: Int
          _tmpSubjectId = _stmt.getLong(_columnIndexOfSubjectId).toInt()
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          val _tmpSubjectName: String
          _tmpSubjectName = _stmt.getText(_columnIndexOfSubjectName)
          val _tmpFolderName: String
          _tmpFolderName = _stmt.getText(_columnIndexOfFolderName)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpOriginalFileName: String
          _tmpOriginalFileName = _stmt.getText(_columnIndexOfOriginalFileName)
          val _tmpStoredFileName: String
          _tmpStoredFileName = _stmt.getText(_columnIndexOfStoredFileName)
          val _tmpMimeType: String
          _tmpMimeType = _stmt.getText(_columnIndexOfMimeType)
          val _tmpRelativePath: String
          _tmpRelativePath = _stmt.getText(_columnIndexOfRelativePath)
          val _tmpResourceType: String
          _tmpResourceType = _stmt.getText(_columnIndexOfResourceType)
          val _tmpFileSizeBytes: Long
          _tmpFileSizeBytes = _stmt.getLong(_columnIndexOfFileSizeBytes)
          val _tmpIsFavorite: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
          _tmpIsFavorite = _tmp != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item =
              VaultResourceEntity(_tmpId,_tmpTargetExamYear,_tmpSubjectId,_tmpCategory,_tmpSubjectName,_tmpFolderName,_tmpTitle,_tmpOriginalFileName,_tmpStoredFileName,_tmpMimeType,_tmpRelativePath,_tmpResourceType,_tmpFileSizeBytes,_tmpIsFavorite,_tmpCreatedAt,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override
      fun getResourcesBySubject(year: Int, subjectId: Int): Flow<List<VaultResourceEntity>> {
    val _sql: String = """
        |
        |        SELECT * FROM vault_resources
        |        WHERE targetExamYear = ?
        |        AND subjectId = ?
        |        ORDER BY createdAt DESC
        |        
        """.trimMargin()
    return createFlow(__db, false, arrayOf("vault_resources")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, year.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, subjectId.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTargetExamYear: Int = getColumnIndexOrThrow(_stmt, "targetExamYear")
        val _columnIndexOfSubjectId: Int = getColumnIndexOrThrow(_stmt, "subjectId")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfSubjectName: Int = getColumnIndexOrThrow(_stmt, "subjectName")
        val _columnIndexOfFolderName: Int = getColumnIndexOrThrow(_stmt, "folderName")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfOriginalFileName: Int = getColumnIndexOrThrow(_stmt, "originalFileName")
        val _columnIndexOfStoredFileName: Int = getColumnIndexOrThrow(_stmt, "storedFileName")
        val _columnIndexOfMimeType: Int = getColumnIndexOrThrow(_stmt, "mimeType")
        val _columnIndexOfRelativePath: Int = getColumnIndexOrThrow(_stmt, "relativePath")
        val _columnIndexOfResourceType: Int = getColumnIndexOrThrow(_stmt, "resourceType")
        val _columnIndexOfFileSizeBytes: Int = getColumnIndexOrThrow(_stmt, "fileSizeBytes")
        val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "isFavorite")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<VaultResourceEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: VaultResourceEntity
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpTargetExamYear: Int
          _tmpTargetExamYear = _stmt.getLong(_columnIndexOfTargetExamYear).toInt()
          val _tmpSubjectId: Int
          _tmpSubjectId = _stmt.getLong(_columnIndexOfSubjectId).toInt()
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          val _tmpSubjectName: String
          _tmpSubjectName = _stmt.getText(_columnIndexOfSubjectName)
          val _tmpFolderName: String
          _tmpFolderName = _stmt.getText(_columnIndexOfFolderName)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpOriginalFileName: String
          _tmpOriginalFileName = _stmt.getText(_columnIndexOfOriginalFileName)
          val _tmpStoredFileName: String
          _tmpStoredFileName = _stmt.getText(_columnIndexOfStoredFileName)
          val _tmpMimeType: String
          _tmpMimeType = _stmt.getText(_columnIndexOfMimeType)
          val _tmpRelativePath: String
          _tmpRelativePath = _stmt.getText(_columnIndexOfRelativePath)
          val _tmpResourceType: String
          _tmpResourceType = _stmt.getText(_columnIndexOfResourceType)
          val _tmpFileSizeBytes: Long
          _tmpFileSizeBytes = _stmt.getLong(_columnIndexOfFileSizeBytes)
          val _tmpIsFavorite: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
          _tmpIsFavorite = _tmp != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item =
              VaultResourceEntity(_tmpId,_tmpTargetExamYear,_tmpSubjectId,_tmpCategory,_tmpSubjectName,_tmpFolderName,_tmpTitle,_tmpOriginalFileName,_tmpStoredFileName,_tmpMimeType,_tmpRelativePath,_tmpResourceType,_tmpFileSizeBytes,_tmpIsFavorite,_tmpCreatedAt,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun searchResources(year: Int, query: String): Flow<List<VaultResourceEntity>> {
    val _sql: String = """
        |
        |        SELECT * FROM vault_resources
        |        WHERE targetExamYear = ?
        |        AND (
        |            title LIKE '%' || ? || '%' COLLATE NOCASE
        |            OR originalFileName LIKE '%' || ? || '%' COLLATE NOCASE
        |            OR subjectName LIKE '%' || ? || '%' COLLATE NOCASE
        |            OR category LIKE '%' || ? || '%' COLLATE NOCASE
        |            OR folderName LIKE '%' || ? || '%' COLLATE NOCASE
        |        )
        |        ORDER BY createdAt DESC
        |        
        """.trimMargin()
    return createFlow(__db, false, arrayOf("vault_resources")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, year.toLong())
        _argIndex = 2
        _stmt.bindText(_argIndex, query)
        _argIndex = 3
        _stmt.bindText(_argIndex, query)
        _argIndex = 4
        _stmt.bindText(_argIndex, query)
        _argIndex = 5
        _stmt.bindText(_argIndex, query)
        _argIndex = 6
        _stmt.bindText(_argIndex, query)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTargetExamYear: Int = getColumnIndexOrThrow(_stmt, "targetExamYear")
        val _columnIndexOfSubjectId: Int = getColumnIndexOrThrow(_stmt, "subjectId")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfSubjectName: Int = getColumnIndexOrThrow(_stmt, "subjectName")
        val _columnIndexOfFolderName: Int = getColumnIndexOrThrow(_stmt, "folderName")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfOriginalFileName: Int = getColumnIndexOrThrow(_stmt, "originalFileName")
        val _columnIndexOfStoredFileName: Int = getColumnIndexOrThrow(_stmt, "storedFileName")
        val _columnIndexOfMimeType: Int = getColumnIndexOrThrow(_stmt, "mimeType")
        val _columnIndexOfRelativePath: Int = getColumnIndexOrThrow(_stmt, "relativePath")
        val _columnIndexOfResourceType: Int = getColumnIndexOrThrow(_stmt, "resourceType")
        val _columnIndexOfFileSizeBytes: Int = getColumnIndexOrThrow(_stmt, "fileSizeBytes")
        val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "isFavorite")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<VaultResourceEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: VaultResourceEntity
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpTargetExamYear: Int
          _tmpTargetExamYear = _stmt.getLong(_columnIndexOfTargetExamYear).toInt()
          val _tmpSubjectId: Int
          _tmpSubjectId = _stmt.getLong(_columnIndexOfSubjectId).toInt()
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          val _tmpSubjectName: String
          _tmpSubjectName = _stmt.getText(_columnIndexOfSubjectName)
          val _tmpFolderName: String
          _tmpFolderName = _stmt.getText(_columnIndexOfFolderName)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpOriginalFileName: String
          _tmpOriginalFileName = _stmt.getText(_columnIndexOfOriginalFileName)
          val _tmpStoredFileName: String
          _tmpStoredFileName = _stmt.getText(_columnIndexOfStoredFileName)
          val _tmpMimeType: String
          _tmpMimeType = _stmt.getText(_columnIndexOfMimeType)
          val _tmpRelativePath: String
          _tmpRelativePath = _stmt.getText(_columnIndexOfRelativePath)
          val _tmpResourceType: String
          _tmpResourceType = _stmt.getText(_columnIndexOfResourceType)
          val _tmpFileSizeBytes: Long
          _tmpFileSizeBytes = _stmt.getLong(_columnIndexOfFileSizeBytes)
          val _tmpIsFavorite: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
          _tmpIsFavorite = _tmp != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item =
              VaultResourceEntity(_tmpId,_tmpTargetExamYear,_tmpSubjectId,_tmpCategory,_tmpSubjectName,_tmpFolderName,_tmpTitle,_tmpOriginalFileName,_tmpStoredFileName,_tmpMimeType,_tmpRelativePath,_tmpResourceType,_tmpFileSizeBytes,_tmpIsFavorite,_tmpCreatedAt,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getFavorites(year: Int): Flow<List<VaultResourceEntity>> {
    val _sql: String = """
        |
        |        SELECT * FROM vault_resources
        |        WHERE targetExamYear = ?
        |        AND isFavorite = 1
        |        ORDER BY updatedAt DESC
        |        
        """.trimMargin()
    return createFlow(__db, false, arrayOf("vault_resources")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, year.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTargetExamYear: Int = getColumnIndexOrThrow(_stmt, "targetExamYear")
        val _columnIndexOfSubjectId: Int = getColumnIndexOrThrow(_stmt, "subjectId")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfSubjectName: Int = getColumnIndexOrThrow(_stmt, "subjectName")
        val _columnIndexOfFolderName: Int = getColumnIndexOrThrow(_stmt, "folderName")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfOriginalFileName: Int = getColumnIndexOrThrow(_stmt, "originalFileName")
        val _columnIndexOfStoredFileName: Int = getColumnIndexOrThrow(_stmt, "storedFileName")
        val _columnIndexOfMimeType: Int = getColumnIndexOrThrow(_stmt, "mimeType")
        val _columnIndexOfRelativePath: Int = getColumnIndexOrThrow(_stmt, "relativePath")
        val _columnIndexOfResourceType: Int = getColumnIndexOrThrow(_stmt, "resourceType")
        val _columnIndexOfFileSizeBytes: Int = getColumnIndexOrThrow(_stmt, "fileSizeBytes")
        val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "isFavorite")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<VaultResourceEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: VaultResourceEntity
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpTargetExamYear: Int
          _tmpTargetExamYear = _stmt.getLong(_columnIndexOfTargetExamYear).toInt()
          val _tmpSubjectId: Int
          _tmpSubjectId = _stmt.getLong(_columnIndexOfSubjectId).toInt()
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          val _tmpSubjectName: String
          _tmpSubjectName = _stmt.getText(_columnIndexOfSubjectName)
          val _tmpFolderName: String
          _tmpFolderName = _stmt.getText(_columnIndexOfFolderName)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpOriginalFileName: String
          _tmpOriginalFileName = _stmt.getText(_columnIndexOfOriginalFileName)
          val _tmpStoredFileName: String
          _tmpStoredFileName = _stmt.getText(_columnIndexOfStoredFileName)
          val _tmpMimeType: String
          _tmpMimeType = _stmt.getText(_columnIndexOfMimeType)
          val _tmpRelativePath: String
          _tmpRelativePath = _stmt.getText(_columnIndexOfRelativePath)
          val _tmpResourceType: String
          _tmpResourceType = _stmt.getText(_columnIndexOfResourceType)
          val _tmpFileSizeBytes: Long
          _tmpFileSizeBytes = _stmt.getLong(_columnIndexOfFileSizeBytes)
          val _tmpIsFavorite: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
          _tmpIsFavorite = _tmp != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item =
              VaultResourceEntity(_tmpId,_tmpTargetExamYear,_tmpSubjectId,_tmpCategory,_tmpSubjectName,_tmpFolderName,_tmpTitle,_tmpOriginalFileName,_tmpStoredFileName,_tmpMimeType,_tmpRelativePath,_tmpResourceType,_tmpFileSizeBytes,_tmpIsFavorite,_tmpCreatedAt,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getRecentResources(year: Int): Flow<List<VaultResourceEntity>> {
    val _sql: String = """
        |
        |        SELECT * FROM vault_resources
        |        WHERE targetExamYear = ?
        |        ORDER BY createdAt DESC
        |        LIMIT 20
        |        
        """.trimMargin()
    return createFlow(__db, false, arrayOf("vault_resources")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, year.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTargetExamYear: Int = getColumnIndexOrThrow(_stmt, "targetExamYear")
        val _columnIndexOfSubjectId: Int = getColumnIndexOrThrow(_stmt, "subjectId")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfSubjectName: Int = getColumnIndexOrThrow(_stmt, "subjectName")
        val _columnIndexOfFolderName: Int = getColumnIndexOrThrow(_stmt, "folderName")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfOriginalFileName: Int = getColumnIndexOrThrow(_stmt, "originalFileName")
        val _columnIndexOfStoredFileName: Int = getColumnIndexOrThrow(_stmt, "storedFileName")
        val _columnIndexOfMimeType: Int = getColumnIndexOrThrow(_stmt, "mimeType")
        val _columnIndexOfRelativePath: Int = getColumnIndexOrThrow(_stmt, "relativePath")
        val _columnIndexOfResourceType: Int = getColumnIndexOrThrow(_stmt, "resourceType")
        val _columnIndexOfFileSizeBytes: Int = getColumnIndexOrThrow(_stmt, "fileSizeBytes")
        val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "isFavorite")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<VaultResourceEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: VaultResourceEntity
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpTargetExamYear: Int
          _tmpTargetExamYear = _stmt.getLong(_columnIndexOfTargetExamYear).toInt()
          val _tmpSubjectId: Int
          _tmpSubjectId = _stmt.getLong(_columnIndexOfSubjectId).toInt()
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          val _tmpSubjectName: String
          _tmpSubjectName = _stmt.getText(_columnIndexOfSubjectName)
          val _tmpFolderName: String
          _tmpFolderName = _stmt.getText(_columnIndexOfFolderName)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpOriginalFileName: String
          _tmpOriginalFileName = _stmt.getText(_columnIndexOfOriginalFileName)
          val _tmpStoredFileName: String
          _tmpStoredFileName = _stmt.getText(_columnIndexOfStoredFileName)
          val _tmpMimeType: String
          _tmpMimeType = _stmt.getText(_columnIndexOfMimeType)
          val _tmpRelativePath: String
          _tmpRelativePath = _stmt.getText(_columnIndexOfRelativePath)
          val _tmpResourceType: String
          _tmpResourceType = _stmt.getText(_columnIndexOfResourceType)
          val _tmpFileSizeBytes: Long
          _tmpFileSizeBytes = _stmt.getLong(_columnIndexOfFileSizeBytes)
          val _tmpIsFavorite: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
          _tmpIsFavorite = _tmp != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item =
              VaultResourceEntity(_tmpId,_tmpTargetExamYear,_tmpSubjectId,_tmpCategory,_tmpSubjectName,_tmpFolderName,_tmpTitle,_tmpOriginalFileName,_tmpStoredFileName,_tmpMimeType,_tmpRelativePath,_tmpResourceType,_tmpFileSizeBytes,_tmpIsFavorite,_tmpCreatedAt,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getAllForBackup(): List<VaultResourceEntity> {
    val _sql: String = "SELECT * FROM vault_resources ORDER BY id ASC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTargetExamYear: Int = getColumnIndexOrThrow(_stmt, "targetExamYear")
        val _columnIndexOfSubjectId: Int = getColumnIndexOrThrow(_stmt, "subjectId")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfSubjectName: Int = getColumnIndexOrThrow(_stmt, "subjectName")
        val _columnIndexOfFolderName: Int = getColumnIndexOrThrow(_stmt, "folderName")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfOriginalFileName: Int = getColumnIndexOrThrow(_stmt, "originalFileName")
        val _columnIndexOfStoredFileName: Int = getColumnIndexOrThrow(_stmt, "storedFileName")
        val _columnIndexOfMimeType: Int = getColumnIndexOrThrow(_stmt, "mimeType")
        val _columnIndexOfRelativePath: Int = getColumnIndexOrThrow(_stmt, "relativePath")
        val _columnIndexOfResourceType: Int = getColumnIndexOrThrow(_stmt, "resourceType")
        val _columnIndexOfFileSizeBytes: Int = getColumnIndexOrThrow(_stmt, "fileSizeBytes")
        val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "isFavorite")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<VaultResourceEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: VaultResourceEntity
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpTargetExamYear: Int
          _tmpTargetExamYear = _stmt.getLong(_columnIndexOfTargetExamYear).toInt()
          val _tmpSubjectId: Int
          _tmpSubjectId = _stmt.getLong(_columnIndexOfSubjectId).toInt()
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          val _tmpSubjectName: String
          _tmpSubjectName = _stmt.getText(_columnIndexOfSubjectName)
          val _tmpFolderName: String
          _tmpFolderName = _stmt.getText(_columnIndexOfFolderName)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpOriginalFileName: String
          _tmpOriginalFileName = _stmt.getText(_columnIndexOfOriginalFileName)
          val _tmpStoredFileName: String
          _tmpStoredFileName = _stmt.getText(_columnIndexOfStoredFileName)
          val _tmpMimeType: String
          _tmpMimeType = _stmt.getText(_columnIndexOfMimeType)
          val _tmpRelativePath: String
          _tmpRelativePath = _stmt.getText(_columnIndexOfRelativePath)
          val _tmpResourceType: String
          _tmpResourceType = _stmt.getText(_columnIndexOfResourceType)
          val _tmpFileSizeBytes: Long
          _tmpFileSizeBytes = _stmt.getLong(_columnIndexOfFileSizeBytes)
          val _tmpIsFavorite: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
          _tmpIsFavorite = _tmp != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item =
              VaultResourceEntity(_tmpId,_tmpTargetExamYear,_tmpSubjectId,_tmpCategory,_tmpSubjectName,_tmpFolderName,_tmpTitle,_tmpOriginalFileName,_tmpStoredFileName,_tmpMimeType,_tmpRelativePath,_tmpResourceType,_tmpFileSizeBytes,_tmpIsFavorite,_tmpCreatedAt,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteAllForBackup(): Unit = performSuspending(__db, false, true) {
      _connection ->
    val _sql: String = "DELETE FROM vault_resources"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  public override suspend fun updateFavorite(
    resourceId: Int,
    favorite: Boolean,
    updatedAt: Long,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = """
        |
        |        UPDATE vault_resources
        |        SET isFavorite = ?,
        |            updatedAt = ?
        |        WHERE id = ?
        |        
        """.trimMargin()
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      val _tmp: Int = if (favorite) 1 else 0
      _stmt.bindLong(_argIndex, _tmp.toLong())
      _argIndex = 2
      _stmt.bindLong(_argIndex, updatedAt)
      _argIndex = 3
      _stmt.bindLong(_argIndex, resourceId.toLong())
      _stmt.step()
    }
  }

  public override suspend fun deleteResourceById(resourceId: Int): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM vault_resources WHERE id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, resourceId.toLong())
      _stmt.step()
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
