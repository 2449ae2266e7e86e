package com.teldatec.cosmonavigator.ui.vault

import android.graphics.pdf.PdfDocument
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.io.OutputStream

/**
 * Robolectric has no native PDF writer: this stands in for PdfDocument's natives, counting the
 * finished pages and writing a minimal PDF that names their number.
 */
@Implements(PdfDocument::class)
class ShadowPdfDocument {
    private var pages = 0

    @Implementation
    fun nativeCreateDocument(): Long = 1L

    @Implementation
    fun nativeFinishPage(chunk: Long) {
        pages++
    }

    @Implementation
    fun nativeWriteTo(chunk: Long, out: OutputStream, chunkBuffer: ByteArray) {
        out.write("%PDF-1.4\n% pages: $pages\n%%EOF\n".toByteArray())
    }

    @Implementation
    fun nativeClose(chunk: Long) = Unit

    companion object {
        @JvmStatic
        @Implementation
        fun nativeStartPage(chunk: Long, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int): Long = 1L
    }
}
