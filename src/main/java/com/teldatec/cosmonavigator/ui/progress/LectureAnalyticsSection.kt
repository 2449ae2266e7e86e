/*
 * Builds the lecture analytics block of the progress screen from two sources: lecture rows
 * streamed from the repository for every given subject, and the subject rows themselves. The
 * lecture streams are merged into one list, reduced by calculateAnalytics into a LectureAnalytics
 * snapshot for the chosen period, and shown as metric cards, a seven-day bar chart and a pace
 * estimate. Subjects are grouped by category, ranked by categoryOrder, and summarised with
 * subjectStatus into expandable cards. All day arithmetic works on local midnights produced by
 * startOfDay, so scheduled dates and completion times compare on whole-day boundaries.
 */
package com.teldatec.cosmonavigator.ui.progress

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Analytics
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Event
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material.icons.filled.MenuBook
import androidx.compose.material.icons.filled.PendingActions
import androidx.compose.material.icons.filled.Speed
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Card
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.teldatec.cosmonavigator.data.upsc.lecture.UpscLectureEntity
import com.teldatec.cosmonavigator.data.upsc.lecture.UpscLectureRepository
import com.teldatec.cosmonavigator.data.upsc.subject.UpscSubjectEntity

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import kotlin.math.ceil

import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf

/**
 * Returns a copy set to local midnight of the same day, leaving the receiver untouched, so callers
 * can share a Calendar without it being changed.
 */
private fun Calendar.startOfDay(): Calendar {
    val copy = clone() as Calendar
    copy.set(Calendar.HOUR_OF_DAY, 0)
    copy.set(Calendar.MINUTE, 0)
    copy.set(Calendar.SECOND, 0)
    copy.set(Calendar.MILLISECOND, 0)
    return copy
}

/**
 * Turns a stored schedule string into a midnight Calendar, or null when the value is blank or
 * cannot be read; callers treat null as unscheduled.
 */
private fun parseScheduledDate(value: String): Calendar? {
    if (value.isBlank()) return null
    return try {
        // The pattern expects day-month-year joined by dashes, and non-lenient parsing rejects
        // impossible values such as day 32 or month 13 instead of rolling them into a later date.
        SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).apply {
            isLenient = false
        }.parse(value)?.let { parsed ->
            Calendar.getInstance().apply {
                // Normalising to midnight lets calculateAnalytics test "due today" with exact
                // equality against today's midnight.
                time = parsed
            }.startOfDay()
        }
    } catch (_: Exception) {
        // Any parse failure falls through to null, so a malformed date counts as unscheduled
        // rather than failing the whole analytics pass.
        null
    }
}

/**
 * Reduces the merged lecture list to every number the section shows; the result depends on the
 * current clock as well as on the inputs.
 */
