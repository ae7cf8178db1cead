package pe.lorvelix.app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DarkMode
import androidx.compose.material.icons.filled.EmojiEvents
import androidx.compose.material.icons.filled.LightMode
import androidx.compose.material.icons.filled.LocalFireDepartment
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import pe.lorvelix.app.ui.theme.BackgroundDark
import pe.lorvelix.app.ui.theme.BackgroundLight
import pe.lorvelix.app.ui.theme.TextSecondaryDark
import pe.lorvelix.app.ui.theme.TextSecondaryLight
import pe.lorvelix.app.ui.theme.TinderFuchsia

/**
 * Top bar of the app. Buttons, in order (their index is what currentIndex refers to):
 * 0 profile · 1 campus wall · 2 flame (filters) · 3 matches · 4 theme toggle.
 * The button at currentIndex belongs to the current screen and is drawn highlighted.
 */
@Composable
fun TinderTopBar(
    currentIndex: Int,
    isDarkMode: Boolean,
    onToggleTheme: () -> Unit,
    onUserClick: () -> Unit,
    onFlameClick: () -> Unit,
    onCampusWallClick: () -> Unit,
    onTrophyClick: () -> Unit
) {
    val idleTint = if (isDarkMode) TextSecondaryDark else TextSecondaryLight
    val tintFor: (Int) -> Color = { index -> if (index == currentIndex) TinderFuchsia else idleTint }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(if (isDarkMode) BackgroundDark else BackgroundLight)
            .padding(horizontal = 12.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        TopBarButton(highlighted = currentIndex == 0, onClick = onUserClick) {
            Icon(Icons.Default.Person, contentDescription = "Perfil", modifier = Modifier.size(22.dp), tint = tintFor(0))
        }
        // The feed icon is always fuchsia; the highlight circle marks it as the current screen.
        TopBarButton(
            highlighted = currentIndex == 1,
            onClick = onCampusWallClick,
            content = `ComposableSingletons$TinderTopBarKt`.lambda_1
        )
        // Centre brand flame: opens the discovery filters.
        TopBarButton(highlighted = currentIndex == 2, onClick = onFlameClick) {
            Icon(Icons.Default.LocalFireDepartment, contentDescription = "Filtros", modifier = Modifier.size(30.dp), tint = tintFor(2))
        }
        TopBarButton(highlighted = currentIndex == 3, onClick = onTrophyClick) {
            Icon(Icons.Default.EmojiEvents, contentDescription = "Matches", modifier = Modifier.size(22.dp), tint = tintFor(3))
        }
        // Shows the mode a tap switches to: a sun while dark, a moon while light.
        TopBarButton(highlighted = currentIndex == 4, onClick = onToggleTheme) {
            Icon(
                imageVector = if (isDarkMode) Icons.Default.LightMode else Icons.Default.DarkMode,
                contentDescription = "Cambiar tema",
                modifier = Modifier.size(22.dp),
                tint = tintFor(4)
            )
        }
    }
}

// Round icon button; the highlighted one gets a faint fuchsia circle behind its icon.
@Composable
private fun TopBarButton(
    highlighted: Boolean,
    onClick: () -> Unit,
    content: @Composable () -> Unit
) {
    IconButton(
        onClick = onClick,
        modifier = if (highlighted) {
            Modifier.clip(CircleShape).background(TinderFuchsia.copy(alpha = 0.15f))
        } else {
            Modifier
        },
        content = content
    )
}
