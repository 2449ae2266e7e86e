/*
 * Shows the More tab: a profile card that opens the profile editor, and encrypted backup and
 * restore. The card shows the stored name and photo. Creating a backup asks for the categories and
 * a password given twice, then lets the user pick where the file goes through the system's
 * create-document picker. Restoring starts with the open-document picker, then asks for the
 * categories and the password, and runs only after a confirmation. The backup manager is built
 * once from the app context, the DataStoreManager and the shared database. exportBackupAndReset
 * and restoreBackupAndReset do the work, show the outcome and reset the dialog state.
 */
package com.teldatec.cosmonavigator.more

import android.graphics.Bitmap
import android.net.Uri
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
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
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
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.teldatec.cosmonavigator.data.CosmoDatabase
import com.teldatec.cosmonavigator.data.DataStoreManager
import com.teldatec.cosmonavigator.data.StoredAspirantProfile
import com.teldatec.cosmonavigator.data.backup.CosmoBackupCategory
import com.teldatec.cosmonavigator.data.backup.CosmoBackupManager
import com.teldatec.cosmonavigator.ui.theme.cosmicBackground
import com.teldatec.cosmonavigator.ui.theme.cosmicPrimary
import com.teldatec.cosmonavigator.ui.theme.cosmicSurface
import com.teldatec.cosmonavigator.ui.theme.cosmicTextPrimary
import com.teldatec.cosmonavigator.ui.theme.cosmicTextSecondary
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Stateless about its inputs: the profile comes from dataStore, and leaving the tab for the
 * profile editor is left to the caller through onProfileClick.
 */
