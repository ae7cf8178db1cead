/*
 * Defines the five bottom-navigation tabs, each with a label, a filled icon for the selected state
 * and an outlined icon for the unselected state.
 */
package pe.lorvelix.app.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChatBubble
import androidx.compose.material.icons.filled.Explore
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.LocalFireDepartment
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.outlined.ChatBubbleOutline
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.material.icons.outlined.Explore as OutlinedExplore
import androidx.compose.material.icons.outlined.LocalFireDepartment as OutlinedLocalFireDepartment
import androidx.compose.material.icons.outlined.Person as OutlinedPerson
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Entries keep declaration order, so ordinal and entries follow it, with SWIPE at 0.
 */
enum class TinderBottomTab(
    val title: String,
    val selectedIcon: ImageVector,
    val unselectedIcon: ImageVector
) {
    /**
     * The import aliases give outlined icons distinct names from the filled ones, yet they are
     * still read through Icons.Outlined.
     */
    SWIPE("Swipe", Icons.Filled.LocalFireDepartment, Icons.Outlined.OutlinedLocalFireDepartment),
    EXPLORE("Explorar", Icons.Filled.Explore, Icons.Outlined.OutlinedExplore),
    LIKES("Likes", Icons.Filled.Favorite, Icons.Outlined.FavoriteBorder),
    CHAT("Chat", Icons.Filled.ChatBubble, Icons.Outlined.ChatBubbleOutline),
    PROFILE("Perfil", Icons.Filled.Person, Icons.Outlined.OutlinedPerson)
}
