/*
 * Runs the app's single activity. Its Compose UI shows a splash screen while it reads the saved
 * profile, goals and onboarding flag from DataStoreManager. It then uses a launchScreen state to
 * step through welcome, profile, goals and review screens, saving each step before moving on. Once
 * the onboarding flag is set, it shows the main app. Plain text shared into the activity, at
 * launch or later, is held in sharedTestMessage and handed to the app until the app reports it as
 * consumed. The private converters at the end map the stored profile and goals to the onboarding
 * input models and back: goals copy across field by field, while the attempt number changes
 * between text and a nullable Int.
 */
package com.teldatec.cosmonavigator

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.teldatec.cosmonavigator.data.CosmoDatabase
import com.teldatec.cosmonavigator.data.DataStoreManager
import com.teldatec.cosmonavigator.data.StoredAspirantGoals
import com.teldatec.cosmonavigator.data.StoredAspirantProfile
import com.teldatec.cosmonavigator.data.studytask.StudyTaskRepository
import com.teldatec.cosmonavigator.navigation.CosmoNavigatorApp
import com.teldatec.cosmonavigator.ui.onboarding.AspirantGoalsInput
import com.teldatec.cosmonavigator.ui.onboarding.AspirantProfileInput
import com.teldatec.cosmonavigator.ui.onboarding.OnboardingReviewScreen
import com.teldatec.cosmonavigator.ui.onboarding.ProfileSetupScreen
import com.teldatec.cosmonavigator.ui.onboarding.SplashScreen
import com.teldatec.cosmonavigator.ui.onboarding.UPSCGoalsScreen
import com.teldatec.cosmonavigator.ui.onboarding.WelcomeScreen
import com.teldatec.cosmonavigator.ui.planner.StudyTaskViewModelFactory
import com.teldatec.cosmonavigator.ui.theme.CosmoNavigatorTheme
import com.teldatec.cosmonavigator.ui.theme.cosmicBackground
import com.teldatec.cosmonavigator.ui.theme.cosmicTextPrimary
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class MainActivity : ComponentActivity() {
    /**
     * Held in Compose state so that a write from onNewIntent recomposes the APP branch. An empty
     * string means no shared text is pending.
     */
    private var sharedTestMessage by mutableStateOf("")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Read before setContent so that the first composition already sees text from the
        // launching intent.
        sharedTestMessage = readSharedTestMessage(intent)

        setContent {
            CosmoNavigatorTheme {
                // remember keeps one DataStoreManager across recompositions. The startup load,
                // every save callback and CosmoNavigatorApp all share this instance.
                val dataStoreManager = remember { DataStoreManager(applicationContext) }
                // The database, repository and factory are built once per composition and passed
                // down to CosmoNavigatorApp.
                val studyTaskViewModelFactory = remember {
                    val database = CosmoDatabase.getDatabase(applicationContext)
                    val repository = StudyTaskRepository(database.studyTaskDao())
                    StudyTaskViewModelFactory(repository = repository)
                }
                val scope = rememberCoroutineScope { Dispatchers.Main }
                // Only the current step is saveable; the other values use plain remember. When the
                // activity is recreated, the LaunchedEffect runs again and sets launchScreen from
                // storage.
                var launchScreen by rememberSaveable { mutableStateOf(LaunchScreen.WELCOME) }
                var profileInput by remember { mutableStateOf<AspirantProfileInput?>(null) }
                var upscGoalsInput by remember { mutableStateOf<AspirantGoalsInput?>(null) }
                // The splash stays up until both flags are true: the splash calls onSplashFinished and the
                // storage read completes. The two can finish in either order.
                var isSplashFinished by remember { mutableStateOf(false) }
                var hasCheckedStorage by remember { mutableStateOf(false) }

                // The Unit key runs this once per composition. Each first() takes a single
                // snapshot of its flow rather than observing later changes.
                LaunchedEffect(Unit) {
                    val savedProfile = dataStoreManager.profileFlow.first()
                    val savedGoals = dataStoreManager.goalsFlow.first()
                    val onboardingCompleted = dataStoreManager.onboardingCompletedFlow.first()

                    // A blank fullName counts as no saved profile. In that case profileInput stays
                    // null, and ProfileSetupScreen receives a null initialData.
                    if (savedProfile.fullName.isNotBlank()) {
                        profileInput = savedProfile.toProfileInput()
                    }

                    // Unlike the profile, goals are always converted, so upscGoalsInput is
                    // non-null once the load finishes.
                    upscGoalsInput = savedGoals.toGoalsInput()
                    // Only the completed flag picks the start screen. Unfinished onboarding always
                    // restarts at WELCOME, but the earlier answers are loaded for prefilling.
                    launchScreen = if (onboardingCompleted) {
                        LaunchScreen.APP
                    } else {
                        LaunchScreen.WELCOME
                    }
                    // Set last, so the splash cannot give way before profileInput and
                    // upscGoalsInput are filled from storage.
                    hasCheckedStorage = true
                }

                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(cosmicBackground),
                    contentAlignment = Alignment.TopStart
                ) {
                    // For example, if the splash finishes before the read does, the splash keeps
                    // showing until hasCheckedStorage turns true.
                    if (!isSplashFinished || !hasCheckedStorage) {
                        SplashScreen(
                            onSplashFinished = { isSplashFinished = true }
                        )
                    } else {
                        when (launchScreen) {
                            LaunchScreen.WELCOME -> {
                                WelcomeScreen(
                                    onGetStarted = {
                                        launchScreen = LaunchScreen.PROFILE
                                    }
                                )
                            }

                            LaunchScreen.PROFILE -> {
                                ProfileSetupScreen(
                                    initialData = profileInput,
                                    onBack = {
                                        launchScreen = LaunchScreen.WELCOME
                                    },
                                    onContinue = { savedProfile ->
                                        profileInput = savedProfile
                                        scope.launch {
                                            // The in-memory profile is updated at once. The screen
                                            // moves to UPSC_GOALS only after saveProfile returns
                                            // inside the coroutine.
                                            dataStoreManager.saveProfile(savedProfile.toStoredProfile())
                                            launchScreen = LaunchScreen.UPSC_GOALS
                                        }
                                    }
                                )
                            }

                            LaunchScreen.UPSC_GOALS -> {
                                UPSCGoalsScreen(
                                    initialGoals = upscGoalsInput,
                                    onBackToProfile = {
                                        launchScreen = LaunchScreen.PROFILE
                                    },
                                    onSaveAndContinue = { savedGoals ->
                                        upscGoalsInput = savedGoals
                                        scope.launch {
                                            // Same pattern as the profile step: the goals are
                                            // persisted first, and then the screen moves to
                                            // REVIEW.
                                            dataStoreManager.saveGoals(savedGoals.toStoredGoals())
                                            launchScreen = LaunchScreen.REVIEW
                                        }
                                    }
                                )
                            }

                            LaunchScreen.REVIEW -> {
                                // Copied into locals because smart casts do not work on delegated
                                // state properties. The null check below can then pass non-null
                                // values to the screen.
                                val reviewProfile = profileInput
                                val reviewGoals = upscGoalsInput

                                // Both inputs are required for the review. If either is null, a
                                // static message is shown instead, and this branch offers no
                                // button.
                                if (reviewProfile != null && reviewGoals != null) {
                                    OnboardingReviewScreen(
                                        profile = reviewProfile,
                                        goals = reviewGoals,
                                        onBackToUpsc = {
                                            launchScreen = LaunchScreen.UPSC_GOALS
                                        },
                                        onEditProfile = {
                                            launchScreen = LaunchScreen.PROFILE
                                        },
                                        onEditGoals = {
                                            launchScreen = LaunchScreen.UPSC_GOALS
                                        },
                                        onStartJourney = {
                                            scope.launch {
                                                // The flag is saved before switching to APP. On the
                                                // next launch, the LaunchedEffect reads it as true
                                                // and goes straight to the app.
                                                dataStoreManager.setOnboardingCompleted(true)
                                                launchScreen = LaunchScreen.APP
                                            }
                                        }
                                    )
                                } else {
                                    Box(
                                        modifier = Modifier.fillMaxSize(),
                                        contentAlignment = Alignment.Center
                                    ) {
                                        Text(
                                            text = "Profile or UPSC goals are missing.\nPlease complete setup again.",
                                            color = cosmicTextPrimary,
                                            fontSize = 16.sp,
                                            fontWeight = FontWeight.Medium
                                        )
                                    }
                                }
                            }

                            LaunchScreen.APP -> {
                                // Receives any pending shared text. The app calls the callback
                                // after using it, which resets the field to an empty string so the
                                // text is not delivered again on recomposition.
                                CosmoNavigatorApp(
                                    dataStore = dataStoreManager,
                                    taskViewModelFactory = studyTaskViewModelFactory,
                                    sharedTestMessage = sharedTestMessage,
                                    onSharedTestMessageConsumed = { sharedTestMessage = "" }
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the activity's stored intent so that later reads of intent see this one, not
        // the launching intent.
        setIntent(intent)
        // A new share replaces any pending text. A non-share intent returns an empty string, which
        // clears any text the app has not yet consumed.
        sharedTestMessage = readSharedTestMessage(intent)
    }

    private fun readSharedTestMessage(intent: Intent?): String {
        // Only ACTION_SEND with the exact MIME type text/plain qualifies. A null intent fails the
        // action check through the safe call, so the type check only runs on a non-null intent.
        if (intent?.action != Intent.ACTION_SEND || intent.type != "text/plain") {
            return ""
        }

        // A share with no EXTRA_TEXT gives an empty string through orEmpty, the same as no share.
        return intent.getStringExtra(Intent.EXTRA_TEXT).orEmpty()
    }
}

/**
 * Stored attempt text that isn't a plain integer becomes null through toIntOrNull, so "03" gives 3
 * and "abc" gives null.
 */
private fun StoredAspirantProfile.toProfileInput(): AspirantProfileInput {
    return AspirantProfileInput(
        fullName = fullName,
        language = language,
        preparationStage = preparationStage,
        attemptNumber = attemptNumber.toIntOrNull(),
        profileImageUri = profileImageUri
    )
}

/**
 * A null attempt number is written through orEmpty(), which toProfileInput reads back as null
 * again, so null survives a round trip; a stored "03" comes back as "3".
 */
private fun AspirantProfileInput.toStoredProfile(): StoredAspirantProfile {
    return StoredAspirantProfile(
        fullName = fullName,
        language = language,
        preparationStage = preparationStage,
        attemptNumber = attemptNumber?.toString().orEmpty(),
        profileImageUri = profileImageUri
    )
}

/**
 * Goal fields pass through unchanged in both directions, so the two goal types must keep matching
 * field types.
 */
private fun StoredAspirantGoals.toGoalsInput(): AspirantGoalsInput {
    return AspirantGoalsInput(
        targetExamYear = targetExamYear,
        prelimsDate = prelimsDate,
        optionalSubject = optionalSubject,
        studyMedium = studyMedium,
        dailyStudyHours = dailyStudyHours,
        preparationStartDate = preparationStartDate
    )
}

private fun AspirantGoalsInput.toStoredGoals(): StoredAspirantGoals {
    return StoredAspirantGoals(
        targetExamYear = targetExamYear,
        prelimsDate = prelimsDate,
        optionalSubject = optionalSubject,
        studyMedium = studyMedium,
        dailyStudyHours = dailyStudyHours,
        preparationStartDate = preparationStartDate
    )
}
