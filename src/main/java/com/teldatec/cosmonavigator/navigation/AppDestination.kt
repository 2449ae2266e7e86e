/*
 * Enumerates the navigation destinations, each pairing a display title with a Material filled
 * icon. Declaration order sets each entry's ordinal and the order returned by values(), so
 * reordering the entries changes both.
 */
package com.teldatec.cosmonavigator.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.FolderOpen
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Menu
import androidx.compose.ui.graphics.vector.ImageVector

enum class AppDestination(val title: String, val icon: ImageVector) {
    HOME("Home", Icons.Filled.Home),
    PLANNER("Planner", Icons.Filled.Edit),
    CALENDAR("Calendar", Icons.Filled.DateRange),
    VAULT("Vault", Icons.Filled.FolderOpen),
    MORE("More", Icons.Filled.Menu)
}
