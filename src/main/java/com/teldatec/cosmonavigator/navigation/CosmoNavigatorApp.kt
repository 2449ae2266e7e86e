/*
 * Builds the app's top-level screen: it opens the database once, wraps its DAOs in repositories,
 * and hands them to whichever tab is selected. Tab choice and a profile flag are saveable state;
 * the bottom bar, horizontal swipes and the More screen change them, and the Box shows either the
 * profile or the tab content. On first composition a daily-history snapshot for today is captured
 * in the background. DestinationContent maps the selected AppDestination to its screen and passes
 * only the dependencies that screen takes.
 */
package com.teldatec.cosmonavigator.navigation

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import com.teldatec.cosmonavigator.data.CosmoDatabase
import com.teldatec.cosmonavigator.data.DataStoreManager
import com.teldatec.cosmonavigator.data.dailyhistory.DailyHistoryRepository
import com.teldatec.cosmonavigator.data.sleep.DailySleepRecordRepository
import com.teldatec.cosmonavigator.data.testperformance.TestPerformanceRepository
import com.teldatec.cosmonavigator.data.timetable.DailyTimetableRepository
import com.teldatec.cosmonavigator.data.upsc.lecture.UpscLectureRepository
import com.teldatec.cosmonavigator.data.upsc.subject.UpscSubjectRepository
import com.teldatec.cosmonavigator.data.vault.VaultFileManager
import com.teldatec.cosmonavigator.data.vault.VaultResourceRepository
import com.teldatec.cosmonavigator.more.MoreScreen
import com.teldatec.cosmonavigator.more.ProfileScreen
import com.teldatec.cosmonavigator.ui.calendar.CalendarScreen
import com.teldatec.cosmonavigator.ui.components.CosmoBottomBar
import com.teldatec.cosmonavigator.ui.dashboard.DashboardScreen
import com.teldatec.cosmonavigator.ui.planner.PlannerScreen
import com.teldatec.cosmonavigator.ui.planner.StudyTaskViewModelFactory
import com.teldatec.cosmonavigator.ui.vault.VaultScreen

/**
 * Minimum accumulated horizontal drag, in pointer-input pixels, before a swipe switches tabs;
 * shorter drags leave the tab unchanged.
 */
private const val SWIPE_THRESHOLD = 100f

@Composable
fun CosmoNavigatorApp(
    dataStore: DataStoreManager,
    taskViewModelFactory: StudyTaskViewModelFactory,
    sharedTestMessage: String = "",
    onSharedTestMessageConsumed: () -> Unit = {}
) {
    // The application context is used so the database and VaultFileManager receive the long-lived
    // app context rather than the activity.
    val context = LocalContext.current.applicationContext
    // Without keys this is computed once for as long as this composable stays in the composition;
    // each repository below is keyed on the database so it is rebuilt only if the database
    // instance changes.
    val database = remember { CosmoDatabase.getDatabase(context) }
    val upscSubjectRepository = remember(database) {
        UpscSubjectRepository(database.upscSubjectDao())
    }
    val upscLectureRepository = remember(database) {
        UpscLectureRepository(database.upscLectureDao())
    }
    val dailyHistoryRepository = remember(database) {
        DailyHistoryRepository(
            historyDao = database.dailyHistoryDao(),
            timetableDao = database.dailyTimetableDao()
        )
    }
    // Keyed on dailyHistoryRepository as well, so a new history repository also yields a timetable
    // repository that refers to it.
    val dailyTimetableRepository = remember(database, dailyHistoryRepository) {
        DailyTimetableRepository(
            dao = database.dailyTimetableDao(),
            historyRepository = dailyHistoryRepository
        )
    }
    val dailySleepRecordRepository = remember(database) {
        DailySleepRecordRepository(database.dailySleepRecordDao())
    }
    val vaultResourceRepository = remember(database) {
        VaultResourceRepository(database.vaultResourceDao())
    }
    val vaultFileManager = remember(context) { VaultFileManager(context) }
    val testPerformanceRepository = remember(database) {
        TestPerformanceRepository(database.testPerformanceDao())
    }
    // Runs once per dailyHistoryRepository instance; runCatching discards both the result and any
    // exception, so a failed capture never breaks composition.
    LaunchedEffect(dailyHistoryRepository) {
        runCatching {
            dailyHistoryRepository.captureDailyHistory(DailyTimetableRepository.currentDate())
        }
    }
    // rememberSaveable keeps the tab and profile flag across configuration changes; the app starts
    // on HOME with the profile hidden.
    var selectedDestination by rememberSaveable { mutableStateOf(AppDestination.HOME) }
    var showProfile by rememberSaveable { mutableStateOf(false) }
    // The order of AppDestination.entries is the swipe order: left moves to the next entry, right
    // to the previous.
    val destinations = AppDestination.entries

    // Back is intercepted only while the profile is open; otherwise the default back behaviour
    // applies.
    BackHandler(enabled = showProfile) {
        showProfile = false
    }

    Scaffold(
        bottomBar = {
            CosmoBottomBar(
                selectedDestination = selectedDestination,
                onDestinationSelected = {
                    selectedDestination = it
                    showProfile = false
                }
            )
        }
    ) { paddingValues ->
        val swipeDistance = remember { mutableFloatStateOf(0f) }
        // The pointerInput keys restart the drag detector whenever the tab or profile flag
        // changes; swipeDistance is remembered outside it and reset on every drag end or cancel.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .pointerInput(selectedDestination, showProfile) {
                    // A horizontal swipe past the threshold moves to the neighbouring tab.
                    detectHorizontalDragGestures(
                        onDragEnd = {
                            if (!showProfile) {
                                // Example: at index 1 a drag totalling -150 is below -100, so
                                // index 2 is selected; the same drag at the last index, or +120 at
                                // index 0, changes nothing. Swipes are ignored while the profile
                                // is shown.
                                val currentIndex = destinations.indexOf(selectedDestination)
                                if (swipeDistance.floatValue < -SWIPE_THRESHOLD &&
                                    currentIndex < destinations.lastIndex
                                ) {
                                    selectedDestination = destinations[currentIndex + 1]
                                } else if (swipeDistance.floatValue > SWIPE_THRESHOLD &&
                                    currentIndex > 0
                                ) {
                                    selectedDestination = destinations[currentIndex - 1]
                                }
                            }
                            swipeDistance.floatValue = 0f
                        },
                        onDragCancel = { swipeDistance.floatValue = 0f }
                    ) { _, dragAmount ->
                        swipeDistance.floatValue += dragAmount
                    }
                }
        ) {
            // The profile replaces the tab content but the bottom bar stays; picking any tab there
            // also clears showProfile.
            if (showProfile) {
                ProfileScreen(
                    dataStore = dataStore,
                    onBack = { showProfile = false }
                )
            } else {
                // The callback for opening the profile sets the flag here, so only this composable
                // owns profile visibility.
                DestinationContent(
                    destination = selectedDestination,
                    dataStore = dataStore,
                    taskViewModelFactory = taskViewModelFactory,
                    upscSubjectRepository = upscSubjectRepository,
                    upscLectureRepository = upscLectureRepository,
                    dailyTimetableRepository = dailyTimetableRepository,
                    dailyHistoryRepository = dailyHistoryRepository,
                    dailySleepRecordRepository = dailySleepRecordRepository,
                    vaultResourceRepository = vaultResourceRepository,
                    vaultFileManager = vaultFileManager,
                    testPerformanceRepository = testPerformanceRepository,
                    sharedTestMessage = sharedTestMessage,
                    onSharedTestMessageConsumed = onSharedTestMessageConsumed,
                    onProfileClick = { showProfile = true }
                )
            }
        }
    }

}

