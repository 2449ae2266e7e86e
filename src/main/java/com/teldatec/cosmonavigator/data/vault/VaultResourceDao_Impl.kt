/*
 * Stores and reads rows of the vault_resources table as VaultResourceEntity values through a
 * RoomDatabase. Writes run as suspending calls through performSuspending, which opens a writable
 * connection inside a transaction. These writes are insert, whole-entity update, delete, the
 * favorite toggle and delete by id. Reads return Flows built by createFlow, and each Flow reruns
 * its query whenever Room reports that vault_resources has changed. Three adapter objects keep the
 * SQL and binding order for whole-entity writes; each read prepares its own statement, binds
 * arguments by 1-based position, resolves column indexes by name, and builds a fresh entity per
 * row. The only shared state is the database handle, set in init before any method can run.
 */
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
  /**
   * Database handle passed to every performSuspending and createFlow call, so all writes and
   * observed reads go through the same Room instance and its change tracking.
   */
  private val __db: RoomDatabase

  /**
   * Writes a whole entity as one row; insertResource uses it to get back the row id, and
   * insertAllForBackup to write a whole list.
   */
  private val __insertAdapterOfVaultResourceEntity: EntityInsertAdapter<VaultResourceEntity>

  /**
   * Deletes by primary key only; every other field of the passed entity is ignored, so a stale
   * copy with the right id still removes the row.
   */
  private val __deleteAdapterOfVaultResourceEntity: EntityDeleteOrUpdateAdapter<VaultResourceEntity>

  /**
   * Rewrites all sixteen columns of the row whose id equals entity.id, so every field of the
   * passed entity replaces what was stored, including fields the caller did not mean to change.
   */
  private val __updateAdapterOfVaultResourceEntity: EntityDeleteOrUpdateAdapter<VaultResourceEntity>

  /**
   * Runs before any DAO method can be called, so every adapter and query sees a non-null handle.
   */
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

  /**
   * performSuspending(__db, false, true) runs the block on a writable connection inside a
   * transaction. insertAndReturnId gives back the rowid of the row just written; for an entity
   * with id 0 this is the key the database chose.
   */
  public override suspend fun insertResource(resource: VaultResourceEntity): Long =
      performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfVaultResourceEntity.insertAndReturnId(_connection,
        resource)
    _result
  }

  /**
   * Removes the row with resource.id in a write transaction. The affected-row count from handle is
   * not returned, so the caller cannot tell whether a row existed.
   */
  public override suspend fun deleteResource(resource: VaultResourceEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfVaultResourceEntity.handle(_connection, resource)
  }

  /**
   * Replaces every stored column of the row with resource.id in a write transaction. If no row has
   * that id, the call completes with nothing changed.
   */
  public override suspend fun updateResource(resource: VaultResourceEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfVaultResourceEntity.handle(_connection, resource)
  }

  /**
   * Lists one folder of one subject for one exam year, newest createdAt first, and re-emits the
   * list each time vault_resources changes.
   */
  public override
      fun getResources(
      year: Int,
      subjectId: Int,
      folderName: String,
  ): Flow<List<VaultResourceEntity>> {
    // trimMargin drops everything up to and including each leading bar, leaving plain SQL. The
    // blank first and last lines are harmless whitespace to SQLite.
    val _sql: String = """
        |
        |        SELECT * FROM vault_resources
        |        WHERE targetExamYear = ?
        |        AND subjectId = ?
        |        AND folderName = ?
        |        ORDER BY createdAt DESC
        |        
        """.trimMargin()
    // false means the query does not run inside a transaction. The table-name array is what Room
    // watches, so any committed write to vault_resources, including those made by this DAO, makes
    // the Flow run the block again and emit a new list.
    return createFlow(__db, false, arrayOf("vault_resources")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The finally block closes the statement even when binding, column lookup or row mapping
      // throws, so a failed emission does not leak the prepared statement.
      try {
        // Arguments bind by position in the order the placeholders appear: year at 1, subjectId at
        // 2, folderName at 3. The folder must match exactly, since plain = compares
        // case-sensitively unless the column has another collation.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, year.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, subjectId.toLong())
        _argIndex = 3
        _stmt.bindText(_argIndex, folderName)
        // Column indexes are looked up by name once per run, so the mapping does not depend on the
        // column order that SELECT * returns. A missing column throws instead of reading the wrong
        // one.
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
        // An empty match produces an empty list rather than null, so collectors always receive a
        // list.
        val _result: MutableList<VaultResourceEntity> = mutableListOf()
        // Each step advances to the next result row and returns false after the last, ending the
        // loop.
        while (_stmt.step()) {
          val _item: VaultResourceEntity
          val _tmpId: Int
          // Integer columns come back as Long and are narrowed to Int to fit the entity's Int
          // fields.
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpTargetExamYear: Int
          _tmpTargetExamYear = _stmt.getLong(_columnIndexOfTargetExamYear).toInt()
          val _tmpSubjectId: Int
          _tmpSubjectId = _stmt.getLong(_columnIndexOfSubjectId).toInt()
          val _tmpCategory: String
          // Text columns are read into non-null String fields, so each of these columns is
          // expected to hold a value in every row.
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
          // Any non-zero stored value decodes as true: 1 gives true and 0 gives false.
          _tmpIsFavorite = _tmp != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          // Arguments are passed by position, so their order must match the VaultResourceEntity
          // constructor; swapping two String columns here would compile and still corrupt every
          // mapped row.
          _item =
              VaultResourceEntity(_tmpId,_tmpTargetExamYear,_tmpSubjectId,_tmpCategory,_tmpSubjectName,_tmpFolderName,_tmpTitle,_tmpOriginalFileName,_tmpStoredFileName,_tmpMimeType,_tmpRelativePath,_tmpResourceType,_tmpFileSizeBytes,_tmpIsFavorite,_tmpCreatedAt,_tmpUpdatedAt)
          _result.add(_item)
        }
        // The list keeps the ORDER BY createdAt DESC order, so index 0 is the newest resource in
        // the folder.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same as getResources but without the folder filter, so it returns every folder under the
   * subject and exam year, newest first.
   */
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
    // Observes vault_resources like the other reads, so an insert into any folder of the subject
    // produces a fresh emission.
    return createFlow(__db, false, arrayOf("vault_resources")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Only two placeholders here: year at 1 and subjectId at 2.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, year.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, subjectId.toLong())
        // Column lookup and row mapping below are identical to getResources; a schema change must
        // be applied to each read method separately.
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

  /**
   * Case-insensitive substring search across five text columns within one exam year, newest first,
   * re-run on every change to vault_resources.
   */
  public override fun searchResources(year: Int, query: String): Flow<List<VaultResourceEntity>> {
    // The parentheses make the year filter apply to every OR branch. Each field is matched against
    // '%' || query || '%', so "bio" finds the title "Biology Notes" through COLLATE NOCASE. An
    // empty query becomes '%%', which matches every non-null value and returns the whole year. Any
    // % or _ inside query keeps its LIKE wildcard meaning.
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
    // Re-runs the full search whenever the table changes, so results stay current while a search
    // screen is collecting.
    return createFlow(__db, false, arrayOf("vault_resources")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The same query text is bound five times, at positions 2 to 6, because each LIKE has its
        // own placeholder; positional binding cannot reuse one value for several markers.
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
        // Row mapping is the same as in the other reads; only the WHERE clause differs.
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
        // A query that matches nothing yields an empty list, which the Flow still emits.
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

  /**
   * Lists favorites for one exam year, ordered by updatedAt so the most recently changed favorite
   * comes first. updateFavorite stamps updatedAt when it flips the flag.
   */
  public override fun getFavorites(year: Int): Flow<List<VaultResourceEntity>> {
    // isFavorite = 1 relies on the writers in this DAO storing only 1 or 0, which the insert,
    // update and updateFavorite bindings do.
    val _sql: String = """
        |
        |        SELECT * FROM vault_resources
        |        WHERE targetExamYear = ?
        |        AND isFavorite = 1
        |        ORDER BY updatedAt DESC
        |        
        """.trimMargin()
    // Re-emits when any row of vault_resources changes, not only favorites, so collectors can
    // receive an unchanged list.
    return createFlow(__db, false, arrayOf("vault_resources")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The year is the only argument; the favorite condition is a literal in the SQL.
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
        // Rows that are not favorites never reach this loop, so every mapped entity here has
        // isFavorite true.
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

  /**
   * Returns at most the 20 newest resources of a year across all subjects and folders; fewer rows
   * give a shorter list, and none gives an empty list.
   */
  public override fun getRecentResources(year: Int): Flow<List<VaultResourceEntity>> {
    // LIMIT 20 is applied after ORDER BY createdAt DESC, so the cap keeps the newest rows. With 25
    // matching rows, the 5 oldest are left out.
    val _sql: String = """
        |
        |        SELECT * FROM vault_resources
        |        WHERE targetExamYear = ?
        |        ORDER BY createdAt DESC
        |        LIMIT 20
        |        
        """.trimMargin()
    // The cap is re-applied on each re-emission, so inserting a new resource can push the oldest
    // of the 20 out of the list.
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
        // At most 20 entities are built per emission because of the LIMIT.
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

  /**
   * Flips only the favorite flag and updatedAt of one row and leaves the other columns as stored,
   * unlike updateResource, which rewrites the whole entity.
   */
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
    // The statement is prepared inside the write transaction and closed by use whether step
    // succeeds or throws.
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // The Boolean is converted to 1 or 0 to match how the adapters store it and how getFavorites
      // filters.
      val _tmp: Int = if (favorite) 1 else 0
      _stmt.bindLong(_argIndex, _tmp.toLong())
      _argIndex = 2
      _stmt.bindLong(_argIndex, updatedAt)
      _argIndex = 3
      // resourceId feeds the WHERE clause; an id with no row leaves the table unchanged and raises
      // no error.
      _stmt.bindLong(_argIndex, resourceId.toLong())
      // Running the UPDATE yields no result rows, so step's return value is not used. The change
      // counts for the observed read Flows once the transaction commits.
      _stmt.step()
    }
  }

  /**
   * Deletes by id alone, for callers holding only an id; the effect matches deleteResource for the
   * same id.
   */
  public override suspend fun deleteResourceById(resourceId: Int): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM vault_resources WHERE id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, resourceId.toLong())
      // Missing ids delete nothing and do not throw.
      _stmt.step()
    }
  }

  /**
   * Lists the type converters this DAO relies on. The list is empty because every column maps
   * directly to Int, Long, String or a Boolean stored as 1 or 0.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}

/**
 * Insert adapter of VaultResourceDao_Impl, on the OnConflictStrategy.REPLACE that VaultResourceDao
 * declares for insertResource and insertAllForBackup.
 */
private class VaultResourceInsertAdapter : EntityInsertAdapter<VaultResourceEntity>() {
  // nullif(?, 0) binds NULL for the id column when entity.id is 0, so a fresh entity is inserted
  // without a fixed id, and any non-zero id is stored as given. OR REPLACE makes a row that clashes
  // on the id take the place of the stored row instead of failing.
  protected override fun createQuery(): String = "INSERT OR REPLACE INTO `vault_resources` (`id`,`targetExamYear`,`subjectId`,`category`,`subjectName`,`folderName`,`title`,`originalFileName`,`storedFileName`,`mimeType`,`relativePath`,`resourceType`,`fileSizeBytes`,`isFavorite`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

  // Positions 1 to 16 must follow the column list in createQuery exactly; changing the order in
  // only one of the two places silently writes values into the wrong columns.
  protected override fun bind(statement: SQLiteStatement, entity: VaultResourceEntity) {
    statement.bindLong(1, entity.id.toLong())
    statement.bindLong(2, entity.targetExamYear.toLong())
    statement.bindLong(3, entity.subjectId.toLong())
    statement.bindText(4, entity.category)
    statement.bindText(5, entity.subjectName)
    statement.bindText(6, entity.folderName)
    statement.bindText(7, entity.title)
    statement.bindText(8, entity.originalFileName)
    statement.bindText(9, entity.storedFileName)
    statement.bindText(10, entity.mimeType)
    statement.bindText(11, entity.relativePath)
    statement.bindText(12, entity.resourceType)
    statement.bindLong(13, entity.fileSizeBytes)
    // The Boolean is stored as integer 1 or 0; the read methods turn any non-zero value back
    // into true, and getFavorites filters on the literal 1.
    val _tmp: Int = if (entity.isFavorite) 1 else 0
    statement.bindLong(14, _tmp.toLong())
    // Timestamps are stored as raw Long values with no conversion, so ORDER BY createdAt and
    // updatedAt compare them numerically.
    statement.bindLong(15, entity.createdAt)
    statement.bindLong(16, entity.updatedAt)
  }
}

/**
 * Delete adapter of VaultResourceDao_Impl, keyed on the id alone.
 */
private class VaultResourceDeleteAdapter : EntityDeleteOrUpdateAdapter<VaultResourceEntity>() {
  protected override fun createQuery(): String = "DELETE FROM `vault_resources` WHERE `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: VaultResourceEntity) {
    // Binds the id as the single WHERE argument; an id with no matching row deletes nothing and
    // raises no error.
    statement.bindLong(1, entity.id.toLong())
  }
}

/**
 * Update adapter of VaultResourceDao_Impl, for the plain @Update of updateResource.
 */
private class VaultResourceUpdateAdapter : EntityDeleteOrUpdateAdapter<VaultResourceEntity>() {
  // There are seventeen placeholders: sixteen for the SET list and a last one for the WHERE
  // clause. OR ABORT stops the statement with an exception on a constraint violation.
  protected override fun createQuery(): String =
      "UPDATE OR ABORT `vault_resources` SET `id` = ?,`targetExamYear` = ?,`subjectId` = ?,`category` = ?,`subjectName` = ?,`folderName` = ?,`title` = ?,`originalFileName` = ?,`storedFileName` = ?,`mimeType` = ?,`relativePath` = ?,`resourceType` = ?,`fileSizeBytes` = ?,`isFavorite` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: VaultResourceEntity) {
    // SET values use positions 1 to 16 in the same column order as the insert adapter, so both
    // bind bodies must change together when a column is added.
    statement.bindLong(1, entity.id.toLong())
    statement.bindLong(2, entity.targetExamYear.toLong())
    statement.bindLong(3, entity.subjectId.toLong())
    statement.bindText(4, entity.category)
    statement.bindText(5, entity.subjectName)
    statement.bindText(6, entity.folderName)
    statement.bindText(7, entity.title)
    statement.bindText(8, entity.originalFileName)
    statement.bindText(9, entity.storedFileName)
    statement.bindText(10, entity.mimeType)
    statement.bindText(11, entity.relativePath)
    statement.bindText(12, entity.resourceType)
    statement.bindLong(13, entity.fileSizeBytes)
    val _tmp: Int = if (entity.isFavorite) 1 else 0
    statement.bindLong(14, _tmp.toLong())
    statement.bindLong(15, entity.createdAt)
    statement.bindLong(16, entity.updatedAt)
    // Position 17 feeds WHERE id = ? with the same id bound at position 1, so the row keeps its
    // key. A row that is not found leaves the table unchanged.
    statement.bindLong(17, entity.id.toLong())
  }
}
