/*
 * Opens the URI stored in the profile's image field and decodes that stream into a Bitmap. It
 * returns null instead of throwing when opening or decoding fails.
 */
package com.teldatec.cosmonavigator.more

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.teldatec.cosmonavigator.data.StoredAspirantProfile

internal suspend fun loadProfileBitmap(
    context: Context,
    profile: State<StoredAspirantProfile>
): Bitmap? = try {
    val profileUri = profile.value.profileImageUri
    // If the resolver returns no stream, the safe call yields null without decoding; use closes
    // the stream afterwards.
    context.contentResolver.openInputStream(Uri.parse(profileUri))?.use { input ->
        BitmapFactory.decodeStream(input)
    }
} catch (exception: Exception) {
    null
}

/**
 * Opens the image at the URI string held in the state and decodes it into a Bitmap, or returns
 * null.
 */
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
