/*
 * Runs the first onboarding step, where the aspirant enters a name, language, preparation stage,
 * optional attempt number and optional photo, all held as local Compose state seeded from
 * initialData. Validity is recomputed on every recomposition and gates the Continue button, which
 * builds an AspirantProfileInput and passes it to onContinue. A picked photo goes through the
 * OpenDocument picker, is copied into the app's files directory, and its file Uri is stored in
 * state. A LaunchedEffect then decodes that Uri into a Bitmap for the circular preview. The
 * private helpers share field styling and the dropdown between the two pickers.
 */
package com.teldatec.cosmonavigator.ui.onboarding

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.provider.OpenableColumns
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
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
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.PhotoCamera
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.teldatec.cosmonavigator.ui.theme.cosmicAccent
import com.teldatec.cosmonavigator.ui.theme.cosmicBackground
import com.teldatec.cosmonavigator.ui.theme.cosmicPrimary
import com.teldatec.cosmonavigator.ui.theme.cosmicSurface
import com.teldatec.cosmonavigator.ui.theme.cosmicSurfaceVariant
import com.teldatec.cosmonavigator.ui.theme.cosmicTextPrimary
import com.teldatec.cosmonavigator.ui.theme.cosmicTextSecondary
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException

/**
 * Stateless toward its caller: nothing is saved here, and the only output is the
 * AspirantProfileInput handed to onContinue, or onBack when the header arrow is tapped.
 */
@OptIn(ExperimentalMaterial3Api::class)
// ══════════════════════════════════════════════════════════════
// Profile Setup  (Aspirant Identity)
// ══════════════════════════════════════════════════════════════



