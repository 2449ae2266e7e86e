/*
 * Shows a backup or restore outcome to the user as a long toast.
 */
package com.teldatec.cosmonavigator.more

import android.content.Context
import android.widget.Toast

internal fun Context.showMessage(text: String) {
    Toast.makeText(this, text, Toast.LENGTH_LONG).show()
}
