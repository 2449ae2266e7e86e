/*
 * Shows an editable form for the aspirant's profile and exam goals, reading both records from the
 * DataStoreManager flows and writing them back on save. The screen collects the stored records and
 * seeds one local state variable per field from them. Text fields, dropdowns and date dialogs
 * change only those locals. Saving checks the locals, then writes the profile and then the goals
 * from a coroutine. Dates stay as "dd-MM-yyyy" strings and are converted to and from UTC
 * milliseconds by toUtcMillis and toDisplayDate. A picked photo is copied into app storage, and
 * its bitmap is decoded off the main thread.
 */
package com.teldatec.cosmonavigator.more

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.OpenableColumns
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.teldatec.cosmonavigator.data.DataStoreManager
import com.teldatec.cosmonavigator.data.StoredAspirantGoals
import com.teldatec.cosmonavigator.data.StoredAspirantProfile
import com.teldatec.cosmonavigator.ui.theme.cosmicBackground
import com.teldatec.cosmonavigator.ui.theme.cosmicPrimary
import com.teldatec.cosmonavigator.ui.theme.cosmicSurface
import com.teldatec.cosmonavigator.ui.theme.cosmicTextPrimary
import com.teldatec.cosmonavigator.ui.theme.cosmicTextSecondary
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

@Composable
fun ProfileScreen(dataStore: DataStoreManager, onBack: () -> Unit) {
    val context = LocalContext.current
    // The scope is tied to this composition, so a save still running is cancelled if the screen
    // leaves composition.
    val scope = rememberCoroutineScope()
    // The default objects are shown until the first emission. Every later emission re-seeds the
    // keyed field states below, including the one that follows a save.
    val profile by dataStore.profileFlow.collectAsState(initial = StoredAspirantProfile())
    val goals by dataStore.goalsFlow.collectAsState(initial = StoredAspirantGoals())

    // Keying remember on profile discards local edits whenever the collected profile changes, so
    // the form always restarts from the latest stored record.
    var name by remember(profile) { mutableStateOf(profile.fullName) }
    var language by remember(profile) { mutableStateOf(profile.language) }
    var preparationStage by remember(profile) { mutableStateOf(profile.preparationStage) }
    var attempts by remember(profile) { mutableStateOf(profile.attemptNumber) }
    var profileImageUri by remember(profile) { mutableStateOf(profile.profileImageUri) }
    // This state is not keyed because only the LaunchedEffect below sets it, and that effect
    // already follows profileImageUri.
    var profileBitmap by remember { mutableStateOf<Bitmap?>(null) }

    // Numeric goals are held as strings so partial or empty input can be typed; they are parsed
    // only in saveProfile.
    var targetYear by remember(goals) { mutableStateOf(goals.targetExamYear.toString()) }
    var prelimsDate by remember(goals) { mutableStateOf(goals.prelimsDate) }
    // A blank stored subject shows as "Sociology". The Reset button applies the same fallback, so
    // the two must change together.
    var optionalSubject by remember(goals) { mutableStateOf(goals.optionalSubject.ifBlank { "Sociology" }) }
    var studyMedium by remember(goals) { mutableStateOf(goals.studyMedium) }
    var dailyTarget by remember(goals) { mutableStateOf(goals.dailyStudyHours.toString()) }
    var prepStartDate by remember(goals) { mutableStateOf(goals.preparationStartDate) }

    // isSaving disables the save button while the coroutine runs, so a second tap cannot start
    // overlapping writes.
    var isSaving by remember { mutableStateOf(false) }
    // Validation, photo-copy errors and the save result all share this one line of feedback; an
    // empty string hides it.
    var message by remember { mutableStateOf("") }

    val preparationStages = listOf(
        "Beginner",
        "Foundation Building",
        "Syllabus Completion",
        "Revision",
        "Test Series / Exam Practice"
    )
    val languages = listOf("English", "Hindi", "Both")
    val upscMediums = listOf("English", "Hindi", "Both")

    // The effect re-runs whenever profileImageUri changes and cancels the effect started for the
    // previous URI. A null URI sets the bitmap to null, so the default icon shows.
    LaunchedEffect(profileImageUri) {
        profileBitmap = profileImageUri?.let { uriString ->
            withContext(Dispatchers.IO) {
                // Any failure to open or decode yields null and leaves the placeholder icon
                // showing, for example when the file is gone or the stream is not an image.
                runCatching {
                    context.contentResolver.openInputStream(Uri.parse(uriString))?.use { input ->
                        BitmapFactory.decodeStream(input)
                    }
                }.getOrNull()
            }
        }
    }

    // OpenDocument returns null when the user backs out, and then nothing changes.
    val imagePicker = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.OpenDocument()
    ) { uri: Uri? ->
        if (uri != null) {
            try {
                // Only the copy's file URI is kept, never the picked document URI. Setting it
                // triggers the decode effect above, but the new photo is stored only when Save is
                // pressed.
                val localImageUri = copyProfileScreenImageToPrivateStorage(context, uri)
                profileImageUri = localImageUri.toString()
                message = ""
            } catch (error: Exception) {
                // A copy error leaves the previous photo in place. Its text does not start with
                // "Profile saved", so it renders in the error colour.
                message = "Unable to copy selected photo: ${error.message ?: "file access denied"}"
            }
        }
    }

    // Every rule is checked before anything is written. The name must be non-blank, the target
    // year 2027 to 2035, and daily hours 1 to 24. Both dates must parse as strict "dd-MM-yyyy".
    // Attempts must be empty or a whole number of at least 1: "" passes, "2 " trims to "2" and
    // passes, and "0" or "two" fails.
    val saveProfile: () -> Unit = {
        val parsedYear = targetYear.toIntOrNull()
        val parsedHours = dailyTarget.toIntOrNull()
        val normalizedAttempts = attempts.trim()
        val parsedAttempts = normalizedAttempts.toIntOrNull()

        if (
            name.isBlank() ||
            parsedYear == null ||
            parsedYear !in 2027..2035 ||
            parsedHours == null ||
            parsedHours !in 1..24 ||
            (normalizedAttempts.isNotEmpty() && (parsedAttempts == null || parsedAttempts < 1)) ||
            toUtcMillis(prelimsDate) == null ||
            toUtcMillis(prepStartDate) == null
        ) {
            // One generic message covers every failed rule.
            message = "Please check your entered details."
        } else {
            // Inside this branch parsedYear and parsedHours are non-null, so they are passed on as
            // plain Ints.
            scope.launch {
                isSaving = true

                // Each write suspends until it returns, so the goals are written only after the
                // profile write has finished.
                dataStore.saveProfile(
                    StoredAspirantProfile(
                        fullName = name,
                        language = language,
                        preparationStage = preparationStage,
                        attemptNumber = normalizedAttempts,
                        profileImageUri = profileImageUri
                    )
                )

                // The two dates go in as the display strings that passed toUtcMillis above.
                dataStore.saveGoals(
                    StoredAspirantGoals(
                        targetExamYear = parsedYear,
                        prelimsDate = prelimsDate,
                        optionalSubject = optionalSubject,
                        studyMedium = studyMedium,
                        dailyStudyHours = parsedHours,
                        preparationStartDate = prepStartDate
                    )
                )

                isSaving = false
                message = "Profile saved successfully."
            }
        }
    }

    // One scrolling column holds the header, the avatar, both field groups, the save button and
    // the feedback line.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(cosmicBackground)
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 20.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(onClick = onBack) {
                Icon(Icons.Default.ArrowBack, contentDescription = null)
            }

            // Reset copies the last collected stored values back into every field and clears the
            // message. It uses the same conversions and the same Sociology fallback as the initial
            // seeding. A picked but unsaved photo reverts to the stored one, and the stored data
            // is not touched.
            TextButton(
                onClick = {
                    name = profile.fullName
                    language = profile.language
                    preparationStage = profile.preparationStage
                    attempts = profile.attemptNumber
                    profileImageUri = profile.profileImageUri

                    targetYear = goals.targetExamYear.toString()
                    prelimsDate = goals.prelimsDate
                    optionalSubject = goals.optionalSubject.ifBlank { "Sociology" }
                    studyMedium = goals.studyMedium
                    dailyTarget = goals.dailyStudyHours.toString()
                    prepStartDate = goals.preparationStartDate

                    message = ""
                }
            ) {
                Text("Reset")
            }
        }

        Text(
            "My Profile",
            color = cosmicTextPrimary,
            style = MaterialTheme.typography.headlineMedium
        )

        Text(
            "Manage your personal details and UPSC goals",
            color = cosmicTextSecondary,
            style = MaterialTheme.typography.bodyMedium
        )

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The outer box is 120dp and the avatar only 108dp, so the 38dp edit badge, aligned
            // bottom-end, overlaps the circle's edge.
            Box(
                modifier = Modifier.size(120.dp),
                contentAlignment = Alignment.BottomEnd
            ) {
                Box(
                    modifier = Modifier
                        .size(108.dp)
                        .align(Alignment.Center)
                        .clip(CircleShape)
                        .background(cosmicPrimary.copy(alpha = 0.15f))
                        .border(2.dp, cosmicPrimary, CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    // The decoded bitmap is cropped to the circle. Until decoding finishes, or if
                    // it fails, the person icon fills the space.
                    if (profileBitmap != null) {
                        Image(
                            bitmap = profileBitmap!!.asImageBitmap(),
                            contentDescription = "Profile picture",
                            modifier = Modifier
                                .fillMaxSize()
                                .clip(CircleShape),
                            contentScale = ContentScale.Crop
                        )
                    } else {
                        Icon(
                            Icons.Default.Person,
                            contentDescription = "Default profile picture",
                            modifier = Modifier.size(54.dp),
                            tint = cosmicPrimary
                        )
                    }
                }

                // The badge and the text link below open the same picker.
                Surface(
                    modifier = Modifier
                        .size(38.dp)
                        .clickable {
                            imagePicker.launch(arrayOf("image/*"))
                        },
                    shape = CircleShape,
                    color = cosmicPrimary,
                    border = BorderStroke(3.dp, cosmicBackground)
                ) {
                    Icon(
                        Icons.Default.Edit,
                        contentDescription = null
                    )
                }
            }

            Spacer(Modifier.height(8.dp))

            Text(
                text = "Change Profile Photo",
                modifier = Modifier.clickable {
                    imagePicker.launch(arrayOf("image/*"))
                },
                color = cosmicPrimary,
                fontSize = 14.sp
            )
        }

        ProfileSectionTitle("PERSONAL DETAILS")

        ProfileInput(
            label = "Full Name",
            value = name,
            onValueChange = { name = it }
        )

        ProfileDropdown(
            label = "Preferred Language",
            value = language,
            options = languages
        ) {
            language = it
        }

        ProfileDropdown(
            label = "Preparation Stage",
            value = preparationStage,
            options = preparationStages
        ) {
            preparationStage = it
        }

        // The numeric flag only switches the keyboard. Any text can still be entered here and is
        // judged in saveProfile.
        ProfileInput(
            label = "UPSC Attempt Number (Optional)",
            value = attempts,
            onValueChange = { attempts = it },
            numeric = true
        )

        Spacer(Modifier.height(8.dp))
        ProfileSectionTitle("UPSC PREPARATION GOALS")

        ProfileInput(
            label = "Target Exam Year",
            value = targetYear,
            onValueChange = { targetYear = it },
            numeric = true
        )

        // The date field shows the stored string and changes only through its dialog, which always
        // writes "dd-MM-yyyy".
        ProfileDatePicker(
            label = "UPSC Prelims Date",
            value = prelimsDate
        ) {
            prelimsDate = it
        }

        ProfileDropdown(
            label = "Optional Subject",
            value = optionalSubject,
            options = optionalSubjects
        ) {
            optionalSubject = it
        }

        ProfileDropdown(
            label = "Study Medium",
            value = studyMedium,
            options = upscMediums
        ) {
            studyMedium = it
        }

        ProfileInput(
            label = "Daily Study Target (Hours)",
            value = dailyTarget,
            onValueChange = { dailyTarget = it },
            numeric = true
        )

        ProfileDatePicker(
            label = "Preparation Start Date",
            value = prepStartDate
        ) {
            prepStartDate = it
        }

        Spacer(Modifier.height(8.dp))

        Button(
            onClick = saveProfile,
            modifier = Modifier
                .fillMaxWidth()
                .height(54.dp),
            enabled = !isSaving,
            colors = ButtonDefaults.buttonColors(containerColor = cosmicPrimary)
        ) {
            Text(
                if (isSaving) "Saving..." else "Save Changes",
                color = cosmicTextPrimary
            )
        }

        // Success is told apart from errors only by the "Profile saved" prefix. Any new success
        // text must keep that prefix, or it shows in the error colour.
        if (message.isNotEmpty()) {
            Text(
                message,
                color = if (message.startsWith("Profile saved")) cosmicPrimary else MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodyMedium
            )
        }

        Spacer(Modifier.height(20.dp))
    }
}

