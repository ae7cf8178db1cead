/*
 * Renders the location badge for a city filter, reading the shared city and distance states at
 * composition, so the label follows their current values.
 */
package pe.lorvelix.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import pe.lorvelix.app.ui.theme.TinderBoost

internal class DiscoveryScreenCityBadge(
    private val filterCity: MutableState<String>,
    private val filterMaxDistance: MutableState<Float>,
) {

    @Composable
    fun invoke(scope: LazyItemScope) {
        // The distance is truncated by toInt, so a value of 12.9f shows as ≤12km.
        FilterBadge("📍 ${filterCity.value} (≤${filterMaxDistance.value.toInt()}km)", TinderBoost)
    }
}
