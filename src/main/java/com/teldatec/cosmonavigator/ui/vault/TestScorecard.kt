/*
 * A test record's scorecard: the dialog that shows it, and the same card drawn with the platform's
 * Canvas into a JPG bitmap or a one-page PdfDocument. Either file can be saved through the system's
 * create-document picker or shared from cacheDir/shared through the app's FileProvider.
 */
package com.teldatec.cosmonavigator.ui.vault

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.pdf.PdfDocument
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.core.content.FileProvider
import com.teldatec.cosmonavigator.data.testperformance.TestPerformanceEntity
import com.teldatec.cosmonavigator.data.vault.VaultFileManager
import java.io.File
import java.io.IOException
import java.io.OutputStream

/**
 * CARD_WIDTH and CARD_HEIGHT give the JPG bitmap's size in pixels. They are also the coordinate
 * space drawScorecard draws in, which writeScorecardPdf scales down to the page width, so changing
 * them changes both outputs.
 */
private const val CARD_WIDTH = 1080
private const val CARD_HEIGHT = 1350

/** The label and value rows of a scorecard; rows without a value are left out. */
internal fun scorecardRows(record: TestPerformanceEntity): List<Pair<String, String>> {
    val marks = record.marksObtained
    val maximum = record.maximumMarks
    // listOfNotNull drops each optional row whose let or if gave null. Subject, Test, Date and
    // Status always appear, even when their value is blank. With marks 45 and maximum 60, Score is
    // 45 * 100 / 60 = 75.0, shown as "75.0%". A null or zero maximum drops the Score row, so the
    // division never runs on zero. With questionsAsked 100 and questionsAttempted null, Attempted
    // reads "0 of 100".
    return listOfNotNull(
        "Subject" to record.subjectName,
        "Test" to record.testTitle,
        "Date" to listOf(record.testDate, record.testTime).filter { it.isNotBlank() }.joinToString(" "),
        "Status" to displayTestStatus(record.status),
        marks?.let { "Marks" to formatMarks(it) + (maximum?.let { max -> " / ${formatMarks(max)}" } ?: "") },
        if (marks != null && maximum != null && maximum > 0) "Score" to "%.1f%%".format(marks * 100 / maximum) else null,
        record.questionsAsked?.let { asked -> "Attempted" to "${record.questionsAttempted ?: 0} of $asked" },
        record.rank.takeIf { it.isNotBlank() }?.let { "Rank" to it },
        record.highestMarks?.let { "Highest" to formatMarks(it) },
        record.lowestMarks?.let { "Lowest" to formatMarks(it) },
        record.notes.takeIf { it.isNotBlank() }?.let { "Notes" to it }
    )
}

/** Draws the card on a CARD_WIDTH by CARD_HEIGHT canvas. */
private fun drawScorecard(canvas: Canvas, record: TestPerformanceEntity) {
    // One Paint serves the whole card. Each row sets typeface, colour and size again for its
    // label, because the previous row's value left the paint bold, in Ink, at 38.
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    canvas.drawColor(android.graphics.Color.WHITE)
    paint.color = Violet.toArgb()
    // The band runs across the full width and is 220 px tall. The heading's baseline is at 100 and
    // the test title's at 170, both inside the band. The title is cut to its first 40 characters.
    canvas.drawRect(0f, 0f, CARD_WIDTH.toFloat(), 220f, paint)
    paint.color = android.graphics.Color.WHITE
    paint.typeface = Typeface.DEFAULT_BOLD
    paint.textSize = 44f
    canvas.drawText("UPSC TEST SCORECARD", 60f, 100f, paint)
    paint.textSize = 34f
    canvas.drawText(record.testTitle.take(40), 60f, 170f, paint)
    // y is the text baseline. It starts at 300, below the band that ends at 220.
    var y = 300f
    scorecardRows(record).forEach { (label, value) ->
        paint.typeface = Typeface.DEFAULT
        paint.color = Muted.toArgb()
        paint.textSize = 30f
        canvas.drawText(label.uppercase(), 60f, y, paint)
        paint.typeface = Typeface.DEFAULT_BOLD
        paint.color = Ink.toArgb()
        paint.textSize = 38f
        // Only the first three lines of a value are drawn, each cut to 48 characters. y moves 48
        // before each line and 62 after the value. For a one-line row the label is at 300, the
        // value at 348 and the next label at 410.
        value.lines().take(3).forEach { line ->
            y += 48f
            canvas.drawText(line.take(48), 60f, y, paint)
        }
        y += 62f
    }
}

internal fun writeScorecardJpg(record: TestPerformanceEntity, out: OutputStream) {
    // The bitmap covers the full card. compress writes into out, which the caller opens and
    // closes. recycle then frees the pixels, since the bitmap is not used again.
    val bitmap = Bitmap.createBitmap(CARD_WIDTH, CARD_HEIGHT, Bitmap.Config.ARGB_8888)
    drawScorecard(Canvas(bitmap), record)
    bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out)
    bitmap.recycle()
}

/** One A4 page in points, with the card scaled to its width. */
internal fun writeScorecardPdf(record: TestPerformanceEntity, out: OutputStream) {
    val document = PdfDocument()
    // The page is 595 by 842 points. The scale is 595 / 1080, about 0.551, so the card's width
    // fills the page and its 1350 height becomes about 744 points.
    val page = document.startPage(PdfDocument.PageInfo.Builder(595, 842, 1).create())
    val scale = 595f / CARD_WIDTH
    page.canvas.scale(scale, scale)
    drawScorecard(page.canvas, record)
    // finishPage has to come before writeTo, and close releases the document afterwards. The
    // stream itself stays with the caller.
    document.finishPage(page)
    document.writeTo(out)
    document.close()
}

