/*
 * Decodes an image URI into a bitmap and closes the stream afterwards, returning null if the
 * stream cannot open or decoding fails.
 */
package com.teldatec.cosmonavigator.ui.onboarding

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import kotlin.io.use

fun Context.decodeProfileImage(uri: Uri): Bitmap? {
    return runCatching { contentResolver.openInputStream(uri)?.use(BitmapFactory::decodeStream) }.getOrNull()
}