/**
 * Maps one destination to its screen, giving each branch just the repositories and callbacks that
 * screen takes; the rest are ignored.
 */
@Composable
private fun DestinationContent(
    destination: AppDestination,
    dataStore: DataStoreManager,
    taskViewModelFactory: StudyTaskViewModelFactory,
    upscSubjectRepository: UpscSubjectRepository,
    upscLectureRepository: UpscLectureRepository,
    dailyTimetableRepository: DailyTimetableRepository,
    dailyHistoryRepository: DailyHistoryRepository,
    dailySleepRecordRepository: DailySleepRecordRepository,
    vaultResourceRepository: VaultResourceRepository,
    vaultFileManager: VaultFileManager,
    testPerformanceRepository: TestPerformanceRepository,
    sharedTestMessage: String,
    onSharedTestMessageConsumed: () -> Unit,
    onProfileClick: () -> Unit
) {
    when (destination) {
        AppDestination.HOME -> DashboardScreen(
            dataStore = dataStore,
            dailyTimetableRepository = dailyTimetableRepository,
            sleepRecordRepository = dailySleepRecordRepository
        )
        AppDestination.PLANNER -> PlannerScreen(
            taskViewModelFactory = taskViewModelFactory,
            dataStore = dataStore,
            subjectRepository = upscSubjectRepository,
            lectureRepository = upscLectureRepository
        )
        AppDestination.CALENDAR -> CalendarScreen(
            dailyHistoryRepository = dailyHistoryRepository,
            sleepRecordRepository = dailySleepRecordRepository
        )
        // Only the Vault branch receives sharedTestMessage and its consume callback, so a shared
        // message reaches no other tab and stays pending until Vault is shown.
        AppDestination.VAULT -> VaultScreen(
            dataStore = dataStore,
            subjectRepository = upscSubjectRepository,
            resourceRepository = vaultResourceRepository,
            fileManager = vaultFileManager,
            testPerformanceRepository = testPerformanceRepository,
            sharedTestMessage = sharedTestMessage,
            onSharedTestMessageConsumed = onSharedTestMessageConsumed
        )
        // More only gets the profile callback, which flips showProfile in CosmoNavigatorApp
        // instead of navigating itself.
        AppDestination.MORE -> MoreScreen(
            dataStore = dataStore,
            onProfileClick = onProfileClick
        )
    }

}
