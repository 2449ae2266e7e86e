/*
 * Defines the app's Room database: an abstract class whose DAO accessors Room implements, a
 * process-wide instance created lazily, and a chain of schema migrations that carries an older
 * on-disk database forward one version at a time. Callers get the database only through
 * getDatabase, which builds it once under a lock and registers every migration. Room then applies,
 * in order, each step between the file's stored version and the version it is opened at. Each
 * migration only creates tables, indexes or a column, so existing rows are kept through an
 * upgrade.
 */
package com.teldatec.cosmonavigator.data

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.teldatec.cosmonavigator.data.dailyhistory.DailyHistoryDao
import com.teldatec.cosmonavigator.data.sleep.DailySleepRecordDao
import com.teldatec.cosmonavigator.data.studytask.StudyTaskDao
import com.teldatec.cosmonavigator.data.sundaytimetable.SundayTimetableDao
import com.teldatec.cosmonavigator.data.testperformance.TestPerformanceDao
import com.teldatec.cosmonavigator.data.timetable.DailyTimetableDao
import com.teldatec.cosmonavigator.data.upsc.lecture.UpscLectureDao
import com.teldatec.cosmonavigator.data.upsc.lectureschedule.UpscLectureScheduleDao
import com.teldatec.cosmonavigator.data.upsc.subject.UpscSubjectDao
import com.teldatec.cosmonavigator.data.vault.VaultResourceDao

/**
 * Room generates the concrete subclass, so every DAO returned by one instance works on the same
 * database file.
 */
abstract class CosmoDatabase : RoomDatabase() {
    /**
     * Room implements each abstract accessor; callers get DAOs only from the instance returned by
     * getDatabase, never by constructing them.
     */
    abstract fun upscSubjectDao(): UpscSubjectDao

    abstract fun upscLectureDao(): UpscLectureDao

    abstract fun dailyTimetableDao(): DailyTimetableDao

    abstract fun sundayTimetableDao(): SundayTimetableDao

    abstract fun upscLectureScheduleDao(): UpscLectureScheduleDao

    abstract fun dailyHistoryDao(): DailyHistoryDao

    abstract fun studyTaskDao(): StudyTaskDao

    abstract fun testPerformanceDao(): TestPerformanceDao

    abstract fun vaultResourceDao(): VaultResourceDao

    abstract fun dailySleepRecordDao(): DailySleepRecordDao