/**
 * Each run of characters other than letters and digits becomes one underscore, and outer
 * underscores are trimmed. "Prelims Mock #3" becomes "Prelims_Mock_3". The test date is appended
 * as stored, without this cleaning.
 */
private fun scorecardFileName(record: TestPerformanceEntity, extension: String) =
    "scorecard_${record.testTitle.replace(Regex("[^A-Za-z0-9]+"), "_").trim('_')}_${record.testDate}.$extension"

/** Writes the card to cacheDir/shared and offers it through the share sheet. */
internal fun shareScorecard(context: Context, record: TestPerformanceEntity, pdf: Boolean) {
    // mkdirs creates the shared directory when it is missing. The same record always yields the
    // same file name, so sharing it again overwrites the earlier file.
    val directory = File(context.cacheDir, "shared").apply { mkdirs() }
    val file = File(directory, scorecardFileName(record, if (pdf) "pdf" else "jpg"))
    // use closes the stream before the URI is handed out, so the receiving app reads a complete
    // file.
    file.outputStream().use { if (pdf) writeScorecardPdf(record, it) else writeScorecardJpg(record, it) }
    // The file leaves the app as a content URI with a one-off read grant, not as a file path.
    val uri = FileProvider.getUriForFile(context, VaultFileManager.FILE_PROVIDER_AUTHORITY, file)
    val intent = Intent(Intent.ACTION_SEND)
        .setType(if (pdf) "application/pdf" else "image/jpeg")
        .putExtra(Intent.EXTRA_STREAM, uri)
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    // createChooser makes the share sheet appear instead of any default app.
    context.startActivity(Intent.createChooser(intent, "Share scorecard"))
}

@Composable
internal fun ScorecardDialog(record: TestPerformanceEntity, onDismiss: () -> Unit) {
    val context = LocalContext.current
    // Each launcher is registered during composition for one MIME type. A cancelled picker returns
    // a null uri, and then nothing is written.
    val saveJpg = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("image/jpeg")) { uri ->
        if (uri != null) saveScorecard(context, uri, "JPG") { writeScorecardJpg(record, it) }
    }
    val savePdf = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("application/pdf")) { uri ->
        if (uri != null) saveScorecard(context, uri, "PDF") { writeScorecardPdf(record, it) }
    }
    // The actions sit in the text slot. The confirm slot holds empty content, and the dismiss slot
    // holds the close button.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text("Scorecard", color = Ink, fontWeight = FontWeight.ExtraBold, modifier = Modifier.weight(1f))
                IconButton(onClick = onDismiss, content = ComposableSingletonsTestPerformanceScreen.closeScorecardIcon)
            }
        },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                // The dialog lists the same rows that drawScorecard puts into the files, so what
                // is shown matches what is saved or shared.
                scorecardRows(record).forEach { (label, value) ->
                    Row {
                        // The weights give the label 35% and the value 65% of the row width.
                        Text(label, color = Muted, modifier = Modifier.weight(0.35f))
                        Text(value, color = Ink, fontWeight = FontWeight.SemiBold, modifier = Modifier.weight(0.65f))
                    }
                }
                Row(horizontalArrangement = Arrangement.End, modifier = Modifier.fillMaxWidth()) {
                    // Sharing writes the file into the cache at once and then opens the share
                    // sheet. Saving, at 165, first lets the user choose where the file goes.
                    IconButton(
                        onClick = { shareScorecard(context, record, pdf = false) },
                        content = ComposableSingletonsTestPerformanceScreen.shareJpgIcon
                    )
                    IconButton(
                        onClick = { shareScorecard(context, record, pdf = true) },
                        content = ComposableSingletonsTestPerformanceScreen.sharePdfIcon
                    )
                }
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    OutlinedButton(
                        onClick = { saveJpg.launch(scorecardFileName(record, "jpg")) },
                        content = ComposableSingletonsTestPerformanceScreen.saveJpgButtonContent
                    )
                    OutlinedButton(
                        onClick = { savePdf.launch(scorecardFileName(record, "pdf")) },
                        content = ComposableSingletonsTestPerformanceScreen.savePdfButtonContent
                    )
                }
            }
        },
        confirmButton = ComposableSingletonsTestPerformanceScreen.emptyContent,
        dismissButton = {
            TextButton(onClick = onDismiss, content = ComposableSingletonsTestPerformanceScreen.closeScorecardText)
        }
    )
}

/** Writes the card to the document the picker created, and tells in a toast how it went. */
private fun saveScorecard(context: Context, uri: Uri, kind: String, write: (OutputStream) -> Unit) {
    try {
        // A null stream is turned into an IOException so the failure toast appears. Any exception
        // thrown while writing lands in the same catch. The success toast comes only after use has
        // closed the stream.
        context.contentResolver.openOutputStream(uri)?.use(write) ?: throw IOException("Unable to open $uri")
        Toast.makeText(context, "Scorecard saved as $kind", Toast.LENGTH_SHORT).show()
    } catch (_: Exception) {
        Toast.makeText(context, "Could not save the scorecard", Toast.LENGTH_SHORT).show()
    }
}
