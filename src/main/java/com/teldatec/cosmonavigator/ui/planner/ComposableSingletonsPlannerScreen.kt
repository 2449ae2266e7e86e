/*
 * Keeps planner screen composable lambdas as top-level values, so each is built once and reused.
 */
package com.teldatec.cosmonavigator.ui.planner

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.teldatec.cosmonavigator.ui.theme.cosmicTextPrimary

/**
 * Takes the lazy item scope as a parameter, matching the shape of a lazy list item block, though
 * it never uses it.
 */
val plannerCategoryTitle: @Composable (androidx.compose.foundation.lazy.LazyItemScope) -> Unit =
    @Composable {
        Text("UPSC Subject Categories", style = MaterialTheme.typography.titleLarge, color = cosmicTextPrimary)
    }

val plannerBackIcon: @Composable () -> Unit =
    @Composable { Icon(Icons.Default.ArrowBack, contentDescription = "Back", tint = cosmicTextPrimary) }
