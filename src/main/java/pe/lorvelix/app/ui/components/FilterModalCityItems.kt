/*
 * Renders each city string as a tappable chip in a lazy list, reading and writing a shared
 * MutableState that holds the chosen city. The class is itself a function over LazyListScope, so
 * an instance can be passed wherever list content is expected. Tapping a chip stores its city in
 * the state, and the chips recompose so the matching one gets fuchsia fill, border and bold text.
 */
package pe.lorvelix.app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pe.lorvelix.app.ui.theme.BorderSubtleDark
import pe.lorvelix.app.ui.theme.CardDark
import pe.lorvelix.app.ui.theme.TinderFuchsia

/**
 * Fila de ciudades del panel de filtros; resalta la ciudad seleccionada y la cambia al pulsar.
 */
internal class FilterModalCityItems(
    private val cities: List<String>,
    private val selectedCity: MutableState<String>
) : (LazyListScope) -> Unit {
    /**
     * Adds one unkeyed item per entry in cities, so an empty list adds nothing. Duplicate names
     * all appear selected when they equal the state.
     */
    override fun invoke(lazyListScope: LazyListScope) {
        lazyListScope.items(
            items = cities,
            itemContent = { city ->
                val selected = selectedCity.value == city
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(14.dp))
                        .background(if (selected) TinderFuchsia else CardDark)
                        .border(
                            width = 1.dp,
                            color = if (selected) TinderFuchsia else BorderSubtleDark,
                            shape = RoundedCornerShape(14.dp)
                        )
                        .clickable { selectedCity.value = city }
                        .padding(horizontal = 11.dp, vertical = 6.dp)
                ) {
                    // Only the literal "TODAS" is relabelled, as "Todas"; the state keeps the raw
                    // value, so selection still compares against "TODAS".
                    Text(
                        text = if (city == "TODAS") "Todas" else city,
                        color = Color.White,
                        fontSize = 12.sp,
                        fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal
                    )
                }
            }
        )
    }
}