private fun calculateAnalytics(
    lectures: List<UpscLectureEntity>,
    period: AnalyticsPeriod
): LectureAnalytics {
    // All windows below are measured from local midnight today, so a lecture completed earlier
    // today still falls inside today's bucket.
    val today = Calendar.getInstance().startOfDay()
    val todayMillis = today.timeInMillis
    val tomorrowMillis = todayMillis + DAY_MILLIS
    // Only pending lectures feed the schedule counts, so a completed lecture with a past date
    // never shows as overdue.
    val pending = lectures.filter { !it.isCompleted }

    // Every pending lecture lands in exactly one of overdue, dueToday, upcoming or unscheduled,
    // because parsed dates are midnights and the three date tests split them into earlier than
    // today, exactly today and tomorrow or later.
    val overdue = pending.count { lecture ->
        parseScheduledDate(lecture.scheduledDate)?.timeInMillis?.let { it < todayMillis } == true
    }
    val dueToday = pending.count { lecture ->
        parseScheduledDate(lecture.scheduledDate)?.timeInMillis?.let { it == todayMillis } == true
    }
    val upcoming = pending.count { lecture ->
        parseScheduledDate(lecture.scheduledDate)?.timeInMillis?.let { it >= tomorrowMillis } == true
    }
    // Counts both blank and unreadable schedule strings, since parseScheduledDate returns null for
    // either.
    val unscheduled = pending.count { parseScheduledDate(it.scheduledDate) == null }

    // Window start is period.days minus one days before today, so the window includes today; with
    // days = 7 it starts six midnights back and runs up to tomorrowMillis.
    val periodStart = todayMillis - ((period.days - 1) * DAY_MILLIS)
    // A completion counts only when the lecture is marked completed and has a timestamp inside the
    // window; a completed lecture with null completedAt is left out.
    val completionsInPeriod = lectures.count { lecture ->
        lecture.isCompleted &&
            lecture.completedAt?.let { it >= periodStart && it < tomorrowMillis } == true
    }
    // Always seven buckets whatever period is selected: offset 0 is six days ago and offset 6 is
    // today, matching the chart's labels from "6d" to "Today".
    val completionsByDay = (0 until 7).map { offset ->
        val dayStart = todayMillis - ((6 - offset) * DAY_MILLIS)
        // Each bucket is half-open, start inclusive and end exclusive, so a completion exactly at
        // midnight goes to the later day only.
        val dayEnd = dayStart + DAY_MILLIS
        lectures.count { lecture ->
            lecture.isCompleted &&
                lecture.completedAt?.let { it >= dayStart && it < dayEnd } == true
        }
    }

    // Only completions with a timestamp count toward pace, so this list can be shorter than the
    // completed total shown on the card.
    val completedLectures = lectures.filter { it.isCompleted && it.completedAt != null }
    val firstCompletion = completedLectures.mapNotNull { it.completedAt }.minOrNull()
    // Weeks since the first recorded completion, counted as at least one week
    val weeksTracked = if (firstCompletion != null) {
        ((todayMillis - firstCompletion).toFloat() / (7f * DAY_MILLIS.toFloat()))
            .coerceAtLeast(1f)
    } else {
        // No timestamped completions gives zero weeks, which makes averagePerWeek zero and lets
        // the UI show its "complete more lectures" message.
        0f
    }
    // For example, 10 timestamped completions with the first 14 days ago gives 2 weeks and 5 per
    // week; if the first was 3 days ago the weeks are raised to 1, giving 10 per week.
    val averagePerWeek = if (weeksTracked > 0f) completedLectures.size / weeksTracked else 0f

    // completed counts every lecture flagged as completed, including those without a timestamp.
    return LectureAnalytics(
        completed = lectures.count { it.isCompleted },
        pending = pending.size,
        overdue = overdue,
        dueToday = dueToday,
        upcoming = upcoming,
        unscheduled = unscheduled,
        completionsByDay = completionsByDay,
        completionsInPeriod = completionsInPeriod,
        averagePerWeek = averagePerWeek
    )
}

/**
 * Derives one of three display labels from the subject row; the screen compares against these
 * exact strings for counting and colouring.
 */
private fun subjectStatus(subject: UpscSubjectEntity): String {
    // Trimming and lowercasing lets stored values such as " Completed " or "ONGOING" match the
    // fixed words below.
    val normalizedStatus = subject.status.trim().lowercase()
    return when {
        // Completed wins over every other signal: either the status says so, or a positive lecture
        // total has been reached or passed.
        normalizedStatus == "completed" ||
            (
                subject.totalLectures > 0 &&
                subject.completedLectures >= subject.totalLectures
            ) -> "Completed"

        // Any sign of activity makes a subject ongoing, even when its status text says otherwise:
        // a completed lecture or topic, a non-blank start date, or one of the listed status words.
        subject.completedLectures > 0 ||
            subject.completedTopics > 0 ||
            subject.startDate.isNotBlank() ||
            normalizedStatus in setOf("ongoing", "in progress", "started", "active") -> "Ongoing"

        else -> "Not started"
    }
}

