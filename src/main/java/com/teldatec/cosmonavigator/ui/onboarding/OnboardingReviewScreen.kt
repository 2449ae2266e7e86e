/*
 * Runs the last onboarding step: it shows the profile and goal answers in two sections, each with
 * an Edit button that goes back to its step, and "Complete Setup", which hands over to
 * onStartJourney. Nothing is saved here; the caller stores the onboarding flag.
 */
package com.teldatec.cosmonavigator.ui.onboarding

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.teldatec.cosmonavigator.ui.theme.cosmicBackground
import com.teldatec.cosmonavigator.ui.theme.cosmicPrimary
import com.teldatec.cosmonavigator.ui.theme.cosmicSurface
import com.teldatec.cosmonavigator.ui.theme.cosmicTextPrimary
import com.teldatec.cosmonavigator.ui.theme.cosmicTextSecondary

/**
 * Holds no state of its own: it renders the two inputs as given and wires each of its four
 * callbacks to one control, namely the back icon, the two Edit buttons and Complete Setup.
 */
@Composable
fun OnboardingReviewScreen(
    profile: AspirantProfileInput,
    goals: AspirantGoalsInput,
    onBackToUpsc: () -> Unit,
    onEditProfile: () -> Unit,
    onEditGoals: () -> Unit,
    onStartJourney: () -> Unit,
) {
    // The background is drawn before systemBarsPadding, so its color also fills the area behind
    // the system bars. The padding comes after verticalScroll, so it sits inside the scrolling
    // content and scrolls with it. spacedBy puts 16 dp between every child.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(cosmicBackground)
            .systemBarsPadding()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 22.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // The icon content is a fixed lambda taken from
        // ComposableSingletonsOnboardingReviewScreen; only onClick differs from call to call.
        IconButton(onClick = onBackToUpsc, content = ComposableSingletonsOnboardingReviewScreen.backIcon)
        Text("Review your setup", color = cosmicTextPrimary, fontSize = 27.sp, fontWeight = FontWeight.Bold)

        // attemptNumber is the one nullable answer shown here: null becomes "Not set" and 3
        // becomes "3". The other three profile answers are printed as they are, so an empty string
        // leaves its value cell blank.
        ReviewSection(
            title = "Profile",
            icon = ComposableSingletonsOnboardingReviewScreen.profileSectionIcon,
            onEdit = onEditProfile,
            rows = listOf(
                "Full name" to profile.fullName,
                "Preferred language" to profile.language,
                "Preparation stage" to profile.preparationStage,
                "Attempt number" to (profile.attemptNumber?.toString() ?: "Not set"),
            ),
        )
        // Numbers become text here: a targetExamYear of 2028 shows "2028", and a dailyStudyHours
        // of 6 shows "6 hours". Both dates appear exactly as the text held in goals.
        ReviewSection(
            title = "UPSC goals",
            icon = ComposableSingletonsOnboardingReviewScreen.goalsSectionIcon,
            onEdit = onEditGoals,
            rows = listOf(
                "Target exam year" to goals.targetExamYear.toString(),
                "Prelims date" to goals.prelimsDate,
                "Optional subject" to goals.optionalSubject,
                "Study medium" to goals.studyMedium,
                "Daily study target" to "${goals.dailyStudyHours} hours",
                "Preparation start date" to goals.preparationStartDate,
            ),
        )

        Card(colors = CardDefaults.cardColors(containerColor = cosmicSurface)) {
            ComposableSingletonsOnboardingReviewScreen.journeyCardContent()
        }

        // Complete Setup runs no check of its own and passes straight to onStartJourney, so the
        // values shown are whatever the earlier steps handed to the caller.
        Button(
            onClick = onStartJourney,
            modifier = Modifier.fillMaxWidth().height(56.dp),
            shape = RoundedCornerShape(16.dp),
            colors = ButtonDefaults.buttonColors(containerColor = cosmicPrimary),
            content = ComposableSingletonsOnboardingReviewScreen.completeSetupButtonContent,
        )
    }
}

/**
 * Draws one section card: a header row of icon, title and Edit, then one label-value row per pair
 * in list order. An empty list leaves only the header.
 */
@Composable
private fun ReviewSection(
    title: String,
    icon: @Composable () -> Unit,
    onEdit: () -> Unit,
    rows: List<Pair<String, String>>,
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = cosmicSurface),
    ) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                icon()
                Spacer(Modifier.width(8.dp))
                // weight(1f) gives the title all the width that the icon and the Edit button
                // leave, which pushes Edit to the right edge.
                Text(title, color = cosmicTextPrimary, fontSize = 16.sp, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
                TextButton(onClick = onEdit, content = ComposableSingletonsOnboardingReviewScreen.editButtonContent)
            }
            rows.forEach { (label, value) ->
                Row(modifier = Modifier.fillMaxWidth()) {
                    // The label takes the leftover width, so each value sits against the right
                    // edge of the card.
                    Text(label, color = cosmicTextSecondary, fontSize = 13.sp, modifier = Modifier.weight(1f))
                    Text(value, color = cosmicTextPrimary, fontSize = 13.sp, fontWeight = FontWeight.Medium)
                }
            }
        }
    }
}