@Composable
fun ProfileSetupScreen(
    initialData: AspirantProfileInput? = null,
    onBack: () -> Unit,
    onContinue: (AspirantProfileInput) -> Unit,
) {
    // The five form fields are keyed on initialData, so passing a different, unequal initialData
    // resets them to its values; the dropdown flags and the bitmap below are not keyed and are
    // kept.
    var name             by remember(initialData) { mutableStateOf(initialData?.fullName ?: "") }
    var preferredLang    by remember(initialData) { mutableStateOf(initialData?.language ?: "English") }
    var prepStage        by remember(initialData) { mutableStateOf(initialData?.preparationStage ?: "Foundation Building") }
    // The attempt number is held as text so the field can be empty; it is turned back into an Int
    // only on submit.
    var attemptNumber    by remember(initialData) { mutableStateOf(initialData?.attemptNumber?.toString() ?: "") }
    // The photo Uri is carried as a String in AspirantProfileInput, so it is parsed here and
    // turned back with toString on submit.
    var profileImageUri  by remember(initialData) { mutableStateOf(initialData?.profileImageUri?.let(Uri::parse)) }
    var langExpanded     by remember { mutableStateOf(false) }
    var prepExpanded     by remember { mutableStateOf(false) }
    // Derived only by the LaunchedEffect from profileImageUri; while it is null the placeholder
    // icon is shown.
    var profileBitmap    by remember { mutableStateOf<Bitmap?>(null) }

    // A value from initialData that is not in these lists is still displayed, because the dropdown
    // field shows whatever string it is given.
    val preferredLanguages = listOf("English", "Hindi", "Both")
    val prepStages = listOf(
        "Beginner",
        "Foundation Building",
        "Syllabus Completion",
        "Revision",
        "Test Series / Exam Practice",
    )

    val context = LocalContext.current
    // A null uri means the user cancelled the picker, and the current photo is kept.
    val imagePicker = rememberLauncherForActivityResult(contract = ActivityResultContracts.OpenDocument()) { uri ->
        if (uri != null) {
            // Any exception from the copy becomes null, so a failed copy clears the current photo
            // and its preview rather than leaving the old one.
            profileImageUri = runCatching {
                copyProfileSetupImageToPrivateStorage(context, uri)
            }.getOrNull()
        }
    }
    // Keyed on the Uri, so a new pick cancels any decode still running and starts another; a null
    // Uri sets the bitmap back to null.
    LaunchedEffect(profileImageUri) {
        profileBitmap = profileImageUri?.let { uri ->
            withContext(Dispatchers.IO) {
                context.decodeProfileImage(uri)
            }
        }
    }

    // Trimmed first, so a name of only spaces such as "   " is invalid.
    val isNameValid      = name.trim().isNotEmpty()
    val attemptNum  = attemptNumber.toIntOrNull()
    // A blank value is valid and becomes null; otherwise it must parse to 1..20, so "0" and "25"
    // disable Continue while "3" is accepted.
    val isAttemptValid = attemptNumber.isBlank() || (attemptNum in 1..20)
    val canContinue = isNameValid && isAttemptValid

    // The header stays fixed and only the body scrolls; imePadding lifts the whole column above
    // the keyboard so the lower fields stay reachable.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(cosmicBackground)
            .systemBarsPadding()
            .imePadding(),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 22.dp)
                .padding(top = 24.dp, bottom = 16.dp),
        ) {
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Surface(onClick = onBack, shape = CircleShape, color = cosmicSurfaceVariant) {
                    Box(modifier = Modifier.size(44.dp), contentAlignment = Alignment.Center) {
                        Icon(Icons.Filled.ArrowBack, "Back", tint = cosmicTextPrimary)
                    }
                }
                Spacer(Modifier.weight(1f))
                Text("STEP 1 OF 2", color = cosmicAccent, fontSize = 12.sp, fontWeight = FontWeight.Bold, letterSpacing = 1.5.sp)
            }
            Spacer(Modifier.height(20.dp))
            // Two-segment progress bar with the first segment filled, matching the "STEP 1 OF 2"
            // label.
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
                Box(modifier = Modifier.weight(1f).height(5.dp).background(cosmicPrimary, CircleShape))
                Box(modifier = Modifier.weight(1f).height(5.dp).background(cosmicSurfaceVariant, CircleShape))
            }
        }

        // weight(1f) gives the scrolling body all the height left under the header.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 22.dp)
                .padding(top = 18.dp, bottom = 28.dp),
        ) {
            Text("Let's get to know you", color = cosmicTextPrimary, fontSize = 27.sp, fontWeight = FontWeight.Bold)

            Spacer(Modifier.height(8.dp))
            Text(
                text       = "Set up your aspirant profile to make CosmoNavigator your personal UPSC preparation companion.",
                color      = cosmicTextSecondary,
                fontSize   = 14.sp,
                lineHeight = 22.sp,
            )

            Spacer(Modifier.height(26.dp))
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    // The 120dp box is larger than the 108dp avatar so the camera badge can sit at
                    // its bottom-end corner, overlapping the circle's edge.
                    Box(modifier = Modifier.size(120.dp), contentAlignment = Alignment.Center) {
                        // The border is drawn first and then the content is clipped to a circle,
                        // so the cropped photo stays inside the ring; tapping the avatar or the
                        // badge opens the same image picker.
                        Box(
                            modifier = Modifier
                                .size(108.dp)
                                .border(2.dp, cosmicAccent, CircleShape)
                                .clip(CircleShape)
                                .background(cosmicSurfaceVariant)
                                .clickable { imagePicker.launch(arrayOf("image/*")) },
                            contentAlignment = Alignment.Center,
                        ) {
                            if (profileBitmap != null) {
                                Image(bitmap = profileBitmap!!.asImageBitmap(), "Selected profile photo", modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
                            } else {
                                Icon(Icons.Filled.Person, "Profile placeholder", modifier = Modifier.size(52.dp), tint = cosmicTextSecondary)
                            }
                        }
                        Box(
                            modifier = Modifier
                                .align(Alignment.BottomEnd)
                                .size(38.dp)
                                .border(3.dp, cosmicBackground, CircleShape)
                                .background(cosmicPrimary, CircleShape)
                                .clickable { imagePicker.launch(arrayOf("image/*")) },
                            contentAlignment = Alignment.Center,
                        ) {
                            Icon(Icons.Filled.PhotoCamera, "Change profile photo", modifier = Modifier.size(19.dp), tint = Color.White)
                        }
                    }
                    Spacer(Modifier.height(8.dp))
                    // The caption follows the decoded bitmap, not the Uri, so it reads "Change"
                    // only once a preview is actually shown.
                    Text(if (profileBitmap != null) "Change profile photo" else "Add profile photo (Optional)", color = cosmicTextSecondary, fontSize = 12.sp)
                }
            }

            Spacer(Modifier.height(26.dp))
            FormLabel("Full name *")
            OutlinedTextField(
                value = name, onValueChange = { name = it },
                modifier = Modifier.fillMaxWidth(),
                placeholder = { Text("Enter your full name", color = cosmicTextSecondary) },
                singleLine = true,
                shape = RoundedCornerShape(14.dp),
                colors = profileFieldColors(),
            )

            Spacer(Modifier.height(20.dp))
            FormLabel("Preferred language")
            ProfileDropdown(value = preferredLang, expanded = langExpanded,
                onExpandedChange = { langExpanded = it }, options = preferredLanguages,
                onSelected = { preferredLang = it })

            Spacer(Modifier.height(20.dp))
            FormLabel("Current preparation stage")
            ProfileDropdown(value = prepStage, expanded = prepExpanded,
                onExpandedChange = { prepExpanded = it }, options = prepStages,
                onSelected = { prepStage = it })

            Spacer(Modifier.height(20.dp))
            FormLabel("UPSC attempt number (Optional)")
            // The filter rejects any edit longer than two characters or with a non-digit, so "123"
            // and "1a" leave the old value in place; range checking happens in isAttemptValid.
            OutlinedTextField(
                value = attemptNumber,
                onValueChange = { if (it.length <= 2 && it.all(Char::isDigit)) attemptNumber = it },
                modifier = Modifier.fillMaxWidth(),
                placeholder = { Text("Enter attempt number", color = cosmicTextSecondary) },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true,
                shape = RoundedCornerShape(14.dp),
                colors = profileFieldColors(),
            )
            Spacer(Modifier.height(8.dp))
            Text("You can leave this blank and update it later.", color = cosmicTextSecondary, fontSize = 11.sp)

            Spacer(Modifier.height(28.dp))
            // onClick repeats the same checks that set enabled, and builds the input from the
            // trimmed name, with a blank attempt number mapped to null.
            Button(
                onClick = {
                    if (isNameValid && isAttemptValid) {
                        onContinue(
                            AspirantProfileInput(
                                fullName = name.trim(),
                                language = preferredLang,
                                preparationStage = prepStage,
                                attemptNumber = attemptNumber.toIntOrNull(),
                                profileImageUri = profileImageUri?.toString(),
                            ),
                        )
                    }
                },
                modifier = Modifier.fillMaxWidth().height(56.dp),
                enabled = canContinue,
                shape = RoundedCornerShape(16.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor         = cosmicPrimary,
                    disabledContainerColor = cosmicSurfaceVariant,
                ),
            ) {
                Text("Continue", fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
            }
            Spacer(Modifier.height(18.dp))
        }
    }
}

