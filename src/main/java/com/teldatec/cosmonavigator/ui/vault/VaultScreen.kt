/*
 * The Vault tab. Its root grid shows the UPSC categories and the aspirant's own "My Folders", a
 * category opens its subjects, a subject its folders and a folder its files; files are imported
 * through the system picker into app storage and recorded as vault resources of the exam year
 * taken from the stored goals. Custom folders and the display names given to files are kept in
 * SharedPreferences. The search field looks through categories, subjects and stored files. Test
 * Performance opens from here, and text shared into the app opens it with a new test draft.
 *
 * The fixed texts and icons of this screen come from ComposableSingletonsVaultScreen.
 */
package com.teldatec.cosmonavigator.ui.vault

import android.content.Context
import android.content.SharedPreferences
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.GridView
import androidx.compose.material.icons.filled.ViewList
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.teldatec.cosmonavigator.data.DataStoreManager
import com.teldatec.cosmonavigator.data.StoredAspirantGoals
import com.teldatec.cosmonavigator.data.testperformance.TestPerformanceRepository
import com.teldatec.cosmonavigator.data.upsc.subject.UpscSubjectEntity
import com.teldatec.cosmonavigator.data.upsc.subject.UpscSubjectRepository
import com.teldatec.cosmonavigator.data.vault.VaultFileManager
import com.teldatec.cosmonavigator.data.vault.VaultResourceEntity
import com.teldatec.cosmonavigator.data.vault.VaultResourceRepository
import com.teldatec.cosmonavigator.ui.planner.UpscSubjectCatalog
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * VaultBlue is declared public, unlike the other values here, so code outside this package can
 * read it.
 */
val VaultBlue = Color(0xFF4F8DF7)

/** A category of the vault: one of UpscSubjectCatalog's titles, or MY_FOLDERS. */
internal typealias VaultCategory = String

/** One entry of a vault listing; no member is read through it. */
internal interface VaultNode

/** The category under which the files of custom folders are recorded. */
internal const val MY_FOLDERS = "My Folders"

/**
 * Files of a custom folder are recorded with subject id 0, this folder name, and the custom
 * folder's name as subject name, so renaming the folder only rewrites subjectName and the display
 * names kept per file stay under the same key.
 */
internal const val CUSTOM_FOLDER_FILES = "Files"

/**
 * Every subject lists these fixed folders in this order. Folder names found only on stored files
 * are appended after them in the subject view.
 */
internal val vaultSubjectFolders = listOf("Notes", "PYQs", "Test Papers", "Answer Writing", "Others")

/**
 * These are the seven swatches of the recolour dialog, and the first is preselected for a folder
 * without a colour. toInt keeps the low 32 bits, which hold the same ARGB value that Color(Int)
 * reads.
 */
private val folderPalette = listOf(0xFF4F8DF7, 0xFF8B7CFF, 0xFF39C98A, 0xFFFFB547, 0xFFFF647C, 0xFF45C4E8, 0xFFB0BEC5)
    .map { it.toInt() }

/**
 * Display names given to files are kept in their own preferences file. Custom folder lists and
 * their colours go into the other file below.
 */
internal const val VAULT_FILE_NAMES_PREFERENCES = "vault_file_names"
internal const val VAULT_FOLDERS_PREFERENCES = "vault_custom_folders"

/**
 * Folder lists are kept per exam year, so a change of target year loads a different set of
 * folders.
 */
private fun customFoldersKey(year: Int) = "folders_$year"
/**
 * The colour key contains the folder name, so renaming a folder has to move its colour to a new
 * key.
 */
private fun folderColorKey(year: Int, name: String) = "color_${year}_$name"

/**
 * The list is stored as one newline-joined string, for example "A\nB", and read back by splitting
 * on newlines and dropping blank parts. An empty list is stored as an empty string and reads back
 * empty. apply writes in the background.
 */
private fun saveCustomFolders(prefs: SharedPreferences, year: Int, folders: List<String>) {
    prefs.edit().putString(customFoldersKey(year), folders.joinToString("\n")).apply()
}

/** The key under which a file's display name is kept, as VaultResourceItemContent reads it. */
private fun fileNameKey(year: Int, entity: VaultResourceEntity) =
    "${year}_${entity.subjectId}_${entity.folderName}_${entity.id}"

/**
 * Navigation is four nullable selections. All null is the root grid. A category, then a subject,
 * then a folder go one level deeper each, and a custom folder alone is its own level under the
 * root.
 */
