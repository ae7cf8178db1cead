/*
 * Shows the discovery filters in a modal bottom sheet and keeps the user's edits in five
 * remembered states seeded from the caller's values. The gender chips, the all-Peru switch, the
 * city and university chip rows and the distance slider each write to one of those states through
 * a handler object built from the state it changes. The caller sees no change until the apply or
 * reset button runs its action, which is handed onApply, onDismiss and the states. Closing the
 * sheet any other way calls only onDismiss, so pending edits are dropped.
 */
package pe.lorvelix.app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import pe.lorvelix.app.ui.theme.BackgroundDark
import pe.lorvelix.app.ui.theme.BorderSubtleDark
import pe.lorvelix.app.ui.theme.CardDark
import pe.lorvelix.app.ui.theme.TextPrimaryDark
import pe.lorvelix.app.ui.theme.TextSecondaryDark
import pe.lorvelix.app.ui.theme.TinderFuchsia

/**
 * Bottom sheet with the discovery filters. Edits stay local until "Aplicar Filtros" (or
 * "Restablecer") reports all six values through onApply and closes the sheet. filterVerifiedOnly
 * is accepted, but the sheet has no control for it and always reports false.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FilterModal(
    filterGender: String,
    filterCity: String,
    filterAllPeru: Boolean,
    filterMaxDistance: Float,
    filterUni: String,
    filterVerifiedOnly: Boolean,
    onApply: (String, String, Boolean, Float, String, Boolean) -> Unit,
    onDismiss: () -> Unit
) {
    // Local copies of the filters, seeded once from the caller's values.
    val selectedGender = remember { mutableStateOf(filterGender) }
    val selectedCity = remember { mutableStateOf(filterCity) }
    val isAllPeru = remember { mutableStateOf(filterAllPeru) }
    val maxDistance = remember { mutableStateOf(filterMaxDistance) }
    val selectedUni = remember { mutableStateOf(filterUni) }

    // Each pair is a stored code and its shown label; the code, not the label, is what
    // selectedGender holds and what gets reported.
    val genders = listOf("ALL" to "Todos", "F" to "Mujeres", "M" to "Hombres")
    // City and university options are plain strings passed to their chip rows along with the state
    // they update, and "TODAS" is the first option in each list.
    val cities = listOf("TODAS", "Lima", "Arequipa", "Trujillo", "Cusco", "Piura")
    val universities = listOf("TODAS", "PUCP", "UNMSM", "UNI", "UPC", "ULima", "UNSA", "UNT")

    // Dismissing by swipe or by a tap on the scrim calls onDismiss alone, never onApply.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        containerColor = BackgroundDark,
        dragHandle = `ComposableSingletons$FilterModalKt`.lambda_1
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .padding(bottom = 28.dp)
        ) {
            // Title and close button
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text("Filtros", color = TextPrimaryDark, fontSize = 20.sp, fontWeight = FontWeight.Bold)
                // The close button also calls onDismiss directly, so it discards edits the same
                // way.
                IconButton(onClick = onDismiss, content = `ComposableSingletons$FilterModalKt`.lambda_2)
            }
            Spacer(Modifier.height(10.dp))

            // Gender chips
            FilterSectionLabel("Mostrarme")
            // The row keeps the three chips on one line, 8 dp apart, without scrolling.
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // One chip per pair, highlighted when its code equals the current selection, so
                // exactly one gender chip is highlighted while selectedGender holds one of the
                // three codes.
                genders.forEach { (code, label) ->
                    val selected = selectedGender.value == code
                    Box(
                        modifier = Modifier
                            .clip(RoundedCornerShape(14.dp))
                            .background(if (selected) TinderFuchsia else CardDark)
                            .border(1.dp, if (selected) TinderFuchsia else BorderSubtleDark, RoundedCornerShape(14.dp))
                            .clickable(onClick = FilterModalGenderClick(code, selectedGender))
                            .padding(horizontal = 14.dp, vertical = 7.dp)
                    ) {
                        Text(
                            text = label,
                            color = Color.White,
                            fontSize = 13.sp,
                            fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal
                        )
                    }
                }
            }
            Spacer(Modifier.height(16.dp))

            // All-Peru switch: when on, city and distance are ignored by the feed filter.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text("Todo el Perú", color = TextPrimaryDark, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
                // The switch only flips local state, and that state also drives the slider's
                // enabled flag below on the next recomposition.
                Switch(
                    checked = isAllPeru.value,
                    onCheckedChange = FilterModalAllPeruChange(isAllPeru),
                    colors = SwitchDefaults.colors(checkedTrackColor = TinderFuchsia)
                )
            }
            Spacer(Modifier.height(12.dp))

            // Cities
            FilterSectionLabel("Ciudad")
            // The row's items come from a content builder given the city list and selectedCity.
            LazyRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                content = FilterModalCityItems(cities, selectedCity)
            )
            Spacer(Modifier.height(16.dp))

            // Distance, disabled while all-Peru is on
            FilterSectionLabel("Distancia máxima: ${maxDistance.value.toInt()} km")
            // Covers 1 to 100 km; the heading shows the value cut by toInt, so 37.9 reads "37 km".
            Slider(
                value = maxDistance.value,
                onValueChange = FilterModalDistanceChange(maxDistance),
                valueRange = 1f..100f,
                enabled = !isAllPeru.value,
                colors = SliderDefaults.colors(thumbColor = TinderFuchsia, activeTrackColor = TinderFuchsia)
            )
            Spacer(Modifier.height(12.dp))

            // Universities
            FilterSectionLabel("Universidad")
            // Same chip row pattern as the cities, fed the university list and selectedUni.
            LazyRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                content = FilterModalUniversityRow(universities, selectedUni)
            )
            Spacer(Modifier.height(24.dp))

            // The apply action is given both callbacks and all five local states; a distance set
            // before all-Peru was switched on is still held in maxDistance and is among them.
            Button(
                onClick = FilterModalApplyAction(
                    onApply, onDismiss, selectedGender, selectedCity, isAllPeru, maxDistance, selectedUni
                ),
                colors = ButtonDefaults.buttonColors(containerColor = TinderFuchsia),
                shape = RoundedCornerShape(24.dp),
                modifier = Modifier.fillMaxWidth().height(48.dp),
                content = `ComposableSingletons$FilterModalKt`.lambda_3
            )
            // The reset action takes isAllPeru before selectedCity, the reverse of the apply
            // action's order, so check each constructor's own parameter list when editing these
            // calls.
            TextButton(
                onClick = FilterModalResetAction(
                    onApply, onDismiss, selectedGender, isAllPeru, selectedCity, maxDistance, selectedUni
                ),
                modifier = Modifier.align(Alignment.CenterHorizontally),
                content = `ComposableSingletons$FilterModalKt`.lambda_4
            )
        }
    }
}

// Small dimmed heading above each filter group.
@Composable
private fun FilterSectionLabel(text: String) {
    // Uses the dark secondary text colour whatever the theme, matching the rest of the sheet,
    // whose container is BackgroundDark.
    Text(
        text = text,
        color = TextSecondaryDark,
        fontSize = 12.5.sp,
        fontWeight = FontWeight.Bold,
        modifier = Modifier.padding(bottom = 8.dp)
    )
}
