/*
 * Runs the second onboarding step, where the aspirant sets the exam goals: target year, prelims
 * date, optional subject, study medium, daily hours and preparation start date, held as local
 * Compose state seeded from initialGoals. The checks and the date dialog follow the profile editor
 * (more/ProfileScreen.kt), whose date conversions and subject list it shares; the fields share the
 * profile step's styling. Continue is enabled only for valid input and hands an AspirantGoalsInput
 * to onSaveAndContinue.
 */
package com.teldatec.cosmonavigator.ui.onboarding

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.teldatec.cosmonavigator.more.optionalSubjects
import com.teldatec.cosmonavigator.more.toDisplayDate
import com.teldatec.cosmonavigator.more.toUtcMillis
import com.teldatec.cosmonavigator.ui.theme.cosmicAccent
import com.teldatec.cosmonavigator.ui.theme.cosmicBackground
import com.teldatec.cosmonavigator.ui.theme.cosmicPrimary
import com.teldatec.cosmonavigator.ui.theme.cosmicSurfaceVariant
import com.teldatec.cosmonavigator.ui.theme.cosmicTextPrimary
import com.teldatec.cosmonavigator.ui.theme.cosmicTextSecondary

/**
 * The six answers stay as text or choices until Continue; only then are the year and hours turned
 * into numbers. Nothing leaves the screen except through the two callbacks.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun UPSCGoalsScreen(
    initialGoals: AspirantGoalsInput?,
    onBackToProfile: () -> Unit,
    onSaveAndContinue: (AspirantGoalsInput) -> Unit,
) {
    // Each answer is remembered with initialGoals as the key, so when the caller passes a
    // different value, every field is reseeded from it and anything typed is dropped. With null
    // the text fields start empty; a targetExamYear of 2029 starts as "2029".
    var targetYear by remember(initialGoals) { mutableStateOf(initialGoals?.targetExamYear?.toString() ?: "") }
    var prelimsDate by remember(initialGoals) { mutableStateOf(initialGoals?.prelimsDate ?: "") }
    // With no earlier goals, the subject starts as the first entry of the shared optionalSubjects
    // list, and the medium starts as "English". A stored value outside the offered options is
    // still shown as the current value.
    var optionalSubject by remember(initialGoals) { mutableStateOf(initialGoals?.optionalSubject ?: optionalSubjects.first()) }
    var studyMedium by remember(initialGoals) { mutableStateOf(initialGoals?.studyMedium ?: "English") }
    var dailyHours by remember(initialGoals) { mutableStateOf(initialGoals?.dailyStudyHours?.toString() ?: "") }
    var prepStartDate by remember(initialGoals) { mutableStateOf(initialGoals?.preparationStartDate ?: "") }
    // The dropdown and dialog flags use a plain remember, so a new initialGoals resets the answers
    // but leaves an open menu or dialog as it is.
    var subjectExpanded by remember { mutableStateOf(false) }
    var mediumExpanded by remember { mutableStateOf(false) }
    // The date field whose dialog is open, or null when none is.
    var openDateField by remember { mutableStateOf<GoalDateField?>(null) }

    // The same rules as the profile editor's save: year 2027 to 2035, 1 to 24 daily hours, and
    // both dates strict "dd-MM-yyyy".
    val parsedYear = targetYear.trim().toIntOrNull()
    // Both numbers are trimmed first, so " 6 " counts as 6, while "6.5" or "six" parse to null and
    // keep Continue disabled.
    val parsedHours = dailyHours.trim().toIntOrNull()
    // Worked through: year "2026" fails the range. Year "2030", hours "8" and two dates that
    // toUtcMillis reads enable Continue. Clearing either date turns it off again, because this
    // value is recomputed on every recomposition.
    val canContinue = parsedYear != null && parsedYear in 2027..2035 &&
        parsedHours != null && parsedHours in 1..24 &&
        toUtcMillis(prelimsDate) != null && toUtcMillis(prepStartDate) != null

    // imePadding shrinks this column while the keyboard is open, and the scrolling column below
    // takes its height from the weight, so the form and Continue stay reachable by scrolling.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(cosmicBackground)
            .systemBarsPadding()
            .imePadding(),
    ) {
        // The header sits outside the scrolling column, so the step label and the progress bars
        // stay in place while the form scrolls.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 22.dp)
                .padding(top = 24.dp, bottom = 16.dp),
        ) {
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = onBackToProfile, content = ComposableSingletonsUPSCGoalsScreen.backIcon)
                Spacer(Modifier.weight(1f))
                Text("STEP 2 OF 2", color = cosmicAccent, fontSize = 12.sp, fontWeight = FontWeight.Bold, letterSpacing = 1.5.sp)
            }
            Spacer(Modifier.height(20.dp))
            // Two equal-width bars, both in cosmicPrimary, as this is the second of two steps.
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Box(modifier = Modifier.weight(1f).height(5.dp).background(cosmicPrimary, CircleShape))
                Box(modifier = Modifier.weight(1f).height(5.dp).background(cosmicPrimary, CircleShape))
            }
        }

        // weight(1f) gives the form exactly the height the header leaves, which bounds the area
        // that verticalScroll scrolls within.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 22.dp)
                .padding(top = 18.dp, bottom = 28.dp),
        ) {
            Text("Set your UPSC goals", color = cosmicTextPrimary, fontSize = 27.sp, fontWeight = FontWeight.Bold)
            Spacer(Modifier.height(8.dp))
            Text(
                text = "Tell us your target so CosmoNavigator can plan your preparation.",
                color = cosmicTextSecondary,
                fontSize = 14.sp,
                lineHeight = 22.sp,
            )

            Spacer(Modifier.height(26.dp))
            FormLabel("Target exam year *")
            // The number keyboard is only a hint; other characters can still be typed or pasted,
            // which is why the value stays a string and is checked through parsedYear.
            GoalNumberField(targetYear, "e.g. 2027") { targetYear = it }

            Spacer(Modifier.height(20.dp))
            FormLabel("UPSC prelims date *")
            // The field never edits its own text. Its icon sets openDateField, and the single
            // dialog at the end of this function does the rest.
            GoalDateInput(prelimsDate) { openDateField = GoalDateField.PRELIMS }

            Spacer(Modifier.height(20.dp))
            FormLabel("Optional subject")
            // The expanded flag lives here and ProfileDropdown reports changes back, so each
            // dropdown opens and closes independently of the other.
            ProfileDropdown(value = optionalSubject, expanded = subjectExpanded,
                onExpandedChange = { subjectExpanded = it }, options = optionalSubjects,
                onSelected = { optionalSubject = it })

            Spacer(Modifier.height(20.dp))
            FormLabel("Study medium")
            // The medium options are fixed to three entries here, unlike the subject list, which
            // comes from the profile editor.
            ProfileDropdown(value = studyMedium, expanded = mediumExpanded,
                onExpandedChange = { mediumExpanded = it }, options = listOf("English", "Hindi", "Both"),
                onSelected = { studyMedium = it })

            Spacer(Modifier.height(20.dp))
            FormLabel("Daily study target (hours) *")
            GoalNumberField(dailyHours, "1 to 24") { dailyHours = it }

            Spacer(Modifier.height(20.dp))
            FormLabel("Preparation start date *")
            GoalDateInput(prepStartDate) { openDateField = GoalDateField.PREPARATION_START }

            Spacer(Modifier.height(28.dp))
            // onClick tests canContinue again even though the button is disabled without it, so
            // the two !! below run only when both numbers parsed.
            Button(
                onClick = {
                    if (canContinue) {
                        // Both dates go out as the dd-MM-yyyy text shown on screen, not as millis,
                        // while year and hours go out as the parsed Int values.
                        onSaveAndContinue(
                            AspirantGoalsInput(
                                targetExamYear = parsedYear!!,
                                prelimsDate = prelimsDate,
                                optionalSubject = optionalSubject,
                                studyMedium = studyMedium,
                                dailyStudyHours = parsedHours!!,
                                preparationStartDate = prepStartDate,
                            ),
                        )
                    }
                },
                modifier = Modifier.fillMaxWidth().height(56.dp),
                enabled = canContinue,
                shape = RoundedCornerShape(16.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = cosmicPrimary,
                    disabledContainerColor = cosmicSurfaceVariant,
                ),
                content = ComposableSingletonsUPSCGoalsScreen.continueButtonContent,
            )
        }
    }

    // openDateField holds at most one field, so at most one dialog exists. The captured field
    // decides which answer seeds the picker and which one the selection writes to.
    openDateField?.let { field ->
        val current = if (field == GoalDateField.PRELIMS) prelimsDate else prepStartDate
        // Created per opening, so the dialog starts on the field's current date.
        val state = rememberDatePickerState(initialSelectedDateMillis = toUtcMillis(current))
        // Confirming with nothing selected leaves the date as it was but still closes the dialog.
        // Dismissing outside the dialog and pressing Cancel both just clear openDateField.
        DatePickerDialog(
            onDismissRequest = { openDateField = null },
            confirmButton = {
                TextButton(
                    onClick = {
                        state.selectedDateMillis?.let { millis ->
                            if (field == GoalDateField.PRELIMS) prelimsDate = toDisplayDate(millis)
                            else prepStartDate = toDisplayDate(millis)
                        }
                        openDateField = null
                    },
                    content = ComposableSingletonsUPSCGoalsScreen.selectButtonLabel,
                )
            },
            dismissButton = {
                TextButton(
                    onClick = { openDateField = null },
                    content = ComposableSingletonsUPSCGoalsScreen.cancelButtonLabel,
                )
            },
        ) {
            DatePicker(state = state)
        }
    }
}

/**
 * Single-line number entry with the profile step's field colors; it keeps no state and passes each
 * edit to onValueChange.
 */
@Composable
private fun GoalNumberField(value: String, placeholder: String, onValueChange: (String) -> Unit) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier.fillMaxWidth(),
        placeholder = { Text(placeholder, color = cosmicTextSecondary) },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        singleLine = true,
        shape = RoundedCornerShape(14.dp),
        colors = profileFieldColors(),
    )
}

/** A read-only "dd-MM-yyyy" field that changes only through its date dialog. */
@Composable
private fun GoalDateInput(value: String, onPick: () -> Unit) {
    // Tapping the text opens no dialog; only the trailing icon calls onPick.
    OutlinedTextField(
        value = value,
        onValueChange = {},
        modifier = Modifier.fillMaxWidth(),
        readOnly = true,
        placeholder = { Text("DD-MM-YYYY", color = cosmicTextSecondary) },
        trailingIcon = {
            IconButton(onClick = onPick, content = ComposableSingletonsUPSCGoalsScreen.chooseDateIcon)
        },
        singleLine = true,
        shape = RoundedCornerShape(14.dp),
        colors = profileFieldColors(),
    )
}
