/*
 * Holds the editable state of one test record as form-friendly strings and converts it to and from
 * TestPerformanceEntity. Numeric fields are kept as text here, so a blank or partly typed box
 * stays valid until saving, when it becomes null.
 */
package com.teldatec.cosmonavigator.ui.vault

import com.teldatec.cosmonavigator.data.testperformance.TestPerformanceEntity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The testDate default is computed each time a draft is built without a date: today's date as
 * dd-MM-yyyy in the device locale.
 */
data class TestDraft(
    val id: Int = 0,
    val subjectId: Int? = null,
    val subjectName: String = "",
    val category: String = "Custom",
    val testTitle: String = "",
    val testCategory: String = "Weekly Test",
    val testType: String = "Objective",
    val testDate: String = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(Date()),
    val testTime: String = "",
    val status: String = "Upcoming",
    val marks: String = "",
    val maximum: String = "",
    val questions: String = "",
    val attempted: String = "",
    val rank: String = "",
    val highest: String = "",
    val lowest: String = "",
    val attachmentUris: String = "",
    val venue: String = "",
    val syllabus: String = "",
    val notes: String = ""
) {
    /**
     * The entity's id and year come from the arguments, not from this draft's id. Only the subject
     * name, title, date and time are trimmed. Numbers are parsed leniently: "85" becomes 85.0,
     * while "" or "8x" becomes null.
     */
    fun toEntity(year: Int, recordId: Int) = TestPerformanceEntity(
        id = recordId,
        targetExamYear = year,
        subjectId = subjectId,
        subjectName = subjectName.trim(),
        category = category,
        testTitle = testTitle.trim(),
        testCategory = testCategory,
        testType = testType,
        testDate = testDate.trim(),
        testTime = testTime.trim(),
        status = status,
        marksObtained = marks.toDoubleOrNull(),
        maximumMarks = maximum.toDoubleOrNull(),
        questionsAsked = questions.toIntOrNull(),
        questionsAttempted = attempted.toIntOrNull(),
        rank = rank,
        highestMarks = highest.toDoubleOrNull(),
        lowestMarks = lowest.toDoubleOrNull(),
        venue = venue,
        syllabus = syllabus,
        notes = notes,
        attachmentUris = attachmentUris
    )
    companion object {
        // Null numbers become empty strings and doubles print with a decimal, e.g. 85.0 gives
        // "85.0", which toEntity parses back to 85.0. Status goes through displayTestStatus rather
        // than being copied as stored.
        fun from(r: TestPerformanceEntity) = TestDraft(
            id = r.id,
            subjectId = r.subjectId,
            subjectName = r.subjectName,
            category = r.category,
            testTitle = r.testTitle,
            testCategory = r.testCategory,
            testType = r.testType,
            testDate = r.testDate,
            testTime = r.testTime,
            status = displayTestStatus(r.status),
            marks = r.marksObtained?.toString().orEmpty(),
            maximum = r.maximumMarks?.toString().orEmpty(),
            questions = r.questionsAsked?.toString().orEmpty(),
            attempted = r.questionsAttempted?.toString().orEmpty(),
            rank = r.rank,
            highest = r.highestMarks?.toString().orEmpty(),
            lowest = r.lowestMarks?.toString().orEmpty(),
            attachmentUris = r.attachmentUris,
            venue = r.venue,
            syllabus = r.syllabus,
            notes = r.notes
        )
    }
}
