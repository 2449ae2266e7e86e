/*
 * Reads and writes the one lecture schedule a subject may have in the upsc_lecture_schedules table
 * of the Room database, in the form of Room's generated DAO code. Every call goes through
 * performSuspending, and rows become UpscLectureScheduleEntity by looking up columns by name, with
 * the three flags stored as 0 or 1. upsert inserts the row and, when a schedule for that subjectId
 * already exists, updates it in place instead.
 */
package com.teldatec.cosmonavigator.data.upsc.lectureschedule

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

/**
 * Implements every UpscLectureScheduleDao method against the given RoomDatabase, binding each
 * parameter by position and reading each column by name.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class UpscLectureScheduleDao_Impl(
  __db: RoomDatabase,
) : UpscLectureScheduleDao {
  /**
   * The database every method hands to performSuspending, which supplies the connection the
   * statements run on.
   */
  private val __db: RoomDatabase

  /**
   * Built once in init and reused for each update call; it rewrites all thirteen columns of the
   * row whose subjectId matches.
   */
  private val __updateAdapterOfUpscLectureScheduleEntity: EntityDeleteOrUpdateAdapter<UpscLectureScheduleEntity>

  /**
   * Pairs an insert adapter with a plain update adapter, so one call covers both a new and an
   * existing schedule.
   */
  private val __upsertAdapterOfUpscLectureScheduleEntity: EntityUpsertAdapter<UpscLectureScheduleEntity>
  init {
    this.__db = __db
    this.__updateAdapterOfUpscLectureScheduleEntity = object : EntityDeleteOrUpdateAdapter<UpscLectureScheduleEntity>() {
      // OR ABORT makes a constraint violation fail this statement with an error; a subjectId with
      // no row matches nothing and changes nothing.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `upsc_lecture_schedules` SET `subjectId` = ?,`targetLectureCount` = ?,`generatedLectureCount` = ?,`startDate` = ?,`lectureTimeMinutes` = ?,`allowedDaysCsv` = ?,`skipSunday` = ?,`isEnabled` = ?,`isPaused` = ?,`nextLectureDate` = ?,`nextRunAtMillis` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `subjectId` = ?"

      // Placeholders are filled in the order the SET list names the columns, so a column added to
      // the query needs a matching bind here at the same position.
      protected override fun bind(statement: SQLiteStatement, entity: UpscLectureScheduleEntity) {
        statement.bindLong(1, entity.subjectId.toLong())
        statement.bindLong(2, entity.targetLectureCount.toLong())
        statement.bindLong(3, entity.generatedLectureCount.toLong())
        statement.bindText(4, entity.startDate)
        statement.bindLong(5, entity.lectureTimeMinutes.toLong())
        statement.bindText(6, entity.allowedDaysCsv)
        // SQLite has no boolean type, so each flag is stored as 1 for true and 0 for false; the
        // reader turns any nonzero value back into true.
        val _tmp: Int = if (entity.skipSunday) 1 else 0
        statement.bindLong(7, _tmp.toLong())
        val _tmp_1: Int = if (entity.isEnabled) 1 else 0
        statement.bindLong(8, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.isPaused) 1 else 0
        statement.bindLong(9, _tmp_2.toLong())
        // The two nullable columns bind NULL explicitly, because bindText and bindLong take only
        // non-null values.
        val _tmpNextLectureDate: String? = entity.nextLectureDate
        if (_tmpNextLectureDate == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpNextLectureDate)
        }
        val _tmpNextRunAtMillis: Long? = entity.nextRunAtMillis
        if (_tmpNextRunAtMillis == null) {
          statement.bindNull(11)
        } else {
          statement.bindLong(11, _tmpNextRunAtMillis)
        }
        statement.bindLong(12, entity.createdAt)
        statement.bindLong(13, entity.updatedAt)
        // Placeholder 14 is the WHERE key, bound to the same subjectId as placeholder 1, so the
        // key is rewritten to its own value and the row is found by it.
        statement.bindLong(14, entity.subjectId.toLong())
      }
    }
    // The upsert adapter runs the insert first and, if the insert fails on the uniqueness of the
    // key, runs the update adapter with the same entity instead.
    this.__upsertAdapterOfUpscLectureScheduleEntity = EntityUpsertAdapter<UpscLectureScheduleEntity>(object : EntityInsertAdapter<UpscLectureScheduleEntity>() {
      // No conflict clause here, so an insert for an existing subjectId fails, and that failure is
      // what the upsert adapter turns into an update.
      protected override fun createQuery(): String =
          "INSERT INTO `upsc_lecture_schedules` (`subjectId`,`targetLectureCount`,`generatedLectureCount`,`startDate`,`lectureTimeMinutes`,`allowedDaysCsv`,`skipSunday`,`isEnabled`,`isPaused`,`nextLectureDate`,`nextRunAtMillis`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Same thirteen binds as the update adapter, without the fourteenth WHERE key, since an
      // insert has no WHERE clause.
      protected override fun bind(statement: SQLiteStatement, entity: UpscLectureScheduleEntity) {
        statement.bindLong(1, entity.subjectId.toLong())
        statement.bindLong(2, entity.targetLectureCount.toLong())
        statement.bindLong(3, entity.generatedLectureCount.toLong())
        statement.bindText(4, entity.startDate)
        statement.bindLong(5, entity.lectureTimeMinutes.toLong())
        statement.bindText(6, entity.allowedDaysCsv)
        val _tmp: Int = if (entity.skipSunday) 1 else 0
        statement.bindLong(7, _tmp.toLong())
        val _tmp_1: Int = if (entity.isEnabled) 1 else 0
        statement.bindLong(8, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.isPaused) 1 else 0
        statement.bindLong(9, _tmp_2.toLong())
        val _tmpNextLectureDate: String? = entity.nextLectureDate
        if (_tmpNextLectureDate == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpNextLectureDate)
        }
        val _tmpNextRunAtMillis: Long? = entity.nextRunAtMillis
        if (_tmpNextRunAtMillis == null) {
          statement.bindNull(11)
        } else {
          statement.bindLong(11, _tmpNextRunAtMillis)
        }
        statement.bindLong(12, entity.createdAt)
        statement.bindLong(13, entity.updatedAt)
      }
    }, object : EntityDeleteOrUpdateAdapter<UpscLectureScheduleEntity>() {
      // Plain UPDATE keyed on subjectId; it is reached only after the insert above has hit a row
      // with that key.
      protected override fun createQuery(): String =
          "UPDATE `upsc_lecture_schedules` SET `subjectId` = ?,`targetLectureCount` = ?,`generatedLectureCount` = ?,`startDate` = ?,`lectureTimeMinutes` = ?,`allowedDaysCsv` = ?,`skipSunday` = ?,`isEnabled` = ?,`isPaused` = ?,`nextLectureDate` = ?,`nextRunAtMillis` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `subjectId` = ?"

      // Binds exactly as the update adapter in init does, so both paths write identical values for
      // a given entity.
      protected override fun bind(statement: SQLiteStatement, entity: UpscLectureScheduleEntity) {
        statement.bindLong(1, entity.subjectId.toLong())
        statement.bindLong(2, entity.targetLectureCount.toLong())
        statement.bindLong(3, entity.generatedLectureCount.toLong())
        statement.bindText(4, entity.startDate)
        statement.bindLong(5, entity.lectureTimeMinutes.toLong())
        statement.bindText(6, entity.allowedDaysCsv)
        val _tmp: Int = if (entity.skipSunday) 1 else 0
        statement.bindLong(7, _tmp.toLong())
        val _tmp_1: Int = if (entity.isEnabled) 1 else 0
        statement.bindLong(8, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.isPaused) 1 else 0
        statement.bindLong(9, _tmp_2.toLong())
        val _tmpNextLectureDate: String? = entity.nextLectureDate
        if (_tmpNextLectureDate == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpNextLectureDate)
        }
        val _tmpNextRunAtMillis: Long? = entity.nextRunAtMillis
        if (_tmpNextRunAtMillis == null) {
          statement.bindNull(11)
        } else {
          statement.bindLong(11, _tmpNextRunAtMillis)
        }
        statement.bindLong(12, entity.createdAt)
        statement.bindLong(13, entity.updatedAt)
        statement.bindLong(14, entity.subjectId.toLong())
      }
    })
  }

  /**
   * Runs inside a write transaction; handle's count of changed rows is dropped, so updating an
   * absent schedule passes silently.
   */
  public override suspend fun update(schedule: UpscLectureScheduleEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfUpscLectureScheduleEntity.handle(_connection, schedule)
  }

  /**
   * Also a write transaction, so the insert attempt and any fallback update happen as one unit.
   */
  public override suspend fun upsert(schedule: UpscLectureScheduleEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfUpscLectureScheduleEntity.upsert(_connection, schedule)
  }

  public override suspend fun getBySubjectId(subjectId: Int): UpscLectureScheduleEntity? {
    val _sql: String = "SELECT * FROM upsc_lecture_schedules WHERE subjectId = ?"
    // Read-only and outside a transaction, since the query only selects.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, subjectId.toLong())
        // Columns are found by name because SELECT * gives no fixed order; a missing column throws
        // here, before any row is read.
        val _columnIndexOfSubjectId: Int = getColumnIndexOrThrow(_stmt, "subjectId")
        val _columnIndexOfTargetLectureCount: Int = getColumnIndexOrThrow(_stmt, "targetLectureCount")
        val _columnIndexOfGeneratedLectureCount: Int = getColumnIndexOrThrow(_stmt, "generatedLectureCount")
        val _columnIndexOfStartDate: Int = getColumnIndexOrThrow(_stmt, "startDate")
        val _columnIndexOfLectureTimeMinutes: Int = getColumnIndexOrThrow(_stmt, "lectureTimeMinutes")
        val _columnIndexOfAllowedDaysCsv: Int = getColumnIndexOrThrow(_stmt, "allowedDaysCsv")
        val _columnIndexOfSkipSunday: Int = getColumnIndexOrThrow(_stmt, "skipSunday")
        val _columnIndexOfIsEnabled: Int = getColumnIndexOrThrow(_stmt, "isEnabled")
        val _columnIndexOfIsPaused: Int = getColumnIndexOrThrow(_stmt, "isPaused")
        val _columnIndexOfNextLectureDate: Int = getColumnIndexOrThrow(_stmt, "nextLectureDate")
        val _columnIndexOfNextRunAtMillis: Int = getColumnIndexOrThrow(_stmt, "nextRunAtMillis")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: UpscLectureScheduleEntity?
        if (_stmt.step()) {
          val _tmpSubjectId: Int
          // Integers come back as 64-bit values and are narrowed to Int to fit the entity's
          // fields.
          _tmpSubjectId = _stmt.getLong(_columnIndexOfSubjectId).toInt()
          val _tmpTargetLectureCount: Int
          _tmpTargetLectureCount = _stmt.getLong(_columnIndexOfTargetLectureCount).toInt()
          val _tmpGeneratedLectureCount: Int
          _tmpGeneratedLectureCount = _stmt.getLong(_columnIndexOfGeneratedLectureCount).toInt()
          val _tmpStartDate: String
          _tmpStartDate = _stmt.getText(_columnIndexOfStartDate)
          val _tmpLectureTimeMinutes: Int
          _tmpLectureTimeMinutes = _stmt.getLong(_columnIndexOfLectureTimeMinutes).toInt()
          val _tmpAllowedDaysCsv: String
          _tmpAllowedDaysCsv = _stmt.getText(_columnIndexOfAllowedDaysCsv)
          val _tmpSkipSunday: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfSkipSunday).toInt()
          // Any nonzero value counts as true, so 1 gives true and 0 gives false.
          _tmpSkipSunday = _tmp != 0
          val _tmpIsEnabled: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsEnabled).toInt()
          _tmpIsEnabled = _tmp_1 != 0
          val _tmpIsPaused: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsPaused).toInt()
          _tmpIsPaused = _tmp_2 != 0
          val _tmpNextLectureDate: String?
          if (_stmt.isNull(_columnIndexOfNextLectureDate)) {
            _tmpNextLectureDate = null
          } else {
            _tmpNextLectureDate = _stmt.getText(_columnIndexOfNextLectureDate)
          }
          val _tmpNextRunAtMillis: Long?
          if (_stmt.isNull(_columnIndexOfNextRunAtMillis)) {
            _tmpNextRunAtMillis = null
          } else {
            _tmpNextRunAtMillis = _stmt.getLong(_columnIndexOfNextRunAtMillis)
          }
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          // The constructor takes the values positionally, in the same order as the insert's
          // column list.
          _result = UpscLectureScheduleEntity(_tmpSubjectId,_tmpTargetLectureCount,_tmpGeneratedLectureCount,_tmpStartDate,_tmpLectureTimeMinutes,_tmpAllowedDaysCsv,_tmpSkipSunday,_tmpIsEnabled,_tmpIsPaused,_tmpNextLectureDate,_tmpNextRunAtMillis,_tmpCreatedAt,_tmpUpdatedAt)
        } else {
          _result = null
        }
        _result
      } finally {
        // Closing in finally releases the statement even when binding, a column lookup or a read
        // throws.
        _stmt.close()
      }
    }
  }

  /**
   * Write transaction; with no row for the subject the delete removes nothing and raises no error.
   */
  public override suspend fun deleteBySubjectId(subjectId: Int) {
    val _sql: String = "DELETE FROM upsc_lecture_schedules WHERE subjectId = ?"
    performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, subjectId.toLong())
        // A single step runs the DELETE; its result is not checked.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun recordGeneratedOccurrence(subjectId: Int, generatedLectureCount: Int, nextLectureDate: String?, nextRunAtMillis: Long?, updatedAt: Long) {
    // trimMargin strips the leading bars, leaving the same SQL as the interface's query apart from
    // whitespace.
    val _sql: String = """
        |        UPDATE upsc_lecture_schedules SET generatedLectureCount = ?,
        |            nextLectureDate = ?, nextRunAtMillis = ?, updatedAt = ?
        |        WHERE subjectId = ?
        |        
        """.trimMargin()
    performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indexes follow the order of the placeholders in the SQL, not the parameter order:
        // subjectId comes last as 5 because it sits in the WHERE clause.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, generatedLectureCount.toLong())
        _argIndex = 2
        // A null next date binds NULL, which clears the stored date; the run time below is handled
        // the same way.
        if (nextLectureDate == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, nextLectureDate)
        }
        _argIndex = 3
        if (nextRunAtMillis == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, nextRunAtMillis)
        }
        _argIndex = 4
        _stmt.bindLong(_argIndex, updatedAt)
        _argIndex = 5
        // Nothing checks that the row exists, so a subject with no schedule updates nothing.
        _stmt.bindLong(_argIndex, subjectId.toLong())
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * updatedAt binds first and subjectId second, matching where their placeholders appear; the
   * target comparison uses only stored columns, so no count is passed in.
   */
  public override suspend fun markCompletedIfTargetReached(subjectId: Int, updatedAt: Long) {
    val _sql: String = """
        |        UPDATE upsc_lecture_schedules SET isEnabled = 0, nextLectureDate = NULL,
        |            nextRunAtMillis = NULL, updatedAt = ?
        |        WHERE subjectId = ? AND generatedLectureCount >= targetLectureCount
        |        
        """.trimMargin()
    // Write transaction; a second call after the row is disabled still matches and only moves
    // updatedAt, since the condition does not test isEnabled.
    performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, updatedAt)
        _argIndex = 2
        _stmt.bindLong(_argIndex, subjectId.toLong())
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * getRequiredConverters returns an empty list because every column maps directly to Int, Long,
   * String or Boolean, so no type converter is needed.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
