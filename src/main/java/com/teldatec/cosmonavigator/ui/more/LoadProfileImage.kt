/*
 * Opens the profile image URI held in the state and decodes it to a bitmap, or returns null.
 */
package com.teldatec.cosmonavigator.ui.more

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.compose.runtime.State
import com.teldatec.cosmonavigator.data.StoredAspirantProfile

internal fun loadProfileImage(
    context: Context,
    profileState: State<StoredAspirantProfile>
): Bitmap? {
    // A null stream skips decoding and gives null; use closes the stream even if decoding throws.
    return try {
        context.contentResolver
            .openInputStream(Uri.parse(profileState.value.profileImageUri))
            ?.use(BitmapFactory::decodeStream)
    } catch (error: Exception) {
        null
    }
}
