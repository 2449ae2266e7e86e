/*
 * Converts a whole app backup between the CosmoBackupData model and UTF-8 JSON bytes, and checks
 * the data against one shared set of rules in both directions. encode validates first, then writes
 * every section as a key in one JSON object, writing nullable fields as explicit JSON nulls.
 * decode parses the bytes, rebuilds each entity list in array order, and runs the same validate on
 * the result. Only the header, profile, goals, subjects and lectures keys are mandatory on read;
 * every other section falls back to an empty list or null. Any failure while decoding surfaces as
 * one IllegalArgumentException that carries the original error as its cause.
 */
package com.teldatec.cosmonavigator.data.backup

import com.teldatec.cosmonavigator.data.StoredAspirantGoals
import com.teldatec.cosmonavigator.data.StoredAspirantProfile
import com.teldatec.cosmonavigator.data.dailyhistory.DailyHistoryActivityEntity
import com.teldatec.cosmonavigator.data.dailyhistory.DailyHistoryEntity
import com.teldatec.cosmonavigator.data.sleep.DailySleepRecordEntity
import com.teldatec.cosmonavigator.data.sundaytimetable.SundayTimetableEntity
import com.teldatec.cosmonavigator.data.testperformance.TestPerformanceEntity
import com.teldatec.cosmonavigator.data.timetable.DailyStudySessionEntity
import com.teldatec.cosmonavigator.data.timetable.DailyTimetableCompletionEntity
import com.teldatec.cosmonavigator.data.timetable.DailyTimetableEntity
import com.teldatec.cosmonavigator.data.timetable.DailyTimetableSettingsEntity
import com.teldatec.cosmonavigator.data.upsc.lecture.UpscLectureEntity
import com.teldatec.cosmonavigator.data.upsc.subject.UpscSubjectEntity
import com.teldatec.cosmonavigator.data.vault.VaultResourceEntity
import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds no fields, so calls share nothing: each result depends only on the arguments, plus the
 * clock where a vault entry lacks timestamps.
 */
