/*
 * Supplies the fixed pieces of Compose UI for the test-performance screen as ready-made composable
 * lambdas: titles, field labels, icons, button contents, an empty-state message and a gradient
 * banner. None of them read parameters or outside state, so each value is created once, when the
 * object is first accessed, and the same instance is handed to its slot on every recomposition.
 * Each lambda's receiver matches the slot it fills: plain lambdas for text and icon slots,
 * RowScope for button content, ColumnScope for card content and LazyItemScope for a list item.
 * Ink, Muted, Violet and Aqua are shared color values used unqualified throughout.
 */
package com.teldatec.cosmonavigator.ui.vault

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.AttachFile
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.material.icons.filled.AutoGraph
import androidx.compose.material.icons.filled.Book
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.DeleteOutline
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.EditNote
import androidx.compose.material.icons.filled.FileCopy
import androidx.compose.material.icons.filled.Image
import androidx.compose.material.icons.filled.MenuBook
import androidx.compose.material.icons.filled.Notes
import androidx.compose.material.icons.filled.PictureAsPdf
import androidx.compose.material.icons.filled.ReceiptLong
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Holds only immutable vals. The one cross-reference, the list-item card using the banner as its
 * content, is read when the card composes, after the object is fully initialized, so declaration
 * order does not matter.
 */
internal object ComposableSingletonsTestPerformanceScreen {

