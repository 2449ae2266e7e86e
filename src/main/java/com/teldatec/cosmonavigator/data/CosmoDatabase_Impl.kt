/*
 * Defines the Room database object that owns fourteen SQLite tables and hands out one DAO for each
 * area of data: study tasks, exam subjects with their lectures and lecture schedules, weekday and
 * Sunday timetables, completions and study sessions, daily history, sleep records, vault resources
 * and test records. When Room opens the file it asks createOpenDelegate for a delegate. That
 * delegate builds a fresh schema in createAllTables and compares every live table with its
 * expected shape in onValidateSchema. onOpen then turns on foreign keys and starts change
 * tracking. The same fourteen table names are repeated in createAllTables, dropAllTables,
 * onValidateSchema, createInvalidationTracker and clearAllTables, so adding or renaming a table
 * means changing every one of those lists together.
 */
package com.teldatec.cosmonavigator.data

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.teldatec.cosmonavigator.data.dailyhistory.DailyHistoryDao
import com.teldatec.cosmonavigator.data.dailyhistory.DailyHistoryDao_Impl
import com.teldatec.cosmonavigator.data.sleep.DailySleepRecordDao
import com.teldatec.cosmonavigator.data.sleep.DailySleepRecordDao_Impl
import com.teldatec.cosmonavigator.data.studytask.StudyTaskDao
import com.teldatec.cosmonavigator.data.studytask.StudyTaskDao_Impl
import com.teldatec.cosmonavigator.data.sundaytimetable.SundayTimetableDao
import com.teldatec.cosmonavigator.data.sundaytimetable.SundayTimetableDao_Impl
import com.teldatec.cosmonavigator.data.testperformance.TestPerformanceDao
import com.teldatec.cosmonavigator.data.testperformance.TestPerformanceDao_Impl
import com.teldatec.cosmonavigator.data.timetable.DailyTimetableDao
import com.teldatec.cosmonavigator.data.timetable.DailyTimetableDao_Impl
import com.teldatec.cosmonavigator.data.upsc.lecture.UpscLectureDao
import com.teldatec.cosmonavigator.data.upsc.lecture.UpscLectureDao_Impl
import com.teldatec.cosmonavigator.data.upsc.lectureschedule.UpscLectureScheduleDao
import com.teldatec.cosmonavigator.data.upsc.lectureschedule.UpscLectureScheduleDao_Impl
import com.teldatec.cosmonavigator.data.upsc.subject.UpscSubjectDao
import com.teldatec.cosmonavigator.data.upsc.subject.UpscSubjectDao_Impl
import com.teldatec.cosmonavigator.data.vault.VaultResourceDao
import com.teldatec.cosmonavigator.data.vault.VaultResourceDao_Impl
import kotlin.reflect.KClass

