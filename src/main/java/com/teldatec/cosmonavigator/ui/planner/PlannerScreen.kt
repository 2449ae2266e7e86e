/*
 * Renders the UPSC planner as one composable that switches among four views by remembered state
 * rather than a navigation graph: a home summary with category cards, a category's subject list, a
 * subject detail view and lecture management. PlannerScreen owns the selection variables, and the
 * child screens only report clicks and back presses through callbacks. Which view shows is decided
 * from those variables in a fixed priority order. Subject rows come from UpscSubjectRepository
 * flows for the exam year held in DataStoreManager goals. They are matched to the static
 * UpscSubjectCatalog by category title and exact subject name, and status is always read by
 * comparing exact strings such as "Completed".
 *
 * createSubject fetches or creates a subject for the selected category and exam year, then stores
 * its id and name in the given UI state, with a busy flag raised meanwhile.
 */
package com.teldatec.cosmonavigator.ui.planner

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.*
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import com.teldatec.cosmonavigator.data.DataStoreManager
import com.teldatec.cosmonavigator.data.StoredAspirantGoals
import com.teldatec.cosmonavigator.data.upsc.lecture.UpscLectureRepository
import com.teldatec.cosmonavigator.data.upsc.subject.UpscSubjectEntity
import com.teldatec.cosmonavigator.data.upsc.subject.UpscSubjectRepository
import com.teldatec.cosmonavigator.ui.theme.*
import kotlinx.coroutines.launch

/**
 * Icons are matched to UpscSubjectCatalog.categories by position, so the list needs one entry per
 * category in the same order; the home list looks each icon up by the category's index.
 */
private val categoryIcons = listOf(
    Icons.Default.AccountBalance,
    Icons.Default.Gavel,
    Icons.Default.Public,
    Icons.Default.MenuBook,
    Icons.Default.Psychology,
    Icons.Default.EditNote,
    Icons.Default.School,
    Icons.Default.Newspaper,
    Icons.Default.Translate
)

/**
 * Acts as a small state machine: selectedCategory, then selectedSubject with selectedSubjectId,
 * then showLectureManagement, each set deeper into the flow and cleared in reverse order by the
 * back handler and the onBack callbacks.
 */
@Composable
fun PlannerScreen(
    taskViewModelFactory: StudyTaskViewModelFactory,
    dataStore: DataStoreManager,
    subjectRepository: UpscSubjectRepository,
    lectureRepository: UpscLectureRepository
) {
    // Until the DataStore emits, goals is a default StoredAspirantGoals, so anything keyed on
    // targetExamYear may first run with the default year and then again with the stored one.
    val goals by dataStore.goalsFlow.collectAsState(initial = StoredAspirantGoals())
    val scope = rememberCoroutineScope()

    var selectedCategory by remember { mutableStateOf<UpscSubjectCategory?>(null) }
    var selectedSubject by remember { mutableStateOf<String?>(null) }
    // Holds the id returned by findOrCreateSubject for the selected subject; it is reset to 0
    // whenever the subject is cleared.
    var selectedSubjectId by remember { mutableIntStateOf(0) }
    var showLectureManagement by remember { mutableStateOf(false) }
    // Set only while findOrCreateSubject runs for a tapped subject.
    var isLoading by remember { mutableStateOf(false) }

    // Keyed on the exam year, so the catalog is seeded again for each new year; the catalog is
    // flattened into (category title, subject name) pairs, for example the category "A" with
    // subjects "x" and "y" becomes ("A","x"), ("A","y").
    LaunchedEffect(goals.targetExamYear) {
        val source = UpscSubjectCatalog.categories.flatMap { category ->
            category.subjects.map { subject -> category.title to subject }
        }
        subjectRepository.initializeSubjectsForYear(goals.targetExamYear, source)
    }

    // Back navigation unwinds lecture management, then subject, then category
    BackHandler(enabled = showLectureManagement || selectedSubject != null || selectedCategory != null) {
        when {
            showLectureManagement -> showLectureManagement = false
            // Leaving a subject also resets selectedSubjectId, matching the SubjectDetailScreen
            // onBack callback, so a stale id is never paired with a later subject.
            selectedSubject != null -> {
                selectedSubject = null
                selectedSubjectId = 0
            }
            selectedCategory != null -> selectedCategory = null
        }
    }

    when {
        // Lecture management takes priority but only with a subject selected; if
        // showLectureManagement is true while selectedSubject is null, control falls through to
        // the next branches.
        showLectureManagement && selectedSubject != null -> {
            LectureManagementScreen(
                subjectId = selectedSubjectId,
                subjectName = selectedSubject!!,
                lectureRepository = lectureRepository,
                subjectRepository = subjectRepository,
                onBack = { showLectureManagement = false }
            )
        }
        // The detail view needs both selections, since it passes the category title along with the
        // subject.
        selectedSubject != null && selectedCategory != null -> {
            SubjectDetailScreen(
                subjectId = selectedSubjectId,
                subjectName = selectedSubject!!,
                category = selectedCategory!!.title,
                subjectRepository = subjectRepository,
                lectureRepository = lectureRepository,
                onBack = {
                    selectedSubject = null
                    selectedSubjectId = 0
                },
                onLectures = { showLectureManagement = true }
            )
        }
        // Reached only with a category chosen and no subject, so this branch lists that category's
        // subjects.
        selectedCategory != null -> {
            CategoryDetailScreen(
                category = selectedCategory!!,
                targetExamYear = goals.targetExamYear,
                subjectRepository = subjectRepository,
                onBack = { selectedCategory = null },
                onSubjectClick = { subject ->
                    scope.launch {
                        isLoading = true
                        val subjectId = subjectRepository.findOrCreateSubject(
                            examYear = goals.targetExamYear,
                            category = selectedCategory?.title ?: subject,
                            subjectName = subject
                        )
                        // The id is stored before the subject because setting selectedSubject
                        // switches to SubjectDetailScreen, which reads selectedSubjectId; the
                        // reverse order could briefly show the detail view with the old id.
                        selectedSubjectId = subjectId
                        selectedSubject = subject
                        isLoading = false
                    }
                }
            )
        }
        else -> {
            // The home view sits in a Box so the loading overlay can be drawn over it.
            Box(modifier = Modifier.fillMaxSize()) {
                UPSCPathHomeScreen(
                    targetExamYear = goals.targetExamYear,
                    subjectRepository = subjectRepository,
                    onCategoryClick = { selectedCategory = it }
                )
                if (isLoading) {
                    // A 65% opaque background layer dims the home content behind the centred
                    // spinner.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(cosmicBackground.copy(alpha = 0.65f)),
                        contentAlignment = Alignment.Center
                    ) {
                        CircularProgressIndicator(color = cosmicPrimary)
                    }
                }
            }
        }
    }
}