@Composable
fun VaultScreen(
    dataStore: DataStoreManager,
    subjectRepository: UpscSubjectRepository,
    resourceRepository: VaultResourceRepository,
    fileManager: VaultFileManager,
    testPerformanceRepository: TestPerformanceRepository,
    sharedTestMessage: String = "",
    onSharedTestMessageConsumed: () -> Unit = {}
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Until the DataStore emits, goals are a default StoredAspirantGoals, so year starts as that
    // default. Everything remembered or launched with year as a key is then rebuilt for the stored
    // year.
    val goals by dataStore.goalsFlow.collectAsState(initial = StoredAspirantGoals())
    val year = goals.targetExamYear
    val snackbarHostState = remember { SnackbarHostState() }

    // The selections use plain remember, so they reset when the activity is recreated.
    // showTestPerformance and useGrid use rememberSaveable and survive that.
    val selectedCategory = remember { mutableStateOf<String?>(null) }
    val selectedSubject = remember { mutableStateOf<UpscSubjectEntity?>(null) }
    val selectedCustomFolder = remember { mutableStateOf<String?>(null) }
    val selectedFolder = remember { mutableStateOf<String?>(null) }
    val searchQuery = remember { mutableStateOf("") }
    var showTestPerformance by rememberSaveable { mutableStateOf(false) }
    // sharedDraftText keeps the shared text until TestPerformanceScreen reports that it used it.
    var sharedDraftText by remember { mutableStateOf<String?>(null) }
    var useGrid by rememberSaveable { mutableStateOf(true) }
    // importing goes to importVaultFiles, and the import button stays hidden while it is true.
    val importing = remember { mutableStateOf(false) }

    val namePreferences = remember { context.getSharedPreferences(VAULT_FILE_NAMES_PREFERENCES, Context.MODE_PRIVATE) }
    val folderPreferences = remember { context.getSharedPreferences(VAULT_FOLDERS_PREFERENCES, Context.MODE_PRIVATE) }
    // customFileNames caches display names saved in this session. Readers fall back to
    // namePreferences for names missing from it. Its keys already contain the year, so it is not
    // rebuilt when the year changes.
    val customFileNames = remember { mutableStateMapOf<String, String>() }
    // The list is rebuilt from preferences whenever the year changes. A stored "A\n\nB" gives the
    // folders A and B.
    val customFolders = remember(year) {
        mutableStateListOf<String>().apply {
            addAll(folderPreferences.getString(customFoldersKey(year), "").orEmpty().split("\n").filter { it.isNotBlank() })
        }
    }
    // Colours are loaded only for folders in the list. contains is checked first, so getInt's
    // default of 0 is never used. Both holders use year as the key, so they always belong to the
    // same year.
    val folderColors = remember(year) {
        mutableStateMapOf<String, Int>().apply {
            customFolders.forEach { name ->
                if (folderPreferences.contains(folderColorKey(year, name))) put(name, folderPreferences.getInt(folderColorKey(year, name), 0))
            }
        }
    }

    // The subjects are seeded from the catalogue as the planner seeds them, so the Vault lists
    // them even before the planner was opened.
    LaunchedEffect(year) {
        // Each catalogue subject is paired with its category's title. That title is the string
        // that subject.category is later matched against when a category is opened.
        subjectRepository.initializeSubjectsForYear(
            year,
            UpscSubjectCatalog.categories.flatMap { category -> category.subjects.map { category.title to it } }
        )
    }
    // Keying remember on year creates the subjects flow once per year, not on every recomposition.
    val subjects by remember(year) { subjectRepository.getSubjectsByYear(year) }.collectAsState(initial = emptyList())

    // The shared text is taken over once and handed on as a draft; the consumed callback clears it
    // in MainActivity, so the effect then runs again with an empty string and does nothing.
    LaunchedEffect(sharedTestMessage) {
        if (sharedTestMessage.isNotBlank()) {
            sharedDraftText = sharedTestMessage
            // Setting this makes the next composition take the early return into Test Performance.
            showTestPerformance = true
            onSharedTestMessageConsumed()
        }
    }

    // While Test Performance is shown, none of the vault UI below is composed, including its
    // BackHandler and dialogs. onBack brings the vault back.
    if (showTestPerformance) {
        TestPerformanceScreen(
            year = year,
            subjects = subjects,
            repository = testPerformanceRepository,
            sharedText = sharedDraftText,
            onSharedTextUsed = { sharedDraftText = null },
            onBack = { showTestPerformance = false }
        )
        // State remembered after this return leaves composition while Test Performance is shown,
        // so pending rename, delete and folder dialogs start cleared when the vault returns. The
        // selections and view mode are declared before the return and are kept.
        return
    }

    // selectedFolder is not checked because a folder is only ever selected together with a
    // subject.
    val atRoot = selectedCategory.value == null && selectedSubject.value == null && selectedCustomFolder.value == null
    // At the root the handler is disabled, so the system back press leaves the screen as usual.
    BackHandler(enabled = !atRoot) { goBack(selectedCategory, selectedSubject, selectedCustomFolder, selectedFolder) }

    // Where picked files go is read when the picker returns, from the folder then open.
    val importLauncher = rememberLauncherForActivityResult(ActivityResultContracts.OpenMultipleDocuments()) { uris ->
        val customFolder = selectedCustomFolder.value
        val subject = selectedSubject.value
        val folder = selectedFolder.value
        // Nothing is imported when the picker was cancelled, which gives an empty list, or when no
        // file list is open at the time of the result. This check also keeps the !! below from
        // failing.
        if (uris.isEmpty() || (customFolder == null && (subject == null || folder == null))) return@rememberLauncherForActivityResult
        scope.launch {
            // Files for a custom folder are recorded under MY_FOLDERS with subject id 0, folder
            // CUSTOM_FOLDER_FILES and the folder's name as subject name. Otherwise the open
            // subject's category, id and name and the open folder are used.
            importVaultFiles(
                uris = uris,
                snackbarHostState = snackbarHostState,
                importing = importing,
                context = context,
                fileManager = fileManager,
                targetExamYear = year,
                resourceCategory = if (customFolder != null) MY_FOLDERS else subject!!.category,
                resourceSubjectId = if (customFolder != null) 0 else subject!!.id,
                folder = if (customFolder != null) CUSTOM_FOLDER_FILES else folder!!,
                resourceSubjectName = customFolder ?: subject!!.subjectName,
                resourceRepository = resourceRepository
            )
        }
    }
    // showingFiles is false during a search, which also hides the import button.
    val showingFiles = searchQuery.value.isBlank() &&
        (selectedCustomFolder.value != null || (selectedSubject.value != null && selectedFolder.value != null))

    // The file rows fill these through the setters, and a non-null pending resource opens its
    // dialog below.
    val renameDraft = remember { mutableStateOf("") }
    val resourcePendingRename = remember { mutableStateOf<VaultResourceEntity?>(null) }
    val resourcePendingDelete = remember { mutableStateOf<VaultResourceEntity?>(null) }
    // Each folder dialog opens when its flag is true or its folder is non-null.
    var showCreateFolder by remember { mutableStateOf(false) }
    var folderForActions by remember { mutableStateOf<String?>(null) }
    var folderToRename by remember { mutableStateOf<String?>(null) }
    var folderToRecolour by remember { mutableStateOf<String?>(null) }
    var folderToDelete by remember { mutableStateOf<String?>(null) }

    Scaffold(
        snackbarHost = { SnackbarHost(snackbarHostState) },
        floatingActionButton = {
            if (showingFiles && !importing.value) {
                // The picker accepts any MIME type.
                FloatingActionButton(
                    onClick = { importLauncher.launch(arrayOf("*/*")) },
                    content = ComposableSingletonsVaultScreen.importFilesIcon
                )
            }
        }
    ) { padding ->
        Column(modifier = Modifier.fillMaxSize().padding(padding).padding(horizontal = 16.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp)) {
                if (!atRoot) {
                    IconButton(
                        onClick = { goBack(selectedCategory, selectedSubject, selectedCustomFolder, selectedFolder) },
                        content = ComposableSingletonsVaultScreen.backIcon
                    )
                }
                // The title is the custom folder's name, else "subject › folder" (or just the
                // subject while no folder is open), else the category, else "CosmoVault".
                Text(
                    text = selectedCustomFolder.value
                        ?: selectedSubject.value?.let { subject -> listOfNotNull(subject.subjectName, selectedFolder.value).joinToString(" › ") }
                        ?: selectedCategory.value
                        ?: "CosmoVault",
                    style = MaterialTheme.typography.titleLarge,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.weight(1f)
                )
                // The grid or list toggle appears only while subjects or a subject's folders are
                // listed. A category stays selected all the way down a subject's levels, so the
                // open folder and custom folder must also be null.
                if (selectedCategory.value != null && selectedFolder.value == null && selectedCustomFolder.value == null) {
                    IconButton(onClick = { useGrid = !useGrid }) {
                        Icon(
                            imageVector = if (useGrid) Icons.Filled.ViewList else Icons.Filled.GridView,
                            contentDescription = if (useGrid) "List view" else "Grid view"
                        )
                    }
                }
            }
            // Any non-blank query replaces the current level with search results. The selections
            // stay as they were, so clearing the field returns to the same place.
            OutlinedTextField(
                value = searchQuery.value,
                onValueChange = { searchQuery.value = it },
                modifier = Modifier.fillMaxWidth(),
                singleLine = true,
                placeholder = ComposableSingletonsVaultScreen.searchPlaceholder,
                leadingIcon = ComposableSingletonsVaultScreen.searchIcon,
                trailingIcon = if (searchQuery.value.isEmpty()) null else {
                    {
                        IconButton(
                            onClick = { searchQuery.value = "" },
                            content = ComposableSingletonsVaultScreen.clearSearchIcon
                        )
                    }
                }
            )
            Box(modifier = Modifier.weight(1f).padding(top = 8.dp)) {
                val customFolder = selectedCustomFolder.value
                val subject = selectedSubject.value
                val folder = selectedFolder.value
                val category = selectedCategory.value
                // The order of these branches decides what is shown: search first, then a file
                // list, then a subject's folders, then a category's subjects, and otherwise the
                // root.
                when {
                    searchQuery.value.isNotBlank() -> VaultSearchResults(
                        year, searchQuery, subjects, resourceRepository, customFileNames, namePreferences,
                        selectedCategory, selectedSubject, selectedCustomFolder, selectedFolder
                    )
                    customFolder != null || (subject != null && folder != null) -> {
                        // remember uses all four values as keys, so opening another folder or
                        // subject builds a new flow.
                        val resources by remember(year, customFolder, subject, folder) {
                            // Every custom folder's files share subject id 0 and folder
                            // CUSTOM_FOLDER_FILES, so this query returns the files of all custom
                            // folders. The next line keeps only those whose subjectName is the
                            // open folder.
                            if (customFolder != null) resourceRepository.getResources(year, 0, CUSTOM_FOLDER_FILES)
                            else resourceRepository.getResources(year, subject!!.id, folder!!)
                        }.collectAsState(initial = emptyList())
                        val shown = if (customFolder != null) resources.filter { it.subjectName == customFolder } else resources
                        // VaultResourceItemContent builds the row content, which each lazy item
                        // calls with its scope and index.
                        val itemContent = VaultResourceItemContent(
                            shown, year, customFileNames, namePreferences, fileManager, scope, context,
                            snackbarHostState, renameDraft, resourcePendingRename, resourcePendingDelete
                        )
                        // The empty text is shown above the list, which is then empty.
                        if (shown.isEmpty()) {
                            Text("No files yet. Tap + to import.", color = MaterialTheme.colorScheme.onSurfaceVariant)
                        }
                        LazyColumn(modifier = Modifier.fillMaxSize()) {
                            // Rows are keyed by resource id, so they keep their identity as files
                            // are added or removed.
                            items(shown.size, key = { shown[it].id }) { index -> itemContent(this, index) }
                        }
                    }
                    subject != null -> {
                        val resources by remember(year, subject) {
                            resourceRepository.getResourcesBySubject(year, subject.id)
                        }.collectAsState(initial = emptyList())
                        // distinct keeps the five fixed folders first, in order, followed by other
                        // folder names found on this subject's files. Files in "Notes" and "Maps"
                        // give Notes, PYQs, Test Papers, Answer Writing, Others, Maps.
                        val folderNames = (vaultSubjectFolders + resources.map { it.folderName }).distinct()
                        val onFolderClick: (String) -> Unit = { selectedFolder.value = it }
                        if (useGrid) {
                            val gridItems = FolderGridItems(folderNames, onFolderClick)
                            LazyVerticalGrid(columns = GridCells.Fixed(3)) {
                                items(folderNames.size) { index -> with(gridItems) { Content(index) } }
                            }
                        } else {
                            // Each list row also gets its file count and newest createdAt.
                            // maxOfOrNull gives null for an empty folder.
                            val infos = folderNames.map { name ->
                                val inFolder = resources.filter { it.folderName == name }
                                VaultFolderInfo(name, inFolder.size, inFolder.maxOfOrNull { it.createdAt })
                            }
                            val listItems = ResourceFolderItemContent(infos, onFolderClick)
                            LazyColumn {
                                items(infos.size) { index -> with(listItems) { Content(index) } }
                            }
                        }
                    }
                    category != null -> {
                        // Subjects are matched to the category by the category title string.
                        val categorySubjects = subjects.filter { it.category == category }
                        val onSubjectClick: (UpscSubjectEntity) -> Unit = { selectedSubject.value = it }
                        if (useGrid) {
                            val gridItem = SubjectGridItem(categorySubjects, onSubjectClick)
                            LazyVerticalGrid(columns = GridCells.Fixed(3)) {
                                // Grid items are keyed by subject id.
                                items(categorySubjects.size, key = SubjectGridKey({ (it as UpscSubjectEntity).id }, categorySubjects)) { index ->
                                    gridItem(this, index)
                                }
                            }
                        } else {
                            val listItem = SubjectListItem(categorySubjects, onSubjectClick)
                            LazyColumn {
                                items(categorySubjects.size, key = SubjectListKey({ (it as UpscSubjectEntity).id }, categorySubjects)) { index ->
                                    listItem(this, index)
                                }
                            }
                        }
                    }
                    else -> {
                        // The root grid has three columns. It holds a full-width Test Performance
                        // card, the catalogue categories, a full-width My Folders header with its
                        // create button, and then the custom folders.
                        val categories = UpscSubjectCatalog.categories.map { it.title }
                        val categoryItem = RootVaultFolderGridCategoryItem(categories) { selectedCategory.value = it }
                        val folderItem = RootVaultFolderGridFolderItem(
                            customFolders,
                            onCustomFolderLongPress = { folderForActions = it },
                            onCustomFolderClick = { selectedCustomFolder.value = it },
                            folderColor = FolderColorLookup(folderColors)
                        )
                        LazyVerticalGrid(columns = GridCells.Fixed(3)) {
                            // maxLineSpan makes the item fill the whole row of three columns.
                            item(span = { GridItemSpan(maxLineSpan) }) {
                                Card(modifier = Modifier.fillMaxWidth().padding(bottom = 8.dp).clickable { showTestPerformance = true }) {
                                    Column(modifier = Modifier.padding(16.dp)) {
                                        Text("Test Performance", fontWeight = FontWeight.Bold)
                                        Text(
                                            "Scores, scorecards and upcoming tests",
                                            style = MaterialTheme.typography.labelSmall,
                                            color = MaterialTheme.colorScheme.onSurfaceVariant
                                        )
                                    }
                                }
                            }
                            // The "category_" and "folder_" prefixes keep the two groups' keys
                            // apart even when the same name appears in both lists, since keys must
                            // be unique within one lazy grid.
                            items(categories.size, key = RootVaultFolderGridCategoryKey({ "category_$it" }, categories)) { index ->
                                categoryItem(this, index)
                            }
                            item(span = { GridItemSpan(maxLineSpan) }) {
                                Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.padding(top = 12.dp)) {
                                    Text(MY_FOLDERS, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
                                    TextButton(
                                        onClick = { showCreateFolder = true },
                                        content = ComposableSingletonsVaultScreen.createFolderButtonContent
                                    )
                                }
                            }
                            items(customFolders.size, key = RootVaultFolderGridFolderKey({ "folder_$it" }, customFolders)) { index ->
                                folderItem(this, index)
                            }
                        }
                    }
                }
            }
        }
    }

    // The folder dialogs are composed outside the Scaffold. Each one shows only while its flag or
    // folder is set.
    CustomFolderDialogs(
        year = year,
        folderPreferences = folderPreferences,
        customFolders = customFolders,
        folderColors = folderColors,
        resourceRepository = resourceRepository,
        snackbarHostState = snackbarHostState,
        showCreateFolder = showCreateFolder,
        onCreateFolderDone = { showCreateFolder = false },
        folderForActions = folderForActions,
        onFolderAction = { folder, action ->
            folderForActions = null
            when (action) {
                // folderForActions is cleared before the chosen folder is stored, so the choice
                // dialog closes as the next dialog opens.
                FolderAction.RENAME -> folderToRename = folder
                FolderAction.COLOUR -> folderToRecolour = folder
                FolderAction.DELETE -> folderToDelete = folder
                FolderAction.NONE -> Unit
            }
        },
        folderToRename = folderToRename,
        onRenameDone = { folderToRename = null },
        folderToRecolour = folderToRecolour,
        onRecolourDone = { folderToRecolour = null },
        folderToDelete = folderToDelete,
        onDeleteDone = { folderToDelete = null }
    )

    // The rename dialog edits renameDraft and is enabled only for non-blank text. The trimmed name
    // goes to namePreferences and to the session cache under fileNameKey. The repository record
    // itself is not changed.
    resourcePendingRename.value?.let { resource ->
        AlertDialog(
            onDismissRequest = { setResourcePendingRename(resourcePendingRename, null) },
            title = ComposableSingletonsVaultScreen.renameResourceTitle,
            text = {
                OutlinedTextField(
                    value = renameDraft.value,
                    onValueChange = { setRenameDraft(renameDraft, it) },
                    singleLine = true,
                    label = ComposableSingletonsVaultScreen.fileNameLabel,
                    placeholder = ComposableSingletonsVaultScreen.fileNamePlaceholder
                )
            },
            confirmButton = {
                TextButton(
                    enabled = renameDraft.value.isNotBlank(),
                    onClick = {
                        val name = renameDraft.value.trim()
                        val key = fileNameKey(year, resource)
                        namePreferences.edit().putString(key, name).apply()
                        customFileNames[key] = name
                        setResourcePendingRename(resourcePendingRename, null)
                        scope.launch { showDisplayNameSavedSnackbar(snackbarHostState, name) }
                    },
                    content = ComposableSingletonsVaultScreen.renameResourceConfirmText
                )
            },
            dismissButton = {
                TextButton(
                    onClick = { setResourcePendingRename(resourcePendingRename, null) },
                    content = ComposableSingletonsVaultScreen.renameResourceCancelText
                )
            }
        )
    }

    // The pending resource is cleared first, so the dialog closes at once. The coroutine then
    // deletes the record, then the stored file, then the file's display name in preferences and in
    // the cache.
    resourcePendingDelete.value?.let { resource ->
        AlertDialog(
            onDismissRequest = { setResourcePendingDelete(resourcePendingDelete, null) },
            title = ComposableSingletonsVaultScreen.deleteResourceTitle,
            confirmButton = {
                TextButton(
                    onClick = {
                        setResourcePendingDelete(resourcePendingDelete, null)
                        scope.launch {
                            resourceRepository.deleteResource(resource)
                            fileManager.deleteFile(resource.relativePath)
                            namePreferences.edit().remove(fileNameKey(year, resource)).apply()
                            customFileNames.remove(fileNameKey(year, resource))
                        }
                    },
                    content = ComposableSingletonsVaultScreen.deleteResourceConfirmText
                )
            },
            dismissButton = {
                TextButton(
                    onClick = { setResourcePendingDelete(resourcePendingDelete, null) },
                    content = ComposableSingletonsVaultScreen.deleteResourceCancelText
                )
            }
        )
    }
}

