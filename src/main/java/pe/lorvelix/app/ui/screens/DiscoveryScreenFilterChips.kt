/*
 * Adds one lazy-list item for each active discovery filter. It reads the shared filter states when
 * invoked and hands each badge's content to a badge class or to FilterBadge. Gender shows unless
 * it is ALL, and university shows unless it is TODAS.
 */
package pe.lorvelix.app.ui.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

import pe.lorvelix.app.ui.theme.TinderFuchsia
import pe.lorvelix.app.ui.theme.TinderSuperLike

internal class DiscoveryScreenFilterChips(
    private val filterGender: MutableState<String>,
    private val filterAllPeru: MutableState<Boolean>,
    private val filterCity: MutableState<String>,
    private val filterMaxDistance: MutableState<Float>,
    private val filterUni: MutableState<String>,
    private val filterVerifiedOnly: MutableState<Boolean>,
) : Function1<LazyListScope, kotlin.Unit> {

  override fun invoke(scope: LazyListScope) {
    if(filterGender.value != "ALL") {
      scope.item {
        DiscoveryScreenGenderBadge(filterGender).invoke(this)
      }
    }
    // Only one location item is ever added. When filterAllPeru is true, the nationwide badge
    // replaces the city badge, even if a city is set.
    if(filterAllPeru.value) {
      scope.item {
        FilterBadge("🌐 Todo el Perú", TinderFuchsia)
      }
    } else if(filterCity.value != "TODAS") {
      scope.item {
        DiscoveryScreenCityBadge(filterCity, filterMaxDistance).invoke(this)
      }
    }
    if(filterUni.value != "TODAS") {
      scope.item {
        DiscoveryScreenUniBadge(filterUni).invoke(this)
      }
    }
    if(filterVerifiedOnly.value) {
      scope.item {
        FilterBadge("🛡️ Solo Verificados", TinderSuperLike)
      }
    }
  }
}