@Composable
fun MoreScreen(dataStore: DataStoreManager, onProfileClick: () -> Unit) {
    val context = LocalContext.current
    // Main, so the outcome message and the dialog reset run on the main thread once the backup
    // work, which the manager moves to the IO dispatcher, returns.
    val scope = rememberCoroutineScope { Dispatchers.Main }
    // Keyed on dataStore, so the manager is rebuilt only when a different DataStoreManager is
    // passed in. It is given the application context rather than the composition's context, so it
    // is not tied to one activity.
    val backupManager = remember(dataStore) {
        CosmoBackupManager(
            context.applicationContext,
            dataStore,
            CosmoDatabase.getDatabase(context)
        )
    }

    // Until the profile flow first emits, a default StoredAspirantProfile is shown, and the card
    // renders from that.
    val profile = dataStore.profileFlow.collectAsState(initial = StoredAspirantProfile())
    // Held across recompositions and written only by the effect below, so the drawn image changes
    // only once a decode finishes.
    var profileBitmap by remember { mutableStateOf<Bitmap?>(null) }
    // Decoded off the main thread whenever the stored photo changes; no photo gives null and the
    // person icon.
    LaunchedEffect(profile.value.profileImageUri) {
        // The effect is keyed on the image URI, so a new URI cancels a decode still running for
        // the old one. loadProfileBitmap gets the State object and reads the profile as it is when
        // it runs.
        profileBitmap = withContext(Dispatchers.IO) { loadProfileBitmap(context, profile) }
    }

    // The dialog shown below depends on this value. Create goes NONE, then CREATE, then the save
    // picker. Restore goes open picker, then RESTORE_PASSWORD, then CONFIRM_RESTORE.
    val activeDialog = remember { mutableStateOf(BackupDialog.NONE) }
    // These are plain MutableState holders, not delegated properties, so the holders themselves
    // can be passed to the export, restore and reset helpers, which write them.
    val backupPassword = remember { mutableStateOf("") }
    val confirmPassword = remember { mutableStateOf("") }
    val selectedBackupUri = remember { mutableStateOf<Uri?>(null) }
    val showPassword = remember { mutableStateOf(false) }
    val showConfirmPassword = remember { mutableStateOf(false) }
    // True while a backup or restore runs. It disables the buttons that start work and blocks
    // closeDialog.
    val isProcessing = remember { mutableStateOf(false) }
    // Every category starts selected. resetBackupDialog is not given this set, so a selection made
    // in one dialog is still there the next time a dialog opens.
    var selectedCategories by remember { mutableStateOf(CosmoBackupCategory.entries.toSet()) }

    // A cancelled picker returns null and leaves the create dialog open.
    val createBackupLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.CreateDocument("application/octet-stream")
    ) { uri: Uri? ->
        if (uri != null) {
            // The password is copied to a CharArray before launching, so the export works with the
            // text as it was when the file was picked, even if the fields are cleared meanwhile.
            val password = backupPassword.value.toCharArray()
            scope.launch {
                // The selected categories are passed as the set held at launch time. The state
                // holders are passed so the helper can mark processing and clear the dialog fields
                // when it is done.
                exportBackupAndReset(
                    backupManager,
                    uri,
                    password,
                    selectedCategories,
                    isProcessing,
                    context,
                    activeDialog,
                    backupPassword,
                    confirmPassword,
                    selectedBackupUri,
                    showPassword,
                    showConfirmPassword
                )
            }
        }
    }

    // The restore flow asks for the file first. A cancelled picker returns null, so no dialog
    // opens and nothing changes.
    val restoreBackupLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.OpenDocument()
    ) { uri: Uri? ->
        if (uri != null) {
            // The URI is kept in state because the password and confirmation steps run in later
            // compositions, and the confirm button reads it back from here.
            selectedBackupUri.value = uri
            activeDialog.value = BackupDialog.RESTORE_PASSWORD
        }
    }

    // Dismissal is ignored while work runs, so a back press or an outside tap cannot clear the
    // password or the URI during an export or restore.
    val closeDialog: () -> Unit = {
        if (!isProcessing.value) {
            activeDialog.resetBackupDialog(
                backupPassword,
                confirmPassword,
                selectedBackupUri,
                showPassword,
                showConfirmPassword
            )
        }
    }

    // The dialogs are composed after this column, outside the scroll, so they are not part of the
    // scrolling content.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(cosmicBackground)
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 20.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text(
            "More",
            color = cosmicTextPrimary,
            style = MaterialTheme.typography.headlineMedium
        )

        // The whole card is the click target for onProfileClick, not just the arrow.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onProfileClick),
            shape = RoundedCornerShape(16.dp),
            color = cosmicSurface
        ) {
            Row(
                modifier = Modifier.padding(16.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // clip comes before background, so the tint fill is cut to the circle. The border
                // is drawn with the same CircleShape.
                Box(
                    modifier = Modifier
                        .size(64.dp)
                        .clip(CircleShape)
                        .background(cosmicPrimary.copy(alpha = 0.15f))
                        .border(2.dp, cosmicPrimary, CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    // Reading the delegated state into a local val lets the null check smart-cast.
                    // The check and the drawing then use the same bitmap.
                    val bitmap = profileBitmap
                    if (bitmap != null) {
                        Image(
                            bitmap = bitmap.asImageBitmap(),
                            contentDescription = "Profile picture",
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Crop
                        )
                    } else {
                        Icon(
                            Icons.Default.Person,
                            contentDescription = "Default profile picture",
                            modifier = Modifier.size(36.dp),
                            tint = cosmicPrimary
                        )
                    }
                }
                // weight(1f) gives the text all the width that is left, which keeps the arrow icon
                // at the end of the row.
                Column(modifier = Modifier.weight(1f)) {
                    // A blank stored name shows "Aspirant" instead of an empty line.
                    Text(
                        profile.value.fullName.ifBlank { "Aspirant" },
                        color = cosmicTextPrimary,
                        style = MaterialTheme.typography.titleMedium
                    )
                    Text(
                        "View and edit your profile",
                        color = cosmicTextSecondary,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
                // contentDescription is null because the arrow only repeats what the clickable
                // card already does.
                Icon(
                    Icons.Default.KeyboardArrowRight,
                    contentDescription = null,
                    tint = cosmicTextSecondary
                )
            }
        }

        Text(
            "BACKUP & RESTORE",
            modifier = Modifier.padding(top = 8.dp),
            color = cosmicPrimary,
            style = MaterialTheme.typography.labelLarge
        )

        Text(
            "Backups are encrypted with your password. Without it a backup cannot be restored.",
            color = cosmicTextSecondary,
            style = MaterialTheme.typography.bodyMedium
        )

        // Opening the dialog only sets state. The save picker is launched later, from the dialog's
        // confirm button.
        Button(
            onClick = { activeDialog.value = BackupDialog.CREATE },
            modifier = Modifier
                .fillMaxWidth()
                .height(54.dp),
            enabled = !isProcessing.value,
            colors = ButtonDefaults.buttonColors(containerColor = cosmicPrimary)
        ) {
            Text("Create Encrypted Backup", color = cosmicTextPrimary)
        }

        OutlinedButton(
            onClick = { restoreBackupLauncher.launch(arrayOf("*/*")) },
            modifier = Modifier
                .fillMaxWidth()
                .height(54.dp),
            enabled = !isProcessing.value
        ) {
            Text("Restore Backup", color = cosmicPrimary)
        }
    }

    when (activeDialog.value) {
        BackupDialog.NONE -> Unit

        BackupDialog.CREATE -> {
            // Recomputed on every recomposition. Two empty fields count as matching, so the error
            // stays hidden until the user types something that differs.
            val passwordsMatch = backupPassword.value == confirmPassword.value
            AlertDialog(
                onDismissRequest = closeDialog,
                title = { Text("Create Encrypted Backup") },
                text = {
                    Column(
                        modifier = Modifier.verticalScroll(rememberScrollState()),
                        verticalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // The checklist hands back a new set, and the delegated setter stores it,
                        // which recomposes both this dialog and the restore dialog.
                        BackupCategoryChecklist(selectedCategories) { selectedCategories = it }
                        BackupPasswordField(
                            label = "Backup Password",
                            value = backupPassword.value,
                            onValueChange = { backupPassword.value = it },
                            visible = showPassword.value,
                            onToggleVisible = { showPassword.value = !showPassword.value }
                        )
                        BackupPasswordField(
                            label = "Confirm Password",
                            value = confirmPassword.value,
                            onValueChange = { confirmPassword.value = it },
                            visible = showConfirmPassword.value,
                            onToggleVisible = {
                                showConfirmPassword.value = !showConfirmPassword.value
                            }
                        )
                        // For example, a password of "abc" and a confirmation of "ab" make
                        // passwordsMatch false. The error then shows and the confirm button stays
                        // disabled.
                        if (!passwordsMatch) {
                            Text(
                                "Passwords do not match.",
                                color = MaterialTheme.colorScheme.error,
                                style = MaterialTheme.typography.bodySmall
                            )
                        }
                    }
                },
                confirmButton = {
                    TextButton(
                        onClick = {
                            val date = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(Date())
                            createBackupLauncher.launch("CosmoNavigator-backup-$date.cosmobackup")
                        },
                        enabled = !isProcessing.value &&
                            backupPassword.value.isNotEmpty() &&
                            passwordsMatch &&
                            selectedCategories.isNotEmpty()
                    ) {
                        // The button needs a non-empty password, matching fields, at least one
                        // category and no work running. It then launches the save picker with a
                        // file name that carries the current day in yyyy-MM-dd form, formatted
                        // with Locale.ENGLISH.
                        Text(if (isProcessing.value) "Creating..." else "Create Backup")
                    }
                },
                dismissButton = {
                    TextButton(onClick = closeDialog, enabled = !isProcessing.value) {
                        // Disabled while processing, for the same reason closeDialog ignores
                        // dismissal then.
                        Text("Cancel")
                    }
                }
            )
        }

        // Unlike the create dialog, there is a single password field and no match check.
        BackupDialog.RESTORE_PASSWORD -> {
            AlertDialog(
                onDismissRequest = closeDialog,
                title = { Text("Restore Backup") },
                text = {
                    Column(
                        modifier = Modifier.verticalScroll(rememberScrollState()),
                        verticalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // This is the same selectedCategories the create dialog edits, so a choice
                        // made there carries over here.
                        BackupCategoryChecklist(selectedCategories) { selectedCategories = it }
                        BackupPasswordField(
                            label = "Backup Password",
                            value = backupPassword.value,
                            onValueChange = { backupPassword.value = it },
                            visible = showPassword.value,
                            onToggleVisible = { showPassword.value = !showPassword.value }
                        )
                    }
                },
                confirmButton = {
                    TextButton(
                        onClick = { activeDialog.value = BackupDialog.CONFIRM_RESTORE },
                        enabled = backupPassword.value.isNotEmpty() &&
                            selectedCategories.isNotEmpty()
                    ) {
                        // Continue only moves to CONFIRM_RESTORE. The password and the URI stay in
                        // state for the confirm step to read.
                        Text("Continue")
                    }
                },
                dismissButton = {
                    TextButton(onClick = closeDialog) {
                        // This Cancel is never disabled, because no work can be running at this
                        // step.
                        Text("Cancel")
                    }
                }
            )
        }

        // This is the last step before data is replaced. Only the button here starts the restore.
        BackupDialog.CONFIRM_RESTORE -> {
            AlertDialog(
                onDismissRequest = closeDialog,
                title = { Text("Replace Current Data?") },
                text = {
                    Text(
                        "The selected categories on this device will be replaced by the " +
                            "backup's data. This cannot be undone."
                    )
                },
                confirmButton = {
                    TextButton(
                        onClick = {
                            val uri = selectedBackupUri.value ?: return@TextButton
                            val password = backupPassword.value.toCharArray()
                            scope.launch {
                                // If no URI is stored, the tap does nothing. Otherwise the
                                // password is copied to a CharArray before launching, as in the
                                // export path, and the category set held at that moment is passed.
                                restoreBackupAndReset(
                                    backupManager,
                                    uri,
                                    password,
                                    selectedCategories,
                                    isProcessing,
                                    context,
                                    activeDialog,
                                    backupPassword,
                                    confirmPassword,
                                    selectedBackupUri,
                                    showPassword,
                                    showConfirmPassword
                                )
                            }
                        },
                        enabled = !isProcessing.value
                    ) {
                        // The label switches while processing, and the button is disabled then, so
                        // a second tap cannot start a second restore.
                        Text(if (isProcessing.value) "Restoring..." else "Restore")
                    }
                },
                dismissButton = {
                    TextButton(onClick = closeDialog, enabled = !isProcessing.value) {
                        // Disabled during the restore, as closeDialog is.
                        Text("Cancel")
                    }
                }
            )
        }
    }
}

/**
 * One checkbox per backup category, labelled with its title; a tap adds or removes it.
 */
@Composable
private fun BackupCategoryChecklist(
    selected: Set<CosmoBackupCategory>,
    onChange: (Set<CosmoBackupCategory>) -> Unit
) {
    Column {
        // Rows follow the declaration order of CosmoBackupCategory.entries, whatever order the
        // selected set is in.
        CosmoBackupCategory.entries.forEach { category ->
            val checked = category in selected
            // The whole row takes the tap and builds a new set. Tapping a checked category removes
            // it: a selection of two categories drops to the other one. Tapping an unchecked one
            // adds it.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onChange(if (checked) selected - category else selected + category) },
                verticalAlignment = Alignment.CenterVertically
            ) {
                // With onCheckedChange null, the checkbox takes no clicks of its own, so a tap
                // toggles once through the row.
                Checkbox(checked = checked, onCheckedChange = null)
                Text(category.title, modifier = Modifier.padding(start = 8.dp))
            }
        }
    }
}

/**
 * A stateless password field: the caller owns both the text and whether it is shown, and changes
 * them through the two callbacks.
 */
@Composable
private fun BackupPasswordField(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    visible: Boolean,
    onToggleVisible: () -> Unit
) {
    // singleLine keeps the text on one line, so the dialog layout does not grow with the input.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier.fillMaxWidth(),
        label = { Text(label) },
        singleLine = true,
        visualTransformation = if (visible) {
            VisualTransformation.None
        } else {
            // The transformation masks only what is displayed. The value passed back through
            // onValueChange is the unmasked text.
            PasswordVisualTransformation()
        },
        trailingIcon = {
            IconButton(onClick = onToggleVisible) {
                // The icon shows the action a tap will take: a crossed eye while the text is
                // visible, an open eye while it is masked.
                Icon(
                    if (visible) Icons.Default.VisibilityOff else Icons.Default.Visibility,
                    contentDescription = if (visible) "Hide $label" else "Show $label"
                )
            }
        }
    )
}
