/*
 * Checks the lecture scheduler's work end to end: configuring a schedule queues unique WorkManager
 * work for the subject, a worker run creates the next lecture once its time is due, and pause,
 * stop and reset cancel the work. setUp gives each test a fresh database and a WorkManager whose
 * executors run tasks on the calling thread, so queued work can be seen as soon as a call returns.
 * queued reads the unfinished WorkSpecs under the subject's unique name, and run builds that
 * work's worker by hand and runs it, so the tests decide when workers run. runTimeHasCome moves
 * the stored next-run time into the past, so the next run counts as due. After each test,
 * reflection clears WorkManager's process-wide instance so the next setUp can initialize it again.
 */
package com.teldatec.cosmonavigator.worker

import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.Configuration
import androidx.work.Data
import androidx.work.ListenableWorker.Result
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.model.WorkSpec
import com.teldatec.cosmonavigator.data.CosmoDatabase
import com.teldatec.cosmonavigator.data.appContext
import com.teldatec.cosmonavigator.data.freshDatabase
import com.teldatec.cosmonavigator.data.io
import com.teldatec.cosmonavigator.data.upsc.lecture.UpscLectureRepository
import com.teldatec.cosmonavigator.data.upsc.lectureschedule.UpscLectureScheduleRepository
import com.teldatec.cosmonavigator.data.upsc.subject.UpscSubjectRepository
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAdjusters
import java.util.UUID
import java.util.concurrent.Executor
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class UpscLectureSchedulingTest {
    /**
     * Same dd-MM-yyyy text the schedule and lecture rows store for dates.
     */
    private val format = DateTimeFormatter.ofPattern("dd-MM-yyyy")
    private lateinit var db: CosmoDatabase
    private lateinit var schedules: UpscLectureScheduleRepository
    /**
     * Set in setUp to the Polity subject that every schedule here belongs to.
     */
    private var subjectId = 0

    /** WorkManager keeps a process-wide instance: forget it, so no test depends on another. */
    @After
    fun forgetWorkManager() {
        // Both static instance fields are nulled; WorkManager.initialize would otherwise find an
        // instance left by an earlier test.
        for (name in listOf("sDelegatedInstance", "sDefaultInstance")) {
            WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
    }

    @Before
    fun setUp() = io {
        db = freshDatabase()
        forgetWorkManager()
        // The executor runs each task at once on the calling thread, so enqueue and cancel have
        // finished when the repository call returns.
        val direct = Executor { it.run() }
        WorkManager.initialize(appContext, Configuration.Builder().setExecutor(direct).setTaskExecutor(direct).build())
        schedules = UpscLectureScheduleRepository(appContext, db.upscLectureScheduleDao(), db.upscLectureDao())
        // Creates the subject the schedules belong to and keeps its id for every later query.
        subjectId = UpscSubjectRepository(db.upscSubjectDao()).findOrCreateSubject(2027, "GS II", "Polity")
    }

    /** The unfinished work queued under the scheduler's unique name for the subject. */
    private fun queued(): List<WorkSpec> {
        val specs = WorkManagerImpl.getInstance(appContext).workDatabase.workSpecDao()
        // The names come from the unique-work lookup, and each is mapped to its full WorkSpec; !!
        // assumes every listed spec still exists.
        return specs.getUnfinishedWorkWithName(UpscLectureScheduler.uniqueWorkName(subjectId)).map { specs.getWorkSpec(it)!! }
    }

    /** Builds the queued work's worker through WorkManager's configured factory and runs it. */
    private fun run(spec: WorkSpec, input: Data = spec.input): Result {
        val workManager = WorkManagerImpl.getInstance(appContext)
        val config = workManager.configuration
        // The parameters carry the spec's own id and the chosen input, with run attempt count and
        // generation both 0. The progress and foreground updaters throw if they are ever called.
        val params = WorkerParameters(
            UUID.fromString(spec.id), input, listOf(), WorkerParameters.RuntimeExtras(), 0, 0,
            config.executor, config.workerCoroutineContext, workManager.workTaskExecutor, config.workerFactory,
            { _, _, _ -> error("unused") }, { _, _, _ -> error("unused") }
        )
        // Built through the configured factory, falling back to reflection on the class name, as
        // WorkManager itself would.
        val worker = config.workerFactory.createWorkerWithDefaultFallback(appContext, spec.workerClassName, params)
        assertTrue(worker is UpscLectureGenerationWorker)
        // startWork returns a future; get() blocks until the worker's result is ready.
        return worker.startWork().get()
    }

    /**
     * Setting nextRunAtMillis 1 ms in the past makes the next worker run treat the lecture as due.
     */
    private suspend fun runTimeHasCome() {
        val schedule = schedules.get(subjectId)!!
        db.upscLectureScheduleDao().update(schedule.copy(nextRunAtMillis = System.currentTimeMillis() - 1))
    }

    @Test
    fun aConfiguredScheduleQueuesWorkAndAWorkerRunCreatesTheNextLectureAndAdvances() = io {
        // Lecture 1 already exists, so generated lectures are numbered from 2.
        UpscLectureRepository(db.upscLectureDao()).addManualLecture(subjectId, "Introduction")
        val start = LocalDate.now().plusDays(7)
        // Target of 2 generated lectures, starting a week ahead, allowed on all seven days.
        schedules.configure(subjectId, 2, start.format(format), 600, (1..7).toSet(), skipSunday = false)
        val work = queued().single()
        assertEquals(subjectId, work.input.getInt("subjectId", -1))
        // Starting 7 days ahead means an initial delay of more than 6 days, that is more than 6 ×
        // 86,400,000 ms.
        assertTrue(work.initialDelay > 6 * 86_400_000L)
        // Without a subjectId in its input the worker fails.
        assertEquals(Result.failure(), run(work, Data.EMPTY))

        // Woken early: nothing is created and the run is queued again.
        assertEquals(Result.success(), run(work))
        assertEquals(1, db.upscLectureDao().getTotalLectureCount(subjectId))
        // The original spec stays unfinished because it was run by hand, so re-queuing makes two.
        assertEquals(2, queued().size)

        runTimeHasCome()
        assertEquals(Result.success(), run(work))
        val lecture = db.upscLectureDao().getLecturesSnapshotBySubject(subjectId).last()
        assertEquals(listOf<Any>(2, "Lecture 2", start.format(format)), listOf(lecture.lectureNumber, lecture.title, lecture.scheduledDate))
        val schedule = schedules.get(subjectId)!!
        // One lecture generated; the next date moves one day past the start because every day is
        // allowed.
        assertEquals(1 to start.plusDays(1).format(format), schedule.generatedLectureCount to schedule.nextLectureDate)
        // The subject's total counts the manual lecture plus the generated one.
        assertEquals(2, db.upscSubjectDao().getSubjectById(subjectId).first()!!.totalLectures)
        assertEquals(3, queued().size)

        runTimeHasCome()
        assertEquals(Result.success(), run(work))
        val done = schedules.get(subjectId)!!
        // The second due run reaches the target of 2: the schedule switches off and clears its
        // next date and run time.
        assertEquals(listOf<Any?>(2, false, null, null), listOf(done.generatedLectureCount, done.isEnabled, done.nextLectureDate, done.nextRunAtMillis))
        assertEquals(3, db.upscLectureDao().getMaxLectureNumber(subjectId))
        // Still three specs: reaching the target queues no further run.
        assertEquals(3, queued().size)
    }

    @Test
    fun generateRemainingNowFillsTheTargetOnTheAllowedDays(): Unit = io {
        // Generating before any schedule exists throws IllegalStateException.
        assertThrows(IllegalStateException::class.java) { runBlocking { schedules.generateRemainingNow(subjectId) } }
        // next() gives the Monday strictly after today, so every date used is in the future.
        val monday = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.MONDAY))
        // Starts on the Sunday before that Monday with days 1 and 3 allowed and Sundays skipped,
        // so the start day itself gets no lecture.
        schedules.configure(subjectId, 4, monday.minusDays(1).format(format), 600, setOf(1, 3), skipSunday = true)
        val (schedule, generated) = schedules.generateRemainingNow(subjectId)
        assertEquals(4, generated)
        val dates = db.upscLectureDao().getLecturesSnapshotBySubject(subjectId).map { it.scheduledDate }
        // Monday and Wednesday of two weeks: offsets 0, 2, 7 and 9 days from the Monday.
        assertEquals(listOf(0L, 2L, 7L, 9L).map { monday.plusDays(it).format(format) }, dates)
        // The next date is the day after the last lecture (offset 9 + 1 = 10), and the finished
        // schedule is disabled.
        assertEquals(listOf<Any?>(4, false, monday.plusDays(10).format(format)), listOf(schedule.generatedLectureCount, schedule.isEnabled, schedule.nextLectureDate))
        assertEquals(schedule, schedules.get(subjectId))
        // Once the target is met, a further call generates nothing.
        assertEquals(0, schedules.generateRemainingNow(subjectId).second)
        // Configuring a target of 3 after 4 lectures were generated throws
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) {
            runBlocking { schedules.configure(subjectId, 3, monday.format(format), 600, setOf(1), skipSunday = true) }
        }
    }

    @Test
    fun pauseStopAndResetCancelTheQueuedWorkAndResumeQueuesItAgain() = io {
        // Configuring with a start 3 days ahead queues exactly one run.
        schedules.configure(subjectId, 3, LocalDate.now().plusDays(3).format(format), 600, (1..7).toSet(), skipSunday = false)
        assertEquals(1, queued().size)
        // Pausing marks the schedule paused and cancels its queued run; resuming queues it again.
        assertTrue(schedules.pause(subjectId)!!.isPaused)
        assertTrue(queued().isEmpty())
        assertFalse(schedules.resume(subjectId)!!.isPaused)
        assertEquals(1, queued().size)
        // Stopping clears the next run time and leaves nothing queued.
        assertNull(schedules.stop(subjectId)!!.nextRunAtMillis)
        assertTrue(queued().isEmpty())
        // Reset removes the schedule row itself, so get returns null.
        schedules.reset(subjectId)
        assertNull(schedules.get(subjectId))
    }
}
