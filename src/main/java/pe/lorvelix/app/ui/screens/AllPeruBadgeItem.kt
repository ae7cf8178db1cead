/*
 * Supplies lazy-list item content that draws a single FilterBadge with a fixed label and a
 * hard-coded ARGB colour.
 */
package pe.lorvelix.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal val AllPeruBadgeItem: @Composable LazyItemScope.() -> Unit = {
    FilterBadge(
        text = "🇵🇪 Todo el Perú",
        color = Color(0xFF10B981),
    )
}