// These are only the dropdown choices. A stored subject outside this list still displays and
// saves unchanged, because nothing checks the value against it.
internal val optionalSubjects = listOf(
    "Not decided yet",
    "Agriculture",
    "Animal Husbandry and Veterinary Science",
    "Anthropology",
    "Botany",
    "Chemistry",
    "Civil Engineering",
    "Commerce and Accountancy",
    "Economics",
    "Electrical Engineering",
    "Geography",
    "Geology",
    "History",
    "Law",
    "Management",
    "Mathematics",
    "Mechanical Engineering",
    "Medical Science",
    "Philosophy",
    "Physics",
    "Political Science and International Relations",
    "Psychology",
    "Public Administration",
    "Sociology",
    "Statistics",
    "Zoology",
    "Literature"
)

/**
 * Section headings use the primary colour with extra top padding to separate the field groups.
 */
@Composable
private fun ProfileSectionTitle(title: String) {
    Text(
        title,
        modifier = Modifier.padding(top = 8.dp, bottom = 4.dp),
        color = cosmicPrimary,
        style = MaterialTheme.typography.labelLarge
    )
}

/**
 * A single-line outlined field. The numeric flag selects the number keyboard but does not filter
 * input, so a value like "12a" reaches saveProfile and fails parsing there.
 */
