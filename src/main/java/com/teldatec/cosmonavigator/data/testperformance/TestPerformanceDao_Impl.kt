/*
 * Stores and reads TestPerformanceEntity rows in the test_performance_records table through Room's
 * connection API. The constructor builds four statement adapters once: an aborting insert, a
 * replacing insert, a delete by id and an update by id. Each suspend write method runs one of
 * these adapters inside a write transaction via performSuspending. Each adapter's bind writes
 * entity fields into positional parameters that must line up with its SQL column list, and
 * nullable numbers become SQL NULL. The read methods prepare a SELECT, look up each column index
 * by name once, then step through the rows and rebuild entities in constructor order. The two
 * observe methods wrap this in a Flow that reruns whenever the table is written, while the backup
 * read runs once in a read-only block.
 */
package com.teldatec.cosmonavigator.data.testperformance

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

/**
 * Silences compiler warnings about unchecked casts, deprecated or removal-marked APIs and
 * redundant projections; it has no effect on runtime behaviour.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL")
public class TestPerformanceDao_Impl(
  __db: RoomDatabase,
) : TestPerformanceDao {
  /**
   * The database that every method hands to performSuspending or createFlow; it is assigned once
   * in init and never reassigned.
   */
  private val __db: RoomDatabase

  /**
   * Adapter used by insert; its INSERT OR ABORT makes a conflicting key fail the statement with an
   * exception instead of overwriting an existing row.
   */
  private val __insertAdapterOfTestPerformanceEntity: EntityInsertAdapter<TestPerformanceEntity>

  /**
   * Adapter used only by insertAll; it has the same columns and binding as the one above, but with
   * INSERT OR REPLACE a row that clashes on a unique key, such as an existing id, is removed and
   * the new record is written in its place.
   */
  private val __insertAdapterOfTestPerformanceEntity_1: EntityInsertAdapter<TestPerformanceEntity>

  /**
   * Adapter behind delete; it binds only the id, so every other field of the passed entity is
   * ignored.
   */
  private val __deleteAdapterOfTestPerformanceEntity: EntityDeleteOrUpdateAdapter<TestPerformanceEntity>

  /**
   * Adapter behind update; it rewrites all 24 columns of the row whose id matches the entity's id.
   */
  private val __updateAdapterOfTestPerformanceEntity: EntityDeleteOrUpdateAdapter<TestPerformanceEntity>
  /**
   * Adapters are created eagerly here, one per statement kind. Each supplies its SQL through
   * createQuery and fills parameters through bind, so the two must always be changed together.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfTestPerformanceEntity = object : EntityInsertAdapter<TestPerformanceEntity>() {
      // Columns and placeholders are positional: the first ? belongs to id and the 24th to
      // updatedAt, and bind below must use the same numbers. nullif(?, 0) turns an id of 0 into
      // NULL, so a record built with id 0 is inserted without an explicit key and the table
      // assigns one. Any other id, say 7, is written as 7, and the statement aborts if row 7
      // already exists.
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `test_performance_records` (`id`,`targetExamYear`,`subjectId`,`subjectName`,`category`,`testTitle`,`testCategory`,`testType`,`testDate`,`testTime`,`status`,`marksObtained`,`maximumMarks`,`questionsAsked`,`questionsAttempted`,`rank`,`highestMarks`,`lowestMarks`,`venue`,`syllabus`,`notes`,`attachmentUris`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Parameters are 1-based and must follow the column order of createQuery. Non-null Int
      // fields are widened to Long, and each nullable number gets an explicit null check because
      // bindLong and bindDouble take only non-null values.
      protected override fun bind(statement: SQLiteStatement, entity: TestPerformanceEntity) {
        // The raw id is bound here; the nullif in the SQL, not this code, decides whether it
        // becomes NULL.
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, entity.targetExamYear.toLong())
        // Copying the property into a local lets the compiler smart-cast it to non-null in the
        // else branch.
        val _tmpSubjectId: Int? = entity.subjectId
        if (_tmpSubjectId == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpSubjectId.toLong())
        }
        // Text columns are bound directly, because these properties are non-null strings with no
        // NULL branch.
        statement.bindText(4, entity.subjectName)
        statement.bindText(5, entity.category)
        statement.bindText(6, entity.testTitle)
        statement.bindText(7, entity.testCategory)
        statement.bindText(8, entity.testType)
        statement.bindText(9, entity.testDate)
        statement.bindText(10, entity.testTime)
        statement.bindText(11, entity.status)
        // Marks are stored as doubles, so fractional values such as 72.5 are kept. A null is
        // stored as SQL NULL, not as 0, so a missing value stays distinguishable from a zero
        // score.
        val _tmpMarksObtained: Double? = entity.marksObtained
        if (_tmpMarksObtained == null) {
          statement.bindNull(12)
        } else {
          statement.bindDouble(12, _tmpMarksObtained)
        }
        val _tmpMaximumMarks: Double? = entity.maximumMarks
        if (_tmpMaximumMarks == null) {
          statement.bindNull(13)
        } else {
          statement.bindDouble(13, _tmpMaximumMarks)
        }
        val _tmpQuestionsAsked: Int? = entity.questionsAsked
        if (_tmpQuestionsAsked == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, _tmpQuestionsAsked.toLong())
        }
        val _tmpQuestionsAttempted: Int? = entity.questionsAttempted
        if (_tmpQuestionsAttempted == null) {
          statement.bindNull(15)
        } else {
          statement.bindLong(15, _tmpQuestionsAttempted.toLong())
        }
        // rank is held as text rather than a number and is bound without a null check, like the
        // other strings.
        statement.bindText(16, entity.rank)
        val _tmpHighestMarks: Double? = entity.highestMarks
        if (_tmpHighestMarks == null) {
          statement.bindNull(17)
        } else {
          statement.bindDouble(17, _tmpHighestMarks)
        }
        val _tmpLowestMarks: Double? = entity.lowestMarks
        if (_tmpLowestMarks == null) {
          statement.bindNull(18)
        } else {
          statement.bindDouble(18, _tmpLowestMarks)
        }
        statement.bindText(19, entity.venue)
        statement.bindText(20, entity.syllabus)
        statement.bindText(21, entity.notes)
        statement.bindText(22, entity.attachmentUris)
        // Both timestamps are Long values and are bound as they are, with no conversion.
        statement.bindLong(23, entity.createdAt)
        statement.bindLong(24, entity.updatedAt)
      }
    }
    // Same SQL as the first adapter except for the conflict clause; keep the two column lists and
    // bind bodies identical whenever the entity gains or loses a field.
    this.__insertAdapterOfTestPerformanceEntity_1 = object : EntityInsertAdapter<TestPerformanceEntity>() {
      // With OR REPLACE plus nullif, a record with id 0 still receives a fresh key, while a record
      // carrying an id already in the table replaces that stored row.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `test_performance_records` (`id`,`targetExamYear`,`subjectId`,`subjectName`,`category`,`testTitle`,`testCategory`,`testType`,`testDate`,`testTime`,`status`,`marksObtained`,`maximumMarks`,`questionsAsked`,`questionsAttempted`,`rank`,`highestMarks`,`lowestMarks`,`venue`,`syllabus`,`notes`,`attachmentUris`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Bind order matches the first adapter exactly, from 1 for id through 24 for updatedAt.
      protected override fun bind(statement: SQLiteStatement, entity: TestPerformanceEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, entity.targetExamYear.toLong())
        val _tmpSubjectId: Int? = entity.subjectId
        if (_tmpSubjectId == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpSubjectId.toLong())
        }
        statement.bindText(4, entity.subjectName)
        statement.bindText(5, entity.category)
        statement.bindText(6, entity.testTitle)
        statement.bindText(7, entity.testCategory)
        statement.bindText(8, entity.testType)
        statement.bindText(9, entity.testDate)
        statement.bindText(10, entity.testTime)
        statement.bindText(11, entity.status)
        val _tmpMarksObtained: Double? = entity.marksObtained
        if (_tmpMarksObtained == null) {
          statement.bindNull(12)
        } else {
          statement.bindDouble(12, _tmpMarksObtained)
        }
        val _tmpMaximumMarks: Double? = entity.maximumMarks
        if (_tmpMaximumMarks == null) {
          statement.bindNull(13)
        } else {
          statement.bindDouble(13, _tmpMaximumMarks)
        }
        val _tmpQuestionsAsked: Int? = entity.questionsAsked
        if (_tmpQuestionsAsked == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, _tmpQuestionsAsked.toLong())
        }
        val _tmpQuestionsAttempted: Int? = entity.questionsAttempted
        if (_tmpQuestionsAttempted == null) {
          statement.bindNull(15)
        } else {
          statement.bindLong(15, _tmpQuestionsAttempted.toLong())
        }
        statement.bindText(16, entity.rank)
        val _tmpHighestMarks: Double? = entity.highestMarks
        if (_tmpHighestMarks == null) {
          statement.bindNull(17)
        } else {
          statement.bindDouble(17, _tmpHighestMarks)
        }
        val _tmpLowestMarks: Double? = entity.lowestMarks
        if (_tmpLowestMarks == null) {
          statement.bindNull(18)
        } else {
          statement.bindDouble(18, _tmpLowestMarks)
        }
        statement.bindText(19, entity.venue)
        statement.bindText(20, entity.syllabus)
        statement.bindText(21, entity.notes)
        statement.bindText(22, entity.attachmentUris)
        statement.bindLong(23, entity.createdAt)
        statement.bindLong(24, entity.updatedAt)
      }
    }
    // Delete matches on id alone; an entity whose id is not in the table deletes nothing and
    // raises no error.
    this.__deleteAdapterOfTestPerformanceEntity = object : EntityDeleteOrUpdateAdapter<TestPerformanceEntity>() {
      protected override fun createQuery(): String =
          "DELETE FROM `test_performance_records` WHERE `id` = ?"

      // This statement has a single parameter, filled from the entity's id.
      protected override fun bind(statement: SQLiteStatement, entity: TestPerformanceEntity) {
        statement.bindLong(1, entity.id.toLong())
      }
    }
    // UPDATE OR ABORT fails the statement if the new values break a constraint. If no row has the
    // given id, nothing changes and no error is raised.
    this.__updateAdapterOfTestPerformanceEntity = object : EntityDeleteOrUpdateAdapter<TestPerformanceEntity>() {
      // The statement has 25 parameters: 24 for SET, in the same order as the insert columns, then
      // one for WHERE. Because SET id and WHERE id both come from entity.id, an update never moves
      // a row to a different id.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `test_performance_records` SET `id` = ?,`targetExamYear` = ?,`subjectId` = ?,`subjectName` = ?,`category` = ?,`testTitle` = ?,`testCategory` = ?,`testType` = ?,`testDate` = ?,`testTime` = ?,`status` = ?,`marksObtained` = ?,`maximumMarks` = ?,`questionsAsked` = ?,`questionsAttempted` = ?,`rank` = ?,`highestMarks` = ?,`lowestMarks` = ?,`venue` = ?,`syllabus` = ?,`notes` = ?,`attachmentUris` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `id` = ?"

      // Parameters 1 to 24 are bound exactly as in the insert adapters, and one more follows them.
      protected override fun bind(statement: SQLiteStatement, entity: TestPerformanceEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, entity.targetExamYear.toLong())
        val _tmpSubjectId: Int? = entity.subjectId
        if (_tmpSubjectId == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpSubjectId.toLong())
        }
        statement.bindText(4, entity.subjectName)
        statement.bindText(5, entity.category)
        statement.bindText(6, entity.testTitle)
        statement.bindText(7, entity.testCategory)
        statement.bindText(8, entity.testType)
        statement.bindText(9, entity.testDate)
        statement.bindText(10, entity.testTime)
        statement.bindText(11, entity.status)
        val _tmpMarksObtained: Double? = entity.marksObtained
        if (_tmpMarksObtained == null) {
          statement.bindNull(12)
        } else {
          statement.bindDouble(12, _tmpMarksObtained)
        }
        val _tmpMaximumMarks: Double? = entity.maximumMarks
        if (_tmpMaximumMarks == null) {
          statement.bindNull(13)
        } else {
          statement.bindDouble(13, _tmpMaximumMarks)
        }
        val _tmpQuestionsAsked: Int? = entity.questionsAsked
        if (_tmpQuestionsAsked == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, _tmpQuestionsAsked.toLong())
        }
        val _tmpQuestionsAttempted: Int? = entity.questionsAttempted
        if (_tmpQuestionsAttempted == null) {
          statement.bindNull(15)
        } else {
          statement.bindLong(15, _tmpQuestionsAttempted.toLong())
        }
        statement.bindText(16, entity.rank)
        val _tmpHighestMarks: Double? = entity.highestMarks
        if (_tmpHighestMarks == null) {
          statement.bindNull(17)
        } else {
          statement.bindDouble(17, _tmpHighestMarks)
        }
        val _tmpLowestMarks: Double? = entity.lowestMarks
        if (_tmpLowestMarks == null) {
          statement.bindNull(18)
        } else {
          statement.bindDouble(18, _tmpLowestMarks)
        }
        statement.bindText(19, entity.venue)
        statement.bindText(20, entity.syllabus)
        statement.bindText(21, entity.notes)
        statement.bindText(22, entity.attachmentUris)
        statement.bindLong(23, entity.createdAt)
        // After updatedAt at 24, the same id is bound a second time at 25.
        statement.bindLong(24, entity.updatedAt)
        // WHERE clause key
        statement.bindLong(25, entity.id.toLong())
      }
    }
  }

  /**
   * The arguments false, true run the block on a writable connection inside a transaction.
   * insertAndReturnId returns the rowid SQLite reports for the new row, which for a record passed
   * with id 0 is the key the table chose. A key conflict throws instead of returning.
   */
  override suspend fun insert(record: TestPerformanceEntity): Long = performSuspending(__db, false,
      true) { _connection ->
    val _result: Long = __insertAdapterOfTestPerformanceEntity.insertAndReturnId(_connection,
        record)
    // The block's value becomes the suspend function's result.
    _result
  }

  /**
   * Every record goes through the replacing adapter inside one transaction, so an exception
   * partway through rolls back the whole batch rather than leaving some records written.
   */
  public override suspend fun insertAll(records: List<TestPerformanceEntity>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfTestPerformanceEntity_1.insert(_connection, records)
  }

  /**
   * The count of deleted rows returned by handle is discarded, so callers cannot tell whether a
   * row was actually removed.
   */
  public override suspend fun delete(record: TestPerformanceEntity): Unit = performSuspending(__db,
      false, true) { _connection ->
    __deleteAdapterOfTestPerformanceEntity.handle(_connection, record)
  }

  /**
   * As with delete, the affected-row count from handle is dropped, so updating a record that no
   * longer exists completes silently.
   */
  public override suspend fun update(record: TestPerformanceEntity): Unit = performSuspending(__db,
      false, true) { _connection ->
    __updateAdapterOfTestPerformanceEntity.handle(_connection, record)
  }

  /**
   * Returns a Flow that reruns the query and emits a fresh list, filtered to one targetExamYear,
   * each time test_performance_records is changed through this database.
   */
  public override fun observeAll(year: Int): Flow<List<TestPerformanceEntity>> {
    // Rows come out with the highest testDate first; for the same testDate, the larger createdAt
    // comes first. For example, two tests on one date created at 1000 and 2000 come out as 2000,
    // then 1000. testDate is text and is compared character by character, so the order is
    // chronological only when stored dates use a format that sorts that way.
    val _sql: String =
        "SELECT * FROM test_performance_records WHERE targetExamYear = ? ORDER BY testDate DESC, createdAt DESC"
    // The false argument means the query block is not wrapped in a transaction. The array names
    // the table whose changes trigger a rerun.
    return createFlow(__db, false, arrayOf("test_performance_records")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The try/finally closes the prepared statement on every run, including when a column lookup
      // or a row read throws.
      try {
        // The single parameter is bound at index 1, matching the only placeholder in _sql.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, year.toLong())
        // Column indexes are looked up by name once per run rather than once per row. A missing
        // column throws at once, before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTargetExamYear: Int = getColumnIndexOrThrow(_stmt, "targetExamYear")
        val _columnIndexOfSubjectId: Int = getColumnIndexOrThrow(_stmt, "subjectId")
        val _columnIndexOfSubjectName: Int = getColumnIndexOrThrow(_stmt, "subjectName")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfTestTitle: Int = getColumnIndexOrThrow(_stmt, "testTitle")
        val _columnIndexOfTestCategory: Int = getColumnIndexOrThrow(_stmt, "testCategory")
        val _columnIndexOfTestType: Int = getColumnIndexOrThrow(_stmt, "testType")
        val _columnIndexOfTestDate: Int = getColumnIndexOrThrow(_stmt, "testDate")
        val _columnIndexOfTestTime: Int = getColumnIndexOrThrow(_stmt, "testTime")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfMarksObtained: Int = getColumnIndexOrThrow(_stmt, "marksObtained")
        val _columnIndexOfMaximumMarks: Int = getColumnIndexOrThrow(_stmt, "maximumMarks")
        val _columnIndexOfQuestionsAsked: Int = getColumnIndexOrThrow(_stmt, "questionsAsked")
        val _columnIndexOfQuestionsAttempted: Int = getColumnIndexOrThrow(_stmt, "questionsAttempted")
        val _columnIndexOfRank: Int = getColumnIndexOrThrow(_stmt, "rank")
        val _columnIndexOfHighestMarks: Int = getColumnIndexOrThrow(_stmt, "highestMarks")
        val _columnIndexOfLowestMarks: Int = getColumnIndexOrThrow(_stmt, "lowestMarks")
        val _columnIndexOfVenue: Int = getColumnIndexOrThrow(_stmt, "venue")
        val _columnIndexOfSyllabus: Int = getColumnIndexOrThrow(_stmt, "syllabus")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _columnIndexOfAttachmentUris: Int = getColumnIndexOrThrow(_stmt, "attachmentUris")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        // An empty result set yields an empty list, never null.
        val _result: MutableList<TestPerformanceEntity> = mutableListOf()
        // step advances to the next row and returns false after the last one, which ends the loop.
        while (_stmt.step()) {
          val _item: TestPerformanceEntity
          val _tmpId: Int
          // Integer columns are read as Long and narrowed with toInt, which keeps only the low 32
          // bits of an out-of-range value.
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpTargetExamYear: Int
          _tmpTargetExamYear = _stmt.getLong(_columnIndexOfTargetExamYear).toInt()
          // Nullable columns are checked with isNull first, so a stored NULL comes back as null
          // instead of being read as 0.
          val _tmpSubjectId: Int?
          if (_stmt.isNull(_columnIndexOfSubjectId)) {
            _tmpSubjectId = null
          } else {
            _tmpSubjectId = _stmt.getLong(_columnIndexOfSubjectId).toInt()
          }
          val _tmpSubjectName: String
          _tmpSubjectName = _stmt.getText(_columnIndexOfSubjectName)
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          val _tmpTestTitle: String
          _tmpTestTitle = _stmt.getText(_columnIndexOfTestTitle)
          val _tmpTestCategory: String
          _tmpTestCategory = _stmt.getText(_columnIndexOfTestCategory)
          val _tmpTestType: String
          _tmpTestType = _stmt.getText(_columnIndexOfTestType)
          val _tmpTestDate: String
          _tmpTestDate = _stmt.getText(_columnIndexOfTestDate)
          val _tmpTestTime: String
          _tmpTestTime = _stmt.getText(_columnIndexOfTestTime)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          // Marks come back as Double with NULL preserved, mirroring how bind stored them.
          val _tmpMarksObtained: Double?
          if (_stmt.isNull(_columnIndexOfMarksObtained)) {
            _tmpMarksObtained = null
          } else {
            _tmpMarksObtained = _stmt.getDouble(_columnIndexOfMarksObtained)
          }
          val _tmpMaximumMarks: Double?
          if (_stmt.isNull(_columnIndexOfMaximumMarks)) {
            _tmpMaximumMarks = null
          } else {
            _tmpMaximumMarks = _stmt.getDouble(_columnIndexOfMaximumMarks)
          }
          val _tmpQuestionsAsked: Int?
          if (_stmt.isNull(_columnIndexOfQuestionsAsked)) {
            _tmpQuestionsAsked = null
          } else {
            _tmpQuestionsAsked = _stmt.getLong(_columnIndexOfQuestionsAsked).toInt()
          }
          val _tmpQuestionsAttempted: Int?
          if (_stmt.isNull(_columnIndexOfQuestionsAttempted)) {
            _tmpQuestionsAttempted = null
          } else {
            _tmpQuestionsAttempted = _stmt.getLong(_columnIndexOfQuestionsAttempted).toInt()
          }
          val _tmpRank: String
          _tmpRank = _stmt.getText(_columnIndexOfRank)
          val _tmpHighestMarks: Double?
          if (_stmt.isNull(_columnIndexOfHighestMarks)) {
            _tmpHighestMarks = null
          } else {
            _tmpHighestMarks = _stmt.getDouble(_columnIndexOfHighestMarks)
          }
          val _tmpLowestMarks: Double?
          if (_stmt.isNull(_columnIndexOfLowestMarks)) {
            _tmpLowestMarks = null
          } else {
            _tmpLowestMarks = _stmt.getDouble(_columnIndexOfLowestMarks)
          }
          val _tmpVenue: String
          _tmpVenue = _stmt.getText(_columnIndexOfVenue)
          val _tmpSyllabus: String
          _tmpSyllabus = _stmt.getText(_columnIndexOfSyllabus)
          val _tmpNotes: String
          _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          val _tmpAttachmentUris: String
          _tmpAttachmentUris = _stmt.getText(_columnIndexOfAttachmentUris)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          // Arguments are passed by position, so their order must match TestPerformanceEntity's
          // constructor parameters. Swapping two columns of the same type here would still compile
          // but would put values into the wrong fields.
          _item = TestPerformanceEntity(_tmpId,_tmpTargetExamYear,_tmpSubjectId,_tmpSubjectName,_tmpCategory,_tmpTestTitle,_tmpTestCategory,_tmpTestType,_tmpTestDate,_tmpTestTime,_tmpStatus,_tmpMarksObtained,_tmpMaximumMarks,_tmpQuestionsAsked,_tmpQuestionsAttempted,_tmpRank,_tmpHighestMarks,_tmpLowestMarks,_tmpVenue,_tmpSyllabus,_tmpNotes,_tmpAttachmentUris,_tmpCreatedAt,_tmpUpdatedAt)
          _result.add(_item)
        }
        // This list is the block's result and becomes the value the Flow emits for this run.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Uses the same query shape and row mapping as observeAll, with an extra subjectId filter. Rows
   * whose subjectId is NULL never match, because comparing NULL with = is never true in SQL.
   */
  public override fun observeSubject(year: Int, subjectId: Int): Flow<List<TestPerformanceEntity>> {
    // Follows the same ordering rule as observeAll.
    val _sql: String =
        "SELECT * FROM test_performance_records WHERE targetExamYear = ? AND subjectId = ? ORDER BY testDate DESC, createdAt DESC"
    return createFlow(__db, false, arrayOf("test_performance_records")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, year.toLong())
        // year fills the first placeholder and subjectId the second, in the order they appear in
        // the WHERE clause.
        _argIndex = 2
        _stmt.bindLong(_argIndex, subjectId.toLong())
        // From here to the end of the block, the column lookup and row conversion repeat
        // observeAll's, so a change to the entity has to be made in all three read methods.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTargetExamYear: Int = getColumnIndexOrThrow(_stmt, "targetExamYear")
        val _columnIndexOfSubjectId: Int = getColumnIndexOrThrow(_stmt, "subjectId")
        val _columnIndexOfSubjectName: Int = getColumnIndexOrThrow(_stmt, "subjectName")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfTestTitle: Int = getColumnIndexOrThrow(_stmt, "testTitle")
        val _columnIndexOfTestCategory: Int = getColumnIndexOrThrow(_stmt, "testCategory")
        val _columnIndexOfTestType: Int = getColumnIndexOrThrow(_stmt, "testType")
        val _columnIndexOfTestDate: Int = getColumnIndexOrThrow(_stmt, "testDate")
        val _columnIndexOfTestTime: Int = getColumnIndexOrThrow(_stmt, "testTime")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfMarksObtained: Int = getColumnIndexOrThrow(_stmt, "marksObtained")
        val _columnIndexOfMaximumMarks: Int = getColumnIndexOrThrow(_stmt, "maximumMarks")
        val _columnIndexOfQuestionsAsked: Int = getColumnIndexOrThrow(_stmt, "questionsAsked")
        val _columnIndexOfQuestionsAttempted: Int = getColumnIndexOrThrow(_stmt, "questionsAttempted")
        val _columnIndexOfRank: Int = getColumnIndexOrThrow(_stmt, "rank")
        val _columnIndexOfHighestMarks: Int = getColumnIndexOrThrow(_stmt, "highestMarks")
        val _columnIndexOfLowestMarks: Int = getColumnIndexOrThrow(_stmt, "lowestMarks")
        val _columnIndexOfVenue: Int = getColumnIndexOrThrow(_stmt, "venue")
        val _columnIndexOfSyllabus: Int = getColumnIndexOrThrow(_stmt, "syllabus")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _columnIndexOfAttachmentUris: Int = getColumnIndexOrThrow(_stmt, "attachmentUris")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<TestPerformanceEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: TestPerformanceEntity
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpTargetExamYear: Int
          _tmpTargetExamYear = _stmt.getLong(_columnIndexOfTargetExamYear).toInt()
          // subjectId is still read as nullable, because the entity field is Int? even though the
          // filter guarantees a value here.
          val _tmpSubjectId: Int?
          if (_stmt.isNull(_columnIndexOfSubjectId)) {
            _tmpSubjectId = null
          } else {
            _tmpSubjectId = _stmt.getLong(_columnIndexOfSubjectId).toInt()
          }
          val _tmpSubjectName: String
          _tmpSubjectName = _stmt.getText(_columnIndexOfSubjectName)
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          val _tmpTestTitle: String
          _tmpTestTitle = _stmt.getText(_columnIndexOfTestTitle)
          val _tmpTestCategory: String
          _tmpTestCategory = _stmt.getText(_columnIndexOfTestCategory)
          val _tmpTestType: String
          _tmpTestType = _stmt.getText(_columnIndexOfTestType)
          val _tmpTestDate: String
          _tmpTestDate = _stmt.getText(_columnIndexOfTestDate)
          val _tmpTestTime: String
          _tmpTestTime = _stmt.getText(_columnIndexOfTestTime)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpMarksObtained: Double?
          if (_stmt.isNull(_columnIndexOfMarksObtained)) {
            _tmpMarksObtained = null
          } else {
            _tmpMarksObtained = _stmt.getDouble(_columnIndexOfMarksObtained)
          }
          val _tmpMaximumMarks: Double?
          if (_stmt.isNull(_columnIndexOfMaximumMarks)) {
            _tmpMaximumMarks = null
          } else {
            _tmpMaximumMarks = _stmt.getDouble(_columnIndexOfMaximumMarks)
          }
          val _tmpQuestionsAsked: Int?
          if (_stmt.isNull(_columnIndexOfQuestionsAsked)) {
            _tmpQuestionsAsked = null
          } else {
            _tmpQuestionsAsked = _stmt.getLong(_columnIndexOfQuestionsAsked).toInt()
          }
          val _tmpQuestionsAttempted: Int?
          if (_stmt.isNull(_columnIndexOfQuestionsAttempted)) {
            _tmpQuestionsAttempted = null
          } else {
            _tmpQuestionsAttempted = _stmt.getLong(_columnIndexOfQuestionsAttempted).toInt()
          }
          val _tmpRank: String
          _tmpRank = _stmt.getText(_columnIndexOfRank)
          val _tmpHighestMarks: Double?
          if (_stmt.isNull(_columnIndexOfHighestMarks)) {
            _tmpHighestMarks = null
          } else {
            _tmpHighestMarks = _stmt.getDouble(_columnIndexOfHighestMarks)
          }
          val _tmpLowestMarks: Double?
          if (_stmt.isNull(_columnIndexOfLowestMarks)) {
            _tmpLowestMarks = null
          } else {
            _tmpLowestMarks = _stmt.getDouble(_columnIndexOfLowestMarks)
          }
          val _tmpVenue: String
          _tmpVenue = _stmt.getText(_columnIndexOfVenue)
          val _tmpSyllabus: String
          _tmpSyllabus = _stmt.getText(_columnIndexOfSyllabus)
          val _tmpNotes: String
          _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          val _tmpAttachmentUris: String
          _tmpAttachmentUris = _stmt.getText(_columnIndexOfAttachmentUris)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          // Positional arguments, with the same order requirement as in observeAll.
          _item = TestPerformanceEntity(_tmpId,_tmpTargetExamYear,_tmpSubjectId,_tmpSubjectName,_tmpCategory,_tmpTestTitle,_tmpTestCategory,_tmpTestType,_tmpTestDate,_tmpTestTime,_tmpStatus,_tmpMarksObtained,_tmpMaximumMarks,_tmpQuestionsAsked,_tmpQuestionsAttempted,_tmpRank,_tmpHighestMarks,_tmpLowestMarks,_tmpVenue,_tmpSyllabus,_tmpNotes,_tmpAttachmentUris,_tmpCreatedAt,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reads every row of every year in one pass, with no filter and no ORDER BY, so rows come back
   * in whatever order SQLite returns them.
   */
  public override suspend fun getAllForBackup(): List<TestPerformanceEntity> {
    val _sql: String = "SELECT * FROM test_performance_records"
    // Here the flags are true, false: a read-only connection and no explicit transaction. The
    // block runs once instead of being rerun on table changes.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Columns are resolved by name, so the result does not depend on the physical column order
        // of the table.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTargetExamYear: Int = getColumnIndexOrThrow(_stmt, "targetExamYear")
        val _columnIndexOfSubjectId: Int = getColumnIndexOrThrow(_stmt, "subjectId")
        val _columnIndexOfSubjectName: Int = getColumnIndexOrThrow(_stmt, "subjectName")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfTestTitle: Int = getColumnIndexOrThrow(_stmt, "testTitle")
        val _columnIndexOfTestCategory: Int = getColumnIndexOrThrow(_stmt, "testCategory")
        val _columnIndexOfTestType: Int = getColumnIndexOrThrow(_stmt, "testType")
        val _columnIndexOfTestDate: Int = getColumnIndexOrThrow(_stmt, "testDate")
        val _columnIndexOfTestTime: Int = getColumnIndexOrThrow(_stmt, "testTime")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfMarksObtained: Int = getColumnIndexOrThrow(_stmt, "marksObtained")
        val _columnIndexOfMaximumMarks: Int = getColumnIndexOrThrow(_stmt, "maximumMarks")
        val _columnIndexOfQuestionsAsked: Int = getColumnIndexOrThrow(_stmt, "questionsAsked")
        val _columnIndexOfQuestionsAttempted: Int = getColumnIndexOrThrow(_stmt, "questionsAttempted")
        val _columnIndexOfRank: Int = getColumnIndexOrThrow(_stmt, "rank")
        val _columnIndexOfHighestMarks: Int = getColumnIndexOrThrow(_stmt, "highestMarks")
        val _columnIndexOfLowestMarks: Int = getColumnIndexOrThrow(_stmt, "lowestMarks")
        val _columnIndexOfVenue: Int = getColumnIndexOrThrow(_stmt, "venue")
        val _columnIndexOfSyllabus: Int = getColumnIndexOrThrow(_stmt, "syllabus")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _columnIndexOfAttachmentUris: Int = getColumnIndexOrThrow(_stmt, "attachmentUris")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<TestPerformanceEntity> = mutableListOf()
        // Each row becomes one entity, built exactly as in the observe methods.
        while (_stmt.step()) {
          val _item: TestPerformanceEntity
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpTargetExamYear: Int
          _tmpTargetExamYear = _stmt.getLong(_columnIndexOfTargetExamYear).toInt()
          val _tmpSubjectId: Int?
          if (_stmt.isNull(_columnIndexOfSubjectId)) {
            _tmpSubjectId = null
          } else {
            _tmpSubjectId = _stmt.getLong(_columnIndexOfSubjectId).toInt()
          }
          val _tmpSubjectName: String
          _tmpSubjectName = _stmt.getText(_columnIndexOfSubjectName)
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          val _tmpTestTitle: String
          _tmpTestTitle = _stmt.getText(_columnIndexOfTestTitle)
          val _tmpTestCategory: String
          _tmpTestCategory = _stmt.getText(_columnIndexOfTestCategory)
          val _tmpTestType: String
          _tmpTestType = _stmt.getText(_columnIndexOfTestType)
          val _tmpTestDate: String
          _tmpTestDate = _stmt.getText(_columnIndexOfTestDate)
          val _tmpTestTime: String
          _tmpTestTime = _stmt.getText(_columnIndexOfTestTime)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpMarksObtained: Double?
          if (_stmt.isNull(_columnIndexOfMarksObtained)) {
            _tmpMarksObtained = null
          } else {
            _tmpMarksObtained = _stmt.getDouble(_columnIndexOfMarksObtained)
          }
          val _tmpMaximumMarks: Double?
          if (_stmt.isNull(_columnIndexOfMaximumMarks)) {
            _tmpMaximumMarks = null
          } else {
            _tmpMaximumMarks = _stmt.getDouble(_columnIndexOfMaximumMarks)
          }
          val _tmpQuestionsAsked: Int?
          if (_stmt.isNull(_columnIndexOfQuestionsAsked)) {
            _tmpQuestionsAsked = null
          } else {
            _tmpQuestionsAsked = _stmt.getLong(_columnIndexOfQuestionsAsked).toInt()
          }
          val _tmpQuestionsAttempted: Int?
          if (_stmt.isNull(_columnIndexOfQuestionsAttempted)) {
            _tmpQuestionsAttempted = null
          } else {
            _tmpQuestionsAttempted = _stmt.getLong(_columnIndexOfQuestionsAttempted).toInt()
          }
          val _tmpRank: String
          _tmpRank = _stmt.getText(_columnIndexOfRank)
          val _tmpHighestMarks: Double?
          if (_stmt.isNull(_columnIndexOfHighestMarks)) {
            _tmpHighestMarks = null
          } else {
            _tmpHighestMarks = _stmt.getDouble(_columnIndexOfHighestMarks)
          }
          val _tmpLowestMarks: Double?
          if (_stmt.isNull(_columnIndexOfLowestMarks)) {
            _tmpLowestMarks = null
          } else {
            _tmpLowestMarks = _stmt.getDouble(_columnIndexOfLowestMarks)
          }
          val _tmpVenue: String
          _tmpVenue = _stmt.getText(_columnIndexOfVenue)
          val _tmpSyllabus: String
          _tmpSyllabus = _stmt.getText(_columnIndexOfSyllabus)
          val _tmpNotes: String
          _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          val _tmpAttachmentUris: String
          _tmpAttachmentUris = _stmt.getText(_columnIndexOfAttachmentUris)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item = TestPerformanceEntity(_tmpId,_tmpTargetExamYear,_tmpSubjectId,_tmpSubjectName,_tmpCategory,_tmpTestTitle,_tmpTestCategory,_tmpTestType,_tmpTestDate,_tmpTestTime,_tmpStatus,_tmpMarksObtained,_tmpMaximumMarks,_tmpQuestionsAsked,_tmpQuestionsAttempted,_tmpRank,_tmpHighestMarks,_tmpLowestMarks,_tmpVenue,_tmpSyllabus,_tmpNotes,_tmpAttachmentUris,_tmpCreatedAt,_tmpUpdatedAt)
          _result.add(_item)
        }
        // The returned list is a snapshot, and later writes to the table do not change it.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every row in one statement inside a write transaction; an already empty table is left
   * as it is without error. Flows from observeAll and observeSubject then rerun and emit empty
   * lists.
   */
  public override suspend fun deleteAll() {
    val _sql: String = "DELETE FROM test_performance_records"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // A single step runs the DELETE, and its return value is ignored because a DELETE produces
        // no rows.
        _stmt.step()
      } finally {
        // Closing in finally releases the statement even if the delete throws.
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Returns an empty list because every field maps directly to an integer, real or text column,
     * so no type converter classes are needed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
