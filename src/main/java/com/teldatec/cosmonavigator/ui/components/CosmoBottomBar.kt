/*
 * Draws the app's bottom navigation bar with one item per destination, highlighting the one equal
 * to selectedDestination. A tap only reports the chosen destination through onDestinationSelected,
 * so the caller must pass the new value back in for the highlight to move.
 */
package com.teldatec.cosmonavigator.ui.components

import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.teldatec.cosmonavigator.navigation.AppDestination
import com.teldatec.cosmonavigator.ui.theme.cosmicPrimary
import com.teldatec.cosmonavigator.ui.theme.cosmicSurface
import com.teldatec.cosmonavigator.ui.theme.cosmicTextSecondary

@Composable
fun CosmoBottomBar(
    selectedDestination: AppDestination,
    onDestinationSelected: (AppDestination) -> Unit
) {
    // Colors are fixed here rather than taken from the theme, and a tonal elevation of zero keeps
    // the container at exactly that color.
    NavigationBar(
        containerColor = cosmicSurface,
        contentColor = Color.White,
        tonalElevation = 0.dp
    ) {
        // Items follow the enum's declaration order, and each destination's title serves as both
        // its label and its icon's content description.
        AppDestination.entries.forEach { destination ->
            NavigationBarItem(
                selected = selectedDestination == destination,
                onClick = { onDestinationSelected(destination) },
                icon = { Icon(destination.icon, contentDescription = destination.title) },
                colors = NavigationBarItemDefaults.colors(
                    indicatorColor = Color(0xFF303052),
                    selectedIconColor = cosmicPrimary,
                    selectedTextColor = cosmicPrimary,
                    unselectedIconColor = cosmicTextSecondary,
                    unselectedTextColor = cosmicTextSecondary
                ),
                label = {
                    Text(text = destination.title)
                }
            )
        }
    }
}