/** One level up: folder, then subject or custom folder, then category. */
private fun goBack(
    selectedCategory: MutableState<String?>,
    selectedSubject: MutableState<UpscSubjectEntity?>,
    selectedCustomFolder: MutableState<String?>,
    selectedFolder: MutableState<String?>
) {
    // A custom folder is checked first because it is a level of its own. A folder comes before its
    // subject and the subject before the category. At the root every branch has nothing to clear,
    // and the back handler is disabled there anyway.
    when {
        selectedCustomFolder.value != null -> selectedCustomFolder.value = null
        selectedFolder.value != null -> selectedFolder.value = null
        selectedSubject.value != null -> selectedSubject.value = null
        else -> selectedCategory.value = null
    }
}

/**
 * Hits among the catalogue's categories, the year's subjects and the stored files; a file's hit
 * leads to the folder that holds it.
 */
@Composable
private fun VaultSearchResults(
    year: Int,
    searchQuery: MutableState<String>,
    subjects: List<UpscSubjectEntity>,
    resourceRepository: VaultResourceRepository,
    customFileNames: SnapshotStateMap<String, String>,
    namePreferences: SharedPreferences,
    selectedCategory: MutableState<VaultCategory?>,
    selectedSubject: MutableState<UpscSubjectEntity?>,
    selectedCustomFolder: MutableState<String?>,
    selectedFolder: MutableState<String?>
) {
    // The trimmed query is used both for matching and as the remember key, so each distinct query
    // builds a new search flow.
    val query = searchQuery.value.trim()
    val resources by remember(year, query) { resourceRepository.searchResources(year, query) }.collectAsState(initial = emptyList())
    // Results list categories, then subjects, then files. Categories and subjects match by
    // case-insensitive contains on their title or name. File hits are whatever searchResources
    // returns.
    val results = UpscSubjectCatalog.categories.map { it.title }
        .filter { it.contains(query, ignoreCase = true) }
        .map { VaultSearchResult(title = it, location = "Vault", category = it) } +
        subjects.filter { it.subjectName.contains(query, ignoreCase = true) }
            .map { VaultSearchResult(title = it.subjectName, location = it.category, category = it.category, subject = it) } +
        resources.map { resource ->
            val key = fileNameKey(year, resource)
            // A file's name comes from the session cache, then from preferences, then the record's
            // title, and finally its original file name when the title is blank.
            val name = customFileNames[key] ?: namePreferences.getString(key, null) ?: resource.title.ifBlank { resource.originalFileName }
            // A custom folder's file points only to that folder, named by subjectName. Other files
            // carry their folder and the subject found in the year's list, which is null when no
            // loaded subject has that id.
            if (resource.category == MY_FOLDERS) {
                VaultSearchResult(title = name, location = "$MY_FOLDERS › ${resource.subjectName}", category = MY_FOLDERS, resource = resource)
            } else {
                VaultSearchResult(
                    title = name,
                    location = "${resource.category} › ${resource.subjectName} › ${resource.folderName}",
                    category = resource.category,
                    subject = subjects.firstOrNull { it.id == resource.subjectId },
                    folder = resource.folderName,
                    resource = resource
                )
            }
        }
    // The message shows whenever all three groups are empty. That includes the moment before the
    // search flow first emits, when no category or subject matches.
    if (results.isEmpty()) {
        Text("Nothing found for \"$query\"", color = MaterialTheme.colorScheme.onSurfaceVariant)
    }
    // The item content gets the navigation state so that choosing a result can move the screen to
    // that result's place.
    val itemContent = SearchResultItemContent(results, selectedCategory, selectedSubject, selectedCustomFolder, selectedFolder, searchQuery)
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        items(results.size) { index -> itemContent(this, index) }
    }
}

