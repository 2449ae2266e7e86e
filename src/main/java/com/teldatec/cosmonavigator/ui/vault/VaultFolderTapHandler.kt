/*
 * A pointer-input handler that holds one folderName, so detectTapGestures can send taps and long
 * presses on that folder to two String callbacks.
 */
package com.teldatec.cosmonavigator.ui.vault

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

// Tap opens the custom folder, long press reports it for folder actions.
internal class VaultFolderTapHandler(
    private val onCustomFolderLongPress: (String) -> Unit,
    private val folderName: String,
    private val onCustomFolderClick: (String) -> Unit,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // A press held past the long-press timeout fires only onLongPress, and onTap is then
        // skipped for that gesture.
        detectTapGestures(
            onLongPress = { onCustomFolderLongPress(folderName) },
            onTap = { onCustomFolderClick(folderName) },
        )
    }
}