/**
 * Builds the top-level summary from the catalog and the year's subject rows; subject totals come
 * from the static catalog while the counts come from stored rows.
 */
@Composable
private fun UPSCPathHomeScreen(
    targetExamYear: Int,
    subjectRepository: UpscSubjectRepository,
    onCategoryClick: (UpscSubjectCategory) -> Unit
) {
    // Starts empty and updates as the repository flow emits, so all counts below read 0 until the
    // first emission.
    val subjectEntities by subjectRepository
        .getSubjectsByYear(targetExamYear)
        .collectAsState(initial = emptyList())
    // The denominator is the catalog size, not the number of stored rows, so subjects without a
    // row still count toward the total.
    val totalSubjects = UpscSubjectCatalog.categories.sumOf { it.subjects.size }
    // Status matching is exact and case-sensitive; any other spelling counts as neither completed
    // nor in progress.
    val completedSubjects = subjectEntities.count { it.status == "Completed" }
    val inProgressSubjects = subjectEntities.count { it.status == "In Progress" }
    // Each subject's shortfall is floored at 0, so a row with 12 completed of 10 adds 0 instead of
    // -2; for example rows (10,4) and (5,5) give 6 pending.
    val pendingLectures = subjectEntities.sumOf { entity ->
        (entity.totalLectures - entity.completedLectures).coerceAtLeast(0)
    }
    // The guard avoids dividing by zero for an empty catalog; with 3 completed of 40, progress is
    // 0.075 and percentage truncates to 7.
    val syllabusProgress = if (totalSubjects > 0) completedSubjects.toFloat() / totalSubjects else 0f
    val percentage = (syllabusProgress * 100).toInt()

    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(cosmicBackground)
            .padding(horizontal = 20.dp),
        contentPadding = PaddingValues(bottom = 24.dp),
        verticalArrangement = Arrangement.spacedBy(18.dp)
    ) {
        // Header with the exam year interpolated into the subtitle.
        item {
            Column(
                modifier = Modifier.padding(top = 24.dp),
                verticalArrangement = Arrangement.spacedBy(5.dp)
            ) {
                Text(
                    text = "UPSC Path",
                    color = cosmicTextPrimary,
                    style = MaterialTheme.typography.headlineMedium
                )
                Text(
                    text = "Your complete UPSC $targetExamYear preparation journey",
                    color = cosmicTextSecondary,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }

        // Summary card: percentage, bar and three counters all derive from the values computed
        // above.
        item {
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(22.dp),
                colors = CardDefaults.cardColors(containerColor = cosmicSurface)
            ) {
                Column(
                    modifier = Modifier.padding(18.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    Text(
                        text = "Overall Preparation",
                        color = cosmicTextPrimary,
                        style = MaterialTheme.typography.titleMedium
                    )

                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Bottom
                    ) {
                        Text(
                            text = "$percentage%",
                            color = cosmicPrimary,
                            style = MaterialTheme.typography.headlineLarge
                        )
                        Text(
                            text = "$completedSubjects / $totalSubjects subjects completed",
                            color = cosmicTextSecondary,
                            style = MaterialTheme.typography.labelSmall
                        )
                    }

                    // The bar takes a lambda, so it reads syllabusProgress at draw time; the value
                    // stays within 0 to 1 because completed rows are counted from the same year's
                    // subjects.
                    LinearProgressIndicator(
                        progress = { syllabusProgress },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(8.dp),
                        color = cosmicPrimary,
                        trackColor = cosmicSurfaceVariant
                    )
                    Text(
                        text = "$completedSubjects of $totalSubjects subjects marked as completed. Subject status is independent of lecture progress.",
                        color = cosmicTextSecondary,
                        style = MaterialTheme.typography.bodySmall
                    )

                    HorizontalDivider(color = cosmicSurfaceVariant)

                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top
                    ) {
                        OverviewStat(completedSubjects.toString(), "Completed")
                        OverviewStat(inProgressSubjects.toString(), "In progress")
                        // This counter sums lecture shortfalls across subjects, while the other
                        // two count subjects.
                        OverviewStat(pendingLectures.toString(), "Pending lectures")
                    }
                }
            }
        }

        item {
            Text(
                text = "Subject Categories",
                color = cosmicTextPrimary,
                style = MaterialTheme.typography.titleMedium
            )
        }

        // indexOf scans the list for each item; equal categories would all get the icon of the
        // first match.
        val categories = UpscSubjectCatalog.categories
        items(categories) { category ->
            SubjectCategoryCard(
                category = category,
                icon = categoryIcons[categories.indexOf(category)],
                onClick = { onCategoryClick(category) }
            )
        }
    }
}

