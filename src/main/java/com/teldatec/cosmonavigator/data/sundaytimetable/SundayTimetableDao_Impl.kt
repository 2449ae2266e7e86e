/*
 * Stores and reads SundayTimetableEntity rows in the sunday_timetable_activities table through
 * Room's connection API. The constructor builds three statement adapters once: a replacing insert,
 * a delete by id and an update by id, each run inside a write transaction via performSuspending.
 * The ordered activity list is offered both as a one-shot read and as a Flow from createFlow,
 * which reruns whenever the table is written. Every read looks up its column indexes by name and
 * rebuilds entities in constructor order, turning the stored 1 or 0 of countsAsStudy and
 * isEnabled back into Booleans.
 */
package com.teldatec.cosmonavigator.data.sundaytimetable

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL")
public class SundayTimetableDao_Impl(
  __db: RoomDatabase,
) : SundayTimetableDao {
  /**
   * The database that every method hands to performSuspending or createFlow.
   */
  private val __db: RoomDatabase

  /**
   * Shared by insertActivity and insertActivities. INSERT OR REPLACE follows the REPLACE strategy
   * that SundayTimetableDao declares, so an activity whose id already exists overwrites the row.
   */
  private val __insertAdapterOfSundayTimetableEntity: EntityInsertAdapter<SundayTimetableEntity>

  /**
   * Behind deleteActivity; it binds only the id, so the other fields of the entity are ignored.
   */
  private val __deleteAdapterOfSundayTimetableEntity: EntityDeleteOrUpdateAdapter<SundayTimetableEntity>

  /**
   * Behind updateActivity; it rewrites all eleven columns of the row whose id matches the entity's
   * id.
   */
  private val __updateAdapterOfSundayTimetableEntity: EntityDeleteOrUpdateAdapter<SundayTimetableEntity>
  /**
   * The three adapters are built once here and reused by every write call.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfSundayTimetableEntity = object : EntityInsertAdapter<SundayTimetableEntity>() {
      // An id of 0 goes through nullif as NULL, so the database chooses the id of a new activity.
      // A non-zero id replaces the stored row with that id, including its createdAt.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `sunday_timetable_activities` (`id`,`title`,`startTimeMinutes`,`endTimeMinutes`,`activityType`,`countsAsStudy`,`sortOrder`,`notes`,`isEnabled`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: SundayTimetableEntity) {
        // The eleven binds follow the column list order: id, title, startTimeMinutes,
        // endTimeMinutes, activityType, countsAsStudy, sortOrder, notes, isEnabled, createdAt,
        // updatedAt. Reordering columns means renumbering the binds here and in the update
        // adapter.
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.title)
        statement.bindLong(3, entity.startTimeMinutes.toLong())
        statement.bindLong(4, entity.endTimeMinutes.toLong())
        statement.bindText(5, entity.activityType)
        // Both Boolean flags, countsAsStudy and isEnabled, are stored as 1 for true and 0 for
        // false.
        val _tmpCountsAsStudy: Int = if (entity.countsAsStudy) 1 else 0
        statement.bindLong(6, _tmpCountsAsStudy.toLong())
        statement.bindLong(7, entity.sortOrder.toLong())
        // notes is bound as text with no null branch. No write in this class ever binds NULL.
        statement.bindText(8, entity.notes)
        val _tmpIsEnabled: Int = if (entity.isEnabled) 1 else 0
        statement.bindLong(9, _tmpIsEnabled.toLong())
        // Both timestamps are copied from the entity as given. The adapter does not set either
        // time itself.
        statement.bindLong(10, entity.createdAt)
        statement.bindLong(11, entity.updatedAt)
      }
    }
    this.__deleteAdapterOfSundayTimetableEntity = object : EntityDeleteOrUpdateAdapter<SundayTimetableEntity>() {
      // Only the id is bound. An id with no row deletes nothing and raises no error.
      protected override fun createQuery(): String = "DELETE FROM `sunday_timetable_activities` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: SundayTimetableEntity) {
        statement.bindLong(1, entity.id.toLong())
      }
    }
    this.__updateAdapterOfSundayTimetableEntity = object : EntityDeleteOrUpdateAdapter<SundayTimetableEntity>() {
      // Every column is rewritten, including id with its own value, so the row keeps its key. OR
      // ABORT fails the statement on a constraint conflict, and a missing id updates no row.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `sunday_timetable_activities` SET `id` = ?,`title` = ?,`startTimeMinutes` = ?,`endTimeMinutes` = ?,`activityType` = ?,`countsAsStudy` = ?,`sortOrder` = ?,`notes` = ?,`isEnabled` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: SundayTimetableEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.title)
        statement.bindLong(3, entity.startTimeMinutes.toLong())
        statement.bindLong(4, entity.endTimeMinutes.toLong())
        statement.bindText(5, entity.activityType)
        val _tmpCountsAsStudy: Int = if (entity.countsAsStudy) 1 else 0
        statement.bindLong(6, _tmpCountsAsStudy.toLong())
        statement.bindLong(7, entity.sortOrder.toLong())
        statement.bindText(8, entity.notes)
        val _tmpIsEnabled: Int = if (entity.isEnabled) 1 else 0
        statement.bindLong(9, _tmpIsEnabled.toLong())
        statement.bindLong(10, entity.createdAt)
        // updatedAt is written exactly as the entity holds it, so the stored time changes only if
        // the caller sets a new value.
        statement.bindLong(11, entity.updatedAt)
        // Parameter 12 is the WHERE id, placed after the eleven SET values.
        statement.bindLong(12, entity.id.toLong())
      }
    }
  }

  /**
   * The insert runs on a writable connection inside a transaction. It returns the row id of the
   * inserted row, which is the id the database assigned when the entity's id was 0.
   */
  public override suspend fun insertActivity(activity: SundayTimetableEntity): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfSundayTimetableEntity.insertAndReturnId(_connection, activity)
    _result
  }

  /**
   * All activities are inserted in one transaction, so a failure partway rolls back the whole
   * batch. An empty list writes nothing.
   */
  public override suspend fun insertActivities(activities: List<SundayTimetableEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfSundayTimetableEntity.insert(_connection, activities)
  }

  /**
   * Only the activity's id is used to find the row to delete.
   */
  public override suspend fun deleteActivity(activity: SundayTimetableEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfSundayTimetableEntity.handle(_connection, activity)
  }

  /**
   * The whole row is replaced with the entity's values. An entity read before a call to
   * setActivityEnabled will undo that change when it is saved.
   */
  public override suspend fun updateActivity(activity: SundayTimetableEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfSundayTimetableEntity.handle(_connection, activity)
  }

  public override suspend fun getAllActivities(): List<SundayTimetableEntity> {
    // Rows are sorted by sortOrder, with startTimeMinutes breaking ties. For example, (sortOrder
    // 1, start 540), (0, 600) and (1, 480) come back as (0, 600), (1, 480), (1, 540).
    val _sql: String = "SELECT * FROM sunday_timetable_activities ORDER BY sortOrder ASC, startTimeMinutes ASC"
    // The read runs once on a read-only connection with no transaction. It returns a snapshot that
    // later writes do not update, unlike observeActivities.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Looking up columns by name makes a renamed or missing column throw here instead of
        // mapping the wrong value.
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
        val _result: MutableList<SundayTimetableEntity> = mutableListOf()
        // Each step yields one activity. An empty table gives an empty list.
        while (_stmt.step()) {
          val _item: SundayTimetableEntity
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
          val _tmp_countsAsStudy: Int
          _tmp_countsAsStudy = _stmt.getLong(_columnIndexOfCountsAsStudy).toInt()
          // Any non-zero stored value reads as true. The same rule applies to isEnabled below.
          _tmpCountsAsStudy = _tmp_countsAsStudy != 0
          val _tmpSortOrder: Int
          _tmpSortOrder = _stmt.getLong(_columnIndexOfSortOrder).toInt()
          val _tmpNotes: String
          _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          val _tmpIsEnabled: Boolean
          val _tmp_isEnabled: Int
          _tmp_isEnabled = _stmt.getLong(_columnIndexOfIsEnabled).toInt()
          _tmpIsEnabled = _tmp_isEnabled != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          // Arguments are positional and must follow SundayTimetableEntity's constructor order,
          // the same order the adapters bind in.
          _item = SundayTimetableEntity(_tmpId,_tmpTitle,_tmpStartTimeMinutes,_tmpEndTimeMinutes,_tmpActivityType,_tmpCountsAsStudy,_tmpSortOrder,_tmpNotes,_tmpIsEnabled,_tmpCreatedAt,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observeActivities(): Flow<List<SundayTimetableEntity>> {
    // This uses the same SQL and row mapping as getAllActivities, so both return the same order. A
    // change to one has to be copied to the other and to getActivityById.
    val _sql: String = "SELECT * FROM sunday_timetable_activities ORDER BY sortOrder ASC, startTimeMinutes ASC"
    // The query reruns after every write to sunday_timetable_activities and emits the full ordered
    // list again, including after setActivityEnabled.
    return createFlow(__db, false, arrayOf("sunday_timetable_activities")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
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
        val _result: MutableList<SundayTimetableEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: SundayTimetableEntity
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
          val _tmp_countsAsStudy: Int
          _tmp_countsAsStudy = _stmt.getLong(_columnIndexOfCountsAsStudy).toInt()
          _tmpCountsAsStudy = _tmp_countsAsStudy != 0
          val _tmpSortOrder: Int
          _tmpSortOrder = _stmt.getLong(_columnIndexOfSortOrder).toInt()
          val _tmpNotes: String
          _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          val _tmpIsEnabled: Boolean
          val _tmp_isEnabled: Int
          _tmp_isEnabled = _stmt.getLong(_columnIndexOfIsEnabled).toInt()
          _tmpIsEnabled = _tmp_isEnabled != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item = SundayTimetableEntity(_tmpId,_tmpTitle,_tmpStartTimeMinutes,_tmpEndTimeMinutes,_tmpActivityType,_tmpCountsAsStudy,_tmpSortOrder,_tmpNotes,_tmpIsEnabled,_tmpCreatedAt,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getActivityById(activityId: Int): SundayTimetableEntity? {
    // LIMIT 1 stops at the first row whose id equals activityId.
    val _sql: String = "SELECT * FROM sunday_timetable_activities WHERE id = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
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
        val _result: SundayTimetableEntity?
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
          val _tmp_countsAsStudy: Int
          _tmp_countsAsStudy = _stmt.getLong(_columnIndexOfCountsAsStudy).toInt()
          _tmpCountsAsStudy = _tmp_countsAsStudy != 0
          val _tmpSortOrder: Int
          _tmpSortOrder = _stmt.getLong(_columnIndexOfSortOrder).toInt()
          val _tmpNotes: String
          _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          val _tmpIsEnabled: Boolean
          val _tmp_isEnabled: Int
          _tmp_isEnabled = _stmt.getLong(_columnIndexOfIsEnabled).toInt()
          _tmpIsEnabled = _tmp_isEnabled != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _result = SundayTimetableEntity(_tmpId,_tmpTitle,_tmpStartTimeMinutes,_tmpEndTimeMinutes,_tmpActivityType,_tmpCountsAsStudy,_tmpSortOrder,_tmpNotes,_tmpIsEnabled,_tmpCreatedAt,_tmpUpdatedAt)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteActivityById(activityId: Int) {
    // This deletes by id alone. An unknown id removes nothing.
    val _sql: String = "DELETE FROM sunday_timetable_activities WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, activityId.toLong())
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteAllActivities() {
    // With no WHERE clause, every activity is removed. Collectors of observeActivities then
    // receive an empty list.
    val _sql: String = "DELETE FROM sunday_timetable_activities"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun setActivityEnabled(
    activityId: Int,
    enabled: Boolean,
    updatedAt: Long,
  ) {
    // Only isEnabled and updatedAt change, and the caller supplies the new updatedAt. An
    // activityId with no row updates nothing.
    val _sql: String = "UPDATE sunday_timetable_activities SET isEnabled = ?, updatedAt = ? WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // enabled is stored as 1 or 0, the same encoding the adapters use for isEnabled.
        val _tmp_enabled: Int = if (enabled) 1 else 0
        _stmt.bindLong(_argIndex, _tmp_enabled.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, updatedAt)
        _argIndex = 3
        _stmt.bindLong(_argIndex, activityId.toLong())
        // A single step runs the UPDATE, and no rows are read back.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Empty, because every column maps to a String, Int, Long or a Boolean stored as 1 or 0.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