@Composable
private fun ProfileInput(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    numeric: Boolean = false
) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier.fillMaxWidth(),
        label = { Text(label) },
        keyboardOptions = KeyboardOptions(
            keyboardType = if (numeric) {
                KeyboardType.Number
            } else {
                KeyboardType.Text
            }
        ),
        singleLine = true
    )
}

@Composable
private fun ProfileDropdown(
    label: String,
    value: String,
    options: List<String>,
    onValueChange: (String) -> Unit
) {
    // expanded belongs to each dropdown instance, so opening one menu leaves the others closed.
    var expanded by remember { mutableStateOf(false) }

    Box(modifier = Modifier.fillMaxWidth()) {
        OutlinedTextField(
            value = value,
            onValueChange = {},
            modifier = Modifier.fillMaxWidth(),
            enabled = false,
            readOnly = true,
            label = { Text(label) },
            trailingIcon = {
                Icon(
                    Icons.Default.ExpandMore,
                    contentDescription = "Select $label",
                    tint = cosmicPrimary
                )
            },
            singleLine = true,
            colors = OutlinedTextFieldDefaults.colors(
                disabledTextColor = cosmicTextPrimary,
                disabledBorderColor = cosmicTextSecondary,
                disabledTrailingIconColor = cosmicPrimary,
                disabledLabelColor = cosmicTextSecondary
            )
        )

        // The disabled field ignores taps, so this overlay opens the menu
        Box(
            modifier = Modifier
                .matchParentSize()
                .clickable { expanded = true }
        )

        // The 320dp height cap keeps the 27-entry subject list from growing past that height.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            modifier = Modifier
                .fillMaxWidth(0.90f)
                .heightIn(max = 320.dp)
                .background(cosmicSurface)
        ) {
            // The current value is tinted primary. Choosing an item reports it to the caller and
            // closes the menu. The field text changes only when the caller's state changes.
            options.forEach { option ->
                DropdownMenuItem(
                    text = {
                        Text(
                            text = option,
                            color = if (option == value) cosmicPrimary else cosmicTextPrimary
                        )
                    },
                    onClick = {
                        onValueChange(option)
                        expanded = false
                    }
                )
            }
        }
    }
}

