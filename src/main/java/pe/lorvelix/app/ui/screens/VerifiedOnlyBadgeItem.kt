package pe.lorvelix.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import pe.lorvelix.app.ui.theme.TinderLikeGreen

internal val VerifiedOnlyBadgeItem: @Composable LazyItemScope.() -> Unit = {
    // The badge color comes from the theme, so changing TinderLikeGreen changes this badge
    // too.
    FilterBadge(
        text = "✓ Verificados",
        color = TinderLikeGreen,
    )
}