/**
 * NONE is sent when the action dialog is dismissed without a choice.
 */
private enum class FolderAction { RENAME, COLOUR, DELETE, NONE }

/**
 * The dialogs of a custom folder: create, the long-press action choice, rename, colour and delete.
 * Deleting removes the folder only; its files stay recorded and stored.
 */
@Composable
private fun CustomFolderDialogs(
    year: Int,
    folderPreferences: SharedPreferences,
    customFolders: SnapshotStateList<String>,
    folderColors: SnapshotStateMap<String, Int>,
    resourceRepository: VaultResourceRepository,
    snackbarHostState: SnackbarHostState,
    showCreateFolder: Boolean,
    onCreateFolderDone: () -> Unit,
    folderForActions: String?,
    onFolderAction: (String, FolderAction) -> Unit,
    folderToRename: String?,
    onRenameDone: () -> Unit,
    folderToRecolour: String?,
    onRecolourDone: () -> Unit,
    folderToDelete: String?,
    onDeleteDone: () -> Unit
) {
    // This scope runs the snackbars and, for a rename, the repository updates that follow it.
    val scope = rememberCoroutineScope()
    if (showCreateFolder) {
        var name by remember { mutableStateOf("") }
        // Confirm needs a non-empty trimmed name that matches no existing folder ignoring case, so
        // "notes" is refused while "Notes" exists. The name is remembered inside the if, so it
        // starts empty each time the dialog opens.
        val newName = name.trim()
        AlertDialog(
            onDismissRequest = onCreateFolderDone,
            title = ComposableSingletonsVaultScreen.createFolderTitle,
            text = {
                OutlinedTextField(
                    value = name,
                    onValueChange = { name = it },
                    singleLine = true,
                    label = ComposableSingletonsVaultScreen.folderNameLabel,
                    placeholder = ComposableSingletonsVaultScreen.folderNamePlaceholder
                )
            },
            confirmButton = {
                TextButton(
                    enabled = newName.isNotEmpty() && customFolders.none { it.equals(newName, ignoreCase = true) },
                    onClick = {
                        customFolders.add(newName)
                        saveCustomFolders(folderPreferences, year, customFolders)
                        onCreateFolderDone()
                        scope.launch { showFolderCreated(snackbarHostState, newName) }
                    },
                    content = ComposableSingletonsVaultScreen.createFolderConfirmText
                )
            },
            dismissButton = {
                TextButton(onClick = onCreateFolderDone, content = ComposableSingletonsVaultScreen.createFolderCancelText)
            }
        )
    }

    // Delete, Rename and Colour sit together in the confirm slot, and there is no dismiss button.
    // Tapping outside the dialog sends NONE.
    folderForActions?.let { folder ->
        AlertDialog(
            onDismissRequest = { onFolderAction(folder, FolderAction.NONE) },
            title = { Text(folder) },
            text = ComposableSingletonsVaultScreen.folderActionsMessage,
            confirmButton = {
                Row {
                    TextButton(
                        onClick = { onFolderAction(folder, FolderAction.DELETE) },
                        content = ComposableSingletonsVaultScreen.deleteFolderActionContent
                    )
                    TextButton(
                        onClick = { onFolderAction(folder, FolderAction.RENAME) },
                        content = ComposableSingletonsVaultScreen.renameFolderActionContent
                    )
                    TextButton(
                        onClick = { onFolderAction(folder, FolderAction.COLOUR) },
                        content = ComposableSingletonsVaultScreen.recolourFolderActionContent
                    )
                }
            }
        )
    }

    // The field starts with the current name and is reset when a different folder is renamed.
    folderToRename?.let { folder ->
        var name by remember(folder) { mutableStateOf(folder) }
        // The duplicate check skips the folder itself, so a change of case only, such as "maths"
        // to "Maths", is allowed.
        val newName = name.trim()
        AlertDialog(
            onDismissRequest = onRenameDone,
            title = ComposableSingletonsVaultScreen.renameFolderTitle,
            text = {
                OutlinedTextField(
                    value = name,
                    onValueChange = { name = it },
                    singleLine = true,
                    label = ComposableSingletonsVaultScreen.newFolderNameLabel
                )
            },
            confirmButton = {
                TextButton(
                    enabled = newName.isNotEmpty() && customFolders.none { it != folder && it.equals(newName, ignoreCase = true) },
                    onClick = {
                        val index = customFolders.indexOf(folder)
                        if (index >= 0) customFolders[index] = newName
                        saveCustomFolders(folderPreferences, year, customFolders)
                        folderColors.remove(folder)?.let { colour ->
                            folderColors[newName] = colour
                            // A folder without a colour has nothing to move. Otherwise the colour
                            // moves to the new name both in the map and in preferences.
                            folderPreferences.edit().remove(folderColorKey(year, folder)).putInt(folderColorKey(year, newName), colour).apply()
                        }
                        onRenameDone()
                        scope.launch {
                            // The folder's files follow it to the new name.
                            resourceRepository.getResources(year, 0, CUSTOM_FOLDER_FILES).first()
                                .filter { it.subjectName == folder }
                                .forEach { resourceRepository.updateResource(it.copy(subjectName = newName)) }
                            // The snackbar appears only after every record is updated. The records
                            // are read once with first() and include all custom folders' files,
                            // and only those whose subjectName equals the old name are changed.
                            showFolderRenamed(snackbarHostState, newName)
                        }
                    },
                    content = ComposableSingletonsVaultScreen.renameFolderConfirmText
                )
            },
            dismissButton = {
                TextButton(onClick = onRenameDone, content = ComposableSingletonsVaultScreen.renameFolderCancelText)
            }
        )
    }

    folderToRecolour?.let { folder ->
        var colour by remember(folder) { mutableStateOf(folderColors[folder] ?: folderPalette.first()) }
        AlertDialog(
            onDismissRequest = onRecolourDone,
            title = ComposableSingletonsVaultScreen.recolourFolderTitle,
            text = {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // The chosen swatch gets a 3 dp ring. Each swatch is described as "Colour 1"
                    // to "Colour 7" for accessibility services.
                    folderPalette.forEachIndexed { index, option ->
                        Box(
                            modifier = Modifier
                                .size(30.dp)
                                .background(Color(option), CircleShape)
                                .border(if (option == colour) 3.dp else 0.dp, MaterialTheme.colorScheme.onSurface, CircleShape)
                                .clickable { colour = option }
                                .semantics { contentDescription = "Colour ${index + 1}" }
                        )
                    }
                }
            },
            confirmButton = {
                TextButton(
                    onClick = {
                        folderColors[folder] = colour
                        folderPreferences.edit().putInt(folderColorKey(year, folder), colour).apply()
                        onRecolourDone()
                        scope.launch { showFolderColourUpdated(snackbarHostState) }
                    },
                    content = ComposableSingletonsVaultScreen.recolourFolderConfirmText
                )
            },
            dismissButton = {
                TextButton(onClick = onRecolourDone, content = ComposableSingletonsVaultScreen.recolourFolderCancelText)
            }
        )
    }

    // Deleting drops the folder from the list, from saved preferences and from both colour stores.
    // Its files keep the folder's name as subjectName, so a folder later created with the same
    // name lists them again.
    folderToDelete?.let { folder ->
        AlertDialog(
            onDismissRequest = onDeleteDone,
            title = ComposableSingletonsVaultScreen.deleteFolderTitle,
            text = ComposableSingletonsVaultScreen.deleteFolderMessage,
            confirmButton = {
                TextButton(
                    onClick = {
                        customFolders.remove(folder)
                        saveCustomFolders(folderPreferences, year, customFolders)
                        folderColors.remove(folder)
                        folderPreferences.edit().remove(folderColorKey(year, folder)).apply()
                        onDeleteDone()
                        scope.launch { showFolderDeleted(snackbarHostState) }
                    },
                    content = ComposableSingletonsVaultScreen.deleteFolderConfirmText
                )
            },
            dismissButton = {
                TextButton(onClick = onDeleteDone, content = ComposableSingletonsVaultScreen.deleteFolderCancelText)
            }
        )
    }
}
