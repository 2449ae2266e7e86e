/*
 * The app's text styles: the plain Material 3 typography.
 */
package com.teldatec.cosmonavigator.ui.theme

import androidx.compose.material3.Typography

val Typography = Typography()
