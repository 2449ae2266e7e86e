/*
 * Opens the image at the URI string held in the state and decodes it into a Bitmap, or returns
 * null.
 */
package com.teldatec.cosmonavigator.more

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.compose.runtime.MutableState

suspend fun loadProfileBitmap(
    context: Context,
    profileImageUri: MutableState<String>
): Bitmap? =
    try {
        context.contentResolver
            .openInputStream(Uri.parse(profileImageUri.value))
            ?.use { input ->
                BitmapFactory.decodeStream(input)
            }
    } catch (e: Exception) {
        // Any exception while opening or decoding yields null instead of propagating to the
        // caller.
        null
    }