/**
 * Stacks a large value above a small label, centred, for the three summary counters.
 */
@Composable
private fun OverviewStat(value: String, label: String) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(5.dp)
    ) {
        Text(
            text = value,
            color = cosmicTextPrimary,
            style = MaterialTheme.typography.titleLarge
        )
        Text(
            text = label,
            color = cosmicTextSecondary,
            style = MaterialTheme.typography.labelSmall
        )
    }
}

/**
 * The whole card is the click target; the leading icon is decorative and has no content
 * description, while the chevron is announced as "Open category".
 */
@Composable
fun SubjectCategoryCard(
    category: UpscSubjectCategory,
    icon: ImageVector,
    onClick: () -> Unit
) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(18.dp),
        colors = CardDefaults.cardColors(containerColor = cosmicSurface)
    ) {
        Row(
            modifier = Modifier.padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(14.dp)
        ) {
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.size(28.dp),
                tint = cosmicPrimary
            )
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(5.dp)
            ) {
                Text(
                    text = category.title,
                    color = cosmicTextPrimary,
                    style = MaterialTheme.typography.titleMedium
                )
                Text(
                    text = category.description,
                    color = cosmicTextSecondary,
                    style = MaterialTheme.typography.bodySmall
                )
                // Counts catalog entries for the category, not stored rows.
                Text(
                    text = "${category.subjects.size} subjects / areas",
                    color = cosmicSecondary,
                    style = MaterialTheme.typography.labelSmall
                )
            }
            Icon(
                imageVector = Icons.Default.ChevronRight,
                contentDescription = "Open category",
                tint = cosmicTextSecondary
            )
        }
    }
}

/**
 * Lists one category's catalog subjects, ordered by stored status, and forwards the tapped subject
 * name to PlannerScreen.
 */
@Composable
private fun CategoryDetailScreen(
    category: UpscSubjectCategory,
    targetExamYear: Int,
    subjectRepository: UpscSubjectRepository,
    onBack: () -> Unit,
    onSubjectClick: (String) -> Unit
) {
    // Rows are matched to catalog subjects by exact name; a subject with no stored row gets rank
    // 3, and since sortedWith is stable, subjects of equal rank keep catalog order.
    val subjectEntities by subjectRepository
        .getSubjectsByCategory(targetExamYear, category.title)
        .collectAsState(initial = emptyList())
    // Completed first, then in progress, on hold, and everything else
    val sortedSubjects = category.subjects.sortedWith(
        compareBy { subject ->
            when (subjectEntities.firstOrNull { it.subjectName == subject }?.status) {
                "Completed" -> 0
                "In Progress" -> 1
                "On Hold" -> 2
                else -> 3
            }
        }
    )

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(cosmicBackground)
            .padding(horizontal = 20.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 20.dp, bottom = 20.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Calls the same state change as the system back press handled in PlannerScreen.
            IconButton(onClick = onBack) {
                Icon(Icons.Default.ArrowBack, contentDescription = "Back", tint = cosmicTextPrimary)
            }
            Column {
                Text(category.title, color = cosmicTextPrimary, style = MaterialTheme.typography.titleLarge)
                Text(
                    text = category.description,
                    color = cosmicTextSecondary,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }

        Text(
            text = "Subjects",
            color = cosmicTextPrimary,
            style = MaterialTheme.typography.titleMedium
        )
        Spacer(modifier = Modifier.height(12.dp))

        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // A subject with no stored row is passed as null and shows as "Not Started" with no
            // lectures.
            items(sortedSubjects) { subject ->
                SubjectProgressCard(
                    subjectName = subject,
                    subject = subjectEntities.firstOrNull { it.subjectName == subject },
                    onClick = { onSubjectClick(subject) }
                )
            }
        }
    }
}