object CosmoBackupJson {
    /**
     * Validates before building anything, so an inconsistent backup throws
     * IllegalArgumentException with the specific require message and no bytes are produced; unlike
     * decode, this exception is not wrapped. Every key written here must match the string decode
     * looks up, or the value is lost or decode fails. The fileEntries list is not written, so it
     * never survives a round trip through these bytes.
     */
    fun encode(backup: CosmoBackupData): ByteArray {
        validate(backup)
        // Nullable fields are put as JSONObject.NULL instead of a Kotlin null, because org.json's
        // put drops the key when given null; the explicit JSON null keeps the key present, and
        // decode's optional helpers read it back as null.
        val json = JSONObject().apply {
            put("formatVersion", backup.formatVersion)
            put(
                "includedCategories",
                JSONArray(backup.includedCategories)
            )
            put("exportedAt", backup.exportedAt)
            put("onboardingCompleted", backup.onboardingCompleted)
            // The image payload sits at the top level, separate from profileImageUri inside the
            // profile object; decode restores the two independently.
            put("profileImageBase64", backup.profileImageBase64 ?: JSONObject.NULL)
            // Profile and goals are nested objects rather than arrays, since a backup holds
            // exactly one of each; decode requires both keys.
            put("profile", JSONObject().apply {
                put("fullName", backup.profile.fullName)
                put("language", backup.profile.language)
                put("preparationStage", backup.profile.preparationStage)
                put("attemptNumber", backup.profile.attemptNumber)
                put("profileImageUri", backup.profile.profileImageUri ?: JSONObject.NULL)
            })
            put("goals", JSONObject().apply {
                put("targetExamYear", backup.goals.targetExamYear)
                put("prelimsDate", backup.goals.prelimsDate)
                put("optionalSubject", backup.goals.optionalSubject)
                put("studyMedium", backup.goals.studyMedium)
                put("dailyStudyHours", backup.goals.dailyStudyHours)
                put("preparationStartDate", backup.goals.preparationStartDate)
            })
            // Subjects keep their ids so that lectures, which point at them through subjectId, can
            // be linked again after decode; validate requires every lecture's subjectId to be one
            // of these ids.
            put("subjects", JSONArray(backup.subjects.map { subject ->
                JSONObject().apply {
                    put("id", subject.id)
                    put("targetExamYear", subject.targetExamYear)
                    put("category", subject.category)
                    put("subjectName", subject.subjectName)
                    put("status", subject.status)
                    put("startDate", subject.startDate)
                    put("targetEndDate", subject.targetEndDate)
                    put("actualEndDate", subject.actualEndDate ?: JSONObject.NULL)
                    put("totalLectures", subject.totalLectures)
                    put("completedLectures", subject.completedLectures)
                    put("totalTopics", subject.totalTopics)
                    put("completedTopics", subject.completedTopics)
                    put("notes", subject.notes)
                    put("updatedAt", subject.updatedAt)
                }
            }))
            put("lectures", JSONArray(backup.lectures.map { lecture ->
                JSONObject().apply {
                    put("id", lecture.id)
                    put("subjectId", lecture.subjectId)
                    put("lectureNumber", lecture.lectureNumber)
                    put("title", lecture.title)
                    put("scheduledDate", lecture.scheduledDate)
                    put("isCompleted", lecture.isCompleted)
                    put("completedAt", lecture.completedAt ?: JSONObject.NULL)
                    put("durationMinutes", lecture.durationMinutes)
                    put("notes", lecture.notes)
                    put("createdAt", lecture.createdAt)
                    put("updatedAt", lecture.updatedAt)
                }
            }))
            // Each history day carries its own id, and the activity snapshots below refer to it
            // through historyId instead of being nested, so both arrays have to be present
            // together for validate's historyId check to pass.
            put("dailyHistory", JSONArray(backup.dailyHistory.map { day ->
                JSONObject().apply {
                    put("id", day.id)
                    put("studyDate", day.studyDate)
                    put("targetStudySeconds", day.targetStudySeconds)
                    put("actualStudySeconds", day.actualStudySeconds)
                    put("totalActivities", day.totalActivities)
                    put("completedActivities", day.completedActivities)
                    put("missedActivities", day.missedActivities)
                    put("pendingActivities", day.pendingActivities)
                    put("completionPercentage", day.completionPercentage)
                    put("createdAt", day.createdAt)
                    put("updatedAt", day.updatedAt)
                }
            }))
            put("dailyHistoryActivities", JSONArray(backup.dailyHistoryActivities.map { activity ->
                JSONObject().apply {
                    put("historyId", activity.historyId)
                    put("sourceActivityId", activity.sourceActivityId)
                    put("title", activity.title)
                    put("activityType", activity.activityType)
                    put("countsAsStudy", activity.countsAsStudy)
                    put("startTimeMinutes", activity.startTimeMinutes)
                    put("endTimeMinutes", activity.endTimeMinutes)
                    put("scheduledDurationSeconds", activity.scheduledDurationSeconds)
                    put("status", activity.status)
                    put("actualStudySeconds", activity.actualStudySeconds)
                    put("completedAt", activity.completedAt ?: JSONObject.NULL)
                    put("notes", activity.notes)
                    put("createdAt", activity.createdAt)
                    put("updatedAt", activity.updatedAt)
                }
            }))
            // Settings form one optional object rather than an array; when absent, the key is
            // still written with JSON null, and decode's optJSONObject then returns null because
            // that value is not a JSONObject.
            put("dailyTimetableSettings", backup.dailyTimetableSettings?.let { settings ->
                JSONObject().apply {
                    put("id", settings.id)
                    put("wakeUpTimeMinutes", settings.wakeUpTimeMinutes)
                    put("sleepTimeMinutes", settings.sleepTimeMinutes)
                    put("sleepNextDay", settings.sleepNextDay)
                    put("updatedAt", settings.updatedAt)
                }
            } ?: JSONObject.NULL)
            put("dailyTimetableActivities", JSONArray(backup.dailyTimetableActivities.map { activity ->
                JSONObject().apply {
                    put("id", activity.id)
                    put("title", activity.title)
                    put("startTimeMinutes", activity.startTimeMinutes)
                    put("endTimeMinutes", activity.endTimeMinutes)
                    put("activityType", activity.activityType)
                    put("countsAsStudy", activity.countsAsStudy)
                    put("sortOrder", activity.sortOrder)
                    put("notes", activity.notes)
                    put("isEnabled", activity.isEnabled)
                    put("createdAt", activity.createdAt)
                    put("updatedAt", activity.updatedAt)
                }
            }))
            // Sunday activities use the same field layout as the weekday activities above but are
            // kept in a separate array, and validate applies a different time range to them.
            put("sundayTimetableActivities", JSONArray(backup.sundayTimetableActivities.map { activity ->
                JSONObject().apply {
                    put("id", activity.id)
                    put("title", activity.title)
                    put("startTimeMinutes", activity.startTimeMinutes)
                    put("endTimeMinutes", activity.endTimeMinutes)
                    put("activityType", activity.activityType)
                    put("countsAsStudy", activity.countsAsStudy)
                    put("sortOrder", activity.sortOrder)
                    put("notes", activity.notes)
                    put("isEnabled", activity.isEnabled)
                    put("createdAt", activity.createdAt)
                    put("updatedAt", activity.updatedAt)
                }
            }))
            put("testPerformanceRecords", JSONArray(backup.testPerformanceRecords.map { record ->
                JSONObject().apply {
                    put("id", record.id)
                    put("targetExamYear", record.targetExamYear)
                    put("subjectId", record.subjectId ?: JSONObject.NULL)
                    put("subjectName", record.subjectName)
                    put("category", record.category)
                    put("testTitle", record.testTitle)
                    put("testCategory", record.testCategory)
                    put("testType", record.testType)
                    put("testDate", record.testDate)
                    put("testTime", record.testTime)
                    put("status", record.status)
                    /**
                     * Scores are nullable Doubles, so a record without a result yet is written
                     * with JSON nulls and restored as nulls by optionalDouble.
                     */
                    put("marksObtained", record.marksObtained ?: JSONObject.NULL)
                    put("maximumMarks", record.maximumMarks ?: JSONObject.NULL)
                    put(
                        "questionsAsked",
                        record.questionsAsked ?: JSONObject.NULL
                    )
                    put(
                        "questionsAttempted",
                        record.questionsAttempted ?: JSONObject.NULL
                    )
                    /**
                     * rank is a plain string, unlike the numeric score fields around it, so it is
                     * written directly with no null fallback.
                     */
                    put("rank", record.rank)
                    put(
                        "highestMarks",
                        record.highestMarks ?: JSONObject.NULL
                    )
                    put(
                        "lowestMarks",
                        record.lowestMarks ?: JSONObject.NULL
                    )
                    put("venue", record.venue)
                    put("syllabus", record.syllabus)
                    put("notes", record.notes)
                    /**
                     * attachmentUris is stored and restored as one string value; decode reads it
                     * back with getString.
                     */
                    put("attachmentUris", record.attachmentUris)
                    put("createdAt", record.createdAt)
                    put("updatedAt", record.updatedAt)
                }
            }))
            // Vault rows carry only file metadata (names, stored path, MIME type and size); the
            // file bytes are not part of this JSON.
            put("vaultResources", JSONArray(backup.vaultResources.map { resource ->
                JSONObject().apply {
                    put("id", resource.id)
                    put("targetExamYear", resource.targetExamYear)
                    put("subjectId", resource.subjectId)
                    put("category", resource.category)
                    put("subjectName", resource.subjectName)
                    put("folderName", resource.folderName)
                    put("title", resource.title)
                    put("originalFileName", resource.originalFileName)
                    put("storedFileName", resource.storedFileName)
                    put("mimeType", resource.mimeType)
                    put("relativePath", resource.relativePath)
                    put("resourceType", resource.resourceType)
                    put("fileSizeBytes", resource.fileSizeBytes)
                    put("isFavorite", resource.isFavorite)
                    put("createdAt", resource.createdAt)
                    put("updatedAt", resource.updatedAt)
                }
            }))
            // A completion pairs an activityId with a studyDate; validate allows only one record
            // for each such pair.
            put("dailyTimetableCompletions", JSONArray(backup.dailyTimetableCompletions.map { done ->
                JSONObject().apply {
                    put("id", done.id)
                    put("activityId", done.activityId)
                    put("studyDate", done.studyDate)
                    put("status", done.status)
                    put("completedAt", done.completedAt ?: JSONObject.NULL)
                    put("updatedAt", done.updatedAt)
                }
            }))
            put("dailyStudySessions", JSONArray(backup.dailyStudySessions.map { session ->
                JSONObject().apply {
                    put("id", session.id)
                    put("activityId", session.activityId)
                    put("studyDate", session.studyDate)
                    put("startedAt", session.startedAt)
                    put("endedAt", session.endedAt ?: JSONObject.NULL)
                    put("durationSeconds", session.durationSeconds)
                    put("status", session.status)
                    put("createdAt", session.createdAt)
                    put("updatedAt", session.updatedAt)
                }
            }))
            // Sleep records have no id field; recordDate serves as their key, and validate
            // requires it to be unique.
            put("dailySleepRecords", JSONArray(backup.dailySleepRecords.map { record ->
                JSONObject().apply {
                    put("recordDate", record.recordDate)
                    put(
                        "plannedWakeUpTimeMinutes",
                        record.plannedWakeUpTimeMinutes
                    )
                    put(
                        "plannedSleepTimeMinutes",
                        record.plannedSleepTimeMinutes
                    )
                    put(
                        "actualSleepAt",
                        record.actualSleepAt ?: JSONObject.NULL
                    )
                    put(
                        "actualWakeUpAt",
                        record.actualWakeUpAt ?: JSONObject.NULL
                    )
                    put("createdAt", record.createdAt)
                    put("updatedAt", record.updatedAt)
                }
            }))
        }
        // The text is encoded as UTF-8, the same charset decode uses to turn the bytes back into
        // text.
        return json.toString().toByteArray(Charsets.UTF_8)
    }