// Sort rank of a UPSC category, matched on its letters and digits only
private fun categoryOrder(category: String): Int {
    // Dropping case, spaces and punctuation lets differently typed labels reach the same rule, for
    // example "Current Affairs" becomes "currentaffairs", which contains "currentaffair" and ranks
    // 4; the first matching branch decides and anything unmatched ranks 10. "gspaperi" is also
    // part of the later papers' labels, so those are tested first.
    val normalized = category.lowercase().filter { it.isLetterOrDigit() }
    return when {
        normalized.contains("gspaperiv") || normalized == "gsiv" || normalized == "gs4" -> 3
        normalized.contains("gspaperiii") || normalized == "gsiii" || normalized == "gs3" -> 2
        normalized.contains("gspaperii") || normalized == "gsii" || normalized == "gs2" -> 1
        normalized.contains("gspaperi") || normalized == "gsi" || normalized == "gs1" -> 0
        normalized.contains("currentaffair") -> 4
        normalized.contains("csat") -> 5
        normalized.contains("essay") -> 6
        normalized.contains("optional") || normalized.contains("sociology") -> 7
        normalized.contains("language") -> 8
        normalized.contains("interview") || normalized.contains("personality") -> 9
        else -> 10
    }
}

/**
 * Owns the selected period and per-category expansion state, while lecture data arrives from the
 * repository flows and subject data from the caller.
 */