    /**
     * Top-bar title: a bold heading over a smaller labelSmall subtitle, both aligned to the start
     * edge.
     */
    internal val topBarTitle: @Composable () -> Unit = {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start, content = {
            Text("Test Performance", color = Ink, fontWeight = FontWeight.ExtraBold)
            Text("Your preparation, measured clearly", color = Muted, style = MaterialTheme.typography.labelSmall)
        })
    }

    /**
     * The "Back" description is the only text in this slot, so it is what accessibility services
     * announce for the navigation button.
     */
    internal val backIcon: @Composable () -> Unit = {
        Icon(Icons.Default.ArrowBack, "Back", tint = Ink)
    }

    /**
     * remember keeps one SnackbarHostState for this call site across recompositions; without it
     * each recomposition would build a new state and lose any snackbar already queued.
     */
    internal val snackbarHost: @Composable () -> Unit = {
        SnackbarHost(hostState = remember {
            SnackbarHostState()
        })
    }

    internal val addTestText: @Composable () -> Unit = {
        Text("Add test")
    }

    /**
     * The null description makes screen readers skip the icon, leaving the label text to name the
     * action.
     */
    internal val addTestIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Add, contentDescription = null)
    }

    /**
     * Banner content for the card. background comes before padding, so the gradient also fills the
     * 18 dp inset; swapping the two would leave an uncolored border. The three stops are spread
     * evenly along linearGradient's default diagonal.
     */
    internal val bannerContent: @Composable ColumnScope.() -> Unit = {
        Box(
            modifier = Modifier
                .background(
                    brush = Brush.linearGradient(listOf(Violet, Color(0xFF3D9ED8), Aqua))
                )
                .padding(18.dp),
            contentAlignment = Alignment.TopStart,
            content = {
                Column(verticalArrangement = Arrangement.spacedBy(6.dp), horizontalAlignment = Alignment.Start, content = {
                    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically, content = {
                        Icon(Icons.Default.AutoGraph, null, Modifier.size(28.dp), Color.White)
                        Spacer(Modifier.width(8.dp))
                        Text(
                            "UPSC TEST TRACKER",
                            color = Color.White.copy(alpha = 0.85f),
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.labelMedium
                        )
                    })
                    Text(
                        "Turn every test into progress.",
                        color = Color.White,
                        fontWeight = FontWeight.ExtraBold,
                        style = MaterialTheme.typography.titleLarge
                    )
                    Text(
                        "Review scores, spot weak areas and stay consistent.",
                        color = Color.White.copy(alpha = 0.9f),
                        style = MaterialTheme.typography.bodySmall
                    )
                })
            }
        )
    }

    /**
     * The transparent container lets the banner's gradient show through, and the card's 26 dp
     * rounded shape clips that gradient at the corners.
     */
    internal val bannerCard: @Composable LazyItemScope.() -> Unit = {
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(26.dp),
            colors = CardDefaults.cardColors(containerColor = Color.Transparent),
            content = bannerContent
        )
    }

    /**
     * Button content laid out in a row: icon, an 8 dp gap, then the label.
     */
    internal val generateTestsButtonContent: @Composable RowScope.() -> Unit = {
        Icon(Icons.Default.CalendarMonth, contentDescription = null)
        Spacer(Modifier.width(8.dp))
        Text("Generate tests for multiple dates")
    }

    /**
     * The hint names the dd-MM-yyyy pattern as fixed text, so it will not follow any change to how
     * dates are formatted.
     */
    internal val searchPlaceholder: @Composable () -> Unit = {
        Text("Search by subject, test or date (dd-MM-yyyy)")
    }

    /**
     * The search and clear icons both carry descriptions, unlike the decorative icons with null
     * descriptions elsewhere in this object.
     */
    internal val searchIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Search, "Search tests", tint = Violet)
    }

    internal val clearSearchIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Close, "Clear search")
    }

    /**
     * The theme's error color is read at composition time, so this destructive label follows theme
     * changes.
     */
    internal val deleteTestConfirmText: @Composable RowScope.() -> Unit = {
        Text("Delete", color = MaterialTheme.colorScheme.error)
    }

    internal val deleteTestCancelText: @Composable RowScope.() -> Unit = {
        Text("Cancel")
    }

    internal val deleteTestTitle: @Composable () -> Unit = {
        Text("Delete test record?")
    }

    /**
     * fillMaxWidth together with CenterHorizontally centers the icon and both texts inside the
     * card, with a 10 dp gap under the 42 dp icon.
     */
    internal val noTestsCardContent: @Composable ColumnScope.() -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(26.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            content = {
                Icon(Icons.Default.AutoAwesome, null, Modifier.size(42.dp), Violet)
                Spacer(Modifier.height(10.dp))
                Text("Your score journey starts here", color = Ink, fontWeight = FontWeight.Bold)
                Text(
                    "Add your first test to start tracking your performance.",
                    color = Muted,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        )
    }

    /**
     * Compact action content with a 17 dp icon; the Scorecard spacer is 4 dp and the Clone spacer
     * 3 dp.
     */
    internal val scorecardButtonContent: @Composable RowScope.() -> Unit = {
        Icon(Icons.Default.ReceiptLong, null, Modifier.size(17.dp))
        Spacer(Modifier.width(4.dp))
        Text("Scorecard", style = MaterialTheme.typography.labelMedium)
    }

    internal val cloneButtonContent: @Composable RowScope.() -> Unit = {
        Icon(Icons.Default.FileCopy, null, Modifier.size(17.dp))
        Spacer(Modifier.width(3.dp))
        Text("Clone", style = MaterialTheme.typography.labelMedium)
    }

    /**
     * The edit icon is 18 dp and the delete icon 19 dp. The delete tint is a literal color that
     * the remove-date icon further down also uses.
     */
    internal val editTestIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Edit, "Edit test", Modifier.size(18.dp), Violet)
    }

    internal val deleteTestIcon: @Composable () -> Unit = {
        Icon(Icons.Default.DeleteOutline, "Delete test", Modifier.size(19.dp), Color(0xFFD85C70))
    }

    /**
     * Confirm and dismiss contents for the add or edit form; Cancel is drawn in Muted, so Save
     * stands out.
     */
    internal val editorSaveText: @Composable RowScope.() -> Unit = {
        Text("Save test")
    }

    internal val editorCancelText: @Composable RowScope.() -> Unit = {
        Text("Cancel", color = Muted)
    }

    /**
     * "UPSC subject" is defined as three separate values here and below, each paired with its own
     * icon (MenuBook, Book, or Muted text with a Violet icon).
     */
    internal val editorSubjectLabel: @Composable () -> Unit = {
        Text("UPSC subject")
    }

    internal val editorSubjectIcon: @Composable () -> Unit = {
        Icon(Icons.Default.MenuBook, null)
    }

    /**
     * Label and icon for a free-text name field.
     */
    internal val customNameLabel: @Composable () -> Unit = {
        Text("Custom name")
    }

    internal val customNameIcon: @Composable () -> Unit = {
        Icon(Icons.Default.EditNote, null)
    }

    internal val upscSubjectsHeader: @Composable () -> Unit = {
        Text("UPSC subject")
    }

    internal val upscSubjectsHeaderIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Book, null)
    }

    /**
     * This header text and style are repeated identically further down as a separate value, so an
     * edit to one leaves the other unchanged.
     */
    internal val editorOtherSubjectsHeader: @Composable () -> Unit = {
        Text("OTHER TEST SUBJECTS", color = Violet, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.labelSmall)
    }

    /**
     * Row content: attach icon, a 7 dp gap, then the label.
     */
    internal val addQuestionPaperButtonContent: @Composable RowScope.() -> Unit = {
        Icon(Icons.Default.AttachFile, null)
        Spacer(Modifier.width(7.dp))
        Text("Add question paper")
    }

    /**
     * Label and leading icon for the notes field.
     */
    internal val notesLabel: @Composable () -> Unit = {
        Text("Notes / strengths / weaknesses")
    }

    internal val notesIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Notes, null)
    }

    /**
     * Confirm and dismiss texts for a selection dialog.
     */
    internal val datePickerConfirmText: @Composable RowScope.() -> Unit = {
        Text("Select")
    }

    internal val datePickerCancelText: @Composable RowScope.() -> Unit = {
        Text("Cancel")
    }

    /**
     * Confirm and dismiss texts for the time picker, with its Violet icon and title just below.
     */
    internal val timePickerConfirmText: @Composable RowScope.() -> Unit = {
        Text("Set time")
    }

    internal val timePickerCancelText: @Composable RowScope.() -> Unit = {
        Text("Cancel")
    }

    internal val timePickerIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Schedule, null, tint = Violet)
    }

    internal val timePickerTitle: @Composable () -> Unit = {
        Text("Select test time")
    }

    /**
     * A 25 dp image icon whose description names the JPG share action.
     */
    internal val shareJpgIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Image, "Share JPG", Modifier.size(25.dp), Violet)
    }

    /**
     * Two icons side by side; only the 16 dp share icon has a description, so the pair is
     * announced once, as "Share PDF".
     */
    internal val sharePdfIcon: @Composable () -> Unit = {
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically, content = {
            Icon(Icons.Default.PictureAsPdf, null, Modifier.size(23.dp), Violet)
            Icon(Icons.Default.Share, "Share PDF", Modifier.size(16.dp), Violet)
        })
    }

    /**
     * Both save buttons use the same download icon with a 5 dp gap and differ only in their label.
     */
    internal val saveJpgButtonContent: @Composable RowScope.() -> Unit = {
        Icon(Icons.Default.Download, null)
        Spacer(Modifier.width(5.dp))
        Text("Save JPG")
    }

    internal val savePdfButtonContent: @Composable RowScope.() -> Unit = {
        Icon(Icons.Default.Download, null)
        Spacer(Modifier.width(5.dp))
        Text("Save PDF")
    }

    /**
     * Draws nothing; it fills a slot that needs a composable but should show no content.
     */
    internal val emptyContent: @Composable () -> Unit = {}

    /**
     * A 30 dp close icon in Ink, with a description for the scorecard's close control.
     */
    internal val closeScorecardIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Close, "Close scorecard", Modifier.size(30.dp), Ink)
    }

    /**
     * The dismiss text is tinted Aqua rather than the default button color.
     */
    internal val closeScorecardText: @Composable RowScope.() -> Unit = {
        Text("Close", color = Aqua)
    }

    /**
     * Bold Ink title for the attached-files dialog, with its Cancel content below.
     */
    internal val attachmentsTitle: @Composable () -> Unit = {
        Text("Attached files", color = Ink, fontWeight = FontWeight.Bold)
    }

    internal val attachmentsCancelText: @Composable RowScope.() -> Unit = {
        Text("Cancel")
    }

    /**
     * Title of the multi-date generation dialog.
     */
    internal val multiDateTitle: @Composable () -> Unit = {
        Text("Generate multiple test records", color = Ink, fontWeight = FontWeight.Bold)
    }

    /**
     * The label is Muted and the icon tinted Violet, unlike the untinted subject field in the
     * single-test form.
     */
    internal val multiDateSubjectLabel: @Composable () -> Unit = {
        Text("UPSC subject", color = Muted)
    }

    internal val multiDateSubjectIcon: @Composable () -> Unit = {
        Icon(Icons.Default.MenuBook, null, tint = Violet)
    }

    internal val multiDateOtherSubjectsHeader: @Composable () -> Unit = {
        Text("OTHER TEST SUBJECTS", color = Violet, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.labelSmall)
    }

    /**
     * Row content: plus icon, a 6 dp gap, then the label.
     */
    internal val addDateButtonContent: @Composable RowScope.() -> Unit = {
        Icon(Icons.Default.Add, null)
        Spacer(Modifier.width(6.dp))
        Text("Add test date")
    }

    /**
     * Uses the same literal red as the delete-test icon, with its own description for removing one
     * date.
     */
    internal val removeDateIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Close, "Remove date", tint = Color(0xFFD85C70))
    }

    /**
     * Confirm and dismiss texts for adding a date.
     */
    internal val addDateConfirmText: @Composable RowScope.() -> Unit = {
        Text("Add date")
    }

    internal val multiDateCancelText: @Composable RowScope.() -> Unit = {
        Text("Cancel")
    }
}
