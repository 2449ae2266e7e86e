/*
 * Each row holds one test result, tagged with a target exam year so the DAO can list years
 * separately; most columns have defaults, so a record needs only a year, subject name, title and
 * date.
 */
package com.teldatec.cosmonavigator.data.testperformance

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An id of 0 lets Room assign one on insert. A row with null subject_id never matches
 * observeSubject, because SQL equality with NULL is never true. Both timestamps default to the
 * time the object is built, and the repository refreshes updated_at on each update.
 */
@Entity(tableName = "test_performance")
data class TestPerformanceEntity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,

    @ColumnInfo(name = "target_exam_year") val targetExamYear: Int,
    @ColumnInfo(name = "subject_id") val subjectId: Int? = null,
    @ColumnInfo(name = "subject_name") val subjectName: String,
    @ColumnInfo(name = "category") val category: String = "Custom",
    @ColumnInfo(name = "test_title") val testTitle: String,
    @ColumnInfo(name = "test_category") val testCategory: String = "Mock Test",
    @ColumnInfo(name = "test_type") val testType: String = "Objective",

    @ColumnInfo(name = "test_date") val testDate: String,
    @ColumnInfo(name = "test_time") val testTime: String = "",
    val status: String = "Done",
    @ColumnInfo(name = "marks_obtained") val marksObtained: Double? = null,
    @ColumnInfo(name = "maximum_marks") val maximumMarks: Double? = null,
    @ColumnInfo(name = "questions_asked") val questionsAsked: Int? = null,
    @ColumnInfo(name = "questions_attempted") val questionsAttempted: Int? = null,
    val rank: String = "",
    @ColumnInfo(name = "highest_marks") val highestMarks: Double? = null,
    @ColumnInfo(name = "lowest_marks") val lowestMarks: Double? = null,

    val venue: String = "",
    val syllabus: String = "",
    val notes: String = "",
    @ColumnInfo(name = "attachment_uris") val attachmentUris: String = "",

    @ColumnInfo(name = "created_at") val createdAt: Long = System.currentTimeMillis(),
    @ColumnInfo(name = "updated_at") val updatedAt: Long = System.currentTimeMillis(),
)