@Composable
fun LectureAnalyticsSection(
    subjects: List<UpscSubjectEntity>,
    lectureRepository: UpscLectureRepository
) {
    // Starts on the WEEK period; the state lives only as long as this composable stays in the
    // composition.
    var selectedPeriod by remember { mutableStateOf(AnalyticsPeriod.WEEK) }
    // A flow is requested once per subject and requested again only when the subject list or
    // repository changes, so recomposition does not open new queries.
    val subjectLectureFlows = remember(subjects, lectureRepository) {
        subjects.map { lectureRepository.getLecturesBySubject(it.id) }
    }
    // combine emits only after every subject flow has emitted once, then emits the flattened list
    // whenever any of them changes; flowOf covers the no-subject case, where combine would have
    // nothing to wait on.
    val lectureFlow = remember(subjectLectureFlows) {
        if (subjectLectureFlows.isEmpty()) {
            flowOf(emptyList<UpscLectureEntity>())
        } else {
            combine(subjectLectureFlows) { lectureGroups ->
                lectureGroups.flatMap { it }
            }
        }
    }
    // Until the combined flow first emits, the section is drawn from an empty list, so every count
    // starts at zero.
    val lectures by lectureFlow.collectAsState(initial = emptyList())
    // Recomputed only when the lecture list or the period changes; switching the period reuses the
    // same lecture list.
    val analytics = remember(lectures, selectedPeriod) {
        calculateAnalytics(lectures, selectedPeriod)
    }
    // Read once and reused for the pace number, the finish-date format and the category name
    // tiebreak.
    val locale = remember { Locale.getDefault() }
    // Maps a category name to whether its card is open; a missing entry means collapsed, and the
    // map survives recomposition but not leaving the composition.
    val expandedCategories = remember { mutableStateMapOf<String, Boolean>() }

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(
                Icons.Default.Analytics,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.primary
            )
            Spacer(modifier = Modifier.width(8.dp))
            Column {
                Text(
                    text = "Lecture analytics",
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold
                )
                Text(
                    text = "Your recorded lecture progress",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 12.sp
                )
            }
        }

        Row(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Both metric cards take equal weight so they split the row width evenly.
            AnalyticsMetricCard(
                modifier = Modifier.weight(1f),
                title = "Completed",
                value = analytics.completed,
                icon = Icons.Default.CheckCircle,
                color = Color(0xFF16A36A)
            )
            AnalyticsMetricCard(
                modifier = Modifier.weight(1f),
                title = "Pending",
                value = analytics.pending,
                icon = Icons.Default.PendingActions,
                color = Color(0xFFE49A32)
            )
        }

        Row(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Overdue and upcoming share a row; due-today and unscheduled, the other two schedule
            // buckets, appear in the card below.
            AnalyticsMetricCard(
                modifier = Modifier.weight(1f),
                title = "Overdue",
                value = analytics.overdue,
                icon = Icons.Default.Warning,
                color = Color(0xFFD95757)
            )
            AnalyticsMetricCard(
                modifier = Modifier.weight(1f),
                title = "Upcoming",
                value = analytics.upcoming,
                icon = Icons.Default.Event,
                color = Color(0xFF318CE7)
            )
        }

        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(16.dp)
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(15.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Column {
                    Text(
                        text = "Due today",
                        fontSize = 12.sp,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                    Text(
                        text = "${analytics.dueToday}",
                        fontSize = 22.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
                Column(horizontalAlignment = Alignment.End) {
                    Text(
                        text = "Unscheduled",
                        fontSize = 12.sp,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                    Text(
                        text = "${analytics.unscheduled}",
                        fontSize = 22.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }

        Text(
            "Completion trends",
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )

        SingleChoiceSegmentedButtonRow(
            modifier = Modifier.fillMaxWidth()
        ) {
            // One segment per AnalyticsPeriod value in declaration order; index and count pick the
            // rounded corners for the first, middle and last segments.
            AnalyticsPeriod.values().forEachIndexed { index, period ->
                SegmentedButton(
                    selected = selectedPeriod == period,
                    onClick = { selectedPeriod = period },
                    shape = SegmentedButtonDefaults.itemShape(
                        index = index,
                        count = AnalyticsPeriod.values().size
                    )
                ) {
                    Text(period.label, fontSize = 11.sp)
                }
            }
        }

        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(18.dp)
        ) {
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // Counts completions inside the selected period, while the chart below always
                // covers the last seven days.
                Text(
                    "${analytics.completionsInPeriod} completions",
                    fontSize = 25.sp,
                    fontWeight = FontWeight.Bold
                )
                Text(
                    "Recorded in the selected period",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 12.sp
                )
                Text(
                    "Daily completions — last 7 days",
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold
                )
                WeeklyCompletionChart(values = analytics.completionsByDay)
            }
        }

        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(18.dp)
        ) {
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(
                        Icons.Default.Speed,
                        contentDescription = null,
                        tint = MaterialTheme.colorScheme.primary
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        "Average completion pace",
                        fontWeight = FontWeight.SemiBold
                    )
                }
                // Formatting with the remembered locale gives one decimal place with that locale's
                // decimal mark.
                Text(
                    text = String.format(locale, "%.1f lectures / week", analytics.averagePerWeek),
                    fontSize = 23.sp,
                    fontWeight = FontWeight.Bold
                )
                // Rounds up so a partial week counts as a full one; for example 12 pending at 5
                // per week gives 2.4, raised to 3 weeks.
                val estimatedWeeks = if (analytics.averagePerWeek > 0f) {
                    ceil(analytics.pending / analytics.averagePerWeek).toInt()
                } else {
                    null
                }
                // Branch order matters: an empty backlog shows the done message even when no pace
                // is known.
                val estimateText = when {
                    analytics.pending == 0 -> "All recorded lectures are completed."
                    estimatedWeeks == null ->
                        "Complete more lectures to calculate an estimated finish date."

                    else -> {
                        // Adds weeks times seven days to the current moment, so 3 weeks puts the
                        // finish 21 days from now.
                        val estimatedFinish = Calendar.getInstance().apply {
                            add(Calendar.DAY_OF_YEAR, estimatedWeeks * 7)
                        }
                        val dateText = SimpleDateFormat(
                            "dd MMM yyyy",
                            locale
                        ).format(estimatedFinish.time)
                        "At this pace, your current backlog may finish around $dateText."
                    }
                }
                Text(
                    estimateText,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 12.sp
                )
            }
        }

        Text(
            "UPSC category-wise progress",
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )

        // Subjects with a blank category are grouped under "Other"; groups are ordered by
        // categoryOrder rank, then by lowercased name when ranks tie.
        val visibleCategories = subjects
            .groupBy { it.category.ifBlank { "Other" } }
            .toList()
            .sortedWith(
                compareBy<Pair<String, List<UpscSubjectEntity>>> {
                    categoryOrder(it.first)
                }.thenBy { it.first.lowercase(locale) }
            )

        // Categories come only from subjects, so an empty subject list is the only way to reach
        // this message.
        if (visibleCategories.isEmpty()) {
            Text(
                text = "No subjects added yet.",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 13.sp
            )
        } else {
            visibleCategories.forEach { (category, categorySubjects) ->
                key(category) {
                // Counts are taken from the subject rows' own lecture fields, not from the lecture
                // list that feeds the analytics above.
                val completedSubjects = categorySubjects.count {
                    subjectStatus(it) == "Completed"
                }
                val ongoingSubjects = categorySubjects.count {
                    subjectStatus(it) == "Ongoing"
                }
                // Whatever is neither completed nor ongoing is counted as not started, since
                // subjectStatus returns only three labels.
                val notStartedSubjects =
                    categorySubjects.size - completedSubjects - ongoingSubjects
                // Categories never toggled have no map entry and default to collapsed.
                val isExpanded = expandedCategories[category] ?: false

                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .animateContentSize(),
                    shape = RoundedCornerShape(16.dp)
                ) {
                    Column {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable {
                                    // Writing the flipped value into the state map recomposes this
                                    // card, and animateContentSize animates the height change.
                                    expandedCategories[category] = !isExpanded
                                }
                                .padding(15.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(
                                Icons.Default.MenuBook,
                                contentDescription = null,
                                tint = MaterialTheme.colorScheme.primary
                            )
                            Spacer(modifier = Modifier.width(10.dp))

                            Column(modifier = Modifier.weight(1f)) {
                                Text(
                                    category,
                                    fontWeight = FontWeight.SemiBold
                                )
                                // Parts with a zero count are left out and the bullet is added
                                // only between parts; for example 2 completed, 0 ongoing and 1 not
                                // started gives "2 completed • 1 not started".
                                val statusBreakdown = buildString {
                                    if (completedSubjects > 0) {
                                        append("$completedSubjects completed")
                                    }
                                    if (ongoingSubjects > 0) {
                                        if (isNotEmpty()) append(" • ")
                                        append("$ongoingSubjects ongoing")
                                    }
                                    if (notStartedSubjects > 0) {
                                        if (isNotEmpty()) append(" • ")
                                        append("$notStartedSubjects not started")
                                    }
                                }
                                Text(
                                    text = statusBreakdown,
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                    fontSize = 11.sp,
                                    maxLines = 1
                                )
                            }

                            // Shows completed subjects over all subjects in the category, not
                            // lecture counts.
                            Text(
                                text = "$completedSubjects/${categorySubjects.size}",
                                color = MaterialTheme.colorScheme.primary,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.SemiBold
                            )
                            Spacer(modifier = Modifier.width(6.dp))
                            Icon(
                                imageVector = if (isExpanded) {
                                    Icons.Default.ExpandLess
                                } else {
                                    Icons.Default.ExpandMore
                                },
                                contentDescription = if (isExpanded) {
                                    "Collapse category"
                                } else {
                                    "Expand category"
                                },
                                tint = MaterialTheme.colorScheme.onSurfaceVariant
                            )
                        }

                        // Per-subject rows are composed only while the category is open.
                        if (isExpanded) {
                            HorizontalDivider(
                                color = MaterialTheme.colorScheme.outlineVariant
                            )
                            categorySubjects.forEach { subject ->
                                val totalLectures = subject.totalLectures.coerceAtLeast(0)
                                val completedLectures = subject.completedLectures
                                    .coerceIn(0, totalLectures)
                                // A zero total gives an empty bar instead of dividing by zero.
                                val lectureProgress = if (totalLectures > 0) {
                                    completedLectures.toFloat() / totalLectures.toFloat()
                                } else {
                                    0f
                                }
                                val normalizedStatus = subjectStatus(subject)
                                // Status colours reuse the colours of the Completed and Upcoming
                                // metric cards; not-started rows use the muted theme colour.
                                val statusColor = when (normalizedStatus) {
                                    "Completed" -> Color(0xFF16A36A)
                                    "Ongoing" -> Color(0xFF318CE7)
                                    else -> MaterialTheme.colorScheme.onSurfaceVariant
                                }

                                Column(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(horizontal = 15.dp, vertical = 8.dp),
                                    verticalArrangement = Arrangement.spacedBy(5.dp)
                                ) {
                                    Row(verticalAlignment = Alignment.CenterVertically) {
                                        Text(
                                            text = subject.subjectName,
                                            modifier = Modifier.weight(1f),
                                            fontSize = 12.sp,
                                            fontWeight = FontWeight.Medium,
                                            maxLines = 1
                                        )
                                        Text(
                                            text = normalizedStatus,
                                            color = statusColor,
                                            fontSize = 10.sp,
                                            fontWeight = FontWeight.Medium
                                        )
                                        Spacer(modifier = Modifier.width(8.dp))
                                        Text(
                                            text = "$completedLectures/$totalLectures",
                                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                                            fontSize = 10.sp
                                        )
                                    }

                                    LinearProgressIndicator(
                                        progress = { lectureProgress },
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .height(3.dp),
                                        color = statusColor,
                                        trackColor = MaterialTheme.colorScheme.surfaceVariant
                                    )
                                }
                            }
                        }
                    }
                }
                }
            }
        }
    }
}

