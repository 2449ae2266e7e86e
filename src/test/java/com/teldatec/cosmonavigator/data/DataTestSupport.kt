/*
 * Shared by the data-layer tests: a fresh app database per test, opened through the app's own
 * CosmoDatabase.getDatabase, a check that a Room flow emits again after a write, and a picked
 * document over a plain file.
 */
package com.teldatec.cosmonavigator.data

import android.content.Context
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertFalse
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

val appContext: Context get() = ApplicationProvider.getApplicationContext()

/** Closes and forgets CosmoDatabase's singleton and deletes its file; getDatabase then starts over. */
fun resetDatabase() {
    val field = CosmoDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }
    (field.get(null) as CosmoDatabase?)?.close()
    field.set(null, null)
    appContext.deleteDatabase("cosmonavigator_database")
}

fun freshDatabase(): CosmoDatabase {
    resetDatabase()
    return CosmoDatabase.getDatabase(appContext)
}

/** Runs [write] once the flow has emitted a value not matching [until], and returns the next value that does. */
fun <T> Flow<T>.emitsAfter(write: suspend () -> Unit, until: (T) -> Boolean): T = runBlocking(Dispatchers.IO) {
    val values = Channel<T>(Channel.UNLIMITED)
    val job = launch { collect { values.send(it) } }
    assertFalse(until(values.receive()))
    write()
    withTimeout(5_000) {
        var value = values.receive()
        while (!until(value)) value = values.receive()
        value
    }.also { job.cancel() }
}

/** Room refuses the main thread, which is the test thread under Robolectric. */
fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

/** The picked document: a content URI, as the system pickers give, over a plain file. */
fun registerDocument(uri: Uri, file: File) {
    val resolver = shadowOf(appContext.contentResolver)
    resolver.registerOutputStreamSupplier(uri) { FileOutputStream(file) }
    resolver.registerInputStreamSupplier(uri) { FileInputStream(file) }
}
