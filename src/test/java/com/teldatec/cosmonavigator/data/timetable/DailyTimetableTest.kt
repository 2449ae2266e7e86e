/*
 * Runs the daily timetable data layer against a fresh database for each test. It calls the
 * timetable DAO directly for settings, activities, completions and sessions, and the history DAO
 * for per-day snapshots. It also calls the repository for title and time validation, overlap
 * refusal, marking activities done and timing study sessions. setUp wires one
 * DailyHistoryRepository over both DAOs and hands it to DailyTimetableRepository, so the
 * repository writes these tests make also show up in the recorded history they check. Where a Flow
 * is read, the writes and a predicate go to emitsAfter, and its returned value is what the
 * assertions inspect.
 */
package com.teldatec.cosmonavigator.data.timetable

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.teldatec.cosmonavigator.data.CosmoDatabase
import com.teldatec.cosmonavigator.data.dailyhistory.DailyHistoryActivityEntity
import com.teldatec.cosmonavigator.data.dailyhistory.DailyHistoryEntity
import com.teldatec.cosmonavigator.data.dailyhistory.DailyHistoryRepository
import com.teldatec.cosmonavigator.data.emitsAfter
import com.teldatec.cosmonavigator.data.freshDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class DailyTimetableTest {
    private lateinit var db: CosmoDatabase
    private lateinit var dao: DailyTimetableDao
    private lateinit var history: DailyHistoryRepository
    private lateinit var repository: DailyTimetableRepository
    /**
     * Computed once per test instance. markActivityDone and the session calls made without a date
     * are expected to file under this same date, as the history lookups by today assume.
     */
    private val today = DailyTimetableRepository.currentDate()

    @Before
    fun setUp() {
        db = freshDatabase()
        dao = db.dailyTimetableDao()
        // The history repository reads the timetable DAO as well as its own, and the timetable
        // repository takes it as a collaborator, so this order of construction is required.
        history = DailyHistoryRepository(db.dailyHistoryDao(), dao)
        repository = DailyTimetableRepository(dao, history)
    }

    /**
     * Defaults to enabled because only enabled activities take part in the overlap check exercised
     * later.
     */
    private fun activity(title: String, start: Int, end: Int, enabled: Boolean = true) =
        DailyTimetableEntity(title = title, startTimeMinutes = start, endTimeMinutes = end, isEnabled = enabled)

    @Test
    fun timetableDaoKeepsSettingsActivitiesOneCompletionPerDayAndSessions() = runBlocking {
        // "07:00" is stored as 420 minutes and "01:00" as 60. Because sleep comes before wake-up
        // on the clock, sleepNextDay is expected to be true.
        val settings = dao.observeSettings().emitsAfter({ repository.saveSettings("07:00", "01:00") }) { it != null }!!
        assertEquals(Triple(420, 60, true), Triple(settings.wakeUpTimeMinutes, settings.sleepTimeMinutes, settings.sleepNextDay))
        // The id is read back from the observed list because the result of insertActivity is not
        // used.
        val id = dao.observeActivities().emitsAfter({ dao.insertActivity(activity("Polity", 540, 600)) }) { it.size == 1 }.single().id
        dao.setActivityEnabled(id, false)
        assertEquals(false, dao.getActivityById(id)!!.isEnabled)
        // A NOT_DONE and then a DONE completion for the same activity and date must leave a single
        // row with DONE, so a later save for a day replaces the earlier one.
        dao.observeCompletionsForDate("01-06-2026").emitsAfter({
            dao.saveCompletion(DailyTimetableCompletionEntity(activityId = id, studyDate = "01-06-2026", status = "NOT_DONE"))
            dao.saveCompletion(DailyTimetableCompletionEntity(activityId = id, studyDate = "01-06-2026", status = "DONE"))
        }) { it.singleOrNull()?.status == "DONE" }
        assertEquals(1 to 0, dao.getDoneActivityCount("01-06-2026") to dao.getNotDoneActivityCount("01-06-2026"))
        // The second session is given no status, so it keeps the entity's default.
        dao.observeSessionsForDate("01-06-2026").emitsAfter({
            dao.insertSession(DailyStudySessionEntity(activityId = id, studyDate = "01-06-2026", startedAt = 1L, durationSeconds = 600, status = "COMPLETED"))
            dao.insertSession(DailyStudySessionEntity(activityId = id, studyDate = "01-06-2026", startedAt = 2L, durationSeconds = 60))
        }) { it.size == 2 }
        // The result is 600 rather than 660. The 60-second session with the default status is left
        // out of the sum and is the one getRunningSession returns.
        assertEquals(600L, dao.getActualStudySecondsForDate("01-06-2026"))
        // A date with no sessions gives null, not zero.
        assertNull(dao.getActualStudySecondsForDate("02-06-2026"))
        assertEquals(2L, dao.getRunningSession()!!.startedAt)
        dao.deleteActivityById(id)
        assertTrue(dao.getAllActivities().isEmpty())
        dao.deleteAllCompletions()
        dao.deleteAllSessions()
        assertTrue(dao.getAllCompletions().isEmpty() && dao.getAllSessions().isEmpty())
    }

    @Test
    fun historyDaoKeepsOneDayPerDateWithItsActivitiesAndTotals() = runBlocking {
        val historyDao = db.dailyHistoryDao()
        // Start times of 540 plus the source id give each row a distinct slot, and the later check
        // expects the rows back in source order 1, 2.
        fun row(source: Int, seconds: Long) = DailyHistoryActivityEntity(historyId = 0, sourceActivityId = source, title = "A$source", activityType = "Study", countsAsStudy = true, startTimeMinutes = 540 + source, endTimeMinutes = 600, scheduledDurationSeconds = 3600, actualStudySeconds = seconds)
        val firstId = historyDao.saveHistoryWithActivities(DailyHistoryEntity(studyDate = "01-06-2026", actualStudySeconds = 100), listOf(row(1, 100)))
        val all = historyDao.observeAllHistory().emitsAfter({
            // This saves the same date a second time, with two rows and 300 seconds.
            historyDao.saveHistoryWithActivities(DailyHistoryEntity(studyDate = "01-06-2026", actualStudySeconds = 300), listOf(row(1, 100), row(2, 200)))
            historyDao.saveHistoryWithActivities(DailyHistoryEntity(studyDate = "02-06-2026", actualStudySeconds = 50), emptyList())
        }) { it.size == 2 }
        val day = all.single { it.studyDate == "01-06-2026" }
        // Saving a date again creates a new day row rather than updating the old one. The rows
        // under the first id are gone, as the next checks show.
        assertTrue(day.id != firstId)
        assertEquals(listOf(1, 2), historyDao.getActivitiesForHistory(day.id).map { it.sourceActivityId })
        assertTrue(historyDao.getActivitiesForHistory(firstId).isEmpty())
        assertEquals(2, historyDao.getHistoryDayCount())
        // 300 from the replaced 01-06 day plus 50 from 02-06 gives 350. The first save's 100 no
        // longer counts.
        assertEquals(350L, historyDao.getTotalRecordedStudySeconds())
        history.deleteHistoryForDate("01-06-2026")
        assertNull(history.getHistoryForDate("01-06-2026"))
        // Deleting a date also clears that day's activity rows.
        assertTrue(historyDao.observeActivitiesForHistory(day.id).first().isEmpty())
        history.deleteAllHistory()
        assertEquals(0L, history.getTotalRecordedStudySeconds())
    }

    @Test
    fun anEndBeforeTheStartMovesPastMidnightAndAnOverlappingEnabledActivityIsRefused() = runBlocking {
        // 1380 is 23:00 and 60 is 01:00. An end before the start is moved to the next day, so 60 +
        // 1440 = 1500, and the title is trimmed.
        val nightId = repository.saveActivity(activity(" Night revision ", 1380, 60)).toInt()
        val night = repository.getActivityById(nightId)!!
        assertEquals("Night revision" to 1500, night.title to night.endTimeMinutes)
        // Night revision, stored as 1380–1500, covers 00:00–01:00 of the next day. Reading at
        // 30–90 meets that part, so overlap is judged across midnight.
        val clash = assertThrows(IllegalArgumentException::class.java) { runBlocking { repository.saveActivity(activity("Reading", 30, 90)) } }
        assertEquals("This activity overlaps with Night revision.", clash.message)
        // The same clashing times are accepted when the activity is disabled.
        repository.saveActivity(activity("Reading", 30, 90, enabled = false))
        // Walk starts at 60, exactly where the night block ends (1500 is 60 past midnight), so
        // touching ends are not an overlap. The disabled Reading also overlaps Walk but is
        // ignored.
        repository.saveActivity(activity("Walk", 60, 120))
        // An end of 0 is read as midnight at the end of the same day and stored as 1440. Saving
        // the copy with its id updates the row, leaving three activities.
        repository.saveActivity(night.copy(endTimeMinutes = 0))
        assertEquals(1440, repository.getActivityById(nightId)!!.endTimeMinutes)
        assertEquals(3, repository.getAllActivities().size)
    }

    @Test
    fun markingDoneRecordsTheDaysHistory(): Unit = runBlocking {
        val id = repository.saveActivity(activity("Polity", 540, 600)).toInt()
        // Lunch does not count as study, so it adds to the activity totals but not to the study
        // target.
        repository.saveActivity(activity("Lunch", 780, 840).copy(countsAsStudy = false))
        repository.markActivityDone(id)
        var day = history.getHistoryForDate(today)!!
        // Two activities with one done gives 1 completed, 1 pending and 0 missed, which is 50
        // percent.
        assertEquals(listOf(2, 1, 0, 1, 50), listOf(day.totalActivities, day.completedActivities, day.missedActivities, day.pendingActivities, day.completionPercentage))
        // Only Polity counts as study: 540 to 600 is 60 minutes, or 3600 seconds. With no sessions
        // recorded, marking it done credits that full scheduled time as actual study.
        assertEquals(3600L to 3600L, day.targetStudySeconds to day.actualStudySeconds)
        repository.markActivityNotDone(id)
        day = history.getHistoryForDate(today)!!
        // Switching to NOT_DONE turns the activity into a miss and removes its credited study
        // time.
        assertEquals(1 to 0L, day.missedActivities to day.actualStudySeconds)
        assertEquals("NOT_DONE", history.getActivitiesForHistory(day.id).first { it.sourceActivityId == id }.status)
        assertEquals(1, history.getHistoryDayCount())
        // The same history day and its two rows are rewritten in place, not appended.
        assertEquals(2, history.getActivitiesForHistory(day.id).size)
        // 31-02-2026 is not a real date, so the dd-MM-yyyy date is rejected before anything is
        // written.
        assertThrows(IllegalArgumentException::class.java) { runBlocking { repository.markActivityDone(id, "31-02-2026") } }
    }

    @Test
    fun aStudySessionStartedAndCompletedAddsItsTime() = runBlocking {
        val id = repository.saveActivity(activity("Polity", 540, 600)).toInt()
        val sessionId = repository.startStudySession(id).toInt()
        // A second start for an activity that already has a running session is refused.
        assertThrows(IllegalArgumentException::class.java) { runBlocking { repository.startStudySession(id) } }
        // Ninety seconds pass.
        dao.updateSession(dao.getSessionById(sessionId)!!.copy(startedAt = System.currentTimeMillis() - 90_000))
        // Actual study time includes the running session's elapsed time. The upper bound of 95
        // allows for the test's own run time.
        assertTrue(repository.getActualStudySeconds(today) in 90L..95L)
        // Recorded time counts only finished sessions, so the running one adds nothing yet.
        assertEquals(0L, repository.getRecordedStudySeconds(today))
        repository.completeStudySession(id)
        val recorded = repository.getRecordedStudySeconds(today)
        assertTrue(recorded in 90L..95L)
        assertEquals("COMPLETED", repository.getCompletedSessionsForDate(today).single().status)
        assertNull(dao.getRunningSession())
        // Completing the session also refreshes the day's history with the same recorded seconds.
        assertEquals(recorded, history.getHistoryForDate(today)!!.actualStudySeconds)
    }
}