    /**
     * Holds the singleton and the migrations. Each migration upgrades exactly one version to the
     * next, and Room chains them, so a file at version 3 runs 3→4, then 4→5, and so on through
     * 11→12. No destructive fallback is configured in the builder, so a stored version with no
     * path through these steps makes opening fail instead of wiping data.
     */
    companion object {
        /**
         * Volatile makes the assignment in getDatabase visible to threads that read INSTANCE
         * without taking the lock, so the lock-free fast path never sees a half-published
         * reference.
         */
        @Volatile
        private var INSTANCE: CosmoDatabase? = null

        /**
         * Adds the per-subject progress table to databases at version 1. After migrating, Room
         * checks the resulting tables against what it expects for the entities, so each column's
         * name, type and nullability here must match the entity exactly or opening the database
         * fails.
         */
        private val MIGRATION_1_2 =
            object : Migration(1, 2) {
                override fun migrate(db: SupportSQLiteDatabase) {
                    // IF NOT EXISTS leaves an existing table untouched instead of failing, so
                    // running the statement twice does no harm; it also means a table already
                    // there with a different shape is kept as it is.
                    db.execSQL(
                        """
                        CREATE TABLE IF NOT EXISTS `upsc_subject_progress` (
                            `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                            `targetExamYear` INTEGER NOT NULL,
                            `category` TEXT NOT NULL,
                            `subjectName` TEXT NOT NULL,
                            `startDate` TEXT NOT NULL,
                            `targetEndDate` TEXT NOT NULL,
                            `actualEndDate` TEXT,
                            `totalLectures` INTEGER NOT NULL,
                            `completedLectures` INTEGER NOT NULL,
                            `totalTopics` INTEGER NOT NULL,
                            `completedTopics` INTEGER NOT NULL,
                            `notes` TEXT NOT NULL,
                            `updatedAt` INTEGER NOT NULL
                        )
                        """.trimIndent()
                    )

                    // The unique index allows one row per exam year, category and subject name:
                    // inserting the same year, category and name a second time violates it, and
                    // whether that throws, is ignored or replaces the row depends on the DAO's
                    // conflict strategy.
                    db.execSQL(
                        """
                        CREATE UNIQUE INDEX IF NOT EXISTS
                        `index_upsc_subject_progress_targetExamYear_category_subjectName`
                        ON `upsc_subject_progress`
                        (`targetExamYear`, `category`, `subjectName`)
                        """.trimIndent()
                    )
                }
            }

        /**
         * Adds lectures as child rows of a subject progress row.
         */
        private val MIGRATION_2_3 =
            object : Migration(2, 3) {
                override fun migrate(db: SupportSQLiteDatabase) {
                    // ON DELETE CASCADE removes a subject's lectures when its subject row is
                    // deleted, as long as foreign keys are enforced. isCompleted is INTEGER
                    // because SQLite has no boolean type and Room stores Boolean as 0 or 1.
                    // completedAt is the only nullable column.
                    db.execSQL(
                        """
                        CREATE TABLE IF NOT EXISTS `upsc_lectures` (
                            `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                            `subjectId` INTEGER NOT NULL,
                            `lectureNumber` INTEGER NOT NULL,
                            `title` TEXT NOT NULL,
                            `scheduledDate` TEXT NOT NULL,
                            `isCompleted` INTEGER NOT NULL,
                            `completedAt` INTEGER,
                            `durationMinutes` INTEGER NOT NULL,
                            `notes` TEXT NOT NULL,
                            `createdAt` INTEGER NOT NULL,
                            `updatedAt` INTEGER NOT NULL,
                            FOREIGN KEY(`subjectId`)
                            REFERENCES `upsc_subject_progress`(`id`)
                            ON UPDATE NO ACTION
                            ON DELETE CASCADE
                        )
                        """.trimIndent()
                    )

                    // Indexing the foreign key column lets lookups and cascading deletes by
                    // subject avoid scanning every lecture.
                    db.execSQL(
                        """
                        CREATE INDEX IF NOT EXISTS
                        `index_upsc_lectures_subjectId`
                        ON `upsc_lectures` (`subjectId`)
                        """.trimIndent()
                    )

                    // Lecture numbers are unique within a subject: subject 5 can have lecture 1
                    // only once, while subject 6 may have its own lecture 1.
                    db.execSQL(
                        """
                        CREATE UNIQUE INDEX IF NOT EXISTS
                        `index_upsc_lectures_subjectId_lectureNumber`
                        ON `upsc_lectures`
                        (`subjectId`, `lectureNumber`)
                        """.trimIndent()
                    )
                }
            }

        /**
         * Adds the status column to existing subject progress rows.
         */
        private val MIGRATION_3_4 =
            object : Migration(3, 4) {
                override fun migrate(db: SupportSQLiteDatabase) {
                    // SQLite rejects ADD COLUMN with NOT NULL unless a non-null default is given.
                    // The default also fills every existing row, so after the upgrade all older
                    // subjects read as 'Not Started'.
                    db.execSQL(
                        """
                        ALTER TABLE `upsc_subject_progress`
                        ADD COLUMN `status` TEXT NOT NULL
                        DEFAULT 'Not Started'
                        """.trimIndent()
                    )
                }
            }

        /**
         * Adds the daily timetable: a settings table, the activity list and the study sessions.
         * All three are created in one step, so every version 5 database has all of them.
         */
        private val MIGRATION_4_5 =
            object : Migration(4, 5) {
                override fun migrate(db: SupportSQLiteDatabase) {
                    db.execSQL(
                        """
                        CREATE TABLE IF NOT EXISTS `daily_timetable_settings` (
                            `id` INTEGER NOT NULL,
                            `wakeUpTimeMinutes` INTEGER NOT NULL,
                            `sleepTimeMinutes` INTEGER NOT NULL,
                            `sleepNextDay` INTEGER NOT NULL,
                            `updatedAt` INTEGER NOT NULL,
                            PRIMARY KEY(`id`)
                        )
                        """.trimIndent()
                    )

                    // Room stores Boolean properties as INTEGER 0 or 1, which is why flag-like
                    // columns such as countsAsStudy and isEnabled are declared INTEGER.
                    db.execSQL(
                        """
                        CREATE TABLE IF NOT EXISTS `daily_timetable_activities` (
                            `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                            `title` TEXT NOT NULL,
                            `startTimeMinutes` INTEGER NOT NULL,
                            `endTimeMinutes` INTEGER NOT NULL,
                            `activityType` TEXT NOT NULL,
                            `countsAsStudy` INTEGER NOT NULL,
                            `sortOrder` INTEGER NOT NULL,
                            `notes` TEXT NOT NULL,
                            `isEnabled` INTEGER NOT NULL,
                            `createdAt` INTEGER NOT NULL,
                            `updatedAt` INTEGER NOT NULL
                        )
                        """.trimIndent()
                    )

                    // These two non-unique indexes serve ordering by sortOrder and filtering by
                    // isEnabled; two activities may share the same sortOrder.
                    db.execSQL(
                        """
                        CREATE INDEX IF NOT EXISTS
                        `index_daily_timetable_activities_sortOrder`
                        ON `daily_timetable_activities` (`sortOrder`)
                        """.trimIndent()
                    )

                    db.execSQL(
                        """
                        CREATE INDEX IF NOT EXISTS
                        `index_daily_timetable_activities_isEnabled`
                        ON `daily_timetable_activities` (`isEnabled`)
                        """.trimIndent()
                    )

                    // activityId has no foreign key, so sessions stay in place if the activity
                    // they point at is deleted. endedAt is the only nullable column.
                    db.execSQL(
                        """
                        CREATE TABLE IF NOT EXISTS `daily_study_sessions` (
                            `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                            `activityId` INTEGER NOT NULL,
                            `studyDate` TEXT NOT NULL,
                            `startedAt` INTEGER NOT NULL,
                            `endedAt` INTEGER,
                            `durationSeconds` INTEGER NOT NULL,
                            `status` TEXT NOT NULL,
                            `createdAt` INTEGER NOT NULL,
                            `updatedAt` INTEGER NOT NULL
                        )
                        """.trimIndent()
                    )

                    db.execSQL(
                        """
                        CREATE INDEX IF NOT EXISTS
                        `index_daily_study_sessions_activityId`
                        ON `daily_study_sessions` (`activityId`)
                        """.trimIndent()
                    )

                    db.execSQL(
                        """
                        CREATE INDEX IF NOT EXISTS
                        `index_daily_study_sessions_studyDate`
                        ON `daily_study_sessions` (`studyDate`)
                        """.trimIndent()
                    )

                    // The composite index covers lookups by activity and date together. None of
                    // the three session indexes is unique, so one activity may have several
                    // sessions on the same date.
                    db.execSQL(
                        """
                        CREATE INDEX IF NOT EXISTS
                        `index_daily_study_sessions_activityId_studyDate`
                        ON `daily_study_sessions`
                        (`activityId`, `studyDate`)
                        """.trimIndent()
                    )
                }
            }

        /**
         * Adds per-day completion state for timetable activities.
         */
        private val MIGRATION_5_6 =
            object : Migration(5, 6) {
                override fun migrate(db: SupportSQLiteDatabase) {
                    db.execSQL(
                        """
                        CREATE TABLE IF NOT EXISTS `daily_timetable_completions` (
                            `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                            `activityId` INTEGER NOT NULL,
                            `studyDate` TEXT NOT NULL,
                            `status` TEXT NOT NULL,
                            `completedAt` INTEGER,
                            `updatedAt` INTEGER NOT NULL
                        )
                        """.trimIndent()
                    )

                    // Unique on activity and date, so each activity has at most one completion row
                    // per study date; a second write for activity 3 on the same date must update
                    // or replace the first.
                    db.execSQL(
                        """
                        CREATE UNIQUE INDEX IF NOT EXISTS
                        `index_daily_timetable_completions_activityId_studyDate`
                        ON `daily_timetable_completions`
                        (`activityId`, `studyDate`)
                        """.trimIndent()
                    )

                    // A separate date index serves reading all completions for one day without
                    // going through the activity-first composite index.
                    db.execSQL(
                        """
                        CREATE INDEX IF NOT EXISTS
                        `index_daily_timetable_completions_studyDate`
                        ON `daily_timetable_completions` (`studyDate`)
                        """.trimIndent()
                    )
                }
            }

        /**
         * Adds daily summaries, each with a set of per-activity rows beneath it.
         */
        private val MIGRATION_6_7 =
            object : Migration(6, 7) {
                override fun migrate(db: SupportSQLiteDatabase) {
                    // completionPercentage is stored as an INTEGER, so any fractional percentage
                    // is kept only as a whole number.
                    db.execSQL(
                        """
                        CREATE TABLE IF NOT EXISTS `daily_history` (
                            `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                            `studyDate` TEXT NOT NULL,
                            `targetStudySeconds` INTEGER NOT NULL,
                            `actualStudySeconds` INTEGER NOT NULL,
                            `totalActivities` INTEGER NOT NULL,
                            `completedActivities` INTEGER NOT NULL,
                            `missedActivities` INTEGER NOT NULL,
                            `pendingActivities` INTEGER NOT NULL,
                            `completionPercentage` INTEGER NOT NULL,
                            `createdAt` INTEGER NOT NULL,
                            `updatedAt` INTEGER NOT NULL
                        )
                        """.trimIndent()
                    )

                    // One summary per study date: a second row for the same date conflicts, so
                    // recomputing a day must update or replace the existing row.
                    db.execSQL(
                        """
                        CREATE UNIQUE INDEX IF NOT EXISTS
                        `index_daily_history_studyDate`
                        ON `daily_history` (`studyDate`)
                        """.trimIndent()
                    )

                    // Rows keep their own copy of title, type, times and status, and
                    // sourceActivityId has no foreign key, so editing or deleting the timetable
                    // activity neither changes nor removes them. Deleting the parent daily_history
                    // row cascades to them.
                    db.execSQL(
                        """
                        CREATE TABLE IF NOT EXISTS `daily_history_activities` (
                            `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                            `historyId` INTEGER NOT NULL,
                            `sourceActivityId` INTEGER NOT NULL,
                            `title` TEXT NOT NULL,
                            `activityType` TEXT NOT NULL,
                            `countsAsStudy` INTEGER NOT NULL,
                            `startTimeMinutes` INTEGER NOT NULL,
                            `endTimeMinutes` INTEGER NOT NULL,
                            `scheduledDurationSeconds` INTEGER NOT NULL,
                            `status` TEXT NOT NULL,
                            `actualStudySeconds` INTEGER NOT NULL,
                            `completedAt` INTEGER,
                            `notes` TEXT NOT NULL,
                            `createdAt` INTEGER NOT NULL,
                            `updatedAt` INTEGER NOT NULL,
                            FOREIGN KEY(`historyId`)
                            REFERENCES `daily_history`(`id`)
                            ON UPDATE NO ACTION
                            ON DELETE CASCADE
                        )
                        """.trimIndent()
                    )

                    // The historyId index serves loading a summary's activities and the cascading
                    // delete from daily_history.
                    db.execSQL(
                        """
                        CREATE INDEX IF NOT EXISTS
                        `index_daily_history_activities_historyId`
                        ON `daily_history_activities` (`historyId`)
                        """.trimIndent()
                    )

                    // Each source activity appears at most once under a given summary: history 10
                    // may hold source activity 4 once, and history 11 may hold it again.
                    db.execSQL(
                        """
                        CREATE UNIQUE INDEX IF NOT EXISTS
                        `index_daily_history_activities_historyId_sourceActivityId`
                        ON `daily_history_activities`
                        (`historyId`, `sourceActivityId`)
                        """.trimIndent()
                    )
                }
            }

        /**
         * Adds one sleep record per date.
         */
        private val MIGRATION_7_8 =
            object : Migration(7, 8) {
                override fun migrate(db: SupportSQLiteDatabase) {
                    // recordDate text alone is the primary key, so writing the same date again
                    // conflicts with the existing row. The planned times may not be null, while
                    // the actual sleep and wake columns may be.
                    db.execSQL(
                        """
                        CREATE TABLE IF NOT EXISTS `daily_sleep_records` (
                            `recordDate` TEXT NOT NULL,
                            `plannedWakeUpTimeMinutes` INTEGER NOT NULL,
                            `plannedSleepTimeMinutes` INTEGER NOT NULL,
                            `actualSleepAt` INTEGER,
                            `actualWakeUpAt` INTEGER,
                            `createdAt` INTEGER NOT NULL,
                            `updatedAt` INTEGER NOT NULL,
                            PRIMARY KEY(`recordDate`)
                        )
                        """.trimIndent()
                    )
                }
            }

        /**
         * Adds the vault resource table.
         */
        private val MIGRATION_8_9 =
            object : Migration(8, 9) {
                override fun migrate(db: SupportSQLiteDatabase) {
                    // subjectId, category and subjectName are plain columns with no foreign key,
                    // so deleting a subject leaves its resources in place. fileSizeBytes is
                    // INTEGER, which SQLite stores as a 64-bit value.
                    db.execSQL(
                        """
                        CREATE TABLE IF NOT EXISTS `vault_resources` (
                            `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                            `targetExamYear` INTEGER NOT NULL,
                            `subjectId` INTEGER NOT NULL,
                            `category` TEXT NOT NULL,
                            `subjectName` TEXT NOT NULL,
                            `folderName` TEXT NOT NULL,
                            `title` TEXT NOT NULL,
                            `originalFileName` TEXT NOT NULL,
                            `storedFileName` TEXT NOT NULL,
                            `mimeType` TEXT NOT NULL,
                            `relativePath` TEXT NOT NULL,
                            `resourceType` TEXT NOT NULL,
                            `fileSizeBytes` INTEGER NOT NULL,
                            `isFavorite` INTEGER NOT NULL,
                            `createdAt` INTEGER NOT NULL,
                            `updatedAt` INTEGER NOT NULL
                        )
                        """.trimIndent()
                    )
                    // These indexes carry explicit names instead of Room's default
                    // index_table_columns pattern, so the entity must declare the same names for
                    // Room's schema check to pass. The location index's column order serves
                    // filters on the year alone, then year and category, and so on leftward, down
                    // to a full folder match.
                    db.execSQL(
                        """
                        CREATE INDEX IF NOT EXISTS
                        `index_vault_resources_location`
                        ON `vault_resources`
                        (`targetExamYear`, `category`, `subjectId`, `folderName`)
                        """.trimIndent()
                    )
                    // Pairs the year with the title, serving title lookup or ordering within one
                    // exam year.
                    db.execSQL(
                        """
                        CREATE INDEX IF NOT EXISTS
                        `index_vault_resources_title`
                        ON `vault_resources`
                        (`targetExamYear`, `title`)
                        """.trimIndent()
                    )
                }
            }

        /**
         * Adds lecture schedules, at most one per subject.
         */
        private val MIGRATION_9_10 =
            object : Migration(9, 10) {
                override fun migrate(db: SupportSQLiteDatabase) {
                    // subjectId is both the primary key and a cascading foreign key, so each
                    // subject has at most one schedule and deleting the subject removes it.
                    // nextLectureDate and nextRunAtMillis may be null.
                    db.execSQL(
                        """
                        CREATE TABLE IF NOT EXISTS `upsc_lecture_schedules` (
                            `subjectId` INTEGER NOT NULL,
                            `targetLectureCount` INTEGER NOT NULL,
                            `generatedLectureCount` INTEGER NOT NULL,
                            `startDate` TEXT NOT NULL,
                            `lectureTimeMinutes` INTEGER NOT NULL,
                            `allowedDaysCsv` TEXT NOT NULL,
                            `skipSunday` INTEGER NOT NULL,
                            `isEnabled` INTEGER NOT NULL,
                            `isPaused` INTEGER NOT NULL,
                            `nextLectureDate` TEXT,
                            `nextRunAtMillis` INTEGER,
                            `createdAt` INTEGER NOT NULL,
                            `updatedAt` INTEGER NOT NULL,
                            PRIMARY KEY(`subjectId`),
                            FOREIGN KEY(`subjectId`) REFERENCES `upsc_subject_progress`(`id`)
                            ON UPDATE NO ACTION ON DELETE CASCADE
                        )
                        """.trimIndent()
                    )
                    // An index on subjectId is created even though it is already the primary key,
                    // so that the schema matches what Room expects for the entity.
                    db.execSQL(
                        "CREATE INDEX IF NOT EXISTS `index_upsc_lecture_schedules_subjectId` ON `upsc_lecture_schedules` (`subjectId`)"
                    )
                }
            }

        /**
         * Adds a separate activity table for Sundays whose columns and two indexes mirror
         * daily_timetable_activities, so rows in one never appear in the other.
         */
        private val MIGRATION_10_11 =
            object : Migration(10, 11) {
                override fun migrate(db: SupportSQLiteDatabase) {
                    db.execSQL(
                        """
                        CREATE TABLE IF NOT EXISTS `sunday_timetable_activities` (
                            `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                            `title` TEXT NOT NULL,
                            `startTimeMinutes` INTEGER NOT NULL,
                            `endTimeMinutes` INTEGER NOT NULL,
                            `activityType` TEXT NOT NULL,
                            `countsAsStudy` INTEGER NOT NULL,
                            `sortOrder` INTEGER NOT NULL,
                            `notes` TEXT NOT NULL,
                            `isEnabled` INTEGER NOT NULL,
                            `createdAt` INTEGER NOT NULL,
                            `updatedAt` INTEGER NOT NULL
                        )
                        """.trimIndent()
                    )
                    // The index names follow Room's default index_table_column pattern, which the
                    // entity's indexes must match.
                    db.execSQL(
                        "CREATE INDEX IF NOT EXISTS `index_sunday_timetable_activities_sortOrder` ON `sunday_timetable_activities` (`sortOrder`)"
                    )
                    db.execSQL(
                        "CREATE INDEX IF NOT EXISTS `index_sunday_timetable_activities_isEnabled` ON `sunday_timetable_activities` (`isEnabled`)"
                    )
                }
            }

        /**
         * Adds test result records.
         */
        private val MIGRATION_11_12 =
            object : Migration(11, 12) {
                override fun migrate(db: SupportSQLiteDatabase) {
                    // subjectId is nullable and has no foreign key, so a test may exist without a
                    // subject, and deleting a subject leaves its tests. The marks columns are
                    // nullable REAL, so a missing score is stored as null rather than zero.
                    db.execSQL(
                        """
                        CREATE TABLE IF NOT EXISTS `test_performance_records` (
                            `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                            `targetExamYear` INTEGER NOT NULL,
                            `subjectId` INTEGER,
                            `subjectName` TEXT NOT NULL,
                            `category` TEXT NOT NULL,
                            `testTitle` TEXT NOT NULL,
                            `testCategory` TEXT NOT NULL,
                            `testType` TEXT NOT NULL,
                            `testDate` TEXT NOT NULL,
                            `testTime` TEXT NOT NULL,
                            `status` TEXT NOT NULL,
                            `marksObtained` REAL,
                            `maximumMarks` REAL,
                            `questionsAsked` INTEGER,
                            `questionsAttempted` INTEGER,
                            `rank` TEXT NOT NULL,
                            `highestMarks` REAL,
                            `lowestMarks` REAL,
                            `venue` TEXT NOT NULL,
                            `syllabus` TEXT NOT NULL,
                            `notes` TEXT NOT NULL,
                            `attachmentUris` TEXT NOT NULL,
                            `createdAt` INTEGER NOT NULL,
                            `updatedAt` INTEGER NOT NULL
                        )
                        """.trimIndent()
                    )
                    // The composite index serves queries that filter by exam year and then filter
                    // or order by test date; subjectId gets its own index for per-subject lookups.
                    db.execSQL(
                        "CREATE INDEX IF NOT EXISTS `index_test_performance_records_targetExamYear_testDate` ON `test_performance_records` (`targetExamYear`, `testDate`)"
                    )
                    db.execSQL(
                        "CREATE INDEX IF NOT EXISTS `index_test_performance_records_subjectId` ON `test_performance_records` (`subjectId`)"
                    )
                }
            }


        /**
         * Returns the one shared database and creates it on the first call. Later calls return the
         * cached instance without locking, so every caller gets the same object for the life of
         * the process.
         */
        fun getDatabase(context: Context): CosmoDatabase {

            return INSTANCE
                ?: synchronized(this) {
                    // The application context is used so the singleton never keeps an Activity or
                    // other short-lived context alive.
                    val applicationContext =
                        context.applicationContext

                    // Re-check under the lock so concurrent callers share one instance
                    INSTANCE ?: Room.databaseBuilder(
                        applicationContext,
                        CosmoDatabase::class.java,
                        "cosmonavigator_database"
                    )
                        .addMigrations(
                            MIGRATION_1_2,
                            MIGRATION_2_3,
                            MIGRATION_3_4,
                            MIGRATION_4_5,
                            MIGRATION_5_6,
                            MIGRATION_6_7,
                            MIGRATION_7_8,
                            MIGRATION_8_9,
                            MIGRATION_9_10,
                            MIGRATION_10_11,
                            MIGRATION_11_12
                        )
                        .build()
                        .also {
                            // The built instance is published inside the lock so any caller
                            // waiting there sees it on its re-check. build() does not open the
                            // file, so the migrations run on the first real database access, not
                            // here.
                            INSTANCE = it
                        }
                }
        }
    }
}
