/*
 * Renders the university filter badge, showing the university name currently held in the shared
 * state in the GoldenCheck color.
 */
package pe.lorvelix.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import pe.lorvelix.app.ui.theme.GoldenCheck

internal class DiscoveryScreenUniBadge(
    private val filterUni: MutableState<String>,
) {

    @Composable
    fun invoke(scope: LazyItemScope) {
        FilterBadge("🎓 ${filterUni.value}", GoldenCheck)
    }
}