/**
 * Uses the same disabled-field-plus-overlay layout as ProfileDropdown. Tapping opens a Material
 * date dialog, and confirming writes the chosen day back as "dd-MM-yyyy".
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ProfileDatePicker(
    label: String,
    value: String,
    onValueChange: (String) -> Unit
) {
    var show by remember { mutableStateOf(false) }

    Box(modifier = Modifier.fillMaxWidth()) {
        OutlinedTextField(
            value = value,
            onValueChange = {},
            modifier = Modifier.fillMaxWidth(),
            enabled = false,
            readOnly = true,
            label = { Text(label) },
            trailingIcon = {
                Icon(
                    Icons.Default.DateRange,
                    contentDescription = null
                )
            },
            singleLine = true,
            colors = OutlinedTextFieldDefaults.colors(
                disabledTextColor = cosmicTextPrimary,
                disabledBorderColor = cosmicTextSecondary,
                disabledTrailingIconColor = cosmicPrimary,
                disabledLabelColor = cosmicTextSecondary
            )
        )

        Box(
            modifier = Modifier
                .matchParentSize()
                .clickable { show = true }
        )
    }

    if (show) {
        // The state is created inside the if, so every opening starts from the current value. A
        // value that toUtcMillis rejects opens with no day selected.
        val state = rememberDatePickerState(initialSelectedDateMillis = toUtcMillis(value))

        // OK with no day selected only closes the dialog. Cancel and tapping outside both close
        // without reporting a value.
        DatePickerDialog(
            onDismissRequest = { show = false },
            confirmButton = {
                TextButton(
                    onClick = {
                        state.selectedDateMillis?.let { millis ->
                            onValueChange(toDisplayDate(millis))
                        }
                        show = false
                    }
                ) {
                    Text("OK")
                }
            },
            dismissButton = {
                TextButton(onClick = { show = false }) {
                    Text("Cancel")
                }
            }
        ) {
            DatePicker(state = state)
        }
    }
}

/**
 * Parses a strict "dd-MM-yyyy" date as UTC midnight, the form the Material DatePicker uses for
 * selected days. Any parse failure returns null. For example, "02-01-1970" gives 86400000.
 */
