/*
 * Stores and reads StudyTaskEntity rows in the study_tasks table through Room's connection API.
 * The constructor builds three statement adapters once: a replacing insert, a delete by id and an
 * update by id, each run inside a write transaction via performSuspending. The list reads and the
 * three per-date figures (completed count, total count and planned minutes) are Flows from
 * createFlow, which rerun whenever study_tasks is written; the single-task lookup runs once. Every
 * read looks up its column indexes by name and rebuilds entities in constructor order, turning
 * the stored 1 or 0 of isCompleted back into a Boolean and SQL NULL in completedAt into null.
 */
package com.teldatec.cosmonavigator.data.studytask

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
public class StudyTaskDao_Impl(
  __db: RoomDatabase,
) : StudyTaskDao {
  /**
   * The database that every method hands to performSuspending or createFlow.
   */
  private val __db: RoomDatabase

  /**
   * Shared by insertTask and insertTasks. INSERT OR REPLACE follows the REPLACE strategy that
   * StudyTaskDao declares, so a task whose id already exists overwrites the stored row.
   */
  private val __insertAdapterOfStudyTaskEntity: EntityInsertAdapter<StudyTaskEntity>

  /**
   * Behind deleteTask; it binds only the id, so the other fields of the passed entity are ignored.
   */
  private val __deleteAdapterOfStudyTaskEntity: EntityDeleteOrUpdateAdapter<StudyTaskEntity>

  /**
   * Behind updateTask; it rewrites all ten columns of the row whose id matches the entity's id.
   */
  private val __updateAdapterOfStudyTaskEntity: EntityDeleteOrUpdateAdapter<StudyTaskEntity>
  /**
   * The three adapters are built once here and reused by every write call, so their SQL text and
   * bind order stay fixed for the life of this object.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfStudyTaskEntity = object : EntityInsertAdapter<StudyTaskEntity>() {
      // The placeholder order must match the column list. nullif turns a bound id of 0 into NULL,
      // which lets the database choose the id for a new task. Any other id is written as given and
      // replaces a stored row with that id.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `study_tasks` (`id`,`title`,`subject`,`taskType`,`scheduledDate`,`durationMinutes`,`priority`,`isCompleted`,`createdAt`,`completedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: StudyTaskEntity) {
        // Bind indexes 1 to 10 follow the column list in createQuery exactly. Adding, dropping or
        // reordering a column means renumbering every bind below and the matching binds in the
        // update adapter.
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.title)
        statement.bindText(3, entity.subject)
        statement.bindText(4, entity.taskType)
        statement.bindText(5, entity.scheduledDate)
        statement.bindLong(6, entity.durationMinutes.toLong())
        statement.bindText(7, entity.priority)
        // Booleans are stored as integers, true as 1 and false as 0. The readers and
        // getCompletedTaskCount depend on these values.
        val _tmpIsCompleted: Int = if (entity.isCompleted) 1 else 0
        statement.bindLong(8, _tmpIsCompleted.toLong())
        statement.bindLong(9, entity.createdAt)
        val _tmpCompletedAt: Long? = entity.completedAt
        // A null completedAt has to be bound as SQL NULL because bindLong takes only a non-null
        // Long. The readers turn that NULL back into null.
        if (_tmpCompletedAt == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmpCompletedAt)
        }
      }
    }
    this.__deleteAdapterOfStudyTaskEntity = object : EntityDeleteOrUpdateAdapter<StudyTaskEntity>() {
      // Deleting an id that has no row changes nothing and raises no error.
      protected override fun createQuery(): String = "DELETE FROM `study_tasks` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: StudyTaskEntity) {
        statement.bindLong(1, entity.id.toLong())
      }
    }
    this.__updateAdapterOfStudyTaskEntity = object : EntityDeleteOrUpdateAdapter<StudyTaskEntity>() {
      // The SET list also writes id, bound to the entity's own id, so the row keeps its key. OR
      // ABORT makes a constraint conflict fail the statement instead of replacing another row. If
      // no row has that id, nothing is updated.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `study_tasks` SET `id` = ?,`title` = ?,`subject` = ?,`taskType` = ?,`scheduledDate` = ?,`durationMinutes` = ?,`priority` = ?,`isCompleted` = ?,`createdAt` = ?,`completedAt` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: StudyTaskEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.title)
        statement.bindText(3, entity.subject)
        statement.bindText(4, entity.taskType)
        statement.bindText(5, entity.scheduledDate)
        statement.bindLong(6, entity.durationMinutes.toLong())
        statement.bindText(7, entity.priority)
        val _tmpIsCompleted: Int = if (entity.isCompleted) 1 else 0
        statement.bindLong(8, _tmpIsCompleted.toLong())
        statement.bindLong(9, entity.createdAt)
        val _tmpCompletedAt: Long? = entity.completedAt
        if (_tmpCompletedAt == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmpCompletedAt)
        }
        // Parameter 11 is the WHERE id, so it comes after the ten SET values. The row is found
        // only by the entity's current id.
        statement.bindLong(11, entity.id.toLong())
      }
    }
  }

  /**
   * false and true ask for a writable connection inside a transaction. The result is the row id of
   * the inserted row, so for an entity with id 0 it is the id the database assigned.
   */
  public override suspend fun insertTask(task: StudyTaskEntity): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfStudyTaskEntity.insertAndReturnId(_connection, task)
    _result
  }

  /**
   * All tasks are written within one transaction, so if one insert throws, the rows already
   * written in this call are rolled back too. An empty list writes nothing.
   */
  public override suspend fun insertTasks(tasks: List<StudyTaskEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfStudyTaskEntity.insert(_connection, tasks)
  }

  /**
   * Only the task's id matters here. A task that is not stored leaves the table unchanged.
   */
  public override suspend fun deleteTask(task: StudyTaskEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfStudyTaskEntity.handle(_connection, task)
  }

  /**
   * The whole row is overwritten with the task's values. A task read before a call to
   * updateTaskCompletion will therefore undo that completion when it is saved.
   */
  public override suspend fun updateTask(task: StudyTaskEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfStudyTaskEntity.handle(_connection, task)
  }

  public override fun getAllTasks(): Flow<List<StudyTaskEntity>> {
    // Rows are ordered by scheduledDate, newest first and compared as text, with ties broken by
    // createdAt descending. For example, on the same date a task with createdAt 200 comes before
    // one with 100.
    val _sql: String = "SELECT * FROM study_tasks ORDER BY scheduledDate DESC, createdAt DESC"
    // The block reruns after each write to study_tasks. Every collector then gets a fresh full
    // list, even when the write touched tasks on other dates.
    return createFlow(__db, false, arrayOf("study_tasks")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // try/finally closes the statement even when a column lookup or a read throws.
      try {
        // Indexes are looked up by name because SELECT * fixes no column order in this code. A
        // renamed or missing column throws here instead of silently reading the wrong field.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfSubject: Int = getColumnIndexOrThrow(_stmt, "subject")
        val _columnIndexOfTaskType: Int = getColumnIndexOrThrow(_stmt, "taskType")
        val _columnIndexOfScheduledDate: Int = getColumnIndexOrThrow(_stmt, "scheduledDate")
        val _columnIndexOfDurationMinutes: Int = getColumnIndexOrThrow(_stmt, "durationMinutes")
        val _columnIndexOfPriority: Int = getColumnIndexOrThrow(_stmt, "priority")
        val _columnIndexOfIsCompleted: Int = getColumnIndexOrThrow(_stmt, "isCompleted")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfCompletedAt: Int = getColumnIndexOrThrow(_stmt, "completedAt")
        val _result: MutableList<StudyTaskEntity> = mutableListOf()
        // Each step advances one row. An empty table yields an empty list, not null.
        while (_stmt.step()) {
          val _item: StudyTaskEntity
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpSubject: String
          _tmpSubject = _stmt.getText(_columnIndexOfSubject)
          val _tmpTaskType: String
          _tmpTaskType = _stmt.getText(_columnIndexOfTaskType)
          val _tmpScheduledDate: String
          _tmpScheduledDate = _stmt.getText(_columnIndexOfScheduledDate)
          val _tmpDurationMinutes: Int
          _tmpDurationMinutes = _stmt.getLong(_columnIndexOfDurationMinutes).toInt()
          val _tmpPriority: String
          _tmpPriority = _stmt.getText(_columnIndexOfPriority)
          val _tmpIsCompleted: Boolean
          val _tmp_isCompleted: Int
          _tmp_isCompleted = _stmt.getLong(_columnIndexOfIsCompleted).toInt()
          // Any non-zero stored value reads as true, so 1 gives true and 0 gives false.
          _tmpIsCompleted = _tmp_isCompleted != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpCompletedAt: Long?
          if (_stmt.isNull(_columnIndexOfCompletedAt)) {
            _tmpCompletedAt = null
          } else {
            _tmpCompletedAt = _stmt.getLong(_columnIndexOfCompletedAt)
          }
          // Arguments are positional and must follow StudyTaskEntity's constructor order: id,
          // title, subject, taskType, scheduledDate, durationMinutes, priority, isCompleted,
          // createdAt, completedAt.
          _item = StudyTaskEntity(_tmpId,_tmpTitle,_tmpSubject,_tmpTaskType,_tmpScheduledDate,_tmpDurationMinutes,_tmpPriority,_tmpIsCompleted,_tmpCreatedAt,_tmpCompletedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getTasksByDate(date: String): Flow<List<StudyTaskEntity>> {
    // Only rows whose scheduledDate equals the bound string exactly are returned. They come oldest
    // createdAt first, the reverse of the tie order in getAllTasks.
    val _sql: String = "SELECT * FROM study_tasks WHERE scheduledDate = ? ORDER BY createdAt ASC"
    return createFlow(__db, false, arrayOf("study_tasks")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The single placeholder is index 1. The date is bound again on every rerun because each
        // rerun prepares a new statement.
        _stmt.bindText(_argIndex, date)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfSubject: Int = getColumnIndexOrThrow(_stmt, "subject")
        val _columnIndexOfTaskType: Int = getColumnIndexOrThrow(_stmt, "taskType")
        val _columnIndexOfScheduledDate: Int = getColumnIndexOrThrow(_stmt, "scheduledDate")
        val _columnIndexOfDurationMinutes: Int = getColumnIndexOrThrow(_stmt, "durationMinutes")
        val _columnIndexOfPriority: Int = getColumnIndexOrThrow(_stmt, "priority")
        val _columnIndexOfIsCompleted: Int = getColumnIndexOrThrow(_stmt, "isCompleted")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfCompletedAt: Int = getColumnIndexOrThrow(_stmt, "completedAt")
        val _result: MutableList<StudyTaskEntity> = mutableListOf()
        // This row mapping is the same as in getAllTasks and getTaskById. A change to the entity
        // has to be made in all three readers.
        while (_stmt.step()) {
          val _item: StudyTaskEntity
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpSubject: String
          _tmpSubject = _stmt.getText(_columnIndexOfSubject)
          val _tmpTaskType: String
          _tmpTaskType = _stmt.getText(_columnIndexOfTaskType)
          val _tmpScheduledDate: String
          _tmpScheduledDate = _stmt.getText(_columnIndexOfScheduledDate)
          val _tmpDurationMinutes: Int
          _tmpDurationMinutes = _stmt.getLong(_columnIndexOfDurationMinutes).toInt()
          val _tmpPriority: String
          _tmpPriority = _stmt.getText(_columnIndexOfPriority)
          val _tmpIsCompleted: Boolean
          val _tmp_isCompleted: Int
          _tmp_isCompleted = _stmt.getLong(_columnIndexOfIsCompleted).toInt()
          _tmpIsCompleted = _tmp_isCompleted != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpCompletedAt: Long?
          if (_stmt.isNull(_columnIndexOfCompletedAt)) {
            _tmpCompletedAt = null
          } else {
            _tmpCompletedAt = _stmt.getLong(_columnIndexOfCompletedAt)
          }
          _item = StudyTaskEntity(_tmpId,_tmpTitle,_tmpSubject,_tmpTaskType,_tmpScheduledDate,_tmpDurationMinutes,_tmpPriority,_tmpIsCompleted,_tmpCreatedAt,_tmpCompletedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getTaskById(taskId: Int): StudyTaskEntity? {
    // LIMIT 1 stops after the first row whose id equals taskId.
    val _sql: String = "SELECT * FROM study_tasks WHERE id = ? LIMIT 1"
    // true and false ask for a read-only connection with no transaction. The query runs once, not
    // as a Flow, so later writes are not seen.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, taskId.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfSubject: Int = getColumnIndexOrThrow(_stmt, "subject")
        val _columnIndexOfTaskType: Int = getColumnIndexOrThrow(_stmt, "taskType")
        val _columnIndexOfScheduledDate: Int = getColumnIndexOrThrow(_stmt, "scheduledDate")
        val _columnIndexOfDurationMinutes: Int = getColumnIndexOrThrow(_stmt, "durationMinutes")
        val _columnIndexOfPriority: Int = getColumnIndexOrThrow(_stmt, "priority")
        val _columnIndexOfIsCompleted: Int = getColumnIndexOrThrow(_stmt, "isCompleted")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfCompletedAt: Int = getColumnIndexOrThrow(_stmt, "completedAt")
        val _result: StudyTaskEntity?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpSubject: String
          _tmpSubject = _stmt.getText(_columnIndexOfSubject)
          val _tmpTaskType: String
          _tmpTaskType = _stmt.getText(_columnIndexOfTaskType)
          val _tmpScheduledDate: String
          _tmpScheduledDate = _stmt.getText(_columnIndexOfScheduledDate)
          val _tmpDurationMinutes: Int
          _tmpDurationMinutes = _stmt.getLong(_columnIndexOfDurationMinutes).toInt()
          val _tmpPriority: String
          _tmpPriority = _stmt.getText(_columnIndexOfPriority)
          val _tmpIsCompleted: Boolean
          val _tmp_isCompleted: Int
          _tmp_isCompleted = _stmt.getLong(_columnIndexOfIsCompleted).toInt()
          _tmpIsCompleted = _tmp_isCompleted != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpCompletedAt: Long?
          if (_stmt.isNull(_columnIndexOfCompletedAt)) {
            _tmpCompletedAt = null
          } else {
            _tmpCompletedAt = _stmt.getLong(_columnIndexOfCompletedAt)
          }
          _result = StudyTaskEntity(_tmpId,_tmpTitle,_tmpSubject,_tmpTaskType,_tmpScheduledDate,_tmpDurationMinutes,_tmpPriority,_tmpIsCompleted,_tmpCreatedAt,_tmpCompletedAt)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun updateTaskCompletion(
    taskId: Int,
    completed: Boolean,
    completedAt: Long?,
  ) {
    // Only isCompleted and completedAt change, and every other column keeps its stored value. A
    // taskId with no row updates nothing and raises no error.
    val _sql: String = "UPDATE study_tasks SET isCompleted = ?, completedAt = ? WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // completed is stored as 1 or 0, the same encoding the adapters use for isCompleted.
        val _tmp_completed: Int = if (completed) 1 else 0
        _stmt.bindLong(_argIndex, _tmp_completed.toLong())
        _argIndex = 2
        // A null completedAt clears the column to SQL NULL. For example, completed false with null
        // completedAt returns a task to the state it had before completion.
        if (completedAt == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, completedAt)
        }
        _argIndex = 3
        _stmt.bindLong(_argIndex, taskId.toLong())
        // A single step runs the UPDATE. The UPDATE returns no rows, so nothing is read back.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteTaskById(taskId: Int) {
    // This removes the row with this id, if there is one, without needing a whole entity the way
    // deleteTask does.
    val _sql: String = "DELETE FROM study_tasks WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, taskId.toLong())
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteAllTasks() {
    // With no WHERE clause, one statement removes every row in study_tasks. Each Flow in this
    // class then reruns: the lists come back empty, the counts 0 and the planned minutes null.
    val _sql: String = "DELETE FROM study_tasks"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getCompletedTaskCount(date: String): Flow<Int> {
    // Only rows stored with isCompleted = 1 on exactly that date are counted. That 1 is the value
    // every write in this class uses for true.
    val _sql: String = "SELECT COUNT(*) FROM study_tasks WHERE isCompleted = 1 AND scheduledDate = ?"
    return createFlow(__db, false, arrayOf("study_tasks")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, date)
        val _result: Int
        // COUNT(*) returns one row even when nothing matches, so the count is read from column 0.
        // For example, a date with three tasks, two of them done, gives 2 here and 3 from
        // getTotalTaskCount.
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

  public override fun getTotalTaskCount(date: String): Flow<Int> {
    // Every task on the date is counted, completed or not.
    val _sql: String = "SELECT COUNT(*) FROM study_tasks WHERE scheduledDate = ?"
    return createFlow(__db, false, arrayOf("study_tasks")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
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
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * SUM over a date without tasks gives SQL NULL, which is emitted as null rather than 0.
   */
  public override fun getPlannedMinutes(date: String): Flow<Int?> {
    // A date with tasks of 30 and 45 minutes yields 75. The sum comes back as a Long and is
    // narrowed to Int below.
    val _sql: String = "SELECT SUM(durationMinutes) FROM study_tasks WHERE scheduledDate = ?"
    return createFlow(__db, false, arrayOf("study_tasks")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, date)
        val _result: Int?
        if (_stmt.step()) {
          val _tmp: Int?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(0).toInt()
          }
          _result = _tmp
        } else {
          _result = null
        }
        _result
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