    /**
     * Reads bytes produced by encode. The required keys (formatVersion, profile, goals, subjects,
     * lectures, exportedAt, onboardingCompleted) use get accessors that throw when a key is
     * missing or has the wrong type, while the other sections use opt accessors and become empty
     * lists or null. Every throw, including validate's require failures, is caught and rethrown as
     * IllegalArgumentException with a generic message, so callers handle one exception type and
     * find the detail in its cause.
     */
    fun decode(bytes: ByteArray): CosmoBackupData {
        return try {
            // Malformed text, or a top-level value that is not an object, makes this constructor
            // throw JSONException, which the catch below converts.
            val json = JSONObject(bytes.toString(Charsets.UTF_8))
            // The version is checked before any other field is read, so a backup with
            // formatVersion 9 fails here even if all its sections are well formed; validate checks
            // the same range again on the finished object.
            val version = json.getInt("formatVersion")
            // Supported backup format versions are 1 through 8.
            require(
                version in 1..CosmoBackupData.CURRENT_FORMAT_VERSION
            ) {
                "Unsupported backup data version: $version"
            }
            // Missing profile or goals objects throw here and abort the decode; neither has a
            // default.
            val profileJson = json.getJSONObject("profile")
            val goalsJson = json.getJSONObject("goals")
            // profileImageUri goes through optionalString, so a missing key and an explicit JSON
            // null both give null; every other profile field is a mandatory string.
            val profile = StoredAspirantProfile(
                fullName = profileJson.getString("fullName"),
                language = profileJson.getString("language"),
                preparationStage = profileJson.getString("preparationStage"),
                attemptNumber = profileJson.getString("attemptNumber"),
                profileImageUri = profileJson.optionalString("profileImageUri")
            )
            // Only the presence and type of the goal fields are checked here; validate later
            // limits targetExamYear to 2020..2100 and dailyStudyHours to 1..24.
            val goals = StoredAspirantGoals(
                targetExamYear = goalsJson.getInt("targetExamYear"),
                prelimsDate = goalsJson.getString("prelimsDate"),
                optionalSubject = goalsJson.getString("optionalSubject"),
                studyMedium = goalsJson.getString("studyMedium"),
                dailyStudyHours = goalsJson.getInt("dailyStudyHours"),
                preparationStartDate = goalsJson.getString("preparationStartDate")
            )
            // Subjects and lectures use getJSONArray, so a backup without either key fails; an
            // empty array is accepted and yields an empty list.
            val subjectsJson = json.getJSONArray("subjects")
            // buildList with repeat keeps the JSON array order; getJSONObject throws if any
            // element is not an object, which aborts the whole decode.
            val subjects = buildList {
                repeat(subjectsJson.length()) { index ->
                    val item = subjectsJson.getJSONObject(index)
                    add(
                        UpscSubjectEntity(
                            id = item.getInt("id"),
                            targetExamYear = item.getInt("targetExamYear"),
                            category = item.getString("category"),
                            subjectName = item.getString("subjectName"),
                            status = item.getString("status"),
                            startDate = item.getString("startDate"),
                            targetEndDate = item.getString("targetEndDate"),
                            actualEndDate = item.optionalString("actualEndDate"),
                            totalLectures = item.getInt("totalLectures"),
                            completedLectures = item.getInt("completedLectures"),
                            totalTopics = item.getInt("totalTopics"),
                            completedTopics = item.getInt("completedTopics"),
                            notes = item.getString("notes"),
                            updatedAt = item.getLong("updatedAt")
                        )
                    )
                }
            }
            // completedAt is optional, so a lecture that is not finished can carry JSON null;
            // every other lecture field is required.
            val lecturesJson = json.getJSONArray("lectures")
            val lectures = buildList {
                repeat(lecturesJson.length()) { index ->
                    val item = lecturesJson.getJSONObject(index)
                    add(
                        UpscLectureEntity(
                            id = item.getInt("id"),
                            subjectId = item.getInt("subjectId"),
                            lectureNumber = item.getInt("lectureNumber"),
                            title = item.getString("title"),
                            scheduledDate = item.getString("scheduledDate"),
                            isCompleted = item.getBoolean("isCompleted"),
                            completedAt = item.optionalLong("completedAt"),
                            durationMinutes = item.getInt("durationMinutes"),
                            notes = item.getString("notes"),
                            createdAt = item.getLong("createdAt"),
                            updatedAt = item.getLong("updatedAt")
                        )
                    )
                }
            }
            // A missing or non-array dailyHistory value becomes an empty JSONArray, so the loop
            // below runs zero times instead of failing.
            val historyJson =
                json.optJSONArray("dailyHistory") ?: JSONArray()
            val dailyHistory = buildList {
                repeat(historyJson.length()) { index ->
                    val item = historyJson.getJSONObject(index)
                    add(
                        DailyHistoryEntity(
                            id = item.getInt("id"),
                            studyDate = item.getString("studyDate"),
                            targetStudySeconds = item.getLong("targetStudySeconds"),
                            actualStudySeconds = item.getLong("actualStudySeconds"),
                            totalActivities = item.getInt("totalActivities"),
                            completedActivities = item.getInt("completedActivities"),
                            missedActivities = item.getInt("missedActivities"),
                            pendingActivities = item.getInt("pendingActivities"),
                            completionPercentage = item.getInt("completionPercentage"),
                            createdAt = item.getLong("createdAt"),
                            updatedAt = item.getLong("updatedAt")
                        )
                    )
                }
            }
            // A missing activities array decodes as empty, but any entries that are present must
            // point at a decoded day id, or validate rejects the backup.
            val historyActivitiesJson =
                json.optJSONArray("dailyHistoryActivities") ?: JSONArray()
            val dailyHistoryActivities = buildList {
                repeat(historyActivitiesJson.length()) { index ->
                    val item = historyActivitiesJson.getJSONObject(index)
                    add(
                        DailyHistoryActivityEntity(
                            historyId = item.getInt("historyId"),
                            sourceActivityId = item.getInt("sourceActivityId"),
                            title = item.getString("title"),
                            activityType = item.getString("activityType"),
                            countsAsStudy = item.getBoolean("countsAsStudy"),
                            startTimeMinutes = item.getInt("startTimeMinutes"),
                            endTimeMinutes = item.getInt("endTimeMinutes"),
                            scheduledDurationSeconds = item.getLong("scheduledDurationSeconds"),
                            status = item.getString("status"),
                            actualStudySeconds = item.getLong("actualStudySeconds"),
                            completedAt = item.optionalLong("completedAt"),
                            notes = item.getString("notes"),
                            createdAt = item.getLong("createdAt"),
                            updatedAt = item.getLong("updatedAt")
                        )
                    )
                }
            }
            val timetableSettingsJson =
                json.optJSONObject("dailyTimetableSettings")
            // When the settings object is absent or null, let is skipped and the field stays null;
            // validate checks settings only when they are present.
            val dailyTimetableSettings =
                timetableSettingsJson?.let { item ->
                    DailyTimetableSettingsEntity(
                        id = item.getInt("id"),
                        wakeUpTimeMinutes =
                            item.getInt("wakeUpTimeMinutes"),
                        sleepTimeMinutes =
                            item.getInt("sleepTimeMinutes"),
                        sleepNextDay = item.getBoolean("sleepNextDay"),
                        updatedAt = item.getLong("updatedAt")
                    )
                }
            val timetableJson =
                json.optJSONArray("dailyTimetableActivities")
                    ?: JSONArray()
            // Entries are read field by field with strict getters, so one element that lacks a key
            // such as sortOrder fails the entire backup rather than being skipped.
            val dailyTimetableActivities = buildList {
                repeat(timetableJson.length()) { index ->
                    val item = timetableJson.getJSONObject(index)
                    add(
                        DailyTimetableEntity(
                            id = item.getInt("id"),
                            title = item.getString("title"),
                            startTimeMinutes =
                                item.getInt("startTimeMinutes"),
                            endTimeMinutes =
                                item.getInt("endTimeMinutes"),
                            activityType =
                                item.getString("activityType"),
                            countsAsStudy =
                                item.getBoolean("countsAsStudy"),
                            sortOrder = item.getInt("sortOrder"),
                            notes = item.getString("notes"),
                            isEnabled = item.getBoolean("isEnabled"),
                            createdAt = item.getLong("createdAt"),
                            updatedAt = item.getLong("updatedAt")
                        )
                    )
                }
            }
            val completionsJson =
                json.optJSONArray("dailyTimetableCompletions")
                    ?: JSONArray()
            // completedAt goes through optionalLong, so a still-pending completion may carry JSON
            // null.
            val dailyTimetableCompletions = buildList {
                repeat(completionsJson.length()) { index ->
                    val item = completionsJson.getJSONObject(index)
                    add(
                        DailyTimetableCompletionEntity(
                            id = item.getInt("id"),
                            activityId = item.getInt("activityId"),
                            studyDate = item.getString("studyDate"),
                            status = item.getString("status"),
                            completedAt =
                                item.optionalLong("completedAt"),
                            updatedAt = item.getLong("updatedAt")
                        )
                    )
                }
            }
            val sessionsJson =
                json.optJSONArray("dailyStudySessions") ?: JSONArray()
            // endedAt is the only optional session field; validate never checks it, only startedAt
            // and durationSeconds.
            val dailyStudySessions = buildList {
                repeat(sessionsJson.length()) { index ->
                    val item = sessionsJson.getJSONObject(index)
                    add(
                        DailyStudySessionEntity(
                            id = item.getInt("id"),
                            activityId = item.getInt("activityId"),
                            studyDate = item.getString("studyDate"),
                            startedAt = item.getLong("startedAt"),
                            endedAt = item.optionalLong("endedAt"),
                            durationSeconds =
                                item.getLong("durationSeconds"),
                            status = item.getString("status"),
                            createdAt = item.getLong("createdAt"),
                            updatedAt = item.getLong("updatedAt")
                        )
                    )
                }
            }
            val sundayTimetableJson =
                json.optJSONArray("sundayTimetableActivities") ?: JSONArray()
            // Sunday activities decode exactly like the weekday ones but into
            // SundayTimetableEntity, and end up under a separate validate rule.
            val sundayTimetableActivities = buildList {
                repeat(sundayTimetableJson.length()) { index ->
                    val item = sundayTimetableJson.getJSONObject(index)
                    add(
                        SundayTimetableEntity(
                            id = item.getInt("id"),
                            title = item.getString("title"),
                            startTimeMinutes =
                                item.getInt("startTimeMinutes"),
                            endTimeMinutes =
                                item.getInt("endTimeMinutes"),
                            activityType =
                                item.getString("activityType"),
                            countsAsStudy =
                                item.getBoolean("countsAsStudy"),
                            sortOrder = item.getInt("sortOrder"),
                            notes = item.getString("notes"),
                            isEnabled = item.getBoolean("isEnabled"),
                            createdAt = item.getLong("createdAt"),
                            updatedAt = item.getLong("updatedAt")
                        )
                    )
                }
            }
            // Scores and question counts use optionalDouble and optionalInt so that nulls
            // round-trip; subjectId is optional here as well, unlike vault resources, where getInt
            // requires it.
            val testPerformanceJson =
                json.optJSONArray("testPerformanceRecords")
                    ?: JSONArray()
            val testPerformanceRecords = buildList {
                repeat(testPerformanceJson.length()) { index ->
                    val item = testPerformanceJson.getJSONObject(index)
                    add(
                        TestPerformanceEntity(
                            id = item.getInt("id"),
                            targetExamYear =
                                item.getInt("targetExamYear"),
                            subjectId = item.optionalInt("subjectId"),
                            subjectName = item.getString("subjectName"),
                            category = item.getString("category"),
                            testTitle = item.getString("testTitle"),
                            testCategory =
                                item.getString("testCategory"),
                            testType = item.getString("testType"),
                            testDate = item.getString("testDate"),
                            testTime = item.getString("testTime"),
                            status = item.getString("status"),
                            marksObtained =
                                item.optionalDouble("marksObtained"),
                            maximumMarks =
                                item.optionalDouble("maximumMarks"),
                            questionsAsked =
                                item.optionalInt("questionsAsked"),
                            questionsAttempted =
                                item.optionalInt(
                                    "questionsAttempted"
                                ),
                            rank = item.getString("rank"),
                            highestMarks =
                                item.optionalDouble("highestMarks"),
                            lowestMarks =
                                item.optionalDouble("lowestMarks"),
                            venue = item.getString("venue"),
                            syllabus = item.getString("syllabus"),
                            notes = item.getString("notes"),
                            attachmentUris =
                                item.getString("attachmentUris"),
                            createdAt = item.getLong("createdAt"),
                            updatedAt = item.getLong("updatedAt")
                        )
                    )
                }
            }
            val sleepJson =
                json.optJSONArray("dailySleepRecords") ?: JSONArray()
            // Planned times are required Ints, while the actual sleep and wake timestamps may be
            // null until they are recorded.
            val dailySleepRecords = buildList {
                repeat(sleepJson.length()) { index ->
                    val item = sleepJson.getJSONObject(index)
                    add(
                        DailySleepRecordEntity(
                            recordDate =
                                item.getString("recordDate"),
                            plannedWakeUpTimeMinutes =
                                item.getInt(
                                    "plannedWakeUpTimeMinutes"
                                ),
                            plannedSleepTimeMinutes =
                                item.getInt(
                                    "plannedSleepTimeMinutes"
                                ),
                            actualSleepAt =
                                item.optionalLong("actualSleepAt"),
                            actualWakeUpAt =
                                item.optionalLong(
                                    "actualWakeUpAt"
                                ),
                            createdAt = item.getLong("createdAt"),
                            updatedAt = item.getLong("updatedAt")
                        )
                    )
                }
            }
            // Only id, targetExamYear, subjectId, category, subjectName, folderName and title are
            // mandatory for vault entries, and the other fields fall back to defaults. For
            // example, an entry without resourceType becomes "FILE" with size 0 and isFavorite
            // false. Missing timestamps take the current clock time, so decoding the same bytes
            // twice can give different createdAt values.
            val vaultResourcesJson =
                json.optJSONArray("vaultResources")
                    ?: JSONArray()
            val vaultResources = buildList {
                repeat(vaultResourcesJson.length()) { index ->
                    val item = vaultResourcesJson.getJSONObject(index)
                    add(
                        VaultResourceEntity(
                            id = item.getInt("id"),
                            targetExamYear =
                                item.getInt("targetExamYear"),
                            subjectId = item.getInt("subjectId"),
                            category = item.getString("category"),
                            subjectName =
                                item.getString("subjectName"),
                            folderName =
                                item.getString("folderName"),
                            title = item.getString("title"),
                            originalFileName =
                                item.optString(
                                    "originalFileName",
                                    ""
                                ),
                            storedFileName =
                                item.optString(
                                    "storedFileName",
                                    ""
                                ),
                            mimeType = item.optString("mimeType", ""),
                            relativePath =
                                item.optString("relativePath", ""),
                            resourceType =
                                item.optString("resourceType", "FILE"),
                            fileSizeBytes =
                                item.optLong("fileSizeBytes", 0L),
                            isFavorite =
                                item.optBoolean("isFavorite", false),
                            createdAt =
                                item.optLong(
                                    "createdAt",
                                    System.currentTimeMillis()
                                ),
                            updatedAt =
                                item.optLong(
                                    "updatedAt",
                                    System.currentTimeMillis()
                                )
                        )
                    )
                }
            }
            // decode always yields an empty fileEntries list, so the file-entry rules in validate
            // pass trivially for decoded data.
            val fileEntries = emptyList<CosmoBackupFileEntry>()
            // When includedCategories is absent, every CosmoBackupCategory name is assumed, in
            // enum order; when it is present, each element is read with getString.
            val includedCategories = json.optJSONArray(
                "includedCategories"
            )?.let { array ->
                buildList {
                    repeat(array.length()) { index ->
                        add(array.getString(index))
                    }
                }
            } ?: CosmoBackupCategory.entries.map { it.name }
            // also(::validate) runs the full rule set on the assembled object inside the try, so a
            // rule failure also reaches the caller through the wrapped exception.
            CosmoBackupData(
                formatVersion = version,
                exportedAt = json.getLong("exportedAt"),
                profile = profile,
                goals = goals,
                onboardingCompleted = json.getBoolean(
                    "onboardingCompleted"
                ),
                profileImageBase64 = json.optionalString(
                    "profileImageBase64"
                ),
                subjects = subjects,
                lectures = lectures,
                dailyHistory = dailyHistory,
                dailyHistoryActivities = dailyHistoryActivities,
                dailyTimetableSettings = dailyTimetableSettings,
                dailyTimetableActivities = dailyTimetableActivities,
                dailyTimetableCompletions = dailyTimetableCompletions,
                dailyStudySessions = dailyStudySessions,
                dailySleepRecords = dailySleepRecords,
                sundayTimetableActivities = sundayTimetableActivities,
                testPerformanceRecords = testPerformanceRecords,
                vaultResources = vaultResources,
                fileEntries = fileEntries,
                includedCategories = includedCategories
            ).also(::validate)
        } catch (exception: Exception) {
            // Catching Exception covers JSONException from parsing and IllegalArgumentException
            // from require alike; the original stays attached as the cause.
            throw IllegalArgumentException(
                "Backup contents are invalid or incomplete.",
                exception
            )
        }
    }