internal fun toUtcMillis(text: String): Long? {
    return try {
        val f = SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).apply {
            // With lenient parsing off, a day that does not exist, such as "31-02-2027", is
            // rejected rather than rolled into March.
            isLenient = false
            // Using UTC here as in toDisplayDate lets a date round-trip unchanged whatever the
            // device's zone: "15-05-2027" becomes millis and then "15-05-2027" again.
            timeZone = TimeZone.getTimeZone("UTC")
        }
        f.parse(text)?.time
    } catch (_: Exception) {
        null
    }
}

/**
 * Formats picker millis in UTC so the text shows the same calendar day that was selected; 86400000
 * becomes "02-01-1970".
 */
internal fun toDisplayDate(millis: Long): String {
    val f = SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }
    return f.format(Date(millis))
}

// Copies the picked document into app-private storage so it stays readable later
private fun copyProfileScreenImageToPrivateStorage(
    context: Context,
    source: Uri
): Uri {
    // Photos are kept under filesDir/profile_images, and mkdirs creates that folder on first use.
    val directory = File(context.filesDir, "profile_images")
    if (!directory.exists()) {
        directory.mkdirs()
    }

    val contentResolver = context.contentResolver

    // The document's display name is read only to borrow its extension. No cursor, no row, or a
    // null or blank name all give null.
    val displayName = contentResolver
        .query(
            source,
            arrayOf(OpenableColumns.DISPLAY_NAME),
            null,
            null,
            null
        )
        ?.use { cursor ->
            if (cursor.moveToFirst()) cursor.getString(0) else null
        }
        ?.takeIf { it.isNotBlank() }

    // The extension is the text after the last dot, kept only if it is 1 to 8 letters or digits.
    // "IMG_01.JPEG" keeps "JPEG" and "scan.tar.gz" keeps "gz". A name with no dot, or an unusual
    // suffix, falls back to "img".
    val extension = displayName
        ?.substringAfterLast('.', missingDelimiterValue = "")
        ?.takeIf { it.matches(Regex("[A-Za-z0-9]{1,8}")) }
        ?: "img"

    // createTempFile inserts a unique part between prefix and suffix, so two picks within the same
    // millisecond still get distinct names. The file exists, empty, from this point on, which is
    // why the catch below deletes it.
    val destination = File.createTempFile(
        "profile_${System.currentTimeMillis()}_",
        ".$extension",
        directory
    )

    return try {
        // A null stream is turned into an IOException so it takes the same cleanup path as a
        // failed copy.
        contentResolver.openInputStream(source)?.use { input ->
            destination.outputStream().use { output ->
                input.copyTo(output)
            }
        } ?: throw IOException("Unable to open the selected profile photo.")

        // Returns a file URI for the copy; the screen's decode effect reads it back through the
        // content resolver.
        Uri.fromFile(destination)
    } catch (error: Exception) {
        // Removes the empty or partial file before rethrowing, so a failed pick leaves no file
        // behind. The caller turns the error into the on-screen message.
        destination.delete()
        throw error
    }
}
