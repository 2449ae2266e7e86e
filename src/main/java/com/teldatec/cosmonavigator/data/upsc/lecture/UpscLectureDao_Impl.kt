/*
 * Reads and writes numbered lectures in the upsc_lectures table of the Room database, in the form
 * of Room's generated DAO code. One-shot reads and writes go through performSuspending, live reads
 * go through createFlow, which runs the query again whenever upsc_lectures changes, and rows become
 * UpscLectureEntity by looking up columns by name. insertLecture and insertLectures use INSERT OR
 * IGNORE, so a lecture whose (subjectId, lectureNumber) is already taken is skipped and its id
 * comes back as -1; the restore insert uses INSERT OR REPLACE. deleteAndRenumber runs the
 * interface's own body inside one transaction.
 */
package com.teldatec.cosmonavigator.data.upsc.lecture

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Room calls the SQL templates through per-call prepared statements and hand-maps each row, so the
 * column names here must match the upsc_lectures schema exactly.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class UpscLectureDao_Impl(
  __db: RoomDatabase,
) : UpscLectureDao {
  /**
   * The only database handle; every query and both transaction helpers run against it.
   */
  private val __db: RoomDatabase

  /**
   * Used by insertLecture and insertLectures, so both share the INSERT OR IGNORE behaviour.
   */
  private val __insertAdapterOfUpscLectureEntity: EntityInsertAdapter<UpscLectureEntity>

  /**
   * Used only by insertLecturesForRestore.
   */
  private val __insertAdapterOfUpscLectureEntity_1: EntityInsertAdapter<UpscLectureEntity>

  /**
   * Used only by updateLecture.
   */
  private val __updateAdapterOfUpscLectureEntity: EntityDeleteOrUpdateAdapter<UpscLectureEntity>
  /**
   * The adapters are built once per DAO instance and their SQL is reused by every call.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfUpscLectureEntity = object : EntityInsertAdapter<UpscLectureEntity>() {
      // nullif turns a bound id of 0 into NULL, so an entity built with id 0 gets an id chosen by
      // the database, while any other id is stored as given.
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `upsc_lectures` (`id`,`subjectId`,`lectureNumber`,`title`,`scheduledDate`,`isCompleted`,`completedAt`,`durationMinutes`,`notes`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: UpscLectureEntity) {
        // Parameter positions 1 to 11 follow the column list in createQuery; reordering either
        // side alone would write values into the wrong columns.
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, entity.subjectId.toLong())
        statement.bindLong(3, entity.lectureNumber.toLong())
        statement.bindText(4, entity.title)
        statement.bindText(5, entity.scheduledDate)
        // Booleans are stored as 1 or 0, which the count queries' isCompleted = 1 and isCompleted
        // = 0 filters depend on.
        val _tmp: Int = if (entity.isCompleted) 1 else 0
        statement.bindLong(6, _tmp.toLong())
        val _tmpCompletedAt: Long? = entity.completedAt
        // A null completedAt is stored as SQL NULL, and the readers turn it back into null through
        // isNull.
        if (_tmpCompletedAt == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmpCompletedAt)
        }
        statement.bindLong(8, entity.durationMinutes.toLong())
        statement.bindText(9, entity.notes)
        statement.bindLong(10, entity.createdAt)
        statement.bindLong(11, entity.updatedAt)
      }
    }
    this.__insertAdapterOfUpscLectureEntity_1 = object : EntityInsertAdapter<UpscLectureEntity>() {
      // On a clash, OR REPLACE deletes the existing row and inserts this one, so a restored row
      // wins over one already present.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `upsc_lectures` (`id`,`subjectId`,`lectureNumber`,`title`,`scheduledDate`,`isCompleted`,`completedAt`,`durationMinutes`,`notes`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: UpscLectureEntity) {
        // Bound in the same order as the ignore adapter; only the conflict clause differs.
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, entity.subjectId.toLong())
        statement.bindLong(3, entity.lectureNumber.toLong())
        statement.bindText(4, entity.title)
        statement.bindText(5, entity.scheduledDate)
        val _tmp: Int = if (entity.isCompleted) 1 else 0
        statement.bindLong(6, _tmp.toLong())
        val _tmpCompletedAt: Long? = entity.completedAt
        if (_tmpCompletedAt == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmpCompletedAt)
        }
        statement.bindLong(8, entity.durationMinutes.toLong())
        statement.bindText(9, entity.notes)
        statement.bindLong(10, entity.createdAt)
        statement.bindLong(11, entity.updatedAt)
      }
    }
    this.__updateAdapterOfUpscLectureEntity = object : EntityDeleteOrUpdateAdapter<UpscLectureEntity>() {
      // OR ABORT makes a constraint clash throw and undo this statement, unlike the inserts, which
      // skip or replace.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `upsc_lectures` SET `id` = ?,`subjectId` = ?,`lectureNumber` = ?,`title` = ?,`scheduledDate` = ?,`isCompleted` = ?,`completedAt` = ?,`durationMinutes` = ?,`notes` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: UpscLectureEntity) {
        // id is also written back in SET; since WHERE matches that same id, the value does not
        // change.
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, entity.subjectId.toLong())
        statement.bindLong(3, entity.lectureNumber.toLong())
        statement.bindText(4, entity.title)
        statement.bindText(5, entity.scheduledDate)
        val _tmp: Int = if (entity.isCompleted) 1 else 0
        statement.bindLong(6, _tmp.toLong())
        val _tmpCompletedAt: Long? = entity.completedAt
        if (_tmpCompletedAt == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmpCompletedAt)
        }
        statement.bindLong(8, entity.durationMinutes.toLong())
        statement.bindText(9, entity.notes)
        statement.bindLong(10, entity.createdAt)
        statement.bindLong(11, entity.updatedAt)
        // Parameter 12 feeds WHERE `id` = ?, so the row to change is picked by the entity's
        // current id.
        statement.bindLong(12, entity.id.toLong())
      }
    }
  }

  /**
   * performSuspending's two flags mark the call as a write (not read-only) that runs in a
   * transaction.
   */
  public override suspend fun insertLecture(lecture: UpscLectureEntity): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfUpscLectureEntity.insertAndReturnId(_connection, lecture)
    _result
  }

  /**
   * The whole batch runs in one transaction; the ids come back in input order with -1 for each
   * skipped element.
   */
  public override suspend fun insertLectures(lectures: List<UpscLectureEntity>): List<Long> = performSuspending(__db, false, true) { _connection ->
    val _result: List<Long> = __insertAdapterOfUpscLectureEntity.insertAndReturnIdsList(_connection, lectures)
    _result
  }

  /**
   * No ids are returned; ids come from the backup rows themselves unless they are 0.
   */
  public override suspend fun insertLecturesForRestore(lectures: List<UpscLectureEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfUpscLectureEntity_1.insert(_connection, lectures)
  }

  /**
   * handle returns the number of rows changed, which is dropped here, so updating a missing id
   * passes silently.
   */
  public override suspend fun updateLecture(lecture: UpscLectureEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfUpscLectureEntity.handle(_connection, lecture)
  }

  /**
   * Wraps the interface's default body in one transaction, so the delete and all renumbering
   * writes commit together or roll back together.
   */
  public override suspend fun deleteAndRenumber(subjectId: Int, lectureId: Int): Unit = performInTransactionSuspending(__db) {
    // Calls the interface body, whose DAO calls each go through the overrides below and run inside
    // this outer transaction.
    super<UpscLectureDao>.deleteAndRenumber(subjectId, lectureId)
  }

  /**
   * Live query; each emission re-runs the SELECT in full and builds a fresh list.
   */
  public override fun getLecturesBySubject(subjectId: Int): Flow<List<UpscLectureEntity>> {
    val _sql: String = "SELECT * FROM upsc_lectures WHERE subjectId = ? ORDER BY lectureNumber"
    // The flag false means no transaction; the table array names upsc_lectures as the only table
    // whose changes trigger a new emission.
    return createFlow(__db, false, arrayOf("upsc_lectures")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The try/finally closes the statement even when mapping throws, such as when a column is
      // missing.
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, subjectId.toLong())
        // Column positions are looked up by name once, before the loop, and throw if the result
        // set lacks a column.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSubjectId: Int = getColumnIndexOrThrow(_stmt, "subjectId")
        val _columnIndexOfLectureNumber: Int = getColumnIndexOrThrow(_stmt, "lectureNumber")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfScheduledDate: Int = getColumnIndexOrThrow(_stmt, "scheduledDate")
        val _columnIndexOfIsCompleted: Int = getColumnIndexOrThrow(_stmt, "isCompleted")
        val _columnIndexOfCompletedAt: Int = getColumnIndexOrThrow(_stmt, "completedAt")
        val _columnIndexOfDurationMinutes: Int = getColumnIndexOrThrow(_stmt, "durationMinutes")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<UpscLectureEntity> = mutableListOf()
        // Each step moves to the next row, and the loop ends when step returns false, giving an
        // empty list for a subject with no lectures.
        while (_stmt.step()) {
          val _item: UpscLectureEntity
          val _tmpId: Int
          // SQLite hands back integers as Long, and toInt narrows them to the entity's Int fields.
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpSubjectId: Int
          _tmpSubjectId = _stmt.getLong(_columnIndexOfSubjectId).toInt()
          val _tmpLectureNumber: Int
          _tmpLectureNumber = _stmt.getLong(_columnIndexOfLectureNumber).toInt()
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpScheduledDate: String
          _tmpScheduledDate = _stmt.getText(_columnIndexOfScheduledDate)
          val _tmpIsCompleted: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsCompleted).toInt()
          // Any nonzero stored value reads as true, not only 1.
          _tmpIsCompleted = _tmp != 0
          val _tmpCompletedAt: Long?
          if (_stmt.isNull(_columnIndexOfCompletedAt)) {
            _tmpCompletedAt = null
          } else {
            _tmpCompletedAt = _stmt.getLong(_columnIndexOfCompletedAt)
          }
          val _tmpDurationMinutes: Int
          _tmpDurationMinutes = _stmt.getLong(_columnIndexOfDurationMinutes).toInt()
          val _tmpNotes: String
          _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          // The constructor arguments are positional, so their order must match
          // UpscLectureEntity's constructor.
          _item = UpscLectureEntity(_tmpId,_tmpSubjectId,_tmpLectureNumber,_tmpTitle,_tmpScheduledDate,_tmpIsCompleted,_tmpCompletedAt,_tmpDurationMinutes,_tmpNotes,_tmpCreatedAt,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits null when no row has the id, and emits again whenever upsc_lectures changes, including
   * changes to other lectures.
   */
  public override fun getLectureById(lectureId: Int): Flow<UpscLectureEntity?> {
    val _sql: String = "SELECT * FROM upsc_lectures WHERE id = ?"
    return createFlow(__db, false, arrayOf("upsc_lectures")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, lectureId.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSubjectId: Int = getColumnIndexOrThrow(_stmt, "subjectId")
        val _columnIndexOfLectureNumber: Int = getColumnIndexOrThrow(_stmt, "lectureNumber")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfScheduledDate: Int = getColumnIndexOrThrow(_stmt, "scheduledDate")
        val _columnIndexOfIsCompleted: Int = getColumnIndexOrThrow(_stmt, "isCompleted")
        val _columnIndexOfCompletedAt: Int = getColumnIndexOrThrow(_stmt, "completedAt")
        val _columnIndexOfDurationMinutes: Int = getColumnIndexOrThrow(_stmt, "durationMinutes")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: UpscLectureEntity?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpSubjectId: Int
          _tmpSubjectId = _stmt.getLong(_columnIndexOfSubjectId).toInt()
          val _tmpLectureNumber: Int
          _tmpLectureNumber = _stmt.getLong(_columnIndexOfLectureNumber).toInt()
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpScheduledDate: String
          _tmpScheduledDate = _stmt.getText(_columnIndexOfScheduledDate)
          val _tmpIsCompleted: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsCompleted).toInt()
          _tmpIsCompleted = _tmp != 0
          val _tmpCompletedAt: Long?
          if (_stmt.isNull(_columnIndexOfCompletedAt)) {
            _tmpCompletedAt = null
          } else {
            _tmpCompletedAt = _stmt.getLong(_columnIndexOfCompletedAt)
          }
          val _tmpDurationMinutes: Int
          _tmpDurationMinutes = _stmt.getLong(_columnIndexOfDurationMinutes).toInt()
          val _tmpNotes: String
          _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _result = UpscLectureEntity(_tmpId,_tmpSubjectId,_tmpLectureNumber,_tmpTitle,_tmpScheduledDate,_tmpIsCompleted,_tmpCompletedAt,_tmpDurationMinutes,_tmpNotes,_tmpCreatedAt,_tmpUpdatedAt)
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
   * One-shot counterpart of getLectureById; the flags mark it read-only and not in a transaction.
   */
  public override suspend fun getLectureSnapshotById(lectureId: Int): UpscLectureEntity? {
    val _sql: String = "SELECT * FROM upsc_lectures WHERE id = ?"
    // Because it suspends and returns once, this read sees the table only at the moment of the
    // call.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, lectureId.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSubjectId: Int = getColumnIndexOrThrow(_stmt, "subjectId")
        val _columnIndexOfLectureNumber: Int = getColumnIndexOrThrow(_stmt, "lectureNumber")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfScheduledDate: Int = getColumnIndexOrThrow(_stmt, "scheduledDate")
        val _columnIndexOfIsCompleted: Int = getColumnIndexOrThrow(_stmt, "isCompleted")
        val _columnIndexOfCompletedAt: Int = getColumnIndexOrThrow(_stmt, "completedAt")
        val _columnIndexOfDurationMinutes: Int = getColumnIndexOrThrow(_stmt, "durationMinutes")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: UpscLectureEntity?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpSubjectId: Int
          _tmpSubjectId = _stmt.getLong(_columnIndexOfSubjectId).toInt()
          val _tmpLectureNumber: Int
          _tmpLectureNumber = _stmt.getLong(_columnIndexOfLectureNumber).toInt()
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpScheduledDate: String
          _tmpScheduledDate = _stmt.getText(_columnIndexOfScheduledDate)
          val _tmpIsCompleted: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsCompleted).toInt()
          _tmpIsCompleted = _tmp != 0
          val _tmpCompletedAt: Long?
          if (_stmt.isNull(_columnIndexOfCompletedAt)) {
            _tmpCompletedAt = null
          } else {
            _tmpCompletedAt = _stmt.getLong(_columnIndexOfCompletedAt)
          }
          val _tmpDurationMinutes: Int
          _tmpDurationMinutes = _stmt.getLong(_columnIndexOfDurationMinutes).toInt()
          val _tmpNotes: String
          _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _result = UpscLectureEntity(_tmpId,_tmpSubjectId,_tmpLectureNumber,_tmpTitle,_tmpScheduledDate,_tmpIsCompleted,_tmpCompletedAt,_tmpDurationMinutes,_tmpNotes,_tmpCreatedAt,_tmpUpdatedAt)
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
   * Read-only one-shot count of every lecture in the subject.
   */
  public override suspend fun getTotalLectureCount(subjectId: Int): Int {
    val _sql: String = "SELECT COUNT(*) FROM upsc_lectures WHERE subjectId = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, subjectId.toLong())
        val _result: Int
        // COUNT(*) always yields one row, so the else branch with 0 is only a fallback.
        if (_stmt.step()) {
          val _tmp: Int
          // Column 0 is the single aggregate value; no lookup by name is needed.
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Counts only rows stored with isCompleted = 1, matching the 1/0 encoding in the adapters.
   */
  public override suspend fun getCompletedLectureCount(subjectId: Int): Int {
    val _sql: String = "SELECT COUNT(*) FROM upsc_lectures WHERE subjectId = ? AND isCompleted = 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, subjectId.toLong())
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Counts rows stored with isCompleted = 0; for subject rows written through these adapters, this
   * plus the completed count equals the total.
   */
  public override suspend fun getPendingLectureCount(subjectId: Int): Int {
    val _sql: String = "SELECT COUNT(*) FROM upsc_lectures WHERE subjectId = ? AND isCompleted = 0"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, subjectId.toLong())
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * COALESCE turns MAX over no rows into 0. Example: no lectures gives 0, so the next number is 1;
   * lectures numbered 1 to 4 give 4, so the next number is 5.
   */
  public override suspend fun getMaxLectureNumber(subjectId: Int): Int {
    val _sql: String = "SELECT COALESCE(MAX(lectureNumber), 0) FROM upsc_lectures WHERE subjectId = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, subjectId.toLong())
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the rows deleted, so callers can tell a delete that matched from one that did not.
   */
  public override suspend fun deleteLecture(subjectId: Int, lectureId: Int): Int {
    val _sql: String = "DELETE FROM upsc_lectures WHERE id = ? AND subjectId = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // lectureId is bound first even though it is the second parameter, because the SQL reads
        // id = ? before subjectId = ?.
        _stmt.bindLong(_argIndex, lectureId.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, subjectId.toLong())
        // A DELETE produces no result rows, so one step runs it to completion.
        _stmt.step()
        // getTotalChangedRows reads the change count of this statement on the same connection, so
        // it must come right after step.
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * One-shot snapshot in lectureNumber order; deleteAndRenumber relies on that order to assign
   * index + 1.
   */
  public override suspend fun getLecturesSnapshotBySubject(subjectId: Int): List<UpscLectureEntity> {
    val _sql: String = "SELECT * FROM upsc_lectures WHERE subjectId = ? ORDER BY lectureNumber"
    // When called from deleteAndRenumber, this read runs inside the outer transaction, so it sees
    // the deleted row already gone.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, subjectId.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSubjectId: Int = getColumnIndexOrThrow(_stmt, "subjectId")
        val _columnIndexOfLectureNumber: Int = getColumnIndexOrThrow(_stmt, "lectureNumber")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfScheduledDate: Int = getColumnIndexOrThrow(_stmt, "scheduledDate")
        val _columnIndexOfIsCompleted: Int = getColumnIndexOrThrow(_stmt, "isCompleted")
        val _columnIndexOfCompletedAt: Int = getColumnIndexOrThrow(_stmt, "completedAt")
        val _columnIndexOfDurationMinutes: Int = getColumnIndexOrThrow(_stmt, "durationMinutes")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<UpscLectureEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: UpscLectureEntity
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpSubjectId: Int
          _tmpSubjectId = _stmt.getLong(_columnIndexOfSubjectId).toInt()
          val _tmpLectureNumber: Int
          _tmpLectureNumber = _stmt.getLong(_columnIndexOfLectureNumber).toInt()
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpScheduledDate: String
          _tmpScheduledDate = _stmt.getText(_columnIndexOfScheduledDate)
          val _tmpIsCompleted: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsCompleted).toInt()
          _tmpIsCompleted = _tmp != 0
          val _tmpCompletedAt: Long?
          if (_stmt.isNull(_columnIndexOfCompletedAt)) {
            _tmpCompletedAt = null
          } else {
            _tmpCompletedAt = _stmt.getLong(_columnIndexOfCompletedAt)
          }
          val _tmpDurationMinutes: Int
          _tmpDurationMinutes = _stmt.getLong(_columnIndexOfDurationMinutes).toInt()
          val _tmpNotes: String
          _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item = UpscLectureEntity(_tmpId,_tmpSubjectId,_tmpLectureNumber,_tmpTitle,_tmpScheduledDate,_tmpIsCompleted,_tmpCompletedAt,_tmpDurationMinutes,_tmpNotes,_tmpCreatedAt,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Changes only lectureNumber and does not check which subject the row belongs to.
   */
  public override suspend fun setLectureNumber(lectureId: Int, lectureNumber: Int) {
    val _sql: String = "UPDATE upsc_lectures SET lectureNumber = ? WHERE id = ?"
    performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The number is bound first because SET lectureNumber = ? comes before WHERE id = ?, the
        // reverse of the parameter order.
        _stmt.bindLong(_argIndex, lectureNumber.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, lectureId.toLong())
        // A missing id changes nothing and raises no error.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every lecture of one subject and leaves the upsc_subject_progress counts untouched.
   */
  public override suspend fun deleteLecturesBySubject(subjectId: Int) {
    val _sql: String = "DELETE FROM upsc_lectures WHERE subjectId = ?"
    performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, subjectId.toLong())
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Writes to upsc_subject_progress while reading from upsc_lectures, so both statements see the
   * same lectures within one transaction.
   */
  public override suspend fun syncSubjectLectureStats(subjectId: Int, updatedAt: Long) {
    // trimMargin strips everything up to and including each leading |, leaving the SQL text with
    // its line breaks.
    val _sql: String = """
        |        UPDATE upsc_subject_progress SET
        |            totalLectures = (SELECT COUNT(*) FROM upsc_lectures WHERE subjectId = ?),
        |            completedLectures = (SELECT COUNT(*) FROM upsc_lectures WHERE subjectId = ? AND isCompleted = 1),
        |            updatedAt = ?
        |        WHERE id = ?
        |        
        """.trimMargin()
    performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Each :subjectId in the query became its own ?, so subjectId is bound at positions 1, 2
        // and 4, and updatedAt at 3.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, subjectId.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, subjectId.toLong())
        _argIndex = 3
        _stmt.bindLong(_argIndex, updatedAt)
        _argIndex = 4
        _stmt.bindLong(_argIndex, subjectId.toLong())
        // Example: subject 7 with 5 lectures, 2 of them completed, sets totalLectures 5 and
        // completedLectures 2 on the progress row whose id is 7.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reads the whole table with no WHERE and no ORDER BY, so row order is whatever SQLite returns.
   */
  public override suspend fun getAllLecturesForBackup(): List<UpscLectureEntity> {
    val _sql: String = "SELECT * FROM upsc_lectures"
    // All rows are mapped into memory at once before the list is returned.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSubjectId: Int = getColumnIndexOrThrow(_stmt, "subjectId")
        val _columnIndexOfLectureNumber: Int = getColumnIndexOrThrow(_stmt, "lectureNumber")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfScheduledDate: Int = getColumnIndexOrThrow(_stmt, "scheduledDate")
        val _columnIndexOfIsCompleted: Int = getColumnIndexOrThrow(_stmt, "isCompleted")
        val _columnIndexOfCompletedAt: Int = getColumnIndexOrThrow(_stmt, "completedAt")
        val _columnIndexOfDurationMinutes: Int = getColumnIndexOrThrow(_stmt, "durationMinutes")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<UpscLectureEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: UpscLectureEntity
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpSubjectId: Int
          _tmpSubjectId = _stmt.getLong(_columnIndexOfSubjectId).toInt()
          val _tmpLectureNumber: Int
          _tmpLectureNumber = _stmt.getLong(_columnIndexOfLectureNumber).toInt()
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpScheduledDate: String
          _tmpScheduledDate = _stmt.getText(_columnIndexOfScheduledDate)
          val _tmpIsCompleted: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsCompleted).toInt()
          _tmpIsCompleted = _tmp != 0
          val _tmpCompletedAt: Long?
          if (_stmt.isNull(_columnIndexOfCompletedAt)) {
            _tmpCompletedAt = null
          } else {
            _tmpCompletedAt = _stmt.getLong(_columnIndexOfCompletedAt)
          }
          val _tmpDurationMinutes: Int
          _tmpDurationMinutes = _stmt.getLong(_columnIndexOfDurationMinutes).toInt()
          val _tmpNotes: String
          _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item = UpscLectureEntity(_tmpId,_tmpSubjectId,_tmpLectureNumber,_tmpTitle,_tmpScheduledDate,_tmpIsCompleted,_tmpCompletedAt,_tmpDurationMinutes,_tmpNotes,_tmpCreatedAt,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Empties the table in one statement; the subject progress counts are left as they were.
   */
  public override suspend fun deleteAllLecturesForRestore() {
    val _sql: String = "DELETE FROM upsc_lectures"
    performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * No TypeConverters are needed, because the Boolean and nullable Long fields are converted
     * inline in the adapters and readers.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
