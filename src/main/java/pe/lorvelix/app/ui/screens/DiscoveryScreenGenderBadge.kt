/*
 * Renders the gender filter badge, picking both its label and its color from the gender state.
 */
package pe.lorvelix.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

import pe.lorvelix.app.ui.theme.TinderFuchsia

internal class DiscoveryScreenGenderBadge(
    private val filterGender: MutableState<String>,
) {

    @Composable
    fun invoke(scope: LazyItemScope) {
        // Any value other than F, including ALL, gives the men label and blue. For that reason the
        // chips code adds this badge only when the gender is not ALL.
        FilterBadge(
            if (filterGender.value == "F") "👩 Solo Mujeres" else "👨 Solo Hombres",
            if (filterGender.value == "F") TinderFuchsia else Color(0xFF3B82F6),
        )
    }
}