/**
 * Draws one subject's status chip, lecture count and progress bar, all coloured by status.
 */
@Composable
private fun SubjectProgressCard(
    subjectName: String,
    subject: UpscSubjectEntity?,
    onClick: () -> Unit
) {
    // A missing row is treated as zero lectures, which routes progress through the zero branch
    // below.
    val totalLectures = subject?.totalLectures ?: 0
    val completedLectures = subject?.completedLectures ?: 0
    // Progress is clamped to 0..1, so 7 completed of 4 shows 100% instead of 175%, and 3 of 8
    // gives 0.375, shown as 37% after truncation.
    val progress = if (totalLectures > 0) {
        (completedLectures.toFloat() / totalLectures).coerceIn(0f, 1f)
    } else {
        0f
    }
    val percentage = (progress * 100).toInt()
    // The label defaults to "Not Started" only when the row is missing; a row with any status
    // string shows it as stored.
    val status = subject?.status ?: "Not Started"
    // Any status other than the three listed, including "Not Started", falls into the else colour.
    val statusColor = when (status) {
        "Completed" -> Color(0xFF55D6A0)
        "In Progress" -> Color(0xFFFFC857)
        "On Hold" -> Color(0xFFE9A2D0)
        else -> Color(0xFF75B8FF)
    }

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = cosmicSurface)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 14.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = subjectName,
                    color = cosmicTextPrimary,
                    style = MaterialTheme.typography.titleMedium,
                    modifier = Modifier.weight(1f)
                )
                // The percentage reflects lecture progress, which is separate from the status text
                // shown below it.
                Text(
                    text = "$percentage%",
                    color = statusColor,
                    style = MaterialTheme.typography.titleMedium
                )
                Spacer(modifier = Modifier.width(8.dp))
                Icon(Icons.Default.ChevronRight, "Open subject", tint = cosmicTextSecondary)
            }

            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                // The chip background is the status colour at 13% alpha, so chip, text and bar
                // stay in one hue.
                Surface(shape = RoundedCornerShape(6.dp), color = statusColor.copy(alpha = 0.13f)) {
                    Text(
                        text = status,
                        color = statusColor,
                        style = MaterialTheme.typography.labelSmall,
                        modifier = Modifier.padding(horizontal = 8.dp, vertical = 3.dp)
                    )
                }
                // The weighted spacer pushes the lecture count to the right edge.
                Spacer(modifier = Modifier.weight(1f))
                // The count text switches on totalLectures, like the progress calculation, so a
                // subject with no lectures never shows "0 / 0".
                Text(
                    text = if (totalLectures > 0) {
                        "$completedLectures / $totalLectures lectures"
                    } else {
                        "No lectures added"
                    },
                    color = cosmicTextSecondary,
                    style = MaterialTheme.typography.labelSmall
                )
            }

            LinearProgressIndicator(
                progress = { progress },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(5.dp),
                color = statusColor,
                trackColor = cosmicSurfaceVariant
            )
        }
    }
}

suspend fun createSubject(
    upscSubjectRepository: UpscSubjectRepository,
    targetExamYear: Int,
    subjectName: String,
    isCreatingSubject: MutableState<Boolean>,
    selectedCategory: MutableState<UpscSubjectCategory?>,
    selectedSubjectId: MutableIntState,
    selectedSubject: MutableState<String>
) {
    isCreatingSubject.value = true

    // The finally block clears the flag even if the category is null, the repository throws or the
    // coroutine is cancelled; the id and name then stay unchanged.
    try {
        val category = selectedCategory.value!!

        val subject = upscSubjectRepository.getOrCreateSubject(
            targetExamYear,
            category.title,
            subjectName
        )

        selectedSubjectId.intValue = subject.id
        selectedSubject.value = subjectName
    } finally {
        isCreatingSubject.value = false
    }
}