/**
 * Extends CosmoDatabase and answers its abstract DAO accessors at the bottom of the class. The
 * suppressions cover unchecked casts and the underscore-prefixed local names used throughout the
 * schema code.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class CosmoDatabase_Impl : CosmoDatabase() {
  /**
   * Kotlin's lazy uses synchronized initialisation by default. Two threads calling studyTaskDao()
   * at the same moment therefore still get the same single StudyTaskDao_Impl, built against this
   * database instance.
   */
  private val _studyTaskDao: Lazy<StudyTaskDao> = lazy {
    StudyTaskDao_Impl(this)
  }

  /**
   * Built on the first upscSubjectDao() call and then reused for the life of this database object.
   * Holding the DAO in a field keeps callers from creating extra implementations that share the
   * same connections.
   */
  private val _upscSubjectDao: Lazy<UpscSubjectDao> = lazy {
    UpscSubjectDao_Impl(this)
  }

  /**
   * The lecture DAO receives this database, so its writes to upsc_lectures go through the same
   * connection pool and invalidation tracker as every other DAO here.
   */
  private val _upscLectureDao: Lazy<UpscLectureDao> = lazy {
    UpscLectureDao_Impl(this)
  }

  /**
   * Same single-instance lazy pattern for the lecture schedule DAO. Its rows depend on
   * upsc_subject_progress through a cascading foreign key.
   */
  private val _upscLectureScheduleDao: Lazy<UpscLectureScheduleDao> = lazy {
    UpscLectureScheduleDao_Impl(this)
  }

  /**
   * One DAO instance serves the four weekday timetable tables: daily_timetable_settings,
   * daily_timetable_activities, daily_timetable_completions and daily_study_sessions.
   */
  private val _dailyTimetableDao: Lazy<DailyTimetableDao> = lazy {
    DailyTimetableDao_Impl(this)
  }

  /**
   * Created only when dailyHistoryDao() is first called. Until then no DailyHistoryDao_Impl
   * exists, and none of its setup work runs.
   */
  private val _dailyHistoryDao: Lazy<DailyHistoryDao> = lazy {
    DailyHistoryDao_Impl(this)
  }

  /**
   * Lazy holder for the sleep record DAO, whose table is keyed by a text date rather than a
   * numeric id.
   */
  private val _dailySleepRecordDao: Lazy<DailySleepRecordDao> = lazy {
    DailySleepRecordDao_Impl(this)
  }

  /**
   * Lazy holder for the Sunday timetable DAO. It works on its own activity table, separate from
   * the weekday activities table.
   */
  private val _sundayTimetableDao: Lazy<SundayTimetableDao> = lazy {
    SundayTimetableDao_Impl(this)
  }

  /**
   * Lazy holder for the vault resource DAO, which serves the vault_resources table and its two
   * lookup indexes.
   */
  private val _vaultResourceDao: Lazy<VaultResourceDao> = lazy {
    VaultResourceDao_Impl(this)
  }

  /**
   * Lazy holder for the test performance DAO. This is the last of the ten DAOs that
   * getRequiredTypeConverterClasses also lists.
   */
  private val _testPerformanceDao: Lazy<TestPerformanceDao> = lazy {
    TestPerformanceDao_Impl(this)
  }

  /**
   * Room calls this while opening the database. The delegate's constructor takes the schema
   * version 12 and two identity hash strings, which Room compares with the hash stored in
   * room_master_table. From that comparison Room chooses between building the schema fresh,
   * migrating it, or only validating it.
   */
  protected override fun createOpenDelegate(): RoomOpenDelegate {
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(12,
        "11ea8f066a43aba3d011e83c3d0f939e", "8f963311466893ce98023174a9823c09") {
      // Room runs this for a brand-new database file, and again after dropAllTables during a
      // destructive rebuild. Every statement uses IF NOT EXISTS, so tables that already exist do
      // not make it throw. Parent tables are created before the tables whose foreign keys point at
      // them.
      public override fun createAllTables(connection: SQLiteConnection) {
        // completedAt is the only nullable column, so a task row can exist with no completion
        // time. Every other field, including createdAt, must be supplied on insert, or SQLite
        // rejects the row.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `study_tasks` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `subject` TEXT NOT NULL, `taskType` TEXT NOT NULL, `scheduledDate` TEXT NOT NULL, `durationMinutes` INTEGER NOT NULL, `priority` TEXT NOT NULL, `isCompleted` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `completedAt` INTEGER)")
        // status falls back to the text 'Not Started' when an insert omits it. The identical
        // quoted default appears in the validation column for status. If the two texts drift
        // apart, onValidateSchema reports a mismatch on every open.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `upsc_subject_progress` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `targetExamYear` INTEGER NOT NULL, `category` TEXT NOT NULL, `subjectName` TEXT NOT NULL, `status` TEXT NOT NULL DEFAULT 'Not Started', `startDate` TEXT NOT NULL, `targetEndDate` TEXT NOT NULL, `actualEndDate` TEXT, `totalLectures` INTEGER NOT NULL, `completedLectures` INTEGER NOT NULL, `totalTopics` INTEGER NOT NULL, `completedTopics` INTEGER NOT NULL, `notes` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL)")
        // This unique index allows only one row per exam year, category and subject name. A second
        // insert of 2026, "GS", "History" conflicts with the first, while 2027, "GS", "History" is
        // allowed.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_upsc_subject_progress_targetExamYear_category_subjectName` ON `upsc_subject_progress` (`targetExamYear`, `category`, `subjectName`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `upsc_lectures` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `subjectId` INTEGER NOT NULL, `lectureNumber` INTEGER NOT NULL, `title` TEXT NOT NULL, `scheduledDate` TEXT NOT NULL, `isCompleted` INTEGER NOT NULL, `completedAt` INTEGER, `durationMinutes` INTEGER NOT NULL, `notes` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, FOREIGN KEY(`subjectId`) REFERENCES `upsc_subject_progress`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // Gives lookups by subjectId, and the cascade delete from upsc_subject_progress, an index
        // to search instead of a scan of the whole lectures table.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_upsc_lectures_subjectId` ON `upsc_lectures` (`subjectId`)")
        // One lecture number per subject. Subject 7 may hold lecture 3 only once, but subject 8
        // may hold its own lecture 3.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_upsc_lectures_subjectId_lectureNumber` ON `upsc_lectures` (`subjectId`, `lectureNumber`)")
        // subjectId is both the primary key and the foreign key, so each subject has at most one
        // schedule row, and deleting the subject deletes its schedule. nextLectureDate and
        // nextRunAtMillis are the only nullable columns, so a schedule row can exist before either
        // value is set.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `upsc_lecture_schedules` (`subjectId` INTEGER NOT NULL, `targetLectureCount` INTEGER NOT NULL, `generatedLectureCount` INTEGER NOT NULL, `startDate` TEXT NOT NULL, `lectureTimeMinutes` INTEGER NOT NULL, `allowedDaysCsv` TEXT NOT NULL, `skipSunday` INTEGER NOT NULL, `isEnabled` INTEGER NOT NULL, `isPaused` INTEGER NOT NULL, `nextLectureDate` TEXT, `nextRunAtMillis` INTEGER, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`subjectId`), FOREIGN KEY(`subjectId`) REFERENCES `upsc_subject_progress`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // onValidateSchema expects this separate index next to the primary key. Removing it from
        // here alone would make validation fail on every open.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_upsc_lecture_schedules_subjectId` ON `upsc_lecture_schedules` (`subjectId`)")
        // id is an ordinary primary key without AUTOINCREMENT, so the caller chooses the id.
        // Inserting a second row with an id that already exists conflicts with the first row.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `daily_timetable_settings` (`id` INTEGER NOT NULL, `wakeUpTimeMinutes` INTEGER NOT NULL, `sleepTimeMinutes` INTEGER NOT NULL, `sleepNextDay` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // Every column except id must be supplied. notes is NOT NULL with no default, so an
        // activity without notes still needs an explicit value, for example an empty string.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `daily_timetable_activities` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `startTimeMinutes` INTEGER NOT NULL, `endTimeMinutes` INTEGER NOT NULL, `activityType` TEXT NOT NULL, `countsAsStudy` INTEGER NOT NULL, `sortOrder` INTEGER NOT NULL, `notes` TEXT NOT NULL, `isEnabled` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL)")
        // Supports ordering activities by sortOrder. The index is not unique, so two activities
        // may share the same sortOrder.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_daily_timetable_activities_sortOrder` ON `daily_timetable_activities` (`sortOrder`)")
        // Non-unique index on isEnabled, used for filtering activities by that flag.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_daily_timetable_activities_isEnabled` ON `daily_timetable_activities` (`isEnabled`)")
        // activityId has no foreign key. Deleting a row from daily_timetable_activities leaves its
        // completion rows in place at the database level.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `daily_timetable_completions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `activityId` INTEGER NOT NULL, `studyDate` TEXT NOT NULL, `status` TEXT NOT NULL, `completedAt` INTEGER, `updatedAt` INTEGER NOT NULL)")
        // Allows at most one completion row per activity per study date. A second row for activity
        // 4 on the same date conflicts, while the same activity on the next date is accepted.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_daily_timetable_completions_activityId_studyDate` ON `daily_timetable_completions` (`activityId`, `studyDate`)")
        // Lets queries that look up every completion for one studyDate use an index. The composite
        // unique index cannot serve that lookup because studyDate is its second column.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_daily_timetable_completions_studyDate` ON `daily_timetable_completions` (`studyDate`)")
        // endedAt is nullable, so a session row can exist while it has no end time. None of this
        // table's indexes is unique, so one activity may hold several sessions on the same date.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `daily_study_sessions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `activityId` INTEGER NOT NULL, `studyDate` TEXT NOT NULL, `startedAt` INTEGER NOT NULL, `endedAt` INTEGER, `durationSeconds` INTEGER NOT NULL, `status` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL)")
        // Single-column index for lookups by activityId alone.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_daily_study_sessions_activityId` ON `daily_study_sessions` (`activityId`)")
        // Single-column index for lookups by studyDate alone.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_daily_study_sessions_studyDate` ON `daily_study_sessions` (`studyDate`)")
        // Composite index that serves filters on activityId and studyDate together. Because
        // activityId is its leading column, it also serves lookups by activityId alone.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_daily_study_sessions_activityId_studyDate` ON `daily_study_sessions` (`activityId`, `studyDate`)")
        // Holds one summary row per day: counts of activities by state, target and actual study
        // seconds, and completionPercentage, which is stored as an INTEGER.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `daily_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `studyDate` TEXT NOT NULL, `targetStudySeconds` INTEGER NOT NULL, `actualStudySeconds` INTEGER NOT NULL, `totalActivities` INTEGER NOT NULL, `completedActivities` INTEGER NOT NULL, `missedActivities` INTEGER NOT NULL, `pendingActivities` INTEGER NOT NULL, `completionPercentage` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL)")
        // Unique on studyDate, so inserting a second summary for the same date conflicts with the
        // existing one.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_daily_history_studyDate` ON `daily_history` (`studyDate`)")
        // Each history activity row belongs to a daily_history row. Deleting history id 12 also
        // deletes its activity rows, provided foreign keys are on. sourceActivityId has no foreign
        // key of its own.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `daily_history_activities` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `historyId` INTEGER NOT NULL, `sourceActivityId` INTEGER NOT NULL, `title` TEXT NOT NULL, `activityType` TEXT NOT NULL, `countsAsStudy` INTEGER NOT NULL, `startTimeMinutes` INTEGER NOT NULL, `endTimeMinutes` INTEGER NOT NULL, `scheduledDurationSeconds` INTEGER NOT NULL, `status` TEXT NOT NULL, `actualStudySeconds` INTEGER NOT NULL, `completedAt` INTEGER, `notes` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, FOREIGN KEY(`historyId`) REFERENCES `daily_history`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // Index on historyId for loading all activity rows of one history day, and for the cascade
        // delete.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_daily_history_activities_historyId` ON `daily_history_activities` (`historyId`)")
        // A source activity can appear only once within one history day. Activity 4 may appear
        // under history 12 and under history 13, but not twice under history 12.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_daily_history_activities_historyId_sourceActivityId` ON `daily_history_activities` (`historyId`, `sourceActivityId`)")
        // Keyed by the text recordDate instead of a numeric id, so there is at most one sleep
        // record per date string. actualSleepAt and actualWakeUpAt stay null until they are
        // recorded.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `daily_sleep_records` (`recordDate` TEXT NOT NULL, `plannedWakeUpTimeMinutes` INTEGER NOT NULL, `plannedSleepTimeMinutes` INTEGER NOT NULL, `actualSleepAt` INTEGER, `actualWakeUpAt` INTEGER, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`recordDate`))")
        // Has the same columns as daily_timetable_activities but is a separate table. Changing one
        // table's shape does not change the other, and each has its own validation block.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `sunday_timetable_activities` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `startTimeMinutes` INTEGER NOT NULL, `endTimeMinutes` INTEGER NOT NULL, `activityType` TEXT NOT NULL, `countsAsStudy` INTEGER NOT NULL, `sortOrder` INTEGER NOT NULL, `notes` TEXT NOT NULL, `isEnabled` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_sunday_timetable_activities_sortOrder` ON `sunday_timetable_activities` (`sortOrder`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_sunday_timetable_activities_isEnabled` ON `sunday_timetable_activities` (`isEnabled`)")
        // subjectId is NOT NULL but has no foreign key, so deleting a subject does not remove that
        // subject's resource rows. fileSizeBytes and every text column must be supplied on insert.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `vault_resources` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `targetExamYear` INTEGER NOT NULL, `subjectId` INTEGER NOT NULL, `category` TEXT NOT NULL, `subjectName` TEXT NOT NULL, `folderName` TEXT NOT NULL, `title` TEXT NOT NULL, `originalFileName` TEXT NOT NULL, `storedFileName` TEXT NOT NULL, `mimeType` TEXT NOT NULL, `relativePath` TEXT NOT NULL, `resourceType` TEXT NOT NULL, `fileSizeBytes` INTEGER NOT NULL, `isFavorite` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL)")
        // Column order matters here. SQLite can use this index for filters on a leading prefix
        // such as targetExamYear, or targetExamYear plus category. A filter on category alone
        // cannot use it.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_vault_resources_location` ON `vault_resources` (`targetExamYear`, `category`, `subjectId`, `folderName`)")
        // Serves title lookups within one exam year. Because targetExamYear comes first, searching
        // titles across all years cannot use the index fully.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_vault_resources_title` ON `vault_resources` (`targetExamYear`, `title`)")
        // Mark fields are nullable REAL and question counts are nullable INTEGER, so a test can be
        // stored before any result is known. subjectId is nullable with no foreign key, so a
        // record need not belong to any subject.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `test_performance_records` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `targetExamYear` INTEGER NOT NULL, `subjectId` INTEGER, `subjectName` TEXT NOT NULL, `category` TEXT NOT NULL, `testTitle` TEXT NOT NULL, `testCategory` TEXT NOT NULL, `testType` TEXT NOT NULL, `testDate` TEXT NOT NULL, `testTime` TEXT NOT NULL, `status` TEXT NOT NULL, `marksObtained` REAL, `maximumMarks` REAL, `questionsAsked` INTEGER, `questionsAttempted` INTEGER, `rank` TEXT NOT NULL, `highestMarks` REAL, `lowestMarks` REAL, `venue` TEXT NOT NULL, `syllabus` TEXT NOT NULL, `notes` TEXT NOT NULL, `attachmentUris` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL)")
        // Composite index for listing one exam year's tests by testDate.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_test_performance_records_targetExamYear_testDate` ON `test_performance_records` (`targetExamYear`, `testDate`)")
        // Index on the nullable subjectId column, for finding the tests linked to one subject.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_test_performance_records_subjectId` ON `test_performance_records` (`subjectId`)")
        // Creates the single-row table where Room keeps the schema identity hash, so the next open
        // can compare it.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE overwrites the row with the same id, so this table always holds one
        // hash. The text must equal the first hash string passed to the RoomOpenDelegate
        // constructor, or the next open sees a schema mismatch.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '11ea8f066a43aba3d011e83c3d0f939e')")
      }

      // Drops the fourteen entity tables, for example when Room falls back to a destructive
      // rebuild. room_master_table is left in place, and createAllTables rewrites its row
      // afterwards.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `study_tasks`")
        connection.execSQL("DROP TABLE IF EXISTS `upsc_subject_progress`")
        connection.execSQL("DROP TABLE IF EXISTS `upsc_lectures`")
        connection.execSQL("DROP TABLE IF EXISTS `upsc_lecture_schedules`")
        connection.execSQL("DROP TABLE IF EXISTS `daily_timetable_settings`")
        connection.execSQL("DROP TABLE IF EXISTS `daily_timetable_activities`")
        connection.execSQL("DROP TABLE IF EXISTS `daily_timetable_completions`")
        connection.execSQL("DROP TABLE IF EXISTS `daily_study_sessions`")
        connection.execSQL("DROP TABLE IF EXISTS `daily_history`")
        connection.execSQL("DROP TABLE IF EXISTS `daily_history_activities`")
        connection.execSQL("DROP TABLE IF EXISTS `daily_sleep_records`")
        connection.execSQL("DROP TABLE IF EXISTS `sunday_timetable_activities`")
        connection.execSQL("DROP TABLE IF EXISTS `vault_resources`")
        connection.execSQL("DROP TABLE IF EXISTS `test_performance_records`")
      }

      // No extra work runs after the tables are created. All setup lives in createAllTables.
      public override fun onCreate(connection: SQLiteConnection) {
      }

      // Runs on every open, after the schema has been created or validated.
      public override fun onOpen(connection: SQLiteConnection) {
        connection.execSQL("PRAGMA foreign_keys = ON")
        // Lets the invalidation tracker built in createInvalidationTracker prepare change tracking
        // on this connection, so that observers are told when the listed tables change.
        internalInitInvalidationTracker(connection)
      }

      // Runs before any migration. It removes full-text search sync triggers so that the migration
      // does not trip over them. This schema declares no full-text tables, as the empty shadow
      // table map below shows.
      public override fun onPreMigrate(connection: SQLiteConnection): Unit {
        dropFtsSyncTriggers(connection)
      }

      // Nothing runs after a migration. Schema checks happen in onValidateSchema instead.
      public override fun onPostMigrate(connection: SQLiteConnection): Unit {
      }

      // Checks each table in turn: it builds the expected TableInfo, reads the live table with
      // TableInfo.read, and compares the two. It returns at the first mismatch, so only one table
      // is reported even when several differ. A result of true is returned only when all fourteen
      // tables match.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        // Each Column takes a name, a declared type, a not-null flag, a primary key position, a
        // default value text and a source marker. The map key must equal the column name, because
        // the live TableInfo is keyed the same way.
        val _columnsStudyTasks: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // A primary key position of 1 marks id as the first and only primary key column. Every
        // other column uses 0, meaning it is not part of the key.
        _columnsStudyTasks.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStudyTasks.put("title", TableInfo.Column("title", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStudyTasks.put("subject", TableInfo.Column("subject", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStudyTasks.put("taskType", TableInfo.Column("taskType", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStudyTasks.put("scheduledDate", TableInfo.Column("scheduledDate", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStudyTasks.put("durationMinutes", TableInfo.Column("durationMinutes", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStudyTasks.put("priority", TableInfo.Column("priority", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStudyTasks.put("isCompleted", TableInfo.Column("isCompleted", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStudyTasks.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // The not-null flag is false here, matching the nullable completedAt in the CREATE TABLE
        // statement. If the flag and the SQL disagree, the comparison below fails.
        _columnsStudyTasks.put("completedAt", TableInfo.Column("completedAt", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        // Both sets stay empty because study_tasks declares no foreign keys and no indexes. An
        // index added in SQL but not here would make the comparison fail.
        val _foreignKeysStudyTasks: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesStudyTasks: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoStudyTasks: TableInfo = TableInfo("study_tasks", _columnsStudyTasks,
            _foreignKeysStudyTasks, _indicesStudyTasks)
        // Reads the table's real columns, foreign keys and indexes from the open connection, so
        // the comparison is against what is actually stored on disk.
        val _existingStudyTasks: TableInfo = TableInfo.read(connection, "study_tasks")
        // Compares column definitions, foreign keys and indexes of the expected and live
        // TableInfo. Any difference counts as a failure, for example a column that is nullable on
        // disk but declared NOT NULL here.
        if (!_infoStudyTasks.equals(_existingStudyTasks)) {
          // The message begins with the table name followed by the entity class in parentheses.
          // trimMargin strips everything up to each leading pipe, so the text reads
          // "study_tasks(...)." then " Expected:", the expected info, a blank line, " Found:", and
          // the live info.
          return RoomOpenDelegate.ValidationResult(false, """
              |study_tasks(com.teldatec.cosmonavigator.data.studytask.StudyTaskEntity).
              | Expected:
              |""".trimMargin() + _infoStudyTasks + """
              |
              | Found:
              |""".trimMargin() + _existingStudyTasks)
        }
        // Same pattern for upsc_subject_progress. Here the expected shape also includes one unique
        // index and a default value for status.
        val _columnsUpscSubjectProgress: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsUpscSubjectProgress.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUpscSubjectProgress.put("targetExamYear", TableInfo.Column("targetExamYear",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUpscSubjectProgress.put("category", TableInfo.Column("category", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUpscSubjectProgress.put("subjectName", TableInfo.Column("subjectName", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        // The default text keeps its single quotes, "'Not Started'", exactly as it is written in
        // the CREATE TABLE statement. Dropping the quotes here would no longer match the live
        // column.
        _columnsUpscSubjectProgress.put("status", TableInfo.Column("status", "TEXT", true, 0,
            "'Not Started'", TableInfo.CREATED_FROM_ENTITY))
        _columnsUpscSubjectProgress.put("startDate", TableInfo.Column("startDate", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUpscSubjectProgress.put("targetEndDate", TableInfo.Column("targetEndDate", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUpscSubjectProgress.put("actualEndDate", TableInfo.Column("actualEndDate", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUpscSubjectProgress.put("totalLectures", TableInfo.Column("totalLectures",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUpscSubjectProgress.put("completedLectures", TableInfo.Column("completedLectures",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUpscSubjectProgress.put("totalTopics", TableInfo.Column("totalTopics", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUpscSubjectProgress.put("completedTopics", TableInfo.Column("completedTopics",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUpscSubjectProgress.put("notes", TableInfo.Column("notes", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUpscSubjectProgress.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysUpscSubjectProgress: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesUpscSubjectProgress: MutableSet<TableInfo.Index> = mutableSetOf()
        // Index arguments are the name, the unique flag, the columns and one sort order per
        // column. This index is unique and covers three ascending columns, matching the CREATE
        // UNIQUE INDEX statement.
        _indicesUpscSubjectProgress.add(TableInfo.Index("index_upsc_subject_progress_targetExamYear_category_subjectName",
            true, listOf("targetExamYear", "category", "subjectName"), listOf("ASC", "ASC", "ASC")))
        val _infoUpscSubjectProgress: TableInfo = TableInfo("upsc_subject_progress",
            _columnsUpscSubjectProgress, _foreignKeysUpscSubjectProgress,
            _indicesUpscSubjectProgress)
        // The live schema is read only after the expected info is complete. A missing table comes
        // back as a TableInfo without columns, which fails the comparison.
        val _existingUpscSubjectProgress: TableInfo = TableInfo.read(connection,
            "upsc_subject_progress")
        if (!_infoUpscSubjectProgress.equals(_existingUpscSubjectProgress)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |upsc_subject_progress(com.teldatec.cosmonavigator.data.upsc.subject.UpscSubjectEntity).
              | Expected:
              |""".trimMargin() + _infoUpscSubjectProgress + """
              |
              | Found:
              |""".trimMargin() + _existingUpscSubjectProgress)
        }
        // upsc_lectures is the first table checked that carries a foreign key as well as indexes.
        val _columnsUpscLectures: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsUpscLectures.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUpscLectures.put("subjectId", TableInfo.Column("subjectId", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUpscLectures.put("lectureNumber", TableInfo.Column("lectureNumber", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUpscLectures.put("title", TableInfo.Column("title", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUpscLectures.put("scheduledDate", TableInfo.Column("scheduledDate", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUpscLectures.put("isCompleted", TableInfo.Column("isCompleted", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUpscLectures.put("completedAt", TableInfo.Column("completedAt", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUpscLectures.put("durationMinutes", TableInfo.Column("durationMinutes", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUpscLectures.put("notes", TableInfo.Column("notes", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUpscLectures.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUpscLectures.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysUpscLectures: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // ForeignKey arguments run referenced table, on-delete action, on-update action, local
        // columns, referenced columns. The actions CASCADE and NO ACTION must keep this order to
        // match the SQL clause.
        _foreignKeysUpscLectures.add(TableInfo.ForeignKey("upsc_subject_progress", "CASCADE",
            "NO ACTION", listOf("subjectId"), listOf("id")))
        val _indicesUpscLectures: MutableSet<TableInfo.Index> = mutableSetOf()
        // The non-unique single-column index on subjectId, declared with unique set to false.
        _indicesUpscLectures.add(TableInfo.Index("index_upsc_lectures_subjectId", false,
            listOf("subjectId"), listOf("ASC")))
        // The unique flag is true. A live index with the same columns but not unique would not
        // match.
        _indicesUpscLectures.add(TableInfo.Index("index_upsc_lectures_subjectId_lectureNumber", true,
            listOf("subjectId", "lectureNumber"), listOf("ASC", "ASC")))
        val _infoUpscLectures: TableInfo = TableInfo("upsc_lectures", _columnsUpscLectures,
            _foreignKeysUpscLectures, _indicesUpscLectures)
        val _existingUpscLectures: TableInfo = TableInfo.read(connection, "upsc_lectures")
        if (!_infoUpscLectures.equals(_existingUpscLectures)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |upsc_lectures(com.teldatec.cosmonavigator.data.upsc.lecture.UpscLectureEntity).
              | Expected:
              |""".trimMargin() + _infoUpscLectures + """
              |
              | Found:
              |""".trimMargin() + _existingUpscLectures)
        }
        // Checks the schedule table, whose primary key is subjectId rather than an id column.
        val _columnsUpscLectureSchedules: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // subjectId takes primary key position 1 because it is the table's only key column.
        _columnsUpscLectureSchedules.put("subjectId", TableInfo.Column("subjectId", "INTEGER", true,
            1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUpscLectureSchedules.put("targetLectureCount",
            TableInfo.Column("targetLectureCount", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUpscLectureSchedules.put("generatedLectureCount",
            TableInfo.Column("generatedLectureCount", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUpscLectureSchedules.put("startDate", TableInfo.Column("startDate", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUpscLectureSchedules.put("lectureTimeMinutes",
            TableInfo.Column("lectureTimeMinutes", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUpscLectureSchedules.put("allowedDaysCsv", TableInfo.Column("allowedDaysCsv", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUpscLectureSchedules.put("skipSunday", TableInfo.Column("skipSunday", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUpscLectureSchedules.put("isEnabled", TableInfo.Column("isEnabled", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUpscLectureSchedules.put("isPaused", TableInfo.Column("isPaused", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        // nextLectureDate is declared nullable, so the expected column sets the not-null flag to
        // false.
        _columnsUpscLectureSchedules.put("nextLectureDate", TableInfo.Column("nextLectureDate",
            "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUpscLectureSchedules.put("nextRunAtMillis", TableInfo.Column("nextRunAtMillis",
            "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUpscLectureSchedules.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUpscLectureSchedules.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysUpscLectureSchedules: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // The schedule table's foreign key to upsc_subject_progress is declared with the same
        // CASCADE and NO ACTION actions as the lectures table.
        _foreignKeysUpscLectureSchedules.add(TableInfo.ForeignKey("upsc_subject_progress", "CASCADE",
            "NO ACTION", listOf("subjectId"), listOf("id")))
        val _indicesUpscLectureSchedules: MutableSet<TableInfo.Index> = mutableSetOf()
        // Declares the separate non-unique subjectId index, which must exist on disk for this
        // table to validate.
        _indicesUpscLectureSchedules.add(TableInfo.Index("index_upsc_lecture_schedules_subjectId",
            false, listOf("subjectId"), listOf("ASC")))
        val _infoUpscLectureSchedules: TableInfo = TableInfo("upsc_lecture_schedules",
            _columnsUpscLectureSchedules, _foreignKeysUpscLectureSchedules,
            _indicesUpscLectureSchedules)
        val _existingUpscLectureSchedules: TableInfo = TableInfo.read(connection,
            "upsc_lecture_schedules")
        if (!_infoUpscLectureSchedules.equals(_existingUpscLectureSchedules)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |upsc_lecture_schedules(com.teldatec.cosmonavigator.data.upsc.lectureschedule.UpscLectureScheduleEntity).
              | Expected:
              |""".trimMargin() + _infoUpscLectureSchedules + """
              |
              | Found:
              |""".trimMargin() + _existingUpscLectureSchedules)
        }
        // The settings table has no indexes or foreign keys, so only its five columns take part in
        // the check.
        val _columnsDailyTimetableSettings: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsDailyTimetableSettings.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDailyTimetableSettings.put("wakeUpTimeMinutes",
            TableInfo.Column("wakeUpTimeMinutes", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDailyTimetableSettings.put("sleepTimeMinutes",
            TableInfo.Column("sleepTimeMinutes", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDailyTimetableSettings.put("sleepNextDay", TableInfo.Column("sleepNextDay",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDailyTimetableSettings.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysDailyTimetableSettings: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesDailyTimetableSettings: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoDailyTimetableSettings: TableInfo = TableInfo("daily_timetable_settings",
            _columnsDailyTimetableSettings, _foreignKeysDailyTimetableSettings,
            _indicesDailyTimetableSettings)
        val _existingDailyTimetableSettings: TableInfo = TableInfo.read(connection,
            "daily_timetable_settings")
        if (!_infoDailyTimetableSettings.equals(_existingDailyTimetableSettings)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |daily_timetable_settings(com.teldatec.cosmonavigator.data.timetable.DailyTimetableSettingsEntity).
              | Expected:
              |""".trimMargin() + _infoDailyTimetableSettings + """
              |
              | Found:
              |""".trimMargin() + _existingDailyTimetableSettings)
        }
        // Checks the weekday activities table: eleven columns plus two single-column indexes.
        val _columnsDailyTimetableActivities: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsDailyTimetableActivities.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDailyTimetableActivities.put("title", TableInfo.Column("title", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDailyTimetableActivities.put("startTimeMinutes",
            TableInfo.Column("startTimeMinutes", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDailyTimetableActivities.put("endTimeMinutes",
            TableInfo.Column("endTimeMinutes", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDailyTimetableActivities.put("activityType", TableInfo.Column("activityType", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDailyTimetableActivities.put("countsAsStudy", TableInfo.Column("countsAsStudy",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDailyTimetableActivities.put("sortOrder", TableInfo.Column("sortOrder", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDailyTimetableActivities.put("notes", TableInfo.Column("notes", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDailyTimetableActivities.put("isEnabled", TableInfo.Column("isEnabled", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDailyTimetableActivities.put("createdAt", TableInfo.Column("createdAt", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDailyTimetableActivities.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysDailyTimetableActivities: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesDailyTimetableActivities: MutableSet<TableInfo.Index> = mutableSetOf()
        // The sortOrder index is non-unique with ascending order, mirroring its CREATE INDEX
        // statement.
        _indicesDailyTimetableActivities.add(TableInfo.Index("index_daily_timetable_activities_sortOrder",
            false, listOf("sortOrder"), listOf("ASC")))
        _indicesDailyTimetableActivities.add(TableInfo.Index("index_daily_timetable_activities_isEnabled",
            false, listOf("isEnabled"), listOf("ASC")))
        val _infoDailyTimetableActivities: TableInfo = TableInfo("daily_timetable_activities",
            _columnsDailyTimetableActivities, _foreignKeysDailyTimetableActivities,
            _indicesDailyTimetableActivities)
        val _existingDailyTimetableActivities: TableInfo = TableInfo.read(connection,
            "daily_timetable_activities")
        if (!_infoDailyTimetableActivities.equals(_existingDailyTimetableActivities)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |daily_timetable_activities(com.teldatec.cosmonavigator.data.timetable.DailyTimetableEntity).
              | Expected:
              |""".trimMargin() + _infoDailyTimetableActivities + """
              |
              | Found:
              |""".trimMargin() + _existingDailyTimetableActivities)
        }
        // Checks the completions table. It has no foreign key, so its foreign key set stays empty.
        val _columnsDailyTimetableCompletions: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsDailyTimetableCompletions.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDailyTimetableCompletions.put("activityId", TableInfo.Column("activityId", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDailyTimetableCompletions.put("studyDate", TableInfo.Column("studyDate", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDailyTimetableCompletions.put("status", TableInfo.Column("status", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDailyTimetableCompletions.put("completedAt", TableInfo.Column("completedAt",
            "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDailyTimetableCompletions.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysDailyTimetableCompletions: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesDailyTimetableCompletions: MutableSet<TableInfo.Index> = mutableSetOf()
        // A unique composite index, declared here with activityId first and studyDate second,
        // matching the SQL column order.
        _indicesDailyTimetableCompletions.add(TableInfo.Index("index_daily_timetable_completions_activityId_studyDate",
            true, listOf("activityId", "studyDate"), listOf("ASC", "ASC")))
        _indicesDailyTimetableCompletions.add(TableInfo.Index("index_daily_timetable_completions_studyDate",
            false, listOf("studyDate"), listOf("ASC")))
        val _infoDailyTimetableCompletions: TableInfo = TableInfo("daily_timetable_completions",
            _columnsDailyTimetableCompletions, _foreignKeysDailyTimetableCompletions,
            _indicesDailyTimetableCompletions)
        val _existingDailyTimetableCompletions: TableInfo = TableInfo.read(connection,
            "daily_timetable_completions")
        if (!_infoDailyTimetableCompletions.equals(_existingDailyTimetableCompletions)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |daily_timetable_completions(com.teldatec.cosmonavigator.data.timetable.DailyTimetableCompletionEntity).
              | Expected:
              |""".trimMargin() + _infoDailyTimetableCompletions + """
              |
              | Found:
              |""".trimMargin() + _existingDailyTimetableCompletions)
        }
        // Checks daily_study_sessions, the only table in the schema with three indexes and no
        // unique one.
        val _columnsDailyStudySessions: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsDailyStudySessions.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDailyStudySessions.put("activityId", TableInfo.Column("activityId", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDailyStudySessions.put("studyDate", TableInfo.Column("studyDate", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDailyStudySessions.put("startedAt", TableInfo.Column("startedAt", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDailyStudySessions.put("endedAt", TableInfo.Column("endedAt", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDailyStudySessions.put("durationSeconds", TableInfo.Column("durationSeconds",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDailyStudySessions.put("status", TableInfo.Column("status", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDailyStudySessions.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDailyStudySessions.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysDailyStudySessions: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesDailyStudySessions: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesDailyStudySessions.add(TableInfo.Index("index_daily_study_sessions_activityId",
            false, listOf("activityId"), listOf("ASC")))
        _indicesDailyStudySessions.add(TableInfo.Index("index_daily_study_sessions_studyDate",
            false, listOf("studyDate"), listOf("ASC")))
        // The composite session index is non-unique, which is what lets one activity hold several
        // sessions on the same date.
        _indicesDailyStudySessions.add(TableInfo.Index("index_daily_study_sessions_activityId_studyDate",
            false, listOf("activityId", "studyDate"), listOf("ASC", "ASC")))
        val _infoDailyStudySessions: TableInfo = TableInfo("daily_study_sessions",
            _columnsDailyStudySessions, _foreignKeysDailyStudySessions, _indicesDailyStudySessions)
        val _existingDailyStudySessions: TableInfo = TableInfo.read(connection,
            "daily_study_sessions")
        if (!_infoDailyStudySessions.equals(_existingDailyStudySessions)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |daily_study_sessions(com.teldatec.cosmonavigator.data.timetable.DailyStudySessionEntity).
              | Expected:
              |""".trimMargin() + _infoDailyStudySessions + """
              |
              | Found:
              |""".trimMargin() + _existingDailyStudySessions)
        }
        // Checks daily_history and its single unique index on studyDate.
        val _columnsDailyHistory: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsDailyHistory.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDailyHistory.put("studyDate", TableInfo.Column("studyDate", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDailyHistory.put("targetStudySeconds", TableInfo.Column("targetStudySeconds",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDailyHistory.put("actualStudySeconds", TableInfo.Column("actualStudySeconds",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDailyHistory.put("totalActivities", TableInfo.Column("totalActivities", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDailyHistory.put("completedActivities", TableInfo.Column("completedActivities",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDailyHistory.put("missedActivities", TableInfo.Column("missedActivities", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDailyHistory.put("pendingActivities", TableInfo.Column("pendingActivities",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDailyHistory.put("completionPercentage", TableInfo.Column("completionPercentage",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDailyHistory.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDailyHistory.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysDailyHistory: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesDailyHistory: MutableSet<TableInfo.Index> = mutableSetOf()
        // Declaring this index unique is what makes validation insist on one history row per date
        // being enforced on disk.
        _indicesDailyHistory.add(TableInfo.Index("index_daily_history_studyDate", true,
            listOf("studyDate"), listOf("ASC")))
        val _infoDailyHistory: TableInfo = TableInfo("daily_history", _columnsDailyHistory,
            _foreignKeysDailyHistory, _indicesDailyHistory)
        val _existingDailyHistory: TableInfo = TableInfo.read(connection, "daily_history")
        if (!_infoDailyHistory.equals(_existingDailyHistory)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |daily_history(com.teldatec.cosmonavigator.data.dailyhistory.DailyHistoryEntity).
              | Expected:
              |""".trimMargin() + _infoDailyHistory + """
              |
              | Found:
              |""".trimMargin() + _existingDailyHistory)
        }
        // Checks daily_history_activities, which has a cascading foreign key and two indexes.
        val _columnsDailyHistoryActivities: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsDailyHistoryActivities.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDailyHistoryActivities.put("historyId", TableInfo.Column("historyId", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDailyHistoryActivities.put("sourceActivityId",
            TableInfo.Column("sourceActivityId", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDailyHistoryActivities.put("title", TableInfo.Column("title", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDailyHistoryActivities.put("activityType", TableInfo.Column("activityType", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDailyHistoryActivities.put("countsAsStudy", TableInfo.Column("countsAsStudy",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDailyHistoryActivities.put("startTimeMinutes",
            TableInfo.Column("startTimeMinutes", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDailyHistoryActivities.put("endTimeMinutes",
            TableInfo.Column("endTimeMinutes", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDailyHistoryActivities.put("scheduledDurationSeconds",
            TableInfo.Column("scheduledDurationSeconds", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDailyHistoryActivities.put("status", TableInfo.Column("status", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDailyHistoryActivities.put("actualStudySeconds",
            TableInfo.Column("actualStudySeconds", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDailyHistoryActivities.put("completedAt", TableInfo.Column("completedAt", "INTEGER",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDailyHistoryActivities.put("notes", TableInfo.Column("notes", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDailyHistoryActivities.put("createdAt", TableInfo.Column("createdAt", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDailyHistoryActivities.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysDailyHistoryActivities: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // Deleting a daily_history row cascades here. The expected foreign key must name
        // daily_history and the historyId-to-id column pair.
        _foreignKeysDailyHistoryActivities.add(TableInfo.ForeignKey("daily_history", "CASCADE",
            "NO ACTION", listOf("historyId"), listOf("id")))
        val _indicesDailyHistoryActivities: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesDailyHistoryActivities.add(TableInfo.Index("index_daily_history_activities_historyId",
            false, listOf("historyId"), listOf("ASC")))
        // Unique composite index, so validation also confirms that a source activity cannot repeat
        // within one history day.
        _indicesDailyHistoryActivities.add(TableInfo.Index("index_daily_history_activities_historyId_sourceActivityId",
            true, listOf("historyId", "sourceActivityId"), listOf("ASC", "ASC")))
        val _infoDailyHistoryActivities: TableInfo = TableInfo("daily_history_activities",
            _columnsDailyHistoryActivities, _foreignKeysDailyHistoryActivities,
            _indicesDailyHistoryActivities)
        val _existingDailyHistoryActivities: TableInfo = TableInfo.read(connection,
            "daily_history_activities")
        if (!_infoDailyHistoryActivities.equals(_existingDailyHistoryActivities)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |daily_history_activities(com.teldatec.cosmonavigator.data.dailyhistory.DailyHistoryActivityEntity).
              | Expected:
              |""".trimMargin() + _infoDailyHistoryActivities + """
              |
              | Found:
              |""".trimMargin() + _existingDailyHistoryActivities)
        }
        // Checks the sleep record table. Its primary key is a TEXT column.
        val _columnsDailySleepRecords: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // recordDate has primary key position 1 and type TEXT, matching PRIMARY KEY(`recordDate`)
        // in the SQL.
        _columnsDailySleepRecords.put("recordDate", TableInfo.Column("recordDate", "TEXT", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDailySleepRecords.put("plannedWakeUpTimeMinutes",
            TableInfo.Column("plannedWakeUpTimeMinutes", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDailySleepRecords.put("plannedSleepTimeMinutes",
            TableInfo.Column("plannedSleepTimeMinutes", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDailySleepRecords.put("actualSleepAt", TableInfo.Column("actualSleepAt", "INTEGER",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDailySleepRecords.put("actualWakeUpAt", TableInfo.Column("actualWakeUpAt",
            "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDailySleepRecords.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDailySleepRecords.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysDailySleepRecords: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesDailySleepRecords: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoDailySleepRecords: TableInfo = TableInfo("daily_sleep_records",
            _columnsDailySleepRecords, _foreignKeysDailySleepRecords, _indicesDailySleepRecords)
        val _existingDailySleepRecords: TableInfo = TableInfo.read(connection,
            "daily_sleep_records")
        if (!_infoDailySleepRecords.equals(_existingDailySleepRecords)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |daily_sleep_records(com.teldatec.cosmonavigator.data.sleep.DailySleepRecordEntity).
              | Expected:
              |""".trimMargin() + _infoDailySleepRecords + """
              |
              | Found:
              |""".trimMargin() + _existingDailySleepRecords)
        }
        // Checks the Sunday activities table. Its columns and index shapes mirror the weekday
        // activities check, under different index names.
        val _columnsSundayTimetableActivities: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsSundayTimetableActivities.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSundayTimetableActivities.put("title", TableInfo.Column("title", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSundayTimetableActivities.put("startTimeMinutes",
            TableInfo.Column("startTimeMinutes", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSundayTimetableActivities.put("endTimeMinutes",
            TableInfo.Column("endTimeMinutes", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSundayTimetableActivities.put("activityType", TableInfo.Column("activityType",
            "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSundayTimetableActivities.put("countsAsStudy", TableInfo.Column("countsAsStudy",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSundayTimetableActivities.put("sortOrder", TableInfo.Column("sortOrder", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSundayTimetableActivities.put("notes", TableInfo.Column("notes", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSundayTimetableActivities.put("isEnabled", TableInfo.Column("isEnabled", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSundayTimetableActivities.put("createdAt", TableInfo.Column("createdAt", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSundayTimetableActivities.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSundayTimetableActivities: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSundayTimetableActivities: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesSundayTimetableActivities.add(TableInfo.Index("index_sunday_timetable_activities_sortOrder",
            false, listOf("sortOrder"), listOf("ASC")))
        _indicesSundayTimetableActivities.add(TableInfo.Index("index_sunday_timetable_activities_isEnabled",
            false, listOf("isEnabled"), listOf("ASC")))
        val _infoSundayTimetableActivities: TableInfo = TableInfo("sunday_timetable_activities",
            _columnsSundayTimetableActivities, _foreignKeysSundayTimetableActivities,
            _indicesSundayTimetableActivities)
        val _existingSundayTimetableActivities: TableInfo = TableInfo.read(connection,
            "sunday_timetable_activities")
        if (!_infoSundayTimetableActivities.equals(_existingSundayTimetableActivities)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |sunday_timetable_activities(com.teldatec.cosmonavigator.data.sundaytimetable.SundayTimetableEntity).
              | Expected:
              |""".trimMargin() + _infoSundayTimetableActivities + """
              |
              | Found:
              |""".trimMargin() + _existingSundayTimetableActivities)
        }
        // Checks vault_resources. Its foreign key set stays empty even though it stores a
        // subjectId.
        val _columnsVaultResources: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsVaultResources.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsVaultResources.put("targetExamYear", TableInfo.Column("targetExamYear", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVaultResources.put("subjectId", TableInfo.Column("subjectId", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVaultResources.put("category", TableInfo.Column("category", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsVaultResources.put("subjectName", TableInfo.Column("subjectName", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVaultResources.put("folderName", TableInfo.Column("folderName", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVaultResources.put("title", TableInfo.Column("title", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsVaultResources.put("originalFileName", TableInfo.Column("originalFileName", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVaultResources.put("storedFileName", TableInfo.Column("storedFileName", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVaultResources.put("mimeType", TableInfo.Column("mimeType", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsVaultResources.put("relativePath", TableInfo.Column("relativePath", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVaultResources.put("resourceType", TableInfo.Column("resourceType", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVaultResources.put("fileSizeBytes", TableInfo.Column("fileSizeBytes", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVaultResources.put("isFavorite", TableInfo.Column("isFavorite", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVaultResources.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVaultResources.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysVaultResources: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesVaultResources: MutableSet<TableInfo.Index> = mutableSetOf()
        // A four-column non-unique index. The column list order targetExamYear, category,
        // subjectId, folderName must match the CREATE INDEX order, or validation fails.
        _indicesVaultResources.add(TableInfo.Index("index_vault_resources_location", false,
            listOf("targetExamYear", "category", "subjectId", "folderName"),
            listOf("ASC", "ASC", "ASC", "ASC")))
        _indicesVaultResources.add(TableInfo.Index("index_vault_resources_title", false,
            listOf("targetExamYear", "title"), listOf("ASC", "ASC")))
        val _infoVaultResources: TableInfo = TableInfo("vault_resources", _columnsVaultResources,
            _foreignKeysVaultResources, _indicesVaultResources)
        val _existingVaultResources: TableInfo = TableInfo.read(connection, "vault_resources")
        if (!_infoVaultResources.equals(_existingVaultResources)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |vault_resources(com.teldatec.cosmonavigator.data.vault.VaultResourceEntity).
              | Expected:
              |""".trimMargin() + _infoVaultResources + """
              |
              | Found:
              |""".trimMargin() + _existingVaultResources)
        }
        // Checks the test performance table, the only one with REAL columns.
        val _columnsTestPerformanceRecords: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsTestPerformanceRecords.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTestPerformanceRecords.put("targetExamYear", TableInfo.Column("targetExamYear",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // subjectId is declared nullable here, unlike in vault_resources, where the same column
        // name is NOT NULL.
        _columnsTestPerformanceRecords.put("subjectId", TableInfo.Column("subjectId", "INTEGER",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTestPerformanceRecords.put("subjectName", TableInfo.Column("subjectName", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTestPerformanceRecords.put("category", TableInfo.Column("category", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTestPerformanceRecords.put("testTitle", TableInfo.Column("testTitle", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTestPerformanceRecords.put("testCategory", TableInfo.Column("testCategory", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTestPerformanceRecords.put("testType", TableInfo.Column("testType", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTestPerformanceRecords.put("testDate", TableInfo.Column("testDate", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTestPerformanceRecords.put("testTime", TableInfo.Column("testTime", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTestPerformanceRecords.put("status", TableInfo.Column("status", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        // REAL with the not-null flag false, so a record may hold no marks at all.
        _columnsTestPerformanceRecords.put("marksObtained", TableInfo.Column("marksObtained", "REAL",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTestPerformanceRecords.put("maximumMarks", TableInfo.Column("maximumMarks", "REAL",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTestPerformanceRecords.put("questionsAsked", TableInfo.Column("questionsAsked",
            "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTestPerformanceRecords.put("questionsAttempted",
            TableInfo.Column("questionsAttempted", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTestPerformanceRecords.put("rank", TableInfo.Column("rank", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTestPerformanceRecords.put("highestMarks", TableInfo.Column("highestMarks", "REAL",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTestPerformanceRecords.put("lowestMarks", TableInfo.Column("lowestMarks", "REAL",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTestPerformanceRecords.put("venue", TableInfo.Column("venue", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTestPerformanceRecords.put("syllabus", TableInfo.Column("syllabus", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTestPerformanceRecords.put("notes", TableInfo.Column("notes", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTestPerformanceRecords.put("attachmentUris", TableInfo.Column("attachmentUris",
            "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTestPerformanceRecords.put("createdAt", TableInfo.Column("createdAt", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTestPerformanceRecords.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTestPerformanceRecords: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesTestPerformanceRecords: MutableSet<TableInfo.Index> = mutableSetOf()
        // Non-unique index on exam year then testDate, matching the SQL column order.
        _indicesTestPerformanceRecords.add(TableInfo.Index("index_test_performance_records_targetExamYear_testDate",
            false, listOf("targetExamYear", "testDate"), listOf("ASC", "ASC")))
        _indicesTestPerformanceRecords.add(TableInfo.Index("index_test_performance_records_subjectId",
            false, listOf("subjectId"), listOf("ASC")))
        val _infoTestPerformanceRecords: TableInfo = TableInfo("test_performance_records",
            _columnsTestPerformanceRecords, _foreignKeysTestPerformanceRecords,
            _indicesTestPerformanceRecords)
        val _existingTestPerformanceRecords: TableInfo = TableInfo.read(connection,
            "test_performance_records")
        if (!_infoTestPerformanceRecords.equals(_existingTestPerformanceRecords)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |test_performance_records(com.teldatec.cosmonavigator.data.testperformance.TestPerformanceEntity).
              | Expected:
              |""".trimMargin() + _infoTestPerformanceRecords + """
              |
              | Found:
              |""".trimMargin() + _existingTestPerformanceRecords)
        }
        // Reached only when all fourteen tables match. A null message marks success.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * Builds the tracker that records which of these tables changed, so that observing queries can
   * re-run.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    // Empty, because no table has a full-text shadow table to map back to its content table.
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    // Empty, because the schema declares no views that would depend on underlying tables.
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // Only the tables named here are tracked. A table created in createAllTables but left out of
    // this list would never notify its observers of changes.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "study_tasks",
        "upsc_subject_progress", "upsc_lectures", "upsc_lecture_schedules",
        "daily_timetable_settings", "daily_timetable_activities", "daily_timetable_completions",
        "daily_study_sessions", "daily_history", "daily_history_activities", "daily_sleep_records",
        "sunday_timetable_activities", "vault_resources", "test_performance_records")
  }

  /**
   * Deletes the rows of every listed table but keeps the tables and the schema hash in place.
   */
  public override fun clearAllTables() {
    // The true argument is passed in keeping with the schema's foreign keys. Every child table is
    // listed along with its parent, so no cascaded rows are left behind in tables outside the
    // list.
    super.performClear(true, "study_tasks", "upsc_subject_progress", "upsc_lectures",
        "upsc_lecture_schedules", "daily_timetable_settings", "daily_timetable_activities",
        "daily_timetable_completions", "daily_study_sessions", "daily_history",
        "daily_history_activities", "daily_sleep_records", "sunday_timetable_activities",
        "vault_resources", "test_performance_records")
  }

  /**
   * Maps each DAO interface to the converter classes its implementation reports. Room checks this
   * map against the converters supplied when the database is built.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(StudyTaskDao::class, StudyTaskDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(UpscSubjectDao::class, UpscSubjectDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(UpscLectureDao::class, UpscLectureDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(UpscLectureScheduleDao::class,
        UpscLectureScheduleDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(DailyTimetableDao::class, DailyTimetableDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(DailyHistoryDao::class, DailyHistoryDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(DailySleepRecordDao::class,
        DailySleepRecordDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SundayTimetableDao::class,
        SundayTimetableDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(VaultResourceDao::class, VaultResourceDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(TestPerformanceDao::class,
        TestPerformanceDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * Returns an empty set, since there are no auto-migrations that would need a spec class.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * Returns an empty list, so any upgrade to version 12 depends on the migrations or fallback
   * given to the database builder.
   */
  public override
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Returns the single lazily built StudyTaskDao. The first call constructs it, and later calls
   * get the same object.
   */
  public override fun studyTaskDao(): StudyTaskDao = _studyTaskDao.value

  /**
   * Shared UpscSubjectDao instance; repeated calls never build a second implementation.
   */
  public override fun upscSubjectDao(): UpscSubjectDao = _upscSubjectDao.value

  /**
   * Shared UpscLectureDao instance, created on the first call.
   */
  public override fun upscLectureDao(): UpscLectureDao = _upscLectureDao.value

  /**
   * Shared UpscLectureScheduleDao instance, created on the first call.
   */
  public override fun upscLectureScheduleDao(): UpscLectureScheduleDao = _upscLectureScheduleDao.value

  /**
   * Shared DailyTimetableDao instance, covering the weekday timetable tables.
   */
  public override fun dailyTimetableDao(): DailyTimetableDao = _dailyTimetableDao.value

  /**
   * Shared DailyHistoryDao instance, created on the first call.
   */
  public override fun dailyHistoryDao(): DailyHistoryDao = _dailyHistoryDao.value

  /**
   * Shared DailySleepRecordDao instance, created on the first call.
   */
  public override fun dailySleepRecordDao(): DailySleepRecordDao = _dailySleepRecordDao.value

  /**
   * Shared SundayTimetableDao instance, created on the first call.
   */
  public override fun sundayTimetableDao(): SundayTimetableDao = _sundayTimetableDao.value

  /**
   * Shared VaultResourceDao instance, created on the first call.
   */
  public override fun vaultResourceDao(): VaultResourceDao = _vaultResourceDao.value

  /**
   * Shared TestPerformanceDao instance, created on the first call.
   */
  public override fun testPerformanceDao(): TestPerformanceDao = _testPerformanceDao.value
}
