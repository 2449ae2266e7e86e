/*
 * Stores and reads per-day sleep records in the daily_sleep_records table of a Room database.
 * Every method hands its SQL to the RoomDatabase given at construction: one-shot reads and writes
 * go through performSuspending, and live reads go through createFlow, which runs the query again
 * whenever that table changes. Writes use one INSERT OR REPLACE adapter, built once in init and
 * shared by the single-record and list inserts. Every query turns rows back into
 * DailySleepRecordEntity by looking up columns by name and maps SQL NULL in the two actual-time
 * columns to Kotlin null. The backup read returns the whole table in ascending date order, and the
 * restore-side delete and insert each run in their own transaction.
 */
package com.teldatec.cosmonavigator.data.sleep

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

/**
 * Implements the DAO over the RoomDatabase passed to the constructor. The class holds no state
 * besides that database and the insert adapter, so one instance can serve all callers, and each
 * call gets its connection from the database.
 */
@Suppress("NAME_SHADOWING", "UNCHECKED_CAST")
class DailySleepRecordDao_Impl(
  __db: RoomDatabase,
) : DailySleepRecordDao {
  /**
   * Every method passes this database to performSuspending or createFlow, and those calls take a
   * connection for the length of the block.
   */
  private val __db: RoomDatabase

  /**
   * Shared by saveRecord and insertRecordsForRestore, so both writes bind columns in the same way
   * and follow the same replace-on-conflict rule.
   */
  private val __insertAdapterOfDailySleepRecordEntity: EntityInsertAdapter<DailySleepRecordEntity>

  init {
    // The constructor parameter has the same name as the property, so the assignment needs this to
    // reach the field. That shadowing is why NAME_SHADOWING is suppressed on the class.
    this.__db = __db
    this.__insertAdapterOfDailySleepRecordEntity =
        object : EntityInsertAdapter<DailySleepRecordEntity>() {
          // OR REPLACE means that a row clashing on a unique or primary key is deleted and the new
          // row is inserted in its place, with no error. The stored createdAt therefore becomes
          // whatever the incoming entity carries, not the value already in the table.
          protected override fun createQuery(): String =
              "INSERT OR REPLACE INTO `daily_sleep_records` (`recordDate`,`plannedWakeUpTimeMinutes`,`plannedSleepTimeMinutes`,`actualSleepAt`,`actualWakeUpAt`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?)"

          // Placeholder indexes start at 1 and follow the column list in the query above. If a
          // column is added or reordered there, these indexes must move with it, or values will
          // land in the wrong columns without any error.
          protected override fun bind(statement: SQLiteStatement, entity: DailySleepRecordEntity) {
            statement.bindText(1, entity.recordDate)
            // The two planned-minute fields are Ints, widened to Long because bindLong is the
            // integer binder. For example, 420 is stored as 420L with no change in value.
            statement.bindLong(2, entity.plannedWakeUpTimeMinutes.toLong())
            statement.bindLong(3, entity.plannedSleepTimeMinutes.toLong())
            // Copying the nullable property into a local val lets the compiler treat it as a plain
            // Long in the else branch. A null here is written as SQL NULL, not as 0.
            val _tmpActualSleepAt: Long? = entity.actualSleepAt
            if (_tmpActualSleepAt == null) {
              statement.bindNull(4)
            } else {
              statement.bindLong(4, _tmpActualSleepAt)
            }
            val _tmpActualWakeUpAt: Long? = entity.actualWakeUpAt
            if (_tmpActualWakeUpAt == null) {
              statement.bindNull(5)
            } else {
              statement.bindLong(5, _tmpActualWakeUpAt)
            }
            // createdAt and updatedAt are non-null Longs, so they are bound directly and never as
            // NULL.
            statement.bindLong(6, entity.createdAt)
            statement.bindLong(7, entity.updatedAt)
          }
        }
  }

  /**
   * Runs as a writable call inside a transaction (read-only false, transaction true). Saving an
   * entity whose key already exists overwrites that row instead of failing.
   */
  public override suspend fun saveRecord(record: DailySleepRecordEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfDailySleepRecordEntity.insert(_connection, record)
  }

  /**
   * The whole list is inserted inside one transaction, so a failure partway through rolls back
   * every row of this call. An empty list writes nothing. If two entries share a key, the one
   * later in the list wins because of OR REPLACE.
   */
  public override suspend fun insertRecordsForRestore(records: List<DailySleepRecordEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfDailySleepRecordEntity.insert(_connection, records)
  }

  /**
   * Gives the single record for a date, or null when none exists. It runs read-only and outside a
   * transaction, since it executes just one SELECT.
   */
  public override suspend fun getRecord(date: String): DailySleepRecordEntity? {
    // trimMargin strips everything up to each bar, which leaves blank leading and trailing lines.
    // SQLite ignores that whitespace.
    val _sql: String = """
        |
        |        SELECT * FROM daily_sleep_records
        |        WHERE recordDate = ?
        |        LIMIT 1
        |        
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, date)
        // Columns are found by name, so the order of columns that SELECT * returns does not
        // matter. A missing column throws instead of reading the wrong field.
        val _columnIndexOfRecordDate: Int = getColumnIndexOrThrow(_stmt, "recordDate")
        val _columnIndexOfPlannedWakeUpTimeMinutes: Int = getColumnIndexOrThrow(_stmt, "plannedWakeUpTimeMinutes")
        val _columnIndexOfPlannedSleepTimeMinutes: Int = getColumnIndexOrThrow(_stmt, "plannedSleepTimeMinutes")
        val _columnIndexOfActualSleepAt: Int = getColumnIndexOrThrow(_stmt, "actualSleepAt")
        val _columnIndexOfActualWakeUpAt: Int = getColumnIndexOrThrow(_stmt, "actualWakeUpAt")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: DailySleepRecordEntity?
        if (_stmt.step()) {
          val _tmpRecordDate: String
          _tmpRecordDate = _stmt.getText(_columnIndexOfRecordDate)
          val _tmpPlannedWakeUpTimeMinutes: Int
          // The value is read as a 64-bit integer and narrowed with toInt. Values inside the Int
          // range, such as 1380 minutes, come back unchanged.
          _tmpPlannedWakeUpTimeMinutes = _stmt.getLong(_columnIndexOfPlannedWakeUpTimeMinutes).toInt()
          val _tmpPlannedSleepTimeMinutes: Int
          _tmpPlannedSleepTimeMinutes = _stmt.getLong(_columnIndexOfPlannedSleepTimeMinutes).toInt()
          val _tmpActualSleepAt: Long?
          if (_stmt.isNull(_columnIndexOfActualSleepAt)) {
            _tmpActualSleepAt = null
          } else {
            _tmpActualSleepAt = _stmt.getLong(_columnIndexOfActualSleepAt)
          }
          val _tmpActualWakeUpAt: Long?
          if (_stmt.isNull(_columnIndexOfActualWakeUpAt)) {
            _tmpActualWakeUpAt = null
          } else {
            _tmpActualWakeUpAt = _stmt.getLong(_columnIndexOfActualWakeUpAt)
          }
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _result = DailySleepRecordEntity(_tmpRecordDate, _tmpPlannedWakeUpTimeMinutes, _tmpPlannedSleepTimeMinutes, _tmpActualSleepAt, _tmpActualWakeUpAt, _tmpCreatedAt, _tmpUpdatedAt)
        } else {
          _result = null
        }
        _result
      } finally {
        // The statement is closed in finally, so it is released even when a column lookup or a row
        // mapping throws.
        _stmt.close()
      }
    }
  }

  /**
   * Emits the record for a date, or null, and emits again every time daily_sleep_records is
   * written. That includes writes to other dates, so a collector can receive the same value more
   * than once. The false argument runs the query outside a transaction.
   */
  public override fun observeRecord(date: String): Flow<DailySleepRecordEntity?> {
    val _sql: String = """
        |
        |        SELECT * FROM daily_sleep_records
        |        WHERE recordDate = ?
        |        LIMIT 1
        |        
        """.trimMargin()
    return createFlow(__db, false, arrayOf("daily_sleep_records")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, date)
        // This uses the same name-based lookup and NULL handling as getRecord, so both paths build
        // identical entities from the same row.
        val _columnIndexOfRecordDate: Int = getColumnIndexOrThrow(_stmt, "recordDate")
        val _columnIndexOfPlannedWakeUpTimeMinutes: Int = getColumnIndexOrThrow(_stmt, "plannedWakeUpTimeMinutes")
        val _columnIndexOfPlannedSleepTimeMinutes: Int = getColumnIndexOrThrow(_stmt, "plannedSleepTimeMinutes")
        val _columnIndexOfActualSleepAt: Int = getColumnIndexOrThrow(_stmt, "actualSleepAt")
        val _columnIndexOfActualWakeUpAt: Int = getColumnIndexOrThrow(_stmt, "actualWakeUpAt")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: DailySleepRecordEntity?
        if (_stmt.step()) {
          val _tmpRecordDate: String
          _tmpRecordDate = _stmt.getText(_columnIndexOfRecordDate)
          val _tmpPlannedWakeUpTimeMinutes: Int
          _tmpPlannedWakeUpTimeMinutes = _stmt.getLong(_columnIndexOfPlannedWakeUpTimeMinutes).toInt()
          val _tmpPlannedSleepTimeMinutes: Int
          _tmpPlannedSleepTimeMinutes = _stmt.getLong(_columnIndexOfPlannedSleepTimeMinutes).toInt()
          val _tmpActualSleepAt: Long?
          if (_stmt.isNull(_columnIndexOfActualSleepAt)) {
            _tmpActualSleepAt = null
          } else {
            _tmpActualSleepAt = _stmt.getLong(_columnIndexOfActualSleepAt)
          }
          val _tmpActualWakeUpAt: Long?
          if (_stmt.isNull(_columnIndexOfActualWakeUpAt)) {
            _tmpActualWakeUpAt = null
          } else {
            _tmpActualWakeUpAt = _stmt.getLong(_columnIndexOfActualWakeUpAt)
          }
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _result = DailySleepRecordEntity(_tmpRecordDate, _tmpPlannedWakeUpTimeMinutes, _tmpPlannedSleepTimeMinutes, _tmpActualSleepAt, _tmpActualWakeUpAt, _tmpCreatedAt, _tmpUpdatedAt)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits the whole table, newest first, and emits again after every change to it. The ordering
   * compares recordDate as text, so it matches calendar order only if the stored strings sort that
   * way, for example zero-padded year-month-day.
   */
  public override fun observeAllRecords(): Flow<List<DailySleepRecordEntity>> {
    val _sql: String = """
        |
        |        SELECT * FROM daily_sleep_records
        |        ORDER BY recordDate DESC
        |        
        """.trimMargin()
    return createFlow(__db, false, arrayOf("daily_sleep_records")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfRecordDate: Int = getColumnIndexOrThrow(_stmt, "recordDate")
        val _columnIndexOfPlannedWakeUpTimeMinutes: Int = getColumnIndexOrThrow(_stmt, "plannedWakeUpTimeMinutes")
        val _columnIndexOfPlannedSleepTimeMinutes: Int = getColumnIndexOrThrow(_stmt, "plannedSleepTimeMinutes")
        val _columnIndexOfActualSleepAt: Int = getColumnIndexOrThrow(_stmt, "actualSleepAt")
        val _columnIndexOfActualWakeUpAt: Int = getColumnIndexOrThrow(_stmt, "actualWakeUpAt")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<DailySleepRecordEntity> = mutableListOf()
        // Reads every remaining row. An empty table gives an empty list, never null.
        while (_stmt.step()) {
          val _item: DailySleepRecordEntity
          val _tmpRecordDate: String
          _tmpRecordDate = _stmt.getText(_columnIndexOfRecordDate)
          val _tmpPlannedWakeUpTimeMinutes: Int
          _tmpPlannedWakeUpTimeMinutes = _stmt.getLong(_columnIndexOfPlannedWakeUpTimeMinutes).toInt()
          val _tmpPlannedSleepTimeMinutes: Int
          _tmpPlannedSleepTimeMinutes = _stmt.getLong(_columnIndexOfPlannedSleepTimeMinutes).toInt()
          val _tmpActualSleepAt: Long?
          if (_stmt.isNull(_columnIndexOfActualSleepAt)) {
            _tmpActualSleepAt = null
          } else {
            _tmpActualSleepAt = _stmt.getLong(_columnIndexOfActualSleepAt)
          }
          val _tmpActualWakeUpAt: Long?
          if (_stmt.isNull(_columnIndexOfActualWakeUpAt)) {
            _tmpActualWakeUpAt = null
          } else {
            _tmpActualWakeUpAt = _stmt.getLong(_columnIndexOfActualWakeUpAt)
          }
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item = DailySleepRecordEntity(_tmpRecordDate, _tmpPlannedWakeUpTimeMinutes, _tmpPlannedSleepTimeMinutes, _tmpActualSleepAt, _tmpActualWakeUpAt, _tmpCreatedAt, _tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * BETWEEN includes both ends, so records on startDate and on endDate are returned. If startDate
   * sorts after endDate as text, the result is an empty list and no error is raised.
   */
  public override fun observeRecordsBetween(startDate: String, endDate: String): Flow<List<DailySleepRecordEntity>> {
    val _sql: String = """
        |
        |        SELECT * FROM daily_sleep_records
        |        WHERE recordDate BETWEEN ? AND ?
        |        ORDER BY recordDate ASC
        |        
        """.trimMargin()
    return createFlow(__db, false, arrayOf("daily_sleep_records")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The arguments are bound in the order of the placeholders: startDate first, endDate
        // second. Swapping them gives the empty-list case above.
        _stmt.bindText(_argIndex, startDate)
        _argIndex = 2
        _stmt.bindText(_argIndex, endDate)
        val _columnIndexOfRecordDate: Int = getColumnIndexOrThrow(_stmt, "recordDate")
        val _columnIndexOfPlannedWakeUpTimeMinutes: Int = getColumnIndexOrThrow(_stmt, "plannedWakeUpTimeMinutes")
        val _columnIndexOfPlannedSleepTimeMinutes: Int = getColumnIndexOrThrow(_stmt, "plannedSleepTimeMinutes")
        val _columnIndexOfActualSleepAt: Int = getColumnIndexOrThrow(_stmt, "actualSleepAt")
        val _columnIndexOfActualWakeUpAt: Int = getColumnIndexOrThrow(_stmt, "actualWakeUpAt")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<DailySleepRecordEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: DailySleepRecordEntity
          val _tmpRecordDate: String
          _tmpRecordDate = _stmt.getText(_columnIndexOfRecordDate)
          val _tmpPlannedWakeUpTimeMinutes: Int
          _tmpPlannedWakeUpTimeMinutes = _stmt.getLong(_columnIndexOfPlannedWakeUpTimeMinutes).toInt()
          val _tmpPlannedSleepTimeMinutes: Int
          _tmpPlannedSleepTimeMinutes = _stmt.getLong(_columnIndexOfPlannedSleepTimeMinutes).toInt()
          val _tmpActualSleepAt: Long?
          if (_stmt.isNull(_columnIndexOfActualSleepAt)) {
            _tmpActualSleepAt = null
          } else {
            _tmpActualSleepAt = _stmt.getLong(_columnIndexOfActualSleepAt)
          }
          val _tmpActualWakeUpAt: Long?
          if (_stmt.isNull(_columnIndexOfActualWakeUpAt)) {
            _tmpActualWakeUpAt = null
          } else {
            _tmpActualWakeUpAt = _stmt.getLong(_columnIndexOfActualWakeUpAt)
          }
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item = DailySleepRecordEntity(_tmpRecordDate, _tmpPlannedWakeUpTimeMinutes, _tmpPlannedSleepTimeMinutes, _tmpActualSleepAt, _tmpActualWakeUpAt, _tmpCreatedAt, _tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The ORDER BY DESC applies before LIMIT 30, so the result is the 30 highest recordDate values,
   * newest first. It holds fewer rows when the table has fewer than 30.
   */
  public override fun observeLast30Records(): Flow<List<DailySleepRecordEntity>> {
    val _sql: String = """
        |
        |        SELECT * FROM daily_sleep_records
        |        ORDER BY recordDate DESC
        |        LIMIT 30
        |        
        """.trimMargin()
    return createFlow(__db, false, arrayOf("daily_sleep_records")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfRecordDate: Int = getColumnIndexOrThrow(_stmt, "recordDate")
        val _columnIndexOfPlannedWakeUpTimeMinutes: Int = getColumnIndexOrThrow(_stmt, "plannedWakeUpTimeMinutes")
        val _columnIndexOfPlannedSleepTimeMinutes: Int = getColumnIndexOrThrow(_stmt, "plannedSleepTimeMinutes")
        val _columnIndexOfActualSleepAt: Int = getColumnIndexOrThrow(_stmt, "actualSleepAt")
        val _columnIndexOfActualWakeUpAt: Int = getColumnIndexOrThrow(_stmt, "actualWakeUpAt")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<DailySleepRecordEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: DailySleepRecordEntity
          val _tmpRecordDate: String
          _tmpRecordDate = _stmt.getText(_columnIndexOfRecordDate)
          val _tmpPlannedWakeUpTimeMinutes: Int
          _tmpPlannedWakeUpTimeMinutes = _stmt.getLong(_columnIndexOfPlannedWakeUpTimeMinutes).toInt()
          val _tmpPlannedSleepTimeMinutes: Int
          _tmpPlannedSleepTimeMinutes = _stmt.getLong(_columnIndexOfPlannedSleepTimeMinutes).toInt()
          val _tmpActualSleepAt: Long?
          if (_stmt.isNull(_columnIndexOfActualSleepAt)) {
            _tmpActualSleepAt = null
          } else {
            _tmpActualSleepAt = _stmt.getLong(_columnIndexOfActualSleepAt)
          }
          val _tmpActualWakeUpAt: Long?
          if (_stmt.isNull(_columnIndexOfActualWakeUpAt)) {
            _tmpActualWakeUpAt = null
          } else {
            _tmpActualWakeUpAt = _stmt.getLong(_columnIndexOfActualWakeUpAt)
          }
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item = DailySleepRecordEntity(_tmpRecordDate, _tmpPlannedWakeUpTimeMinutes, _tmpPlannedSleepTimeMinutes, _tmpActualSleepAt, _tmpActualWakeUpAt, _tmpCreatedAt, _tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reads the whole table once, oldest first, without observing later changes. It runs read-only,
   * and because it is a single SELECT it needs no transaction to see one consistent snapshot.
   */
  public override suspend fun getAllRecordsForBackup(): List<DailySleepRecordEntity> {
    val _sql: String = """
        |
        |        SELECT * FROM daily_sleep_records
        |        ORDER BY recordDate ASC
        |        
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfRecordDate: Int = getColumnIndexOrThrow(_stmt, "recordDate")
        val _columnIndexOfPlannedWakeUpTimeMinutes: Int = getColumnIndexOrThrow(_stmt, "plannedWakeUpTimeMinutes")
        val _columnIndexOfPlannedSleepTimeMinutes: Int = getColumnIndexOrThrow(_stmt, "plannedSleepTimeMinutes")
        val _columnIndexOfActualSleepAt: Int = getColumnIndexOrThrow(_stmt, "actualSleepAt")
        val _columnIndexOfActualWakeUpAt: Int = getColumnIndexOrThrow(_stmt, "actualWakeUpAt")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<DailySleepRecordEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: DailySleepRecordEntity
          val _tmpRecordDate: String
          _tmpRecordDate = _stmt.getText(_columnIndexOfRecordDate)
          val _tmpPlannedWakeUpTimeMinutes: Int
          _tmpPlannedWakeUpTimeMinutes = _stmt.getLong(_columnIndexOfPlannedWakeUpTimeMinutes).toInt()
          val _tmpPlannedSleepTimeMinutes: Int
          _tmpPlannedSleepTimeMinutes = _stmt.getLong(_columnIndexOfPlannedSleepTimeMinutes).toInt()
          val _tmpActualSleepAt: Long?
          if (_stmt.isNull(_columnIndexOfActualSleepAt)) {
            _tmpActualSleepAt = null
          } else {
            _tmpActualSleepAt = _stmt.getLong(_columnIndexOfActualSleepAt)
          }
          val _tmpActualWakeUpAt: Long?
          if (_stmt.isNull(_columnIndexOfActualWakeUpAt)) {
            _tmpActualWakeUpAt = null
          } else {
            _tmpActualWakeUpAt = _stmt.getLong(_columnIndexOfActualWakeUpAt)
          }
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item = DailySleepRecordEntity(_tmpRecordDate, _tmpPlannedWakeUpTimeMinutes, _tmpPlannedSleepTimeMinutes, _tmpActualSleepAt, _tmpActualWakeUpAt, _tmpCreatedAt, _tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes the row for one date inside a write transaction. A date with no row changes nothing,
   * and no row count is returned to the caller.
   */
  public override suspend fun deleteRecord(date: String) {
    val _sql: String = """
        |
        |        DELETE FROM daily_sleep_records
        |        WHERE recordDate = ?
        |        
        """.trimMargin()
    performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, date)
        // A DELETE produces no result rows, so the boolean from step is ignored. The single call
        // is what executes the statement.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Empties the table, since there is no WHERE clause. This runs in its own transaction, apart
   * from insertRecordsForRestore. If the insert fails after this call, the table stays empty.
   */
  public override suspend fun deleteAllRecordsForRestore() {
    val _sql: String = "DELETE FROM daily_sleep_records"
    performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // One step carries out the DELETE. Open flows on daily_sleep_records then emit again, with
        // empty lists or null.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Returns an empty list because every column maps to a String, Int or Long directly, so no
     * type converter is involved.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