// ── Profile Setup helpers ──────────────────────────────────────
@Composable
internal fun FormLabel(text: String) {
    // Shared label style, with bottom padding that spaces the label from the field below it.
    Text(
        text       = text,
        color      = cosmicTextPrimary,
        fontSize   = 14.sp,
        fontWeight = FontWeight.SemiBold,
        modifier   = Modifier.padding(bottom = 8.dp),
    )
}

// Generic dropdown for the language and preparation stage pickers —
// both are plain String so one composable covers both.
// The field is disabled so that taps reach the clickable modifier.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ProfileDropdown(
    value: String, expanded: Boolean, onExpandedChange: (Boolean) -> Unit,
    options: List<String>, onSelected: (String) -> Unit,
) {
    // The Box anchors the DropdownMenu to the field's top-start corner, so the menu opens over the
    // field it belongs to.
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
        OutlinedTextField(
            value = value, onValueChange = {}, enabled = false, readOnly = true,
            modifier = Modifier.fillMaxWidth().clickable { onExpandedChange(true) },
            trailingIcon = {
                Text(
                    text = if (expanded) "⌃" else "⌄", color = cosmicTextSecondary, fontSize = 20.sp,
                )
            },
            singleLine = true,
            shape  = RoundedCornerShape(14.dp),
            colors = OutlinedTextFieldDefaults.colors(
                disabledTextColor         = cosmicTextPrimary,
                disabledContainerColor    = cosmicSurface,
                disabledBorderColor       = cosmicSurfaceVariant,
                disabledTrailingIconColor = cosmicTextSecondary,
            ),
        )
        // Closing is left to the caller through onExpandedChange(false), on a tap outside the menu
        // or after a selection.
        DropdownMenu(
            expanded         = expanded,
            onDismissRequest = { onExpandedChange(false) },
            modifier         = Modifier.background(cosmicSurface),
        ) {
            // A selection updates the value first and then closes the menu.
            options.forEach { option ->
                DropdownMenuItem(
                    text    = { Text(option, color = cosmicTextPrimary) },
                    onClick = { onSelected(option); onExpandedChange(false) },
                )
            }
        }
    }
}

