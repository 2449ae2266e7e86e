/*
 * Reads and writes saved study days in the daily_history table of the Room database and their
 * activities in daily_history_activities, in the form of Room's generated DAO code. One-shot reads
 * and writes go through performSuspending, live reads go through createFlow, which runs the query
 * again whenever its table changes, and rows become entities by looking up columns by name. Both
 * inserts use INSERT OR REPLACE. saveHistoryWithActivities runs the interface's own body inside
 * one transaction, so the day row and its activities are replaced together or not at all.
 */
package com.teldatec.cosmonavigator.data.dailyhistory

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class DailyHistoryDao_Impl(
  __db: RoomDatabase,
) : DailyHistoryDao {
  /**
   * The one Room database every method below runs against; each query, write and transaction goes
   * through it rather than through a connection held by this class.
   */
  private val __db: RoomDatabase

  /**
   * Built once in init and reused by each insertHistory call, so the day-row INSERT text is
   * prepared from the same query string every time.
   */
  private val __insertAdapterOfDailyHistoryEntity: EntityInsertAdapter<DailyHistoryEntity>

  /**
   * Same idea for activity rows: one adapter, reused for every list passed to
   * insertHistoryActivities.
   */
  private val __insertAdapterOfDailyHistoryActivityEntity: EntityInsertAdapter<DailyHistoryActivityEntity>
  /**
   * Both adapters are set here, before any method can run, because every insert depends on them
   * and the fields are non-null vals.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfDailyHistoryEntity = object : EntityInsertAdapter<DailyHistoryEntity>() {
      // nullif(?, 0) turns an id of 0 into NULL, so SQLite picks a fresh row id; any other id is
      // kept, and OR REPLACE then overwrites a row that conflicts with it. Example: id 0 adds a
      // new day, id 7 replaces the row whose id is 7.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `daily_history` (`id`,`studyDate`,`targetStudySeconds`,`actualStudySeconds`,`totalActivities`,`completedActivities`,`missedActivities`,`pendingActivities`,`completionPercentage`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)"

      // Parameters are 1-based and must follow the column order in createQuery exactly; binding
      // studyDate at 3 instead of 2 would store values in the wrong columns without any error.
      protected override fun bind(statement: SQLiteStatement, entity: DailyHistoryEntity) {
        // Bound as a whole number even when 0; the nullif in the query, not this line, decides
        // whether SQLite assigns a new id.
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.studyDate)
        // The two second counts are already Long and go in unchanged, while the Int counters below
        // are widened with toLong, which cannot lose a value.
        statement.bindLong(3, entity.targetStudySeconds)
        statement.bindLong(4, entity.actualStudySeconds)
        statement.bindLong(5, entity.totalActivities.toLong())
        statement.bindLong(6, entity.completedActivities.toLong())
        statement.bindLong(7, entity.missedActivities.toLong())
        statement.bindLong(8, entity.pendingActivities.toLong())
        // completionPercentage is stored as a plain integer with no range check here, so a value
        // outside 0 to 100 is written as given.
        statement.bindLong(9, entity.completionPercentage.toLong())
        statement.bindLong(10, entity.createdAt)
        statement.bindLong(11, entity.updatedAt)
      }
    }
    this.__insertAdapterOfDailyHistoryActivityEntity = object : EntityInsertAdapter<DailyHistoryActivityEntity>() {
      // Same nullif(?, 0) rule as the day table: an activity with id 0 is inserted as a new row, a
      // non-zero id replaces the row holding that id.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `daily_history_activities` (`id`,`historyId`,`sourceActivityId`,`title`,`activityType`,`countsAsStudy`,`startTimeMinutes`,`endTimeMinutes`,`scheduledDurationSeconds`,`status`,`actualStudySeconds`,`completedAt`,`notes`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Fifteen parameters in the order of the column list in createQuery; adding a column means
      // changing the query, this method and the readers below together.
      protected override fun bind(statement: SQLiteStatement, entity: DailyHistoryActivityEntity) {
        statement.bindLong(1, entity.id.toLong())
        // historyId is written as given; nothing here checks that a daily_history row with that id
        // exists.
        statement.bindLong(2, entity.historyId.toLong())
        statement.bindLong(3, entity.sourceActivityId.toLong())
        statement.bindText(4, entity.title)
        statement.bindText(5, entity.activityType)
        // The Boolean is stored as 1 or 0, and the readers turn it back with != 0, so the round
        // trip keeps true and false.
        val _tmp: Int = if (entity.countsAsStudy) 1 else 0
        statement.bindLong(6, _tmp.toLong())
        statement.bindLong(7, entity.startTimeMinutes.toLong())
        statement.bindLong(8, entity.endTimeMinutes.toLong())
        statement.bindLong(9, entity.scheduledDurationSeconds)
        statement.bindText(10, entity.status)
        statement.bindLong(11, entity.actualStudySeconds)
        // Copied to a local so the null check and the bind see the same value; a null completedAt
        // becomes SQL NULL instead of a number.
        val _tmpCompletedAt: Long? = entity.completedAt
        if (_tmpCompletedAt == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, _tmpCompletedAt)
        }
        // notes is bound as text with no null branch, so the entity must always carry a string,
        // which may be empty.
        statement.bindText(13, entity.notes)
        statement.bindLong(14, entity.createdAt)
        statement.bindLong(15, entity.updatedAt)
      }
    }
  }

  /**
   * The flags ask for a writable connection inside a transaction. The result is the row id SQLite
   * reports for the insert, which for a new day is the id it chose in place of 0.
   */
  public override suspend fun insertHistory(history: DailyHistoryEntity): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfDailyHistoryEntity.insertAndReturnId(_connection, history)
    // Returned to the caller, who can use it as the historyId of that day's activity rows.
    _result
  }

  /**
   * The whole list is written in one transaction, so either every activity is stored or, if one
   * insert fails, none are; an empty list writes nothing.
   */
  public override suspend fun insertHistoryActivities(activities: List<DailyHistoryActivityEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfDailyHistoryActivityEntity.insert(_connection, activities)
  }

  /**
   * Wraps the interface's own default body in a single transaction: if any step inside it throws,
   * all its deletes and inserts are rolled back, so a day never ends up half replaced.
   */
  public override suspend fun saveHistoryWithActivities(history: DailyHistoryEntity, activities: List<DailyHistoryActivityEntity>): Int = performInTransactionSuspending(__db) {
    // super<DailyHistoryDao> calls the interface's body instead of this override, which would
    // otherwise call itself without end; the Int it returns is passed back unchanged.
    super<DailyHistoryDao>.saveHistoryWithActivities(history, activities)
  }

  /**
   * Emits the full list again whenever daily_history changes; changes to the activity table alone
   * do not trigger a new list.
   */
  public override fun observeAllHistory(): Flow<List<DailyHistoryEntity>> {
    // studyDate is text, so DESC orders by string comparison; the list comes newest first only
    // when the stored text sorts the same way the calendar does.
    val _sql: String = "SELECT * FROM daily_history ORDER BY studyDate DESC"
    // The false flag means the query is not wrapped in a transaction, and only the daily_history
    // table is watched for changes.
    return createFlow(__db, false, arrayOf("daily_history")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column positions are looked up by name once per query, not once per row; a missing
        // column throws here, before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfStudyDate: Int = getColumnIndexOrThrow(_stmt, "studyDate")
        val _columnIndexOfTargetStudySeconds: Int = getColumnIndexOrThrow(_stmt, "targetStudySeconds")
        val _columnIndexOfActualStudySeconds: Int = getColumnIndexOrThrow(_stmt, "actualStudySeconds")
        val _columnIndexOfTotalActivities: Int = getColumnIndexOrThrow(_stmt, "totalActivities")
        val _columnIndexOfCompletedActivities: Int = getColumnIndexOrThrow(_stmt, "completedActivities")
        val _columnIndexOfMissedActivities: Int = getColumnIndexOrThrow(_stmt, "missedActivities")
        val _columnIndexOfPendingActivities: Int = getColumnIndexOrThrow(_stmt, "pendingActivities")
        val _columnIndexOfCompletionPercentage: Int = getColumnIndexOrThrow(_stmt, "completionPercentage")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<DailyHistoryEntity> = mutableListOf()
        // Each step moves to the next row and returns false after the last one, so an empty table
        // yields an empty list rather than null.
        while (_stmt.step()) {
          val _item: DailyHistoryEntity
          val _tmpId: Int
          // SQLite integers come back as Long and are narrowed with toInt, which would cut off a
          // value above the Int range instead of failing.
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpStudyDate: String
          // Read as text with no null check, which relies on the column never holding NULL.
          _tmpStudyDate = _stmt.getText(_columnIndexOfStudyDate)
          val _tmpTargetStudySeconds: Long
          _tmpTargetStudySeconds = _stmt.getLong(_columnIndexOfTargetStudySeconds)
          val _tmpActualStudySeconds: Long
          _tmpActualStudySeconds = _stmt.getLong(_columnIndexOfActualStudySeconds)
          val _tmpTotalActivities: Int
          _tmpTotalActivities = _stmt.getLong(_columnIndexOfTotalActivities).toInt()
          val _tmpCompletedActivities: Int
          _tmpCompletedActivities = _stmt.getLong(_columnIndexOfCompletedActivities).toInt()
          val _tmpMissedActivities: Int
          _tmpMissedActivities = _stmt.getLong(_columnIndexOfMissedActivities).toInt()
          val _tmpPendingActivities: Int
          _tmpPendingActivities = _stmt.getLong(_columnIndexOfPendingActivities).toInt()
          val _tmpCompletionPercentage: Int
          _tmpCompletionPercentage = _stmt.getLong(_columnIndexOfCompletionPercentage).toInt()
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          // Arguments are passed by position, so their order must match the entity's constructor
          // parameters exactly.
          _item = DailyHistoryEntity(_tmpId,_tmpStudyDate,_tmpTargetStudySeconds,_tmpActualStudySeconds,_tmpTotalActivities,_tmpCompletedActivities,_tmpMissedActivities,_tmpPendingActivities,_tmpCompletionPercentage,_tmpCreatedAt,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        // Closed in finally so the statement is released even if a column lookup or a conversion
        // throws partway through.
        _stmt.close()
      }
    }
  }

  /**
   * Same query and row mapping as observeAllHistory, but runs once and returns a snapshot instead
   * of watching the table.
   */
  public override suspend fun getAllHistory(): List<DailyHistoryEntity> {
    val _sql: String = "SELECT * FROM daily_history ORDER BY studyDate DESC"
    // The flags ask for a read-only connection with no transaction, which is enough for a single
    // SELECT.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfStudyDate: Int = getColumnIndexOrThrow(_stmt, "studyDate")
        val _columnIndexOfTargetStudySeconds: Int = getColumnIndexOrThrow(_stmt, "targetStudySeconds")
        val _columnIndexOfActualStudySeconds: Int = getColumnIndexOrThrow(_stmt, "actualStudySeconds")
        val _columnIndexOfTotalActivities: Int = getColumnIndexOrThrow(_stmt, "totalActivities")
        val _columnIndexOfCompletedActivities: Int = getColumnIndexOrThrow(_stmt, "completedActivities")
        val _columnIndexOfMissedActivities: Int = getColumnIndexOrThrow(_stmt, "missedActivities")
        val _columnIndexOfPendingActivities: Int = getColumnIndexOrThrow(_stmt, "pendingActivities")
        val _columnIndexOfCompletionPercentage: Int = getColumnIndexOrThrow(_stmt, "completionPercentage")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<DailyHistoryEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: DailyHistoryEntity
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpStudyDate: String
          _tmpStudyDate = _stmt.getText(_columnIndexOfStudyDate)
          val _tmpTargetStudySeconds: Long
          _tmpTargetStudySeconds = _stmt.getLong(_columnIndexOfTargetStudySeconds)
          val _tmpActualStudySeconds: Long
          _tmpActualStudySeconds = _stmt.getLong(_columnIndexOfActualStudySeconds)
          val _tmpTotalActivities: Int
          _tmpTotalActivities = _stmt.getLong(_columnIndexOfTotalActivities).toInt()
          val _tmpCompletedActivities: Int
          _tmpCompletedActivities = _stmt.getLong(_columnIndexOfCompletedActivities).toInt()
          val _tmpMissedActivities: Int
          _tmpMissedActivities = _stmt.getLong(_columnIndexOfMissedActivities).toInt()
          val _tmpPendingActivities: Int
          _tmpPendingActivities = _stmt.getLong(_columnIndexOfPendingActivities).toInt()
          val _tmpCompletionPercentage: Int
          _tmpCompletionPercentage = _stmt.getLong(_columnIndexOfCompletionPercentage).toInt()
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item = DailyHistoryEntity(_tmpId,_tmpStudyDate,_tmpTargetStudySeconds,_tmpActualStudySeconds,_tmpTotalActivities,_tmpCompletedActivities,_tmpMissedActivities,_tmpPendingActivities,_tmpCompletionPercentage,_tmpCreatedAt,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits the day's row, or null while no row has that studyDate, and emits again after each
   * change to daily_history.
   */
  public override fun observeHistoryForDate(date: String): Flow<DailyHistoryEntity?> {
    // LIMIT 1 means that if several rows ever share the same studyDate, only the first one SQLite
    // returns is used.
    val _sql: String = "SELECT * FROM daily_history WHERE studyDate = ? LIMIT 1"
    // The whole table is watched, so a change to a different date also re-runs this query and
    // emits the same value again.
    return createFlow(__db, false, arrayOf("daily_history")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, date)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfStudyDate: Int = getColumnIndexOrThrow(_stmt, "studyDate")
        val _columnIndexOfTargetStudySeconds: Int = getColumnIndexOrThrow(_stmt, "targetStudySeconds")
        val _columnIndexOfActualStudySeconds: Int = getColumnIndexOrThrow(_stmt, "actualStudySeconds")
        val _columnIndexOfTotalActivities: Int = getColumnIndexOrThrow(_stmt, "totalActivities")
        val _columnIndexOfCompletedActivities: Int = getColumnIndexOrThrow(_stmt, "completedActivities")
        val _columnIndexOfMissedActivities: Int = getColumnIndexOrThrow(_stmt, "missedActivities")
        val _columnIndexOfPendingActivities: Int = getColumnIndexOrThrow(_stmt, "pendingActivities")
        val _columnIndexOfCompletionPercentage: Int = getColumnIndexOrThrow(_stmt, "completionPercentage")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        // Assigned in exactly one of the two branches below, so no default value is needed.
        val _result: DailyHistoryEntity?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpStudyDate: String
          _tmpStudyDate = _stmt.getText(_columnIndexOfStudyDate)
          val _tmpTargetStudySeconds: Long
          _tmpTargetStudySeconds = _stmt.getLong(_columnIndexOfTargetStudySeconds)
          val _tmpActualStudySeconds: Long
          _tmpActualStudySeconds = _stmt.getLong(_columnIndexOfActualStudySeconds)
          val _tmpTotalActivities: Int
          _tmpTotalActivities = _stmt.getLong(_columnIndexOfTotalActivities).toInt()
          val _tmpCompletedActivities: Int
          _tmpCompletedActivities = _stmt.getLong(_columnIndexOfCompletedActivities).toInt()
          val _tmpMissedActivities: Int
          _tmpMissedActivities = _stmt.getLong(_columnIndexOfMissedActivities).toInt()
          val _tmpPendingActivities: Int
          _tmpPendingActivities = _stmt.getLong(_columnIndexOfPendingActivities).toInt()
          val _tmpCompletionPercentage: Int
          _tmpCompletionPercentage = _stmt.getLong(_columnIndexOfCompletionPercentage).toInt()
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _result = DailyHistoryEntity(_tmpId,_tmpStudyDate,_tmpTargetStudySeconds,_tmpActualStudySeconds,_tmpTotalActivities,_tmpCompletedActivities,_tmpMissedActivities,_tmpPendingActivities,_tmpCompletionPercentage,_tmpCreatedAt,_tmpUpdatedAt)
        } else {
          // No row matched the date, so null is returned in place of an entity.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * One-shot form of observeHistoryForDate: returns the first row for the date, or null if there
   * is none.
   */
  public override suspend fun getHistoryForDate(date: String): DailyHistoryEntity? {
    val _sql: String = "SELECT * FROM daily_history WHERE studyDate = ? LIMIT 1"
    // Read-only and outside a transaction, like the other single SELECTs.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, date)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfStudyDate: Int = getColumnIndexOrThrow(_stmt, "studyDate")
        val _columnIndexOfTargetStudySeconds: Int = getColumnIndexOrThrow(_stmt, "targetStudySeconds")
        val _columnIndexOfActualStudySeconds: Int = getColumnIndexOrThrow(_stmt, "actualStudySeconds")
        val _columnIndexOfTotalActivities: Int = getColumnIndexOrThrow(_stmt, "totalActivities")
        val _columnIndexOfCompletedActivities: Int = getColumnIndexOrThrow(_stmt, "completedActivities")
        val _columnIndexOfMissedActivities: Int = getColumnIndexOrThrow(_stmt, "missedActivities")
        val _columnIndexOfPendingActivities: Int = getColumnIndexOrThrow(_stmt, "pendingActivities")
        val _columnIndexOfCompletionPercentage: Int = getColumnIndexOrThrow(_stmt, "completionPercentage")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: DailyHistoryEntity?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpStudyDate: String
          _tmpStudyDate = _stmt.getText(_columnIndexOfStudyDate)
          val _tmpTargetStudySeconds: Long
          _tmpTargetStudySeconds = _stmt.getLong(_columnIndexOfTargetStudySeconds)
          val _tmpActualStudySeconds: Long
          _tmpActualStudySeconds = _stmt.getLong(_columnIndexOfActualStudySeconds)
          val _tmpTotalActivities: Int
          _tmpTotalActivities = _stmt.getLong(_columnIndexOfTotalActivities).toInt()
          val _tmpCompletedActivities: Int
          _tmpCompletedActivities = _stmt.getLong(_columnIndexOfCompletedActivities).toInt()
          val _tmpMissedActivities: Int
          _tmpMissedActivities = _stmt.getLong(_columnIndexOfMissedActivities).toInt()
          val _tmpPendingActivities: Int
          _tmpPendingActivities = _stmt.getLong(_columnIndexOfPendingActivities).toInt()
          val _tmpCompletionPercentage: Int
          _tmpCompletionPercentage = _stmt.getLong(_columnIndexOfCompletionPercentage).toInt()
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _result = DailyHistoryEntity(_tmpId,_tmpStudyDate,_tmpTargetStudySeconds,_tmpActualStudySeconds,_tmpTotalActivities,_tmpCompletedActivities,_tmpMissedActivities,_tmpPendingActivities,_tmpCompletionPercentage,_tmpCreatedAt,_tmpUpdatedAt)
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
   * Ordered by startTimeMinutes ascending, so an activity at 540 comes before one at 600; the list
   * is re-emitted only when daily_history_activities changes.
   */
  public override fun observeActivitiesForHistory(historyId: Int): Flow<List<DailyHistoryActivityEntity>> {
    val _sql: String = "SELECT * FROM daily_history_activities WHERE historyId = ? ORDER BY startTimeMinutes"
    // Only the activity table is watched; deleting or replacing the parent day row does not by
    // itself re-run this query.
    return createFlow(__db, false, arrayOf("daily_history_activities")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, historyId.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfHistoryId: Int = getColumnIndexOrThrow(_stmt, "historyId")
        val _columnIndexOfSourceActivityId: Int = getColumnIndexOrThrow(_stmt, "sourceActivityId")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfActivityType: Int = getColumnIndexOrThrow(_stmt, "activityType")
        // countsAsStudy is read as a number and turned into a Boolean below, matching how bind
        // wrote it.
        val _columnIndexOfCountsAsStudy: Int = getColumnIndexOrThrow(_stmt, "countsAsStudy")
        val _columnIndexOfStartTimeMinutes: Int = getColumnIndexOrThrow(_stmt, "startTimeMinutes")
        val _columnIndexOfEndTimeMinutes: Int = getColumnIndexOrThrow(_stmt, "endTimeMinutes")
        val _columnIndexOfScheduledDurationSeconds: Int = getColumnIndexOrThrow(_stmt, "scheduledDurationSeconds")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfActualStudySeconds: Int = getColumnIndexOrThrow(_stmt, "actualStudySeconds")
        val _columnIndexOfCompletedAt: Int = getColumnIndexOrThrow(_stmt, "completedAt")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<DailyHistoryActivityEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: DailyHistoryActivityEntity
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpHistoryId: Int
          _tmpHistoryId = _stmt.getLong(_columnIndexOfHistoryId).toInt()
          val _tmpSourceActivityId: Int
          _tmpSourceActivityId = _stmt.getLong(_columnIndexOfSourceActivityId).toInt()
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpActivityType: String
          _tmpActivityType = _stmt.getText(_columnIndexOfActivityType)
          val _tmpCountsAsStudy: Boolean
          val _tmp: Int
          // Any non-zero value reads as true, so a stored 1 and a stored 2 both mean counts as
          // study.
          _tmp = _stmt.getLong(_columnIndexOfCountsAsStudy).toInt()
          _tmpCountsAsStudy = _tmp != 0
          val _tmpStartTimeMinutes: Int
          _tmpStartTimeMinutes = _stmt.getLong(_columnIndexOfStartTimeMinutes).toInt()
          val _tmpEndTimeMinutes: Int
          _tmpEndTimeMinutes = _stmt.getLong(_columnIndexOfEndTimeMinutes).toInt()
          val _tmpScheduledDurationSeconds: Long
          _tmpScheduledDurationSeconds = _stmt.getLong(_columnIndexOfScheduledDurationSeconds)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpActualStudySeconds: Long
          _tmpActualStudySeconds = _stmt.getLong(_columnIndexOfActualStudySeconds)
          // Checked with isNull before reading, so a NULL completedAt comes back as null rather
          // than as a number.
          val _tmpCompletedAt: Long?
          if (_stmt.isNull(_columnIndexOfCompletedAt)) {
            _tmpCompletedAt = null
          } else {
            _tmpCompletedAt = _stmt.getLong(_columnIndexOfCompletedAt)
          }
          val _tmpNotes: String
          // Read with no null check, which matches bind always writing text for notes.
          _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          // Fifteen values in constructor order; a change to the entity's parameter order must be
          // mirrored here and in getActivitiesForHistory.
          _item = DailyHistoryActivityEntity(_tmpId,_tmpHistoryId,_tmpSourceActivityId,_tmpTitle,_tmpActivityType,_tmpCountsAsStudy,_tmpStartTimeMinutes,_tmpEndTimeMinutes,_tmpScheduledDurationSeconds,_tmpStatus,_tmpActualStudySeconds,_tmpCompletedAt,_tmpNotes,_tmpCreatedAt,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Snapshot form of observeActivitiesForHistory, with the same order and mapping; a historyId
   * with no activities gives an empty list.
   */
  public override suspend fun getActivitiesForHistory(historyId: Int): List<DailyHistoryActivityEntity> {
    val _sql: String = "SELECT * FROM daily_history_activities WHERE historyId = ? ORDER BY startTimeMinutes"
    // Read-only and not in a transaction.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, historyId.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfHistoryId: Int = getColumnIndexOrThrow(_stmt, "historyId")
        val _columnIndexOfSourceActivityId: Int = getColumnIndexOrThrow(_stmt, "sourceActivityId")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfActivityType: Int = getColumnIndexOrThrow(_stmt, "activityType")
        val _columnIndexOfCountsAsStudy: Int = getColumnIndexOrThrow(_stmt, "countsAsStudy")
        val _columnIndexOfStartTimeMinutes: Int = getColumnIndexOrThrow(_stmt, "startTimeMinutes")
        val _columnIndexOfEndTimeMinutes: Int = getColumnIndexOrThrow(_stmt, "endTimeMinutes")
        val _columnIndexOfScheduledDurationSeconds: Int = getColumnIndexOrThrow(_stmt, "scheduledDurationSeconds")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfActualStudySeconds: Int = getColumnIndexOrThrow(_stmt, "actualStudySeconds")
        val _columnIndexOfCompletedAt: Int = getColumnIndexOrThrow(_stmt, "completedAt")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<DailyHistoryActivityEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: DailyHistoryActivityEntity
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpHistoryId: Int
          _tmpHistoryId = _stmt.getLong(_columnIndexOfHistoryId).toInt()
          val _tmpSourceActivityId: Int
          _tmpSourceActivityId = _stmt.getLong(_columnIndexOfSourceActivityId).toInt()
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpActivityType: String
          _tmpActivityType = _stmt.getText(_columnIndexOfActivityType)
          val _tmpCountsAsStudy: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfCountsAsStudy).toInt()
          _tmpCountsAsStudy = _tmp != 0
          val _tmpStartTimeMinutes: Int
          _tmpStartTimeMinutes = _stmt.getLong(_columnIndexOfStartTimeMinutes).toInt()
          val _tmpEndTimeMinutes: Int
          _tmpEndTimeMinutes = _stmt.getLong(_columnIndexOfEndTimeMinutes).toInt()
          val _tmpScheduledDurationSeconds: Long
          _tmpScheduledDurationSeconds = _stmt.getLong(_columnIndexOfScheduledDurationSeconds)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpActualStudySeconds: Long
          _tmpActualStudySeconds = _stmt.getLong(_columnIndexOfActualStudySeconds)
          val _tmpCompletedAt: Long?
          if (_stmt.isNull(_columnIndexOfCompletedAt)) {
            _tmpCompletedAt = null
          } else {
            _tmpCompletedAt = _stmt.getLong(_columnIndexOfCompletedAt)
          }
          val _tmpNotes: String
          _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item = DailyHistoryActivityEntity(_tmpId,_tmpHistoryId,_tmpSourceActivityId,_tmpTitle,_tmpActivityType,_tmpCountsAsStudy,_tmpStartTimeMinutes,_tmpEndTimeMinutes,_tmpScheduledDurationSeconds,_tmpStatus,_tmpActualStudySeconds,_tmpCompletedAt,_tmpNotes,_tmpCreatedAt,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every activity row with this historyId; an id with no rows deletes nothing and raises
   * no error.
   */
  public override suspend fun deleteActivitiesForHistory(historyId: Int) {
    val _sql: String = "DELETE FROM daily_history_activities WHERE historyId = ?"
    // Run as a write inside a transaction, like the other deletes.
    performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, historyId.toLong())
        // A single step runs the DELETE; it returns no rows, so its result is ignored.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * This statement deletes only from daily_history; whatever happens to the matching activity rows
   * is decided by the schema, not by this method.
   */
  public override suspend fun deleteHistoryForDate(date: String) {
    val _sql: String = "DELETE FROM daily_history WHERE studyDate = ?"
    performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Matched by exact text equality, so the date must be given in the same form it was stored
        // in.
        _stmt.bindText(_argIndex, date)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Empties daily_history in one statement; this method issues no DELETE against the activity
   * table.
   */
  public override suspend fun deleteAllHistory() {
    // With no WHERE clause every row goes, and calling it on an already empty table is harmless.
    val _sql: String = "DELETE FROM daily_history"
    performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the number of saved days, for example 3 when three day rows exist.
   */
  public override suspend fun getHistoryDayCount(): Int {
    // COUNT(*) always returns exactly one row, 0 for an empty table.
    val _sql: String = "SELECT COUNT(*) FROM daily_history"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        // step succeeds for the single COUNT row; the else branch below only guards the case where
        // no row comes back.
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          // Falls back to 0, the same answer COUNT gives on an empty table.
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Adds up actualStudySeconds over all saved days, for example 1800 and 3600 give 5400.
   */
  public override suspend fun getTotalRecordedStudySeconds(): Long {
    // SUM over no rows is NULL in SQL, and COALESCE turns that into 0, so an empty table reports 0
    // seconds.
    val _sql: String = "SELECT COALESCE(SUM(actualStudySeconds), 0) FROM daily_history"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Long
        if (_stmt.step()) {
          val _tmp: Long
          _tmp = _stmt.getLong(0)
          _result = _tmp
        } else {
          // Only reached if the aggregate returns no row; the result is then 0 as well.
          _result = 0L
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Lets Room ask which type converters this DAO needs.
   */
  public companion object {
    /**
     * Empty because every column here maps straight to an integer or a text value, so no converter
     * classes are required.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