/**
 * Shows one count with an icon and caption; the caller's modifier carries the row weight that
 * sizes the card.
 */
@Composable
private fun AnalyticsMetricCard(
    modifier: Modifier,
    title: String,
    value: Int,
    icon: ImageVector,
    color: Color
) {
    // The number counts up or down from its previous value when analytics change; the title serves
    // as the animation's label.
    val animatedValue by animateIntAsState(
        targetValue = value,
        label = title
    )
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(16.dp)
    ) {
        Column(
            modifier = Modifier.padding(14.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Icon(icon, contentDescription = null, tint = color)
            Text(
                text = "$animatedValue",
                fontSize = 25.sp,
                fontWeight = FontWeight.Bold
            )
            Text(
                text = title,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 12.sp
            )
        }
    }
}

/**
 * Draws one bar per entry in values, scaled against the largest value; labels assume the seven
 * entries from calculateAnalytics, oldest first.
 */
@Composable
private fun WeeklyCompletionChart(values: List<Int>) {
    // Raising the maximum to at least 1 avoids dividing by zero when every day has no completions;
    // an empty list also falls back to 1.
    val maxValue = values.maxOrNull()?.coerceAtLeast(1) ?: 1
    val labels = listOf("6d", "5d", "4d", "3d", "2d", "1d", "Today")

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(135.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Bottom
    ) {
        // Bars are scaled to the largest day, so with values peaking at 4, a day with 2 gets
        // fraction 0.5.
        values.forEachIndexed { index, count ->
            val fraction = count.toFloat() / maxValue.toFloat()
            // Each bar animates toward its new height when the counts change, with a label built
            // from its position.
            val barFraction by animateFloatAsState(
                targetValue = fraction,
                label = "weekly_bar_$index"
            )
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = "$count",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 10.sp
                )
                Spacer(modifier = Modifier.height(5.dp))
                // Bar height is fraction times 90 dp with a 4 dp floor, so 0.5 gives 45 dp and
                // zero-count days still show a stub.
                Box(
                    modifier = Modifier
                        .width(22.dp)
                        .height((barFraction * 90f).dp.coerceAtLeast(4.dp))
                        .background(
                            MaterialTheme.colorScheme.primary,
                            RoundedCornerShape(topStart = 6.dp, topEnd = 6.dp)
                        )
                )
                Spacer(modifier = Modifier.height(7.dp))
                // Entries past the seven labels get a blank caption instead of an index error.
                Text(
                    text = labels.getOrElse(index) { "" },
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 9.sp
                )
            }
        }
    }
}

/**
 * One day in milliseconds, 86,400,000, used as the step between the local midnights in
 * calculateAnalytics.
 */
private const val DAY_MILLIS = 24L * 60L * 60L * 1_000L