// Shared field colors for the Profile Setup screen
@Composable
internal fun profileFieldColors() = OutlinedTextFieldDefaults.colors(
    focusedTextColor          = cosmicTextPrimary,
    unfocusedTextColor        = cosmicTextPrimary,
    focusedContainerColor     = cosmicSurface,
    unfocusedContainerColor   = cosmicSurface,
    cursorColor               = cosmicAccent,
    focusedBorderColor        = cosmicPrimary,
    unfocusedBorderColor      = cosmicSurfaceVariant,
    focusedPlaceholderColor   = cosmicTextSecondary,
    unfocusedPlaceholderColor = cosmicTextSecondary,
)

/**
 * Copies the picked document into the app's files directory and returns a file Uri for the copy;
 * it throws on failure, and ProfileSetupScreen catches that with runCatching.
 */
private fun copyProfileSetupImageToPrivateStorage(context: Context, source: Uri): Uri {
    // The directory is created on first use; later calls reuse it.
    val targetDirectory = File(context.filesDir, "profile_images").apply {
        if (!exists()) mkdirs()
    }
    // Only the display name is asked for, to get an extension; a null cursor or an empty result
    // leaves originalName null.
    val originalName = context.contentResolver.query(source, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
        if (cursor.moveToFirst()) cursor.getString(0) else null
    }
    // The extension is kept only when it is 1 to 8 letters or digits: "photo.JPEG" gives "JPEG",
    // "a.tar.gz" gives "gz", and a name with no dot gives "" and falls back to "img".
    val extension = originalName
        ?.substringAfterLast('.', "")
        ?.takeIf { it.matches(Regex("[A-Za-z0-9]{1,8}")) }
        ?: "img"
    // createTempFile appends its own unique part after the time-stamped prefix, so two picks in
    // the same millisecond still get separate files.
    val targetFile = File.createTempFile("profile_${System.currentTimeMillis()}_", ".$extension", targetDirectory)
    try {
        // openInputStream can return null, which is turned into an IOException so that every
        // failure takes the same catch path.
        val stream = context.contentResolver.openInputStream(source)
            ?: throw IOException("Unable to open the selected profile photo.")
        // Both streams are closed by use even when copyTo throws.
        stream.use { input ->
            targetFile.outputStream().use { output -> input.copyTo(output) }
        }
    } catch (error: Exception) {
        // The partial copy is deleted before rethrowing, so a failed pick leaves no stray file and
        // the caller still receives the error.
        targetFile.delete()
        throw error
    }
    // The returned file Uri points at the private copy, so the photo no longer depends on the
    // picker's access grant to the original document.
    return Uri.fromFile(targetFile)
}
