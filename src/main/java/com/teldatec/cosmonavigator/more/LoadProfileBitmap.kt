/*
 * Opens the URI stored in the profile's image field and decodes that stream into a Bitmap. It
 * returns null instead of throwing when opening or decoding fails.
 */
package com.teldatec.cosmonavigator.more

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri

import androidx.compose.runtime.State

import com.teldatec.cosmonavigator.data.StoredAspirantProfile

private suspend fun loadProfileBitmap(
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
