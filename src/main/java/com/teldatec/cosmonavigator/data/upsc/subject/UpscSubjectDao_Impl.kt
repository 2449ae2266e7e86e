package com.teldatec.cosmonavigator.data.upsc.subject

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
public class UpscSubjectDao_Impl(
  __db: RoomDatabase,
) : UpscSubjectDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfUpscSubjectEntity: EntityInsertAdapter<UpscSubjectEntity>

  private val __deleteAdapterOfUpscSubjectEntity: EntityDeleteOrUpdateAdapter<UpscSubjectEntity>

  private val __updateAdapterOfUpscSubjectEntity: EntityDeleteOrUpdateAdapter<UpscSubjectEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfUpscSubjectEntity = object : EntityInsertAdapter<UpscSubjectEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `upsc_subject_progress` (`id`,`targetExamYear`,`category`,`subjectName`,`status`,`startDate`,`targetEndDate`,`actualEndDate`,`totalLectures`,`completedLectures`,`totalTopics`,`completedTopics`,`notes`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: UpscSubjectEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, entity.targetExamYear.toLong())
        statement.bindText(3, entity.category)
        statement.bindText(4, entity.subjectName)
        statement.bindText(5, entity.status)
        statement.bindText(6, entity.startDate)
        statement.bindText(7, entity.targetEndDate)
        val _tmpActualEndDate: String? = entity.actualEndDate
        if (_tmpActualEndDate == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpActualEndDate)
        }
        statement.bindLong(9, entity.totalLectures.toLong())
        statement.bindLong(10, entity.completedLectures.toLong())
        statement.bindLong(11, entity.totalTopics.toLong())
        statement.bindLong(12, entity.completedTopics.toLong())
        statement.bindText(13, entity.notes)
        statement.bindLong(14, entity.updatedAt)
      }
    }
    this.__deleteAdapterOfUpscSubjectEntity = object : EntityDeleteOrUpdateAdapter<UpscSubjectEntity>() {
      protected override fun createQuery(): String = "DELETE FROM `upsc_subject_progress` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: UpscSubjectEntity) {
        statement.bindLong(1, entity.id.toLong())
      }
    }
    this.__updateAdapterOfUpscSubjectEntity = object : EntityDeleteOrUpdateAdapter<UpscSubjectEntity>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `upsc_subject_progress` SET `id` = ?,`targetExamYear` = ?,`category` = ?,`subjectName` = ?,`status` = ?,`startDate` = ?,`targetEndDate` = ?,`actualEndDate` = ?,`totalLectures` = ?,`completedLectures` = ?,`totalTopics` = ?,`completedTopics` = ?,`notes` = ?,`updatedAt` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: UpscSubjectEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, entity.targetExamYear.toLong())
        statement.bindText(3, entity.category)
        statement.bindText(4, entity.subjectName)
        statement.bindText(5, entity.status)
        statement.bindText(6, entity.startDate)
        statement.bindText(7, entity.targetEndDate)
        val _tmpActualEndDate: String? = entity.actualEndDate
        if (_tmpActualEndDate == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpActualEndDate)
        }
        statement.bindLong(9, entity.totalLectures.toLong())
        statement.bindLong(10, entity.completedLectures.toLong())
        statement.bindLong(11, entity.totalTopics.toLong())
        statement.bindLong(12, entity.completedTopics.toLong())
        statement.bindText(13, entity.notes)
        statement.bindLong(14, entity.updatedAt)
        statement.bindLong(15, entity.id.toLong())
      }
    }
  }

  public override suspend fun insertSubject(subject: UpscSubjectEntity): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfUpscSubjectEntity.insertAndReturnId(_connection, subject)
  }

  public override suspend fun insertSubjectsForRestore(subjects: List<UpscSubjectEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfUpscSubjectEntity.insert(_connection, subjects)
  }

  public override suspend fun deleteSubject(subject: UpscSubjectEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfUpscSubjectEntity.handle(_connection, subject)
  }

  public override suspend fun updateSubject(subject: UpscSubjectEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfUpscSubjectEntity.handle(_connection, subject)
  }

  public override fun getSubjectsByYear(year: Int): Flow<List<UpscSubjectEntity>> {
    val _sql: String = """
        |
        |        SELECT * FROM upsc_subject_progress
        |        WHERE targetExamYear = ?
        |        ORDER BY category ASC, subjectName ASC
        |        
        """.trimMargin()
    return createFlow(__db, false, arrayOf("upsc_subject_progress")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, year.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTargetExamYear: Int = getColumnIndexOrThrow(_stmt, "targetExamYear")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfSubjectName: Int = getColumnIndexOrThrow(_stmt, "subjectName")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfStartDate: Int = getColumnIndexOrThrow(_stmt, "startDate")
        val _columnIndexOfTargetEndDate: Int = getColumnIndexOrThrow(_stmt, "targetEndDate")
        val _columnIndexOfActualEndDate: Int = getColumnIndexOrThrow(_stmt, "actualEndDate")
        val _columnIndexOfTotalLectures: Int = getColumnIndexOrThrow(_stmt, "totalLectures")
        val _columnIndexOfCompletedLectures: Int = getColumnIndexOrThrow(_stmt, "completedLectures")
        val _columnIndexOfTotalTopics: Int = getColumnIndexOrThrow(_stmt, "totalTopics")
        val _columnIndexOfCompletedTopics: Int = getColumnIndexOrThrow(_stmt, "completedTopics")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<UpscSubjectEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: UpscSubjectEntity
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpTargetExamYear: Int
          _tmpTargetExamYear = _stmt.getLong(_columnIndexOfTargetExamYear).toInt()
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          val _tmpSubjectName: String
          _tmpSubjectName = _stmt.getText(_columnIndexOfSubjectName)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpStartDate: String
          _tmpStartDate = _stmt.getText(_columnIndexOfStartDate)
          val _tmpTargetEndDate: String
          _tmpTargetEndDate = _stmt.getText(_columnIndexOfTargetEndDate)
          val _tmpActualEndDate: String?
          if (_stmt.isNull(_columnIndexOfActualEndDate)) {
            _tmpActualEndDate = null
          } else {
            _tmpActualEndDate = _stmt.getText(_columnIndexOfActualEndDate)
          }
          val _tmpTotalLectures: Int
          _tmpTotalLectures = _stmt.getLong(_columnIndexOfTotalLectures).toInt()
          val _tmpCompletedLectures: Int
          _tmpCompletedLectures = _stmt.getLong(_columnIndexOfCompletedLectures).toInt()
          val _tmpTotalTopics: Int
          _tmpTotalTopics = _stmt.getLong(_columnIndexOfTotalTopics).toInt()
          val _tmpCompletedTopics: Int
          _tmpCompletedTopics = _stmt.getLong(_columnIndexOfCompletedTopics).toInt()
          val _tmpNotes: String
          _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item = UpscSubjectEntity(_tmpId,_tmpTargetExamYear,_tmpCategory,_tmpSubjectName,_tmpStatus,_tmpStartDate,_tmpTargetEndDate,_tmpActualEndDate,_tmpTotalLectures,_tmpCompletedLectures,_tmpTotalTopics,_tmpCompletedTopics,_tmpNotes,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getSubjectsByCategory(year: Int, category: String): Flow<List<UpscSubjectEntity>> {
    val _sql: String = """
        |
        |        SELECT * FROM upsc_subject_progress
        |        WHERE targetExamYear = ?
        |        AND category = ?
        |        ORDER BY subjectName ASC
        |        
        """.trimMargin()
    return createFlow(__db, false, arrayOf("upsc_subject_progress")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, year.toLong())
        _argIndex = 2
        _stmt.bindText(_argIndex, category)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTargetExamYear: Int = getColumnIndexOrThrow(_stmt, "targetExamYear")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfSubjectName: Int = getColumnIndexOrThrow(_stmt, "subjectName")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfStartDate: Int = getColumnIndexOrThrow(_stmt, "startDate")
        val _columnIndexOfTargetEndDate: Int = getColumnIndexOrThrow(_stmt, "targetEndDate")
        val _columnIndexOfActualEndDate: Int = getColumnIndexOrThrow(_stmt, "actualEndDate")
        val _columnIndexOfTotalLectures: Int = getColumnIndexOrThrow(_stmt, "totalLectures")
        val _columnIndexOfCompletedLectures: Int = getColumnIndexOrThrow(_stmt, "completedLectures")
        val _columnIndexOfTotalTopics: Int = getColumnIndexOrThrow(_stmt, "totalTopics")
        val _columnIndexOfCompletedTopics: Int = getColumnIndexOrThrow(_stmt, "completedTopics")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<UpscSubjectEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: UpscSubjectEntity
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpTargetExamYear: Int
          _tmpTargetExamYear = _stmt.getLong(_columnIndexOfTargetExamYear).toInt()
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          val _tmpSubjectName: String
          _tmpSubjectName = _stmt.getText(_columnIndexOfSubjectName)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpStartDate: String
          _tmpStartDate = _stmt.getText(_columnIndexOfStartDate)
          val _tmpTargetEndDate: String
          _tmpTargetEndDate = _stmt.getText(_columnIndexOfTargetEndDate)
          val _tmpActualEndDate: String?
          if (_stmt.isNull(_columnIndexOfActualEndDate)) {
            _tmpActualEndDate = null
          } else {
            _tmpActualEndDate = _stmt.getText(_columnIndexOfActualEndDate)
          }
          val _tmpTotalLectures: Int
          _tmpTotalLectures = _stmt.getLong(_columnIndexOfTotalLectures).toInt()
          val _tmpCompletedLectures: Int
          _tmpCompletedLectures = _stmt.getLong(_columnIndexOfCompletedLectures).toInt()
          val _tmpTotalTopics: Int
          _tmpTotalTopics = _stmt.getLong(_columnIndexOfTotalTopics).toInt()
          val _tmpCompletedTopics: Int
          _tmpCompletedTopics = _stmt.getLong(_columnIndexOfCompletedTopics).toInt()
          val _tmpNotes: String
          _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item = UpscSubjectEntity(_tmpId,_tmpTargetExamYear,_tmpCategory,_tmpSubjectName,_tmpStatus,_tmpStartDate,_tmpTargetEndDate,_tmpActualEndDate,_tmpTotalLectures,_tmpCompletedLectures,_tmpTotalTopics,_tmpCompletedTopics,_tmpNotes,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getSubjectById(subjectId: Int): Flow<UpscSubjectEntity?> {
    val _sql: String = """
        |
        |        SELECT * FROM upsc_subject_progress
        |        WHERE id = ?
        |        LIMIT 1
        |        
        """.trimMargin()
    return createFlow(__db, false, arrayOf("upsc_subject_progress")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, subjectId.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTargetExamYear: Int = getColumnIndexOrThrow(_stmt, "targetExamYear")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfSubjectName: Int = getColumnIndexOrThrow(_stmt, "subjectName")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfStartDate: Int = getColumnIndexOrThrow(_stmt, "startDate")
        val _columnIndexOfTargetEndDate: Int = getColumnIndexOrThrow(_stmt, "targetEndDate")
        val _columnIndexOfActualEndDate: Int = getColumnIndexOrThrow(_stmt, "actualEndDate")
        val _columnIndexOfTotalLectures: Int = getColumnIndexOrThrow(_stmt, "totalLectures")
        val _columnIndexOfCompletedLectures: Int = getColumnIndexOrThrow(_stmt, "completedLectures")
        val _columnIndexOfTotalTopics: Int = getColumnIndexOrThrow(_stmt, "totalTopics")
        val _columnIndexOfCompletedTopics: Int = getColumnIndexOrThrow(_stmt, "completedTopics")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: UpscSubjectEntity?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpTargetExamYear: Int
          _tmpTargetExamYear = _stmt.getLong(_columnIndexOfTargetExamYear).toInt()
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          val _tmpSubjectName: String
          _tmpSubjectName = _stmt.getText(_columnIndexOfSubjectName)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpStartDate: String
          _tmpStartDate = _stmt.getText(_columnIndexOfStartDate)
          val _tmpTargetEndDate: String
          _tmpTargetEndDate = _stmt.getText(_columnIndexOfTargetEndDate)
          val _tmpActualEndDate: String?
          if (_stmt.isNull(_columnIndexOfActualEndDate)) {
            _tmpActualEndDate = null
          } else {
            _tmpActualEndDate = _stmt.getText(_columnIndexOfActualEndDate)
          }
          val _tmpTotalLectures: Int
          _tmpTotalLectures = _stmt.getLong(_columnIndexOfTotalLectures).toInt()
          val _tmpCompletedLectures: Int
          _tmpCompletedLectures = _stmt.getLong(_columnIndexOfCompletedLectures).toInt()
          val _tmpTotalTopics: Int
          _tmpTotalTopics = _stmt.getLong(_columnIndexOfTotalTopics).toInt()
          val _tmpCompletedTopics: Int
          _tmpCompletedTopics = _stmt.getLong(_columnIndexOfCompletedTopics).toInt()
          val _tmpNotes: String
          _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _result = UpscSubjectEntity(_tmpId,_tmpTargetExamYear,_tmpCategory,_tmpSubjectName,_tmpStatus,_tmpStartDate,_tmpTargetEndDate,_tmpActualEndDate,_tmpTotalLectures,_tmpCompletedLectures,_tmpTotalTopics,_tmpCompletedTopics,_tmpNotes,_tmpUpdatedAt)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun findSubject(
    year: Int,
    category: String,
    subjectName: String,
  ): UpscSubjectEntity? {
    val _sql: String = """
        |
        |        SELECT * FROM upsc_subject_progress
        |        WHERE targetExamYear = ?
        |        AND category = ?
        |        AND subjectName = ?
        |        LIMIT 1
        |        
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, year.toLong())
        _argIndex = 2
        _stmt.bindText(_argIndex, category)
        _argIndex = 3
        _stmt.bindText(_argIndex, subjectName)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTargetExamYear: Int = getColumnIndexOrThrow(_stmt, "targetExamYear")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfSubjectName: Int = getColumnIndexOrThrow(_stmt, "subjectName")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfStartDate: Int = getColumnIndexOrThrow(_stmt, "startDate")
        val _columnIndexOfTargetEndDate: Int = getColumnIndexOrThrow(_stmt, "targetEndDate")
        val _columnIndexOfActualEndDate: Int = getColumnIndexOrThrow(_stmt, "actualEndDate")
        val _columnIndexOfTotalLectures: Int = getColumnIndexOrThrow(_stmt, "totalLectures")
        val _columnIndexOfCompletedLectures: Int = getColumnIndexOrThrow(_stmt, "completedLectures")
        val _columnIndexOfTotalTopics: Int = getColumnIndexOrThrow(_stmt, "totalTopics")
        val _columnIndexOfCompletedTopics: Int = getColumnIndexOrThrow(_stmt, "completedTopics")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: UpscSubjectEntity?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpTargetExamYear: Int
          _tmpTargetExamYear = _stmt.getLong(_columnIndexOfTargetExamYear).toInt()
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          val _tmpSubjectName: String
          _tmpSubjectName = _stmt.getText(_columnIndexOfSubjectName)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpStartDate: String
          _tmpStartDate = _stmt.getText(_columnIndexOfStartDate)
          val _tmpTargetEndDate: String
          _tmpTargetEndDate = _stmt.getText(_columnIndexOfTargetEndDate)
          val _tmpActualEndDate: String?
          if (_stmt.isNull(_columnIndexOfActualEndDate)) {
            _tmpActualEndDate = null
          } else {
            _tmpActualEndDate = _stmt.getText(_columnIndexOfActualEndDate)
          }
          val _tmpTotalLectures: Int
          _tmpTotalLectures = _stmt.getLong(_columnIndexOfTotalLectures).toInt()
          val _tmpCompletedLectures: Int
          _tmpCompletedLectures = _stmt.getLong(_columnIndexOfCompletedLectures).toInt()
          val _tmpTotalTopics: Int
          _tmpTotalTopics = _stmt.getLong(_columnIndexOfTotalTopics).toInt()
          val _tmpCompletedTopics: Int
          _tmpCompletedTopics = _stmt.getLong(_columnIndexOfCompletedTopics).toInt()
          val _tmpNotes: String
          _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _result = UpscSubjectEntity(_tmpId,_tmpTargetExamYear,_tmpCategory,_tmpSubjectName,_tmpStatus,_tmpStartDate,_tmpTargetEndDate,_tmpActualEndDate,_tmpTotalLectures,_tmpCompletedLectures,_tmpTotalTopics,_tmpCompletedTopics,_tmpNotes,_tmpUpdatedAt)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getAllSubjectsForBackup(): List<UpscSubjectEntity> {
    val _sql: String = "SELECT * FROM upsc_subject_progress ORDER BY id ASC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTargetExamYear: Int = getColumnIndexOrThrow(_stmt, "targetExamYear")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfSubjectName: Int = getColumnIndexOrThrow(_stmt, "subjectName")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfStartDate: Int = getColumnIndexOrThrow(_stmt, "startDate")
        val _columnIndexOfTargetEndDate: Int = getColumnIndexOrThrow(_stmt, "targetEndDate")
        val _columnIndexOfActualEndDate: Int = getColumnIndexOrThrow(_stmt, "actualEndDate")
        val _columnIndexOfTotalLectures: Int = getColumnIndexOrThrow(_stmt, "totalLectures")
        val _columnIndexOfCompletedLectures: Int = getColumnIndexOrThrow(_stmt, "completedLectures")
        val _columnIndexOfTotalTopics: Int = getColumnIndexOrThrow(_stmt, "totalTopics")
        val _columnIndexOfCompletedTopics: Int = getColumnIndexOrThrow(_stmt, "completedTopics")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<UpscSubjectEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: UpscSubjectEntity
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpTargetExamYear: Int
          _tmpTargetExamYear = _stmt.getLong(_columnIndexOfTargetExamYear).toInt()
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          val _tmpSubjectName: String
          _tmpSubjectName = _stmt.getText(_columnIndexOfSubjectName)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpStartDate: String
          _tmpStartDate = _stmt.getText(_columnIndexOfStartDate)
          val _tmpTargetEndDate: String
          _tmpTargetEndDate = _stmt.getText(_columnIndexOfTargetEndDate)
          val _tmpActualEndDate: String?
          if (_stmt.isNull(_columnIndexOfActualEndDate)) {
            _tmpActualEndDate = null
          } else {
            _tmpActualEndDate = _stmt.getText(_columnIndexOfActualEndDate)
          }
          val _tmpTotalLectures: Int
          _tmpTotalLectures = _stmt.getLong(_columnIndexOfTotalLectures).toInt()
          val _tmpCompletedLectures: Int
          _tmpCompletedLectures = _stmt.getLong(_columnIndexOfCompletedLectures).toInt()
          val _tmpTotalTopics: Int
          _tmpTotalTopics = _stmt.getLong(_columnIndexOfTotalTopics).toInt()
          val _tmpCompletedTopics: Int
          _tmpCompletedTopics = _stmt.getLong(_columnIndexOfCompletedTopics).toInt()
          val _tmpNotes: String
          _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item = UpscSubjectEntity(_tmpId,_tmpTargetExamYear,_tmpCategory,_tmpSubjectName,_tmpStatus,_tmpStartDate,_tmpTargetEndDate,_tmpActualEndDate,_tmpTotalLectures,_tmpCompletedLectures,_tmpTotalTopics,_tmpCompletedTopics,_tmpNotes,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteSubjectById(subjectId: Int) {
    val _sql: String = """
        |
        |        DELETE FROM upsc_subject_progress
        |        WHERE id = ?
        |        
        """.trimMargin()
    return performSuspending(__db, false, true) { _connection ->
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

  public override suspend fun deleteSubjectsByYear(year: Int) {
    val _sql: String = """
        |
        |        DELETE FROM upsc_subject_progress
        |        WHERE targetExamYear = ?
        |        
        """.trimMargin()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, year.toLong())
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteAllSubjectsForRestore() {
    val _sql: String = "DELETE FROM upsc_subject_progress"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
