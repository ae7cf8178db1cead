/*
 * Draws a fixed-height bottom row of four circular buttons, and each tap goes straight to the
 * callback the caller passed in. The first three buttons share one helper, which takes size, icon,
 * colours and icon size as parameters. The last button has its own larger, gradient-filled helper.
 * Each button keeps its own interaction source, so pressing one never animates another. The
 * default ripple is turned off, so the only press feedback is a short shrink.
 */
package pe.lorvelix.app.ui.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import pe.lorvelix.app.ui.theme.CardDark
import pe.lorvelix.app.ui.theme.TinderFuchsia
import pe.lorvelix.app.ui.theme.TinderGradient
import pe.lorvelix.app.ui.theme.TinderNope
import pe.lorvelix.app.ui.theme.TinderRewind
import pe.lorvelix.app.ui.theme.TinderSuperLike

/**
 * Dock de acciones inferior estilo Tinder.
 * Orden: Rewind · Nope · SuperLike · Like
 */
@Composable
fun TinderActionDock(
    onRewind: () -> Unit,
    onNope: () -> Unit,
    onSuperLike: () -> Unit,
    onLike: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The row is 76dp tall with 4dp vertical padding on each side, leaving 68dp for content, which
    // holds the tallest button (62dp). SpaceEvenly gives equal gaps around buttons of different
    // widths.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(76.dp)
            .padding(horizontal = 16.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Rewind
        DockCircleButton(
            size = 44.dp,
            icon = Icons.Default.Refresh,
            iconColor = TinderRewind,
            borderColor = TinderRewind.copy(alpha = 0.35f),
            backgroundColor = CardDark,
            iconSize = 20.dp,
            onClick = onRewind,
        )
        // Nope
        DockCircleButton(
            size = 52.dp,
            icon = Icons.Default.Close,
            iconColor = TinderNope,
            borderColor = TinderNope.copy(alpha = 0.35f),
            backgroundColor = CardDark,
            iconSize = 26.dp,
            onClick = onNope,
        )
        // SuperLike
        DockCircleButton(
            size = 46.dp,
            icon = Icons.Default.Star,
            iconColor = TinderSuperLike,
            borderColor = TinderSuperLike.copy(alpha = 0.35f),
            backgroundColor = CardDark,
            iconSize = 22.dp,
            onClick = onSuperLike,
        )
        // Like (gradiente)
        DockLikeButton(onClick = onLike)
    }
}

/**
 * Circular button used for rewind, nope and super-like. Each caller passes its border colour at
 * 35% alpha of the icon colour, which makes a faint ring.
 */
@Composable
private fun DockCircleButton(
    size: Dp,
    icon: ImageVector,
    iconColor: Color,
    borderColor: Color,
    backgroundColor: Color,
    iconSize: Dp = 20.dp,
    onClick: () -> Unit,
) {
    // remember keeps one source across recompositions. A new source on each recomposition would
    // drop a press that is still in progress.
    val source = remember { MutableInteractionSource() }
    val isPressed by source.collectIsPressedAsState()
    // The target flips between 1 and 0.9, and the animation eases between them. A press therefore
    // shrinks the button to 90%, and release brings it back to full size.
    val scale by animateFloatAsState(if (isPressed) 0.9f else 1f, label = "dock_scale")

    // The order of modifiers matters here. Scale is applied before shadow, clip and border, so all
    // three shrink together. Because scale only changes drawing, the neighbouring buttons never
    // move. Clip comes before background so the fill is round.
    Box(
        modifier = Modifier
            .size(size)
            .scale(scale)
            .shadow(6.dp, CircleShape)
            .clip(CircleShape)
            .background(backgroundColor)
            .border(1.5.dp, borderColor, CircleShape)
            .clickable(interactionSource = source, indication = null, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Icon(icon, contentDescription = null, modifier = Modifier.size(iconSize), tint = iconColor)
    }
}

/**
 * Like button with a fixed 62dp size, a gradient fill, a fuchsia-tinted shadow and no border. When
 * pressed it only shrinks to 92%.
 */
@Composable
private fun DockLikeButton(onClick: () -> Unit) {
    val source = remember { MutableInteractionSource() }
    val isPressed by source.collectIsPressedAsState()
    val scale by animateFloatAsState(if (isPressed) 0.92f else 1f, label = "like_scale")

    Box(
        modifier = Modifier
            .size(62.dp)
            .scale(scale)
            .shadow(12.dp, CircleShape, ambientColor = TinderFuchsia, spotColor = TinderFuchsia)
            .clip(CircleShape)
            .background(TinderGradient)
            .clickable(interactionSource = source, indication = null, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        // This icon is the only one in the dock with a content description.
        Icon(Icons.Default.Favorite, contentDescription = "Like", modifier = Modifier.size(28.dp), tint = Color.White)
    }
}
