/*
 * Room implementation of DailyTimetableDao over the four weekday timetable tables of schema
 * version 12: daily_timetable_activities, daily_timetable_settings, daily_timetable_completions and
 * daily_study_sessions. Writes go through statement adapters built once in init (INSERT OR
 * REPLACE for every insert, update and delete by id for activities and sessions) inside a write
 * transaction; one-shot reads run read-only through performSuspending, and observing reads go
 * through createFlow, which runs the query again whenever its table changes. Rows become entities
 * by looking up each column by name.
 */
package com.teldatec.cosmonavigator.data.timetable

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Implements every DailyTimetableDao method with hand-written SQL over a RoomDatabase. Each write
 * runs inside a transaction opened by performSuspending. Statement adapters are built once and
 * reused, so their SQL text and bind order are fixed for the object's lifetime. Instances hold no
 * per-call state apart from these adapters and the database reference.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class DailyTimetableDao_Impl(
  __db: RoomDatabase,
) : DailyTimetableDao {
  /**
   * The database that every adapter, flow and one-shot query in this class runs against; init
   * assigns it before building the adapters.
   */
  private val __db: RoomDatabase

  /**
   * Shared by insertActivity and insertActivities. Both use the same INSERT OR REPLACE text, so a
   * single-row insert and a batch insert follow the same conflict rule.
   */
  private val __insertAdapterOfDailyTimetableEntity: EntityInsertAdapter<DailyTimetableEntity>

  /**
   * Used only by saveSettings. Unlike the other insert adapters, its SQL binds id directly rather
   * than through nullif, so the id field is stored exactly as given.
   */
  private val __insertAdapterOfDailyTimetableSettingsEntity: EntityInsertAdapter<DailyTimetableSettingsEntity>

  /**
   * Used by saveCompletion and saveCompletions. Its nullif wrapper lets an entity with id 0
   * receive a fresh key.
   */
  private val __insertAdapterOfDailyTimetableCompletionEntity: EntityInsertAdapter<DailyTimetableCompletionEntity>

  /**
   * Used by insertSession and insertSessions; it returns the new row id on the single-entity path.
   */
  private val __insertAdapterOfDailyStudySessionEntity: EntityInsertAdapter<DailyStudySessionEntity>

  /**
   * Deletes by id alone; every other field of the passed entity is ignored.
   */
  private val __deleteAdapterOfDailyTimetableEntity: EntityDeleteOrUpdateAdapter<DailyTimetableEntity>

  /**
   * Rewrites every column of the row whose id matches the entity's id.
   */
  private val __updateAdapterOfDailyTimetableEntity: EntityDeleteOrUpdateAdapter<DailyTimetableEntity>

  /**
   * Deletes a session by id alone; the other fields of the entity play no part.
   */
  private val __deleteAdapterOfDailyStudySessionEntity: EntityDeleteOrUpdateAdapter<DailyStudySessionEntity>

  /**
   * Rewrites every column of the session row whose id matches.
   */
  private val __updateAdapterOfDailyStudySessionEntity: EntityDeleteOrUpdateAdapter<DailyStudySessionEntity>
  /**
   * Every adapter is created here once and reused by all later calls. Each one pairs a fixed SQL
   * string with a bind function whose parameter positions must match that string's placeholder
   * order.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfDailyTimetableEntity = object : EntityInsertAdapter<DailyTimetableEntity>() {
      // nullif(?, 0) turns a bound id of 0 into NULL, which leaves the key for the database to
      // choose. An entity with id 0 therefore inserts a new row. An entity with id 7 writes row 7
      // and, through OR REPLACE, removes any existing row 7 first.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `daily_timetable_activities` (`id`,`title`,`startTimeMinutes`,`endTimeMinutes`,`activityType`,`countsAsStudy`,`sortOrder`,`notes`,`isEnabled`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)"

      // Positions 1 to 11 follow the column list in createQuery exactly. Reordering the columns
      // there without renumbering here would write values into the wrong columns.
      protected override fun bind(statement: SQLiteStatement, entity: DailyTimetableEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.title)
        statement.bindLong(3, entity.startTimeMinutes.toLong())
        statement.bindLong(4, entity.endTimeMinutes.toLong())
        statement.bindText(5, entity.activityType)
        // Booleans are stored as 1 or 0. The readers turn any nonzero value back into true.
        val _tmp: Int = if (entity.countsAsStudy) 1 else 0
        statement.bindLong(6, _tmp.toLong())
        statement.bindLong(7, entity.sortOrder.toLong())
        // Notes are bound as non-null text; the reading side calls getText on this column without
        // a null check.
        statement.bindText(8, entity.notes)
        val _tmp_1: Int = if (entity.isEnabled) 1 else 0
        statement.bindLong(9, _tmp_1.toLong())
        // createdAt and updatedAt are bound as the Long values on the entity, with no conversion.
        statement.bindLong(10, entity.createdAt)
        statement.bindLong(11, entity.updatedAt)
      }
    }
    this.__insertAdapterOfDailyTimetableSettingsEntity = object : EntityInsertAdapter<DailyTimetableSettingsEntity>() {
      // There is no nullif here, so id 0 is stored as 0. The settings readers only select id = 1,
      // so a row saved under any other id is never returned by getSettings or observeSettings.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `daily_timetable_settings` (`id`,`wakeUpTimeMinutes`,`sleepTimeMinutes`,`sleepNextDay`,`updatedAt`) VALUES (?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: DailyTimetableSettingsEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, entity.wakeUpTimeMinutes.toLong())
        statement.bindLong(3, entity.sleepTimeMinutes.toLong())
        // sleepNextDay follows the same 1/0 encoding used for the activity flags.
        val _tmp: Int = if (entity.sleepNextDay) 1 else 0
        statement.bindLong(4, _tmp.toLong())
        statement.bindLong(5, entity.updatedAt)
      }
    }
    this.__insertAdapterOfDailyTimetableCompletionEntity = object : EntityInsertAdapter<DailyTimetableCompletionEntity>() {
      // This uses the same nullif scheme as activities. Replacement only happens when the row
      // clashes on its id or on a unique constraint of the table.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `daily_timetable_completions` (`id`,`activityId`,`studyDate`,`status`,`completedAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: DailyTimetableCompletionEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, entity.activityId.toLong())
        statement.bindText(3, entity.studyDate)
        statement.bindText(4, entity.status)
        // A null completedAt is bound as SQL NULL. Every completion reader checks isNull before
        // getLong, so the null survives the round trip.
        val _tmpCompletedAt: Long? = entity.completedAt
        if (_tmpCompletedAt == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpCompletedAt)
        }
        statement.bindLong(6, entity.updatedAt)
      }
    }
    this.__insertAdapterOfDailyStudySessionEntity = object : EntityInsertAdapter<DailyStudySessionEntity>() {
      // Session inserts follow the same id rule: id 0 means a new key, and a nonzero id replaces
      // the row with that key.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `daily_study_sessions` (`id`,`activityId`,`studyDate`,`startedAt`,`endedAt`,`durationSeconds`,`status`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: DailyStudySessionEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, entity.activityId.toLong())
        statement.bindText(3, entity.studyDate)
        statement.bindLong(4, entity.startedAt)
        // A null endedAt is stored as SQL NULL, and all session readers map it back to null.
        val _tmpEndedAt: Long? = entity.endedAt
        if (_tmpEndedAt == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpEndedAt)
        }
        // durationSeconds is written unchanged; getActualStudySecondsForDate sums this column for
        // completed sessions.
        statement.bindLong(6, entity.durationSeconds)
        statement.bindText(7, entity.status)
        statement.bindLong(8, entity.createdAt)
        statement.bindLong(9, entity.updatedAt)
      }
    }
    this.__deleteAdapterOfDailyTimetableEntity = object : EntityDeleteOrUpdateAdapter<DailyTimetableEntity>() {
      // Only the id placeholder is bound, so this deletes at most the one row carrying that key. A
      // missing id deletes nothing and raises no error.
      protected override fun createQuery(): String = "DELETE FROM `daily_timetable_activities` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: DailyTimetableEntity) {
        statement.bindLong(1, entity.id.toLong())
      }
    }
    this.__updateAdapterOfDailyTimetableEntity = object : EntityDeleteOrUpdateAdapter<DailyTimetableEntity>() {
      // The SET list also assigns id, but bind gives it the same value used in WHERE, so the key
      // stays the same. OR ABORT makes a constraint violation fail the statement rather than
      // replace rows.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `daily_timetable_activities` SET `id` = ?,`title` = ?,`startTimeMinutes` = ?,`endTimeMinutes` = ?,`activityType` = ?,`countsAsStudy` = ?,`sortOrder` = ?,`notes` = ?,`isEnabled` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: DailyTimetableEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.title)
        statement.bindLong(3, entity.startTimeMinutes.toLong())
        statement.bindLong(4, entity.endTimeMinutes.toLong())
        statement.bindText(5, entity.activityType)
        val _tmp: Int = if (entity.countsAsStudy) 1 else 0
        statement.bindLong(6, _tmp.toLong())
        statement.bindLong(7, entity.sortOrder.toLong())
        statement.bindText(8, entity.notes)
        val _tmp_1: Int = if (entity.isEnabled) 1 else 0
        statement.bindLong(9, _tmp_1.toLong())
        statement.bindLong(10, entity.createdAt)
        statement.bindLong(11, entity.updatedAt)
        // Position 12 is the WHERE id. It repeats position 1, which is why the row is located and
        // keeps its key. If no row has this id, the update changes nothing.
        statement.bindLong(12, entity.id.toLong())
      }
    }
    this.__deleteAdapterOfDailyStudySessionEntity = object : EntityDeleteOrUpdateAdapter<DailyStudySessionEntity>() {
      // This mirrors the activity delete adapter, keyed only on the session id.
      protected override fun createQuery(): String = "DELETE FROM `daily_study_sessions` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: DailyStudySessionEntity) {
        statement.bindLong(1, entity.id.toLong())
      }
    }
    this.__updateAdapterOfDailyStudySessionEntity = object : EntityDeleteOrUpdateAdapter<DailyStudySessionEntity>() {
      // Ten placeholders: nine for SET and the last for the WHERE id.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `daily_study_sessions` SET `id` = ?,`activityId` = ?,`studyDate` = ?,`startedAt` = ?,`endedAt` = ?,`durationSeconds` = ?,`status` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: DailyStudySessionEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, entity.activityId.toLong())
        statement.bindText(3, entity.studyDate)
        statement.bindLong(4, entity.startedAt)
        val _tmpEndedAt: Long? = entity.endedAt
        if (_tmpEndedAt == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpEndedAt)
        }
        statement.bindLong(6, entity.durationSeconds)
        statement.bindText(7, entity.status)
        statement.bindLong(8, entity.createdAt)
        statement.bindLong(9, entity.updatedAt)
        // Position 10 repeats the id from position 1 so that the WHERE clause finds the same row
        // being rewritten.
        statement.bindLong(10, entity.id.toLong())
      }
    }
  }

  /**
   * Rows are ordered by sortOrder and then startTimeMinutes. For example, rows with (sortOrder,
   * start) of (0, 540), (1, 300) and (0, 480) come out as 480, 540, 300, so sortOrder outranks
   * time.
   */
  public override fun observeActivities(): Flow<List<DailyTimetableEntity>> {
    val _sql: String = "SELECT * FROM daily_timetable_activities ORDER BY sortOrder ASC, startTimeMinutes ASC"
    // The false argument runs each query outside a transaction. The array lists the only table
    // whose changes cause the block to run again and emit a new list.
    return createFlow(__db, false, arrayOf("daily_timetable_activities")) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        // Column positions are looked up by name once per run, before any row is stepped. If a
        // name is missing from the result set, getColumnIndexOrThrow throws rather than reading a
        // wrong column.
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfStartTimeMinutes: Int = getColumnIndexOrThrow(_stmt, "startTimeMinutes")
        val _columnIndexOfEndTimeMinutes: Int = getColumnIndexOrThrow(_stmt, "endTimeMinutes")
        val _columnIndexOfActivityType: Int = getColumnIndexOrThrow(_stmt, "activityType")
        val _columnIndexOfCountsAsStudy: Int = getColumnIndexOrThrow(_stmt, "countsAsStudy")
        val _columnIndexOfSortOrder: Int = getColumnIndexOrThrow(_stmt, "sortOrder")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _columnIndexOfIsEnabled: Int = getColumnIndexOrThrow(_stmt, "isEnabled")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<DailyTimetableEntity> = mutableListOf()
        // Each step advances one row; when step returns false the loop ends. A table with no rows
        // yields an empty list, not null.
        while (_stmt.step()) {
          val _item: DailyTimetableEntity
          val _tmpId: Int
          // Integer columns are read as Long and narrowed with toInt to match the entity's Int
          // fields.
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpStartTimeMinutes: Int
          _tmpStartTimeMinutes = _stmt.getLong(_columnIndexOfStartTimeMinutes).toInt()
          val _tmpEndTimeMinutes: Int
          _tmpEndTimeMinutes = _stmt.getLong(_columnIndexOfEndTimeMinutes).toInt()
          val _tmpActivityType: String
          _tmpActivityType = _stmt.getText(_columnIndexOfActivityType)
          val _tmpCountsAsStudy: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfCountsAsStudy).toInt()
          // Any nonzero stored value becomes true, so 1, 2 or -1 all read as true and only 0 reads
          // as false.
          _tmpCountsAsStudy = _tmp != 0
          val _tmpSortOrder: Int
          _tmpSortOrder = _stmt.getLong(_columnIndexOfSortOrder).toInt()
          val _tmpNotes: String
          _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          val _tmpIsEnabled: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsEnabled).toInt()
          _tmpIsEnabled = _tmp_1 != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          // Arguments are positional and must follow the entity constructor's parameter order, not
          // the column order of the table.
          _item = DailyTimetableEntity(_tmpId, _tmpTitle, _tmpStartTimeMinutes, _tmpEndTimeMinutes, _tmpActivityType, _tmpCountsAsStudy, _tmpSortOrder, _tmpNotes, _tmpIsEnabled, _tmpCreatedAt, _tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      }
    }
  }

  /**
   * Emits null whenever the id 1 row is absent, for example right after deleteSettings or before
   * the first saveSettings.
   */
  public override fun observeSettings(): Flow<DailyTimetableSettingsEntity?> {
    // The settings are treated as a single row fixed at id 1; LIMIT 1 stops after that row.
    val _sql: String = "SELECT * FROM daily_timetable_settings WHERE id = 1 LIMIT 1"
    return createFlow(__db, false, arrayOf("daily_timetable_settings")) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfWakeUpTimeMinutes: Int = getColumnIndexOrThrow(_stmt, "wakeUpTimeMinutes")
        val _columnIndexOfSleepTimeMinutes: Int = getColumnIndexOrThrow(_stmt, "sleepTimeMinutes")
        val _columnIndexOfSleepNextDay: Int = getColumnIndexOrThrow(_stmt, "sleepNextDay")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        // Only one step is taken. If there is no first row the result is null, and no exception is
        // thrown.
        val _result: DailyTimetableSettingsEntity?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpWakeUpTimeMinutes: Int
          _tmpWakeUpTimeMinutes = _stmt.getLong(_columnIndexOfWakeUpTimeMinutes).toInt()
          val _tmpSleepTimeMinutes: Int
          _tmpSleepTimeMinutes = _stmt.getLong(_columnIndexOfSleepTimeMinutes).toInt()
          val _tmpSleepNextDay: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfSleepNextDay).toInt()
          _tmpSleepNextDay = _tmp != 0
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _result = DailyTimetableSettingsEntity(_tmpId, _tmpWakeUpTimeMinutes, _tmpSleepTimeMinutes, _tmpSleepNextDay, _tmpUpdatedAt)
        } else {
          _result = null
        }
        _result
      }
    }
  }

  public override fun observeCompletionsForDate(date: String): Flow<List<DailyTimetableCompletionEntity>> {
    // There is no ORDER BY, so the order of completions within a date is whatever the database
    // returns and should not be relied on.
    val _sql: String = "SELECT * FROM daily_timetable_completions WHERE studyDate = ?"
    return createFlow(__db, false, arrayOf("daily_timetable_completions")) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        // The date is matched as text with =, so the caller's string must match the stored
        // studyDate exactly.
        _stmt.bindText(_argIndex, date)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfActivityId: Int = getColumnIndexOrThrow(_stmt, "activityId")
        val _columnIndexOfStudyDate: Int = getColumnIndexOrThrow(_stmt, "studyDate")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfCompletedAt: Int = getColumnIndexOrThrow(_stmt, "completedAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<DailyTimetableCompletionEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: DailyTimetableCompletionEntity
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpActivityId: Int
          _tmpActivityId = _stmt.getLong(_columnIndexOfActivityId).toInt()
          val _tmpStudyDate: String
          _tmpStudyDate = _stmt.getText(_columnIndexOfStudyDate)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          // completedAt is the one nullable column here; isNull is checked first so that a NULL
          // does not read as 0.
          val _tmpCompletedAt: Long?
          if (_stmt.isNull(_columnIndexOfCompletedAt)) {
            _tmpCompletedAt = null
          } else {
            _tmpCompletedAt = _stmt.getLong(_columnIndexOfCompletedAt)
          }
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item = DailyTimetableCompletionEntity(_tmpId, _tmpActivityId, _tmpStudyDate, _tmpStatus, _tmpCompletedAt, _tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      }
    }
  }

  public override fun observeSessionsForDate(date: String): Flow<List<DailyStudySessionEntity>> {
    // Sessions for one date are ordered by startedAt from earliest to latest.
    val _sql: String = "SELECT * FROM daily_study_sessions WHERE studyDate = ? ORDER BY startedAt ASC"
    return createFlow(__db, false, arrayOf("daily_study_sessions")) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, date)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfActivityId: Int = getColumnIndexOrThrow(_stmt, "activityId")
        val _columnIndexOfStudyDate: Int = getColumnIndexOrThrow(_stmt, "studyDate")
        val _columnIndexOfStartedAt: Int = getColumnIndexOrThrow(_stmt, "startedAt")
        val _columnIndexOfEndedAt: Int = getColumnIndexOrThrow(_stmt, "endedAt")
        val _columnIndexOfDurationSeconds: Int = getColumnIndexOrThrow(_stmt, "durationSeconds")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<DailyStudySessionEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: DailyStudySessionEntity
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpActivityId: Int
          _tmpActivityId = _stmt.getLong(_columnIndexOfActivityId).toInt()
          val _tmpStudyDate: String
          _tmpStudyDate = _stmt.getText(_columnIndexOfStudyDate)
          val _tmpStartedAt: Long
          _tmpStartedAt = _stmt.getLong(_columnIndexOfStartedAt)
          val _tmpEndedAt: Long?
          if (_stmt.isNull(_columnIndexOfEndedAt)) {
            _tmpEndedAt = null
          } else {
            _tmpEndedAt = _stmt.getLong(_columnIndexOfEndedAt)
          }
          val _tmpDurationSeconds: Long
          _tmpDurationSeconds = _stmt.getLong(_columnIndexOfDurationSeconds)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item = DailyStudySessionEntity(_tmpId, _tmpActivityId, _tmpStudyDate, _tmpStartedAt, _tmpEndedAt, _tmpDurationSeconds, _tmpStatus, _tmpCreatedAt, _tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      }
    }
  }

  public override fun observeSessionsForActivity(activityId: Int): Flow<List<DailyStudySessionEntity>> {
    // studyDate is text, so DESC is a string comparison. Dates come out newest first only if their
    // format sorts lexically, and startedAt breaks ties within one date.
    val _sql: String = "SELECT * FROM daily_study_sessions WHERE activityId = ? ORDER BY studyDate DESC, startedAt DESC"
    return createFlow(__db, false, arrayOf("daily_study_sessions")) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        // The activity id is widened to Long for binding; it is the only argument.
        _stmt.bindLong(_argIndex, activityId.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfActivityId: Int = getColumnIndexOrThrow(_stmt, "activityId")
        val _columnIndexOfStudyDate: Int = getColumnIndexOrThrow(_stmt, "studyDate")
        val _columnIndexOfStartedAt: Int = getColumnIndexOrThrow(_stmt, "startedAt")
        val _columnIndexOfEndedAt: Int = getColumnIndexOrThrow(_stmt, "endedAt")
        val _columnIndexOfDurationSeconds: Int = getColumnIndexOrThrow(_stmt, "durationSeconds")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<DailyStudySessionEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: DailyStudySessionEntity
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpActivityId: Int
          _tmpActivityId = _stmt.getLong(_columnIndexOfActivityId).toInt()
          val _tmpStudyDate: String
          _tmpStudyDate = _stmt.getText(_columnIndexOfStudyDate)
          val _tmpStartedAt: Long
          _tmpStartedAt = _stmt.getLong(_columnIndexOfStartedAt)
          val _tmpEndedAt: Long?
          if (_stmt.isNull(_columnIndexOfEndedAt)) {
            _tmpEndedAt = null
          } else {
            _tmpEndedAt = _stmt.getLong(_columnIndexOfEndedAt)
          }
          val _tmpDurationSeconds: Long
          _tmpDurationSeconds = _stmt.getLong(_columnIndexOfDurationSeconds)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item = DailyStudySessionEntity(_tmpId, _tmpActivityId, _tmpStudyDate, _tmpStartedAt, _tmpEndedAt, _tmpDurationSeconds, _tmpStatus, _tmpCreatedAt, _tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      }
    }
  }

  /**
   * Runs in a write transaction and returns the row id of the inserted row. With id 0 that is the
   * newly assigned key; with a nonzero id it is that id.
   */
  public override suspend fun insertActivity(activity: DailyTimetableEntity): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfDailyTimetableEntity.insertAndReturnId(_connection, activity)
  }

  /**
   * Every entity goes through the same prepared insert inside one transaction. If any row fails,
   * the transaction does not commit, so either the whole batch is stored or none of it is.
   */
  public override suspend fun insertActivities(activities: List<DailyTimetableEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfDailyTimetableEntity.insert(_connection, activities)
  }

  /**
   * The row is matched on activity.id. The affected-row count from handle is not passed back, so a
   * missing row goes unnoticed by the caller.
   */
  public override suspend fun updateActivity(activity: DailyTimetableEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfDailyTimetableEntity.handle(_connection, activity)
  }

  /**
   * Only activity.id is used; an entity with stale fields still deletes the row with that key.
   */
  public override suspend fun deleteActivity(activity: DailyTimetableEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfDailyTimetableEntity.handle(_connection, activity)
  }

  /**
   * Same effect as deleteActivity but needs only the key. A missing id changes nothing.
   */
  public override suspend fun deleteActivityById(activityId: Int): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM daily_timetable_activities WHERE id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, activityId.toLong())
      // A single step runs the statement to completion; DELETE produces no rows to read.
      _stmt.step()
    }
  }

  /**
   * Empties the activities table in one statement, inside a write transaction.
   */
  public override suspend fun deleteAllActivities(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM daily_timetable_activities"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  /**
   * Changes only isEnabled and updatedAt on the matching row, leaving title, times and other
   * fields as they are. A nonexistent id updates no rows.
   */
  public override suspend fun setActivityEnabled(activityId: Int, enabled: Boolean, updatedAt: Long): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE daily_timetable_activities SET isEnabled = ?, updatedAt = ? WHERE id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      val _tmp: Int = if (enabled) 1 else 0
      // Placeholders are bound in SQL order: enabled flag (as 1 or 0) first, then updatedAt, then
      // the id in WHERE.
      _stmt.bindLong(_argIndex, _tmp.toLong())
      _argIndex = 2
      _stmt.bindLong(_argIndex, updatedAt)
      _argIndex = 3
      _stmt.bindLong(_argIndex, activityId.toLong())
      _stmt.step()
    }
  }

  /**
   * Returns null when no activity has the given id; otherwise it returns the single matching row.
   */
  public override suspend fun getActivityById(activityId: Int): DailyTimetableEntity? {
    val _sql: String = "SELECT * FROM daily_timetable_activities WHERE id = ? LIMIT 1"
    // The arguments true, false request a read-only connection without a transaction, which every
    // one-shot read in this class uses.
    return performSuspending(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, activityId.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfStartTimeMinutes: Int = getColumnIndexOrThrow(_stmt, "startTimeMinutes")
        val _columnIndexOfEndTimeMinutes: Int = getColumnIndexOrThrow(_stmt, "endTimeMinutes")
        val _columnIndexOfActivityType: Int = getColumnIndexOrThrow(_stmt, "activityType")
        val _columnIndexOfCountsAsStudy: Int = getColumnIndexOrThrow(_stmt, "countsAsStudy")
        val _columnIndexOfSortOrder: Int = getColumnIndexOrThrow(_stmt, "sortOrder")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _columnIndexOfIsEnabled: Int = getColumnIndexOrThrow(_stmt, "isEnabled")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: DailyTimetableEntity?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpStartTimeMinutes: Int
          _tmpStartTimeMinutes = _stmt.getLong(_columnIndexOfStartTimeMinutes).toInt()
          val _tmpEndTimeMinutes: Int
          _tmpEndTimeMinutes = _stmt.getLong(_columnIndexOfEndTimeMinutes).toInt()
          val _tmpActivityType: String
          _tmpActivityType = _stmt.getText(_columnIndexOfActivityType)
          val _tmpCountsAsStudy: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfCountsAsStudy).toInt()
          _tmpCountsAsStudy = _tmp != 0
          val _tmpSortOrder: Int
          _tmpSortOrder = _stmt.getLong(_columnIndexOfSortOrder).toInt()
          val _tmpNotes: String
          _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          val _tmpIsEnabled: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsEnabled).toInt()
          _tmpIsEnabled = _tmp_1 != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _result = DailyTimetableEntity(_tmpId, _tmpTitle, _tmpStartTimeMinutes, _tmpEndTimeMinutes, _tmpActivityType, _tmpCountsAsStudy, _tmpSortOrder, _tmpNotes, _tmpIsEnabled, _tmpCreatedAt, _tmpUpdatedAt)
        } else {
          _result = null
        }
        _result
      }
    }
  }

  /**
   * The same query and ordering as observeActivities, run once instead of as a flow.
   */
  public override suspend fun getAllActivities(): List<DailyTimetableEntity> {
    val _sql: String = "SELECT * FROM daily_timetable_activities ORDER BY sortOrder ASC, startTimeMinutes ASC"
    return performSuspending(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfStartTimeMinutes: Int = getColumnIndexOrThrow(_stmt, "startTimeMinutes")
        val _columnIndexOfEndTimeMinutes: Int = getColumnIndexOrThrow(_stmt, "endTimeMinutes")
        val _columnIndexOfActivityType: Int = getColumnIndexOrThrow(_stmt, "activityType")
        val _columnIndexOfCountsAsStudy: Int = getColumnIndexOrThrow(_stmt, "countsAsStudy")
        val _columnIndexOfSortOrder: Int = getColumnIndexOrThrow(_stmt, "sortOrder")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _columnIndexOfIsEnabled: Int = getColumnIndexOrThrow(_stmt, "isEnabled")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<DailyTimetableEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: DailyTimetableEntity
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpStartTimeMinutes: Int
          _tmpStartTimeMinutes = _stmt.getLong(_columnIndexOfStartTimeMinutes).toInt()
          val _tmpEndTimeMinutes: Int
          _tmpEndTimeMinutes = _stmt.getLong(_columnIndexOfEndTimeMinutes).toInt()
          val _tmpActivityType: String
          _tmpActivityType = _stmt.getText(_columnIndexOfActivityType)
          val _tmpCountsAsStudy: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfCountsAsStudy).toInt()
          _tmpCountsAsStudy = _tmp != 0
          val _tmpSortOrder: Int
          _tmpSortOrder = _stmt.getLong(_columnIndexOfSortOrder).toInt()
          val _tmpNotes: String
          _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          val _tmpIsEnabled: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsEnabled).toInt()
          _tmpIsEnabled = _tmp_1 != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item = DailyTimetableEntity(_tmpId, _tmpTitle, _tmpStartTimeMinutes, _tmpEndTimeMinutes, _tmpActivityType, _tmpCountsAsStudy, _tmpSortOrder, _tmpNotes, _tmpIsEnabled, _tmpCreatedAt, _tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      }
    }
  }

  /**
   * A one-shot form of observeSettings, also fixed to the id 1 row.
   */
  public override suspend fun getSettings(): DailyTimetableSettingsEntity? {
    val _sql: String = "SELECT * FROM daily_timetable_settings WHERE id = 1 LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfWakeUpTimeMinutes: Int = getColumnIndexOrThrow(_stmt, "wakeUpTimeMinutes")
        val _columnIndexOfSleepTimeMinutes: Int = getColumnIndexOrThrow(_stmt, "sleepTimeMinutes")
        val _columnIndexOfSleepNextDay: Int = getColumnIndexOrThrow(_stmt, "sleepNextDay")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: DailyTimetableSettingsEntity?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpWakeUpTimeMinutes: Int
          _tmpWakeUpTimeMinutes = _stmt.getLong(_columnIndexOfWakeUpTimeMinutes).toInt()
          val _tmpSleepTimeMinutes: Int
          _tmpSleepTimeMinutes = _stmt.getLong(_columnIndexOfSleepTimeMinutes).toInt()
          val _tmpSleepNextDay: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfSleepNextDay).toInt()
          _tmpSleepNextDay = _tmp != 0
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _result = DailyTimetableSettingsEntity(_tmpId, _tmpWakeUpTimeMinutes, _tmpSleepTimeMinutes, _tmpSleepNextDay, _tmpUpdatedAt)
        } else {
          _result = null
        }
        _result
      }
    }
  }

  /**
   * Writes through INSERT OR REPLACE, so saving again with id 1 swaps out the existing settings
   * row.
   */
  public override suspend fun saveSettings(settings: DailyTimetableSettingsEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfDailyTimetableSettingsEntity.insert(_connection, settings)
  }

  /**
   * Deletes every settings row, not only id 1. Afterwards getSettings returns null and
   * observeSettings emits null.
   */
  public override suspend fun deleteSettings(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM daily_timetable_settings"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  /**
   * Goes through the nullif insert adapter: id 0 adds a row, while a known id overwrites that row.
   */
  public override suspend fun saveCompletion(completion: DailyTimetableCompletionEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfDailyTimetableCompletionEntity.insert(_connection, completion)
  }

  /**
   * Stores all completions in one transaction, with the same id rule applied to each entity.
   */
  public override suspend fun saveCompletions(completions: List<DailyTimetableCompletionEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfDailyTimetableCompletionEntity.insert(_connection, completions)
  }

  /**
   * A one-shot counterpart of observeCompletionsForDate, also without ordering.
   */
  public override suspend fun getCompletionsForDate(date: String): List<DailyTimetableCompletionEntity> {
    val _sql: String = "SELECT * FROM daily_timetable_completions WHERE studyDate = ?"
    return performSuspending(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, date)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfActivityId: Int = getColumnIndexOrThrow(_stmt, "activityId")
        val _columnIndexOfStudyDate: Int = getColumnIndexOrThrow(_stmt, "studyDate")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfCompletedAt: Int = getColumnIndexOrThrow(_stmt, "completedAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<DailyTimetableCompletionEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: DailyTimetableCompletionEntity
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpActivityId: Int
          _tmpActivityId = _stmt.getLong(_columnIndexOfActivityId).toInt()
          val _tmpStudyDate: String
          _tmpStudyDate = _stmt.getText(_columnIndexOfStudyDate)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpCompletedAt: Long?
          if (_stmt.isNull(_columnIndexOfCompletedAt)) {
            _tmpCompletedAt = null
          } else {
            _tmpCompletedAt = _stmt.getLong(_columnIndexOfCompletedAt)
          }
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item = DailyTimetableCompletionEntity(_tmpId, _tmpActivityId, _tmpStudyDate, _tmpStatus, _tmpCompletedAt, _tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      }
    }
  }

  /**
   * Returns every completion across all dates, in no defined order.
   */
  public override suspend fun getAllCompletions(): List<DailyTimetableCompletionEntity> {
    val _sql: String = "SELECT * FROM daily_timetable_completions"
    return performSuspending(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfActivityId: Int = getColumnIndexOrThrow(_stmt, "activityId")
        val _columnIndexOfStudyDate: Int = getColumnIndexOrThrow(_stmt, "studyDate")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfCompletedAt: Int = getColumnIndexOrThrow(_stmt, "completedAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<DailyTimetableCompletionEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: DailyTimetableCompletionEntity
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpActivityId: Int
          _tmpActivityId = _stmt.getLong(_columnIndexOfActivityId).toInt()
          val _tmpStudyDate: String
          _tmpStudyDate = _stmt.getText(_columnIndexOfStudyDate)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpCompletedAt: Long?
          if (_stmt.isNull(_columnIndexOfCompletedAt)) {
            _tmpCompletedAt = null
          } else {
            _tmpCompletedAt = _stmt.getLong(_columnIndexOfCompletedAt)
          }
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item = DailyTimetableCompletionEntity(_tmpId, _tmpActivityId, _tmpStudyDate, _tmpStatus, _tmpCompletedAt, _tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      }
    }
  }

  /**
   * Removes all completions whose studyDate equals the argument exactly; other dates are left
   * alone.
   */
  public override suspend fun deleteCompletionsForDate(date: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM daily_timetable_completions WHERE studyDate = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, date)
      _stmt.step()
    }
  }

  /**
   * Empties the completions table; the activity and session tables are not touched by this
   * statement.
   */
  public override suspend fun deleteAllCompletions(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM daily_timetable_completions"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  /**
   * With LIMIT 1 and no ORDER BY, if several rows share this activity and date, one of them is
   * returned and which one is not defined.
   */
  public override suspend fun getCompletion(activityId: Int, date: String): DailyTimetableCompletionEntity? {
    val _sql: String = "SELECT * FROM daily_timetable_completions WHERE activityId = ? AND studyDate = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        // activityId takes placeholder 1 and date takes placeholder 2, matching their order in the
        // WHERE clause.
        _stmt.bindLong(_argIndex, activityId.toLong())
        _argIndex = 2
        _stmt.bindText(_argIndex, date)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfActivityId: Int = getColumnIndexOrThrow(_stmt, "activityId")
        val _columnIndexOfStudyDate: Int = getColumnIndexOrThrow(_stmt, "studyDate")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfCompletedAt: Int = getColumnIndexOrThrow(_stmt, "completedAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: DailyTimetableCompletionEntity?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpActivityId: Int
          _tmpActivityId = _stmt.getLong(_columnIndexOfActivityId).toInt()
          val _tmpStudyDate: String
          _tmpStudyDate = _stmt.getText(_columnIndexOfStudyDate)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpCompletedAt: Long?
          if (_stmt.isNull(_columnIndexOfCompletedAt)) {
            _tmpCompletedAt = null
          } else {
            _tmpCompletedAt = _stmt.getLong(_columnIndexOfCompletedAt)
          }
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _result = DailyTimetableCompletionEntity(_tmpId, _tmpActivityId, _tmpStudyDate, _tmpStatus, _tmpCompletedAt, _tmpUpdatedAt)
        } else {
          _result = null
        }
        _result
      }
    }
  }

  /**
   * Updates every row that matches both activityId and date. If none exists, nothing is inserted
   * and no error occurs, so a completion must already have been saved for this method to have any
   * effect.
   */
  public override suspend fun updateCompletionStatus(activityId: Int, date: String, status: String, completedAt: Long?, updatedAt: Long): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE daily_timetable_completions SET status = ?, completedAt = ?, updatedAt = ? WHERE activityId = ? AND studyDate = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, status)
      _argIndex = 2
      // A null completedAt clears the column to SQL NULL rather than leaving the old value in
      // place.
      val _tmp: Long? = completedAt
      if (_tmp == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindLong(_argIndex, _tmp)
      }
      _argIndex = 3
      _stmt.bindLong(_argIndex, updatedAt)
      _argIndex = 4
      _stmt.bindLong(_argIndex, activityId.toLong())
      _argIndex = 5
      _stmt.bindText(_argIndex, date)
      _stmt.step()
    }
  }

  /**
   * Returns the row id of the stored session, which is the new key when session.id is 0.
   */
  public override suspend fun insertSession(session: DailyStudySessionEntity): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfDailyStudySessionEntity.insertAndReturnId(_connection, session)
  }

  /**
   * Inserts all sessions in one write transaction, using the same replace-on-conflict rule as the
   * single insert.
   */
  public override suspend fun insertSessions(sessions: List<DailyStudySessionEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfDailyStudySessionEntity.insert(_connection, sessions)
  }

  /**
   * Matched on session.id; a missing row leads to no change and no error.
   */
  public override suspend fun updateSession(session: DailyStudySessionEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfDailyStudySessionEntity.handle(_connection, session)
  }

  /**
   * Deletes by session.id only.
   */
  public override suspend fun deleteSession(session: DailyStudySessionEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfDailyStudySessionEntity.handle(_connection, session)
  }

  /**
   * Removes every session whose studyDate text equals date.
   */
  public override suspend fun deleteSessionsForDate(date: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM daily_study_sessions WHERE studyDate = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, date)
      _stmt.step()
    }
  }

  /**
   * Empties the sessions table in a single statement.
   */
  public override suspend fun deleteAllSessions(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM daily_study_sessions"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  /**
   * Selects on the literal status RUNNING. Without ORDER BY, if more than one row carries that
   * status, which one comes back is not defined. Returns null when none does.
   */
  public override suspend fun getRunningSession(): DailyStudySessionEntity? {
    val _sql: String = "SELECT * FROM daily_study_sessions WHERE status = 'RUNNING' LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfActivityId: Int = getColumnIndexOrThrow(_stmt, "activityId")
        val _columnIndexOfStudyDate: Int = getColumnIndexOrThrow(_stmt, "studyDate")
        val _columnIndexOfStartedAt: Int = getColumnIndexOrThrow(_stmt, "startedAt")
        val _columnIndexOfEndedAt: Int = getColumnIndexOrThrow(_stmt, "endedAt")
        val _columnIndexOfDurationSeconds: Int = getColumnIndexOrThrow(_stmt, "durationSeconds")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: DailyStudySessionEntity?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpActivityId: Int
          _tmpActivityId = _stmt.getLong(_columnIndexOfActivityId).toInt()
          val _tmpStudyDate: String
          _tmpStudyDate = _stmt.getText(_columnIndexOfStudyDate)
          val _tmpStartedAt: Long
          _tmpStartedAt = _stmt.getLong(_columnIndexOfStartedAt)
          val _tmpEndedAt: Long?
          if (_stmt.isNull(_columnIndexOfEndedAt)) {
            _tmpEndedAt = null
          } else {
            _tmpEndedAt = _stmt.getLong(_columnIndexOfEndedAt)
          }
          val _tmpDurationSeconds: Long
          _tmpDurationSeconds = _stmt.getLong(_columnIndexOfDurationSeconds)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _result = DailyStudySessionEntity(_tmpId, _tmpActivityId, _tmpStudyDate, _tmpStartedAt, _tmpEndedAt, _tmpDurationSeconds, _tmpStatus, _tmpCreatedAt, _tmpUpdatedAt)
        } else {
          _result = null
        }
        _result
      }
    }
  }

  /**
   * The same query as observeSessionsForDate, run once; all statuses are included.
   */
  public override suspend fun getSessionsForDate(date: String): List<DailyStudySessionEntity> {
    val _sql: String = "SELECT * FROM daily_study_sessions WHERE studyDate = ? ORDER BY startedAt ASC"
    return performSuspending(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, date)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfActivityId: Int = getColumnIndexOrThrow(_stmt, "activityId")
        val _columnIndexOfStudyDate: Int = getColumnIndexOrThrow(_stmt, "studyDate")
        val _columnIndexOfStartedAt: Int = getColumnIndexOrThrow(_stmt, "startedAt")
        val _columnIndexOfEndedAt: Int = getColumnIndexOrThrow(_stmt, "endedAt")
        val _columnIndexOfDurationSeconds: Int = getColumnIndexOrThrow(_stmt, "durationSeconds")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<DailyStudySessionEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: DailyStudySessionEntity
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpActivityId: Int
          _tmpActivityId = _stmt.getLong(_columnIndexOfActivityId).toInt()
          val _tmpStudyDate: String
          _tmpStudyDate = _stmt.getText(_columnIndexOfStudyDate)
          val _tmpStartedAt: Long
          _tmpStartedAt = _stmt.getLong(_columnIndexOfStartedAt)
          val _tmpEndedAt: Long?
          if (_stmt.isNull(_columnIndexOfEndedAt)) {
            _tmpEndedAt = null
          } else {
            _tmpEndedAt = _stmt.getLong(_columnIndexOfEndedAt)
          }
          val _tmpDurationSeconds: Long
          _tmpDurationSeconds = _stmt.getLong(_columnIndexOfDurationSeconds)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item = DailyStudySessionEntity(_tmpId, _tmpActivityId, _tmpStudyDate, _tmpStartedAt, _tmpEndedAt, _tmpDurationSeconds, _tmpStatus, _tmpCreatedAt, _tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      }
    }
  }

  /**
   * Like getSessionsForDate, but only rows whose status equals COMPLETED are kept, still ordered
   * by startedAt.
   */
  public override suspend fun getCompletedSessionsForDate(date: String): List<DailyStudySessionEntity> {
    val _sql: String = "SELECT * FROM daily_study_sessions WHERE studyDate = ? AND status = 'COMPLETED' ORDER BY startedAt ASC"
    return performSuspending(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, date)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfActivityId: Int = getColumnIndexOrThrow(_stmt, "activityId")
        val _columnIndexOfStudyDate: Int = getColumnIndexOrThrow(_stmt, "studyDate")
        val _columnIndexOfStartedAt: Int = getColumnIndexOrThrow(_stmt, "startedAt")
        val _columnIndexOfEndedAt: Int = getColumnIndexOrThrow(_stmt, "endedAt")
        val _columnIndexOfDurationSeconds: Int = getColumnIndexOrThrow(_stmt, "durationSeconds")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<DailyStudySessionEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: DailyStudySessionEntity
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpActivityId: Int
          _tmpActivityId = _stmt.getLong(_columnIndexOfActivityId).toInt()
          val _tmpStudyDate: String
          _tmpStudyDate = _stmt.getText(_columnIndexOfStudyDate)
          val _tmpStartedAt: Long
          _tmpStartedAt = _stmt.getLong(_columnIndexOfStartedAt)
          val _tmpEndedAt: Long?
          if (_stmt.isNull(_columnIndexOfEndedAt)) {
            _tmpEndedAt = null
          } else {
            _tmpEndedAt = _stmt.getLong(_columnIndexOfEndedAt)
          }
          val _tmpDurationSeconds: Long
          _tmpDurationSeconds = _stmt.getLong(_columnIndexOfDurationSeconds)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item = DailyStudySessionEntity(_tmpId, _tmpActivityId, _tmpStudyDate, _tmpStartedAt, _tmpEndedAt, _tmpDurationSeconds, _tmpStatus, _tmpCreatedAt, _tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      }
    }
  }

  /**
   * Sums durationSeconds over completed sessions on the date. For example, sessions of 1500 and
   * 900 seconds give 2400. SUM over zero rows yields SQL NULL, so a date with no completed session
   * returns null, not 0.
   */
  public override suspend fun getActualStudySecondsForDate(date: String): Long? {
    val _sql: String = "SELECT SUM(durationSeconds) FROM daily_study_sessions WHERE studyDate = ? AND status = 'COMPLETED'"
    return performSuspending(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, date)
        val _result: Long?
        if (_stmt.step()) {
          // Column 0 is the single SUM column; isNull is checked so that the no-rows case stays
          // null.
          if (_stmt.isNull(0)) {
            _result = null
          } else {
            _result = _stmt.getLong(0)
          }
        } else {
          // An aggregate query always produces one row, so this branch only runs if step
          // unexpectedly returns false.
          _result = null
        }
        _result
      }
    }
  }

  /**
   * Returns all sessions, newest studyDate first by text order and latest startedAt first within a
   * date.
   */
  public override suspend fun getAllSessions(): List<DailyStudySessionEntity> {
    val _sql: String = "SELECT * FROM daily_study_sessions ORDER BY studyDate DESC, startedAt DESC"
    return performSuspending(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfActivityId: Int = getColumnIndexOrThrow(_stmt, "activityId")
        val _columnIndexOfStudyDate: Int = getColumnIndexOrThrow(_stmt, "studyDate")
        val _columnIndexOfStartedAt: Int = getColumnIndexOrThrow(_stmt, "startedAt")
        val _columnIndexOfEndedAt: Int = getColumnIndexOrThrow(_stmt, "endedAt")
        val _columnIndexOfDurationSeconds: Int = getColumnIndexOrThrow(_stmt, "durationSeconds")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<DailyStudySessionEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: DailyStudySessionEntity
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpActivityId: Int
          _tmpActivityId = _stmt.getLong(_columnIndexOfActivityId).toInt()
          val _tmpStudyDate: String
          _tmpStudyDate = _stmt.getText(_columnIndexOfStudyDate)
          val _tmpStartedAt: Long
          _tmpStartedAt = _stmt.getLong(_columnIndexOfStartedAt)
          val _tmpEndedAt: Long?
          if (_stmt.isNull(_columnIndexOfEndedAt)) {
            _tmpEndedAt = null
          } else {
            _tmpEndedAt = _stmt.getLong(_columnIndexOfEndedAt)
          }
          val _tmpDurationSeconds: Long
          _tmpDurationSeconds = _stmt.getLong(_columnIndexOfDurationSeconds)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item = DailyStudySessionEntity(_tmpId, _tmpActivityId, _tmpStudyDate, _tmpStartedAt, _tmpEndedAt, _tmpDurationSeconds, _tmpStatus, _tmpCreatedAt, _tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      }
    }
  }

  /**
   * Returns null when no session has the given id.
   */
  public override suspend fun getSessionById(sessionId: Int): DailyStudySessionEntity? {
    val _sql: String = "SELECT * FROM daily_study_sessions WHERE id = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, sessionId.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfActivityId: Int = getColumnIndexOrThrow(_stmt, "activityId")
        val _columnIndexOfStudyDate: Int = getColumnIndexOrThrow(_stmt, "studyDate")
        val _columnIndexOfStartedAt: Int = getColumnIndexOrThrow(_stmt, "startedAt")
        val _columnIndexOfEndedAt: Int = getColumnIndexOrThrow(_stmt, "endedAt")
        val _columnIndexOfDurationSeconds: Int = getColumnIndexOrThrow(_stmt, "durationSeconds")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: DailyStudySessionEntity?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpActivityId: Int
          _tmpActivityId = _stmt.getLong(_columnIndexOfActivityId).toInt()
          val _tmpStudyDate: String
          _tmpStudyDate = _stmt.getText(_columnIndexOfStudyDate)
          val _tmpStartedAt: Long
          _tmpStartedAt = _stmt.getLong(_columnIndexOfStartedAt)
          val _tmpEndedAt: Long?
          if (_stmt.isNull(_columnIndexOfEndedAt)) {
            _tmpEndedAt = null
          } else {
            _tmpEndedAt = _stmt.getLong(_columnIndexOfEndedAt)
          }
          val _tmpDurationSeconds: Long
          _tmpDurationSeconds = _stmt.getLong(_columnIndexOfDurationSeconds)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _result = DailyStudySessionEntity(_tmpId, _tmpActivityId, _tmpStudyDate, _tmpStartedAt, _tmpEndedAt, _tmpDurationSeconds, _tmpStatus, _tmpCreatedAt, _tmpUpdatedAt)
        } else {
          _result = null
        }
        _result
      }
    }
  }

  /**
   * COUNT(*) always yields one row, so a date with no DONE completions returns 0. For example,
   * three DONE rows and one NOT_DONE row on a date give 3.
   */
  public override suspend fun getDoneActivityCount(date: String): Int {
    val _sql: String = "SELECT COUNT(*) FROM daily_timetable_completions WHERE studyDate = ? AND status = 'DONE'"
    return performSuspending(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, date)
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          // The count comes back as a Long and is narrowed to Int for the return type.
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          // A fallback for a step that yields no row; with COUNT(*) a row is always produced.
          _result = 0
        }
        _result
      }
    }
  }

  /**
   * Same shape as getDoneActivityCount but counts NOT_DONE rows. For the example of three DONE
   * rows and one NOT_DONE row, it returns 1.
   */
  public override suspend fun getNotDoneActivityCount(date: String): Int {
    val _sql: String = "SELECT COUNT(*) FROM daily_timetable_completions WHERE studyDate = ? AND status = 'NOT_DONE'"
    return performSuspending(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, date)
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      }
    }
  }

  public companion object {
    /**
     * Returns an empty list, since every column here maps directly to an Int, Long, Boolean or
     * String field without a type converter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