    /**
     * Holds the rules shared by encode and decode. The require calls run in the order written, and
     * the first broken rule throws IllegalArgumentException with its own message. Uniqueness is
     * tested by comparing a list's size with its distinct size: ids [1, 2, 2] give 2 distinct
     * values against 3 entries and fail.
     */
    private fun validate(backup: CosmoBackupData) {
        require(
            backup.formatVersion in
                1..CosmoBackupData.CURRENT_FORMAT_VERSION
        ) {
            "Unsupported backup version."
        }
        // isNotBlank rejects empty and whitespace-only names such as "  ". A backup without the
        // PROFILE category carries a default profile, whose name is empty.
        require(
            CosmoBackupCategory.PROFILE.name !in backup.includedCategories ||
                backup.profile.fullName.isNotBlank()
        ) { "Profile name is missing." }
        // The exam year must lie within 2020..2100 inclusive, the same range applied to test
        // records and vault resources further down.
        require(backup.goals.targetExamYear in 2020..2100) { "Invalid target exam year." }
        require(backup.goals.dailyStudyHours in 1..24) { "Invalid daily study target." }
        // Ids must be positive, so an id of 0 fails; lecture ids follow the same rule on the next
        // line.
        require(backup.subjects.all { it.id > 0 }) { "Invalid subject ID." }
        require(backup.lectures.all { it.id > 0 }) { "Invalid lecture ID." }
        require(backup.subjects.map { it.id }.distinct().size == backup.subjects.size) {
            "Duplicate subject IDs found."
        }
        require(backup.lectures.map { it.id }.distinct().size == backup.lectures.size) {
            "Duplicate lecture IDs found."
        }
        // Collecting the ids into a set gives a quick lookup for each lecture; a lecture with
        // subjectId 7 fails when no subject has id 7.
        val subjectIds = backup.subjects.map { it.id }.toSet()
        require(backup.lectures.all { subjectIds.contains(it.subjectId) }) {
            "A lecture refers to a subject that does not exist."
        }
        // Subjects must be unique by year, category and name as well as by id: two subjects with
        // different ids but the same triple fail.
        require(
            backup.subjects
                .map { Triple(it.targetExamYear, it.category, it.subjectName) }
                .distinct()
                .size == backup.subjects.size
        ) { "Duplicate subjects found." }
        // Lecture numbers need to be unique only within one subject: lecture 3 may appear under
        // subject 1 and under subject 2, but not twice under subject 1.
        require(
            backup.lectures
                .map { it.subjectId to it.lectureNumber }
                .distinct()
                .size == backup.lectures.size
        ) { "Duplicate lecture numbers found." }
        // Completed counts must lie between zero and the total: with totalLectures 10,
        // completedLectures 10 passes and 11 fails, and a total of 0 forces the completed count to
        // 0.
        require(
            backup.subjects.all {
                it.totalLectures >= 0 &&
                    it.completedLectures in 0..it.totalLectures &&
                    it.totalTopics >= 0 &&
                    it.completedTopics in 0..it.totalTopics
            }
        ) { "Invalid subject progress values." }
        // Lecture numbers start at 1, while a duration of 0 minutes is allowed.
        require(
            backup.lectures.all {
                it.lectureNumber > 0 && it.durationMinutes >= 0
            }
        ) { "Invalid lecture information." }
        // History ids may be 0, unlike subject ids, and completionPercentage must lie within
        // 0..100; each activity counter is only checked for being non-negative, never against
        // totalActivities.
        require(
            backup.dailyHistory.all {
                it.id >= 0 &&
                    it.studyDate.isNotBlank() &&
                    it.targetStudySeconds >= 0 &&
                    it.actualStudySeconds >= 0 &&
                    it.totalActivities >= 0 &&
                    it.completedActivities >= 0 &&
                    it.missedActivities >= 0 &&
                    it.pendingActivities >= 0 &&
                    it.completionPercentage in 0..100
            }
        ) { "Invalid Calendar history information." }
        // Only one history row is allowed per studyDate string.
        require(
            backup.dailyHistory
                .map { it.studyDate }
                .distinct()
                .size == backup.dailyHistory.size
        ) { "Duplicate Calendar history dates found." }
        // The ids are collected first because snapshot rows link to a day only through historyId;
        // a snapshot whose historyId is not in this set fails.
        val historyIds = backup.dailyHistory.map { it.id }.toSet()
        require(
            backup.dailyHistoryActivities.all {
                // Snapshot status must be one of DONE, NOT_DONE or PENDING in upper case; start
                // and end minutes are only checked for being non-negative here, with no upper
                // limit.
                it.historyId in historyIds &&
                    it.sourceActivityId >= 0 &&
                    it.title.isNotBlank() &&
                    it.startTimeMinutes >= 0 &&
                    it.endTimeMinutes >= 0 &&
                    it.scheduledDurationSeconds >= 0 &&
                    it.actualStudySeconds >= 0 &&
                    it.status in setOf("DONE", "NOT_DONE", "PENDING")
            }
        ) { "Invalid Calendar activity snapshot." }
        // Settings are a single row that must have id 1. Wake and sleep times are minutes after
        // midnight in 0..1439, since 1_440 is 24 × 60; sleepNextDay is not checked.
        backup.dailyTimetableSettings?.let { settings ->
            require(
                settings.id == 1 &&
                    settings.wakeUpTimeMinutes in 0..<1_440 &&
                    settings.sleepTimeMinutes in 0..<1_440
            ) { "Invalid timetable settings." }
        }
        // Weekday activities keep both times within one day but have no ordering rule, so a start
        // of 1380 with an end of 60 passes here.
        require(backup.dailyTimetableActivities.all {
            it.id > 0 && it.title.isNotBlank() &&
                it.startTimeMinutes in 0..<1_440 &&
                it.endTimeMinutes in 0..<1_440
        }) { "Invalid timetable activity." }
        // Weekday activity ids are checked for duplicates through a set size, the same test the
        // distinct-based checks perform.
        require(backup.dailyTimetableActivities.map { it.id }.toSet().size ==
            backup.dailyTimetableActivities.size
        ) { "Duplicate timetable activity IDs found." }
        // Sunday activities may end on the following day: the end may reach 2879 minutes but must
        // be greater than the start. For example, a start of 1380 (23:00) with an end of 1530
        // passes, while an end equal to the start fails.
        require(
            backup.sundayTimetableActivities.all {
                it.id > 0 && it.title.isNotBlank() &&
                    it.startTimeMinutes in 0..<1_440 &&
                    it.endTimeMinutes in 0..<2_880 &&
                    it.endTimeMinutes > it.startTimeMinutes
            }
        ) { "Invalid Sunday timetable activity." }
        require(
            backup.sundayTimetableActivities.map { it.id }
                .distinct().size ==
                backup.sundayTimetableActivities.size
        ) {
            "Duplicate Sunday timetable activity IDs found."
        }
        // A null marksObtained counts as 0.0 and a null maximumMarks as 1.0, so both nulls pass,
        // while a present maximumMarks of 0.0 fails. Status must match one of the four strings
        // exactly, including case and the space in "Not Done".
        require(
            backup.testPerformanceRecords.all {
                it.id > 0 &&
                    it.targetExamYear in 2020..2100 &&
                    it.subjectName.isNotBlank() &&
                    it.testTitle.isNotBlank() &&
                    it.testDate.isNotBlank() &&
                    it.status in setOf(
                        "Upcoming",
                        "Done",
                        "Not Done",
                        "Missed"
                    ) &&
                    (it.marksObtained ?: 0.0) >= 0.0 &&
                    (it.maximumMarks ?: 1.0) > 0.0
            }
        ) { "Invalid test performance record." }
        // Test ids only need to be unique among test records; they may repeat ids used by other
        // sections.
        require(
            backup.testPerformanceRecords.map { it.id }.distinct()
                .size == backup.testPerformanceRecords.size
        ) {
            "Duplicate test performance record IDs found."
        }
        // Categories must be unique, and each one must equal the name of a CosmoBackupCategory
        // entry; an empty list passes.
        require(
            backup.includedCategories.distinct().size ==
                backup.includedCategories.size &&
                backup.includedCategories.all {
                    it in CosmoBackupCategory.entries.map { category ->
                        category.name
                    }
                }
        ) { "Backup contains an unknown data category." }
        require(backup.vaultResources.map { it.id }.distinct().size ==
            backup.vaultResources.size
        ) { "Duplicate CosmoVault resource IDs found." }
        // Vault entries need a positive id, an exam year in range, a non-blank title and a
        // non-negative size; the defaults decode supplies (size 0, empty names) all satisfy these
        // checks.
        require(backup.vaultResources.all { resource ->
            resource.id > 0 &&
                resource.targetExamYear in 2020..2100 &&
                resource.title.isNotBlank() &&
                resource.fileSizeBytes >= 0
        }) { "Invalid CosmoVault resource metadata." }
        // File entries belong either to a vault resource or to a test attachment. Uniqueness below
        // is by owner type, owner id and attachmentIndex, so one test record may own several files
        // at different indices.
        require(backup.fileEntries.all {
            it.ownerType in setOf("VAULT", "TEST_ATTACHMENT") &&
                it.ownerId > 0 &&
                it.fileName.isNotBlank() &&
                it.contentBase64.isNotBlank()
        }) { "Invalid backup file entry." }
        require(backup.fileEntries.map {
            Triple(it.ownerType, it.ownerId, it.attachmentIndex)
        }.distinct().size == backup.fileEntries.size) {
            "Duplicate backup file entries found."
        }
        // Completion statuses are upper-case names, unlike the test record statuses above.
        require(
            backup.dailyTimetableCompletions.all {
                it.id > 0 &&
                    it.activityId > 0 &&
                    it.studyDate.isNotBlank() &&
                    it.status in setOf("PENDING", "DONE", "NOT_DONE")
            }
        ) { "Invalid timetable completion record." }
        // At most one completion may exist for each pair of activityId and studyDate, so the same
        // activity can be completed once on each date.
        require(
            backup.dailyTimetableCompletions
                .map { it.activityId to it.studyDate }
                .distinct()
                .size == backup.dailyTimetableCompletions.size
        ) { "Duplicate timetable completion records found." }
        // Sessions need a positive startedAt and a non-negative duration; their status set is
        // separate from the completion statuses.
        require(backup.dailyStudySessions.all {
            it.id > 0 && it.activityId > 0 &&
                it.studyDate.isNotBlank() &&
                it.startedAt > 0L && it.durationSeconds >= 0L &&
                it.status in setOf("RUNNING", "PAUSED", "COMPLETED")
        }) { "Invalid study session." }
        require(
            backup.dailyStudySessions.map { it.id }.distinct().size ==
                backup.dailyStudySessions.size
        ) { "Duplicate study session IDs found." }
        // Null actual sleep or wake times become 1L and pass, while a stored value of 0 or below
        // fails; createdAt and updatedAt must always be positive.
        require(
            backup.dailySleepRecords.all {
                it.recordDate.isNotBlank() &&
                    it.plannedWakeUpTimeMinutes in 0..<1_440 &&
                    it.plannedSleepTimeMinutes in 0..<1_440 &&
                    (it.actualSleepAt ?: 1L) > 0L &&
                    (it.actualWakeUpAt ?: 1L) > 0L &&
                    it.createdAt > 0L &&
                    it.updatedAt > 0L
            }
        ) { "Invalid sleep record." }
        // Sleep records have no id, so uniqueness is enforced on recordDate instead.
        require(
            backup.dailySleepRecords.map { it.recordDate }.distinct()
                .size == backup.dailySleepRecords.size
        ) { "Duplicate sleep record dates found." }
    }

    /**
     * isNull is true both for a missing key and for JSONObject.NULL, so either becomes Kotlin
     * null; any other value goes to the strict getter, which throws if it cannot convert it.
     */
    private fun JSONObject.optionalString(name: String): String? =
        if (isNull(name)) null else getString(name)

    /**
     * Used for optional timestamps; a value that is neither null nor convertible to a long throws
     * and fails the decode.
     */
    private fun JSONObject.optionalLong(name: String): Long? =
        if (isNull(name)) null else getLong(name)

    /**
     * Used for optional counts and subject links, with the same null handling as optionalString.
     */
    private fun JSONObject.optionalInt(name: String): Int? =
        if (isNull(name)) null else getInt(name)

    /**
     * Used for optional test scores, so an unset score survives a round trip as null instead of
     * 0.0.
     */
    private fun JSONObject.optionalDouble(name: String): Double? =
        if (isNull(name)) null else getDouble(name)
}
