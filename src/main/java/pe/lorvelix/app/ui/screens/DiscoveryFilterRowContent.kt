/*
 * Renders the discovery filter strip as a full-width row. The chip list scrolls horizontally and
 * the clear button sits at the trailing edge. Invoking an instance inside a composition hands the
 * same filter MutableState holders to the chip content and to the reset action. As a result, both
 * work on one shared set of filter values. The reset action also receives the full student list
 * and the visible stack holder.
 */
package pe.lorvelix.app.ui.screens

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pe.lorvelix.app.model.StudentProfile
import pe.lorvelix.app.ui.theme.CardDark
import pe.lorvelix.app.ui.theme.SurfaceLight
import pe.lorvelix.app.util.SoundEffectsManager

/**
 * Draws the strip above the discovery stack: a scrolling row of filter chips and a clear button.
 * It holds the filter states themselves, so the chips and the clear action work on the same
 * holders.
 */
internal class DiscoveryFilterRowContent(
    private val isDarkTheme: Boolean,
    private val filterGender: MutableState<String>,
    private val filterAllPeru: MutableState<Boolean>,
    private val filterCity: MutableState<String>,
    private val filterMaxDistance: MutableState<Float>,
    private val filterUni: MutableState<String>,
    private val filterVerifiedOnly: MutableState<Boolean>,
    private val soundManager: SoundEffectsManager,
    private val allStudents: List<StudentProfile>,
    private val context: Context,
    private val studentStack: MutableState<List<StudentProfile>>
) {
    /**
     * As an operator invoke, the caller draws the strip by calling the instance like a composable
     * function. It must run inside a composition because it uses Row and remember.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedVisibilityScope
    ) {
        // The background follows the theme flag. SpaceBetween pushes the clear button to the
        // trailing edge.
        Row(
            androidx.compose.ui.Modifier
                .fillMaxWidth()
                .background(
                    if (isDarkTheme) CardDark else SurfaceLight
                )
                .padding(horizontal = 14.dp, vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // weight(1f) makes the LazyRow take only the width left after the TextButton is
            // measured, so a long chip list scrolls instead of pushing the button out of the row.
            val chipsModifier = Modifier.weight(1f)
            val chipsHorizontalArrangement = Arrangement.spacedBy(6.dp)
            val chipsVerticalAlignment = Alignment.CenterVertically
            // A new reset action object is built each time this body recomposes. It is given the
            // full student list, the context and the stack holder, along with the six filter
            // holders.
            val clearFilters = DiscoveryScreenResetFilters(
                soundManager = soundManager,
                allStudents = allStudents,
                context = context,
                filterGender = filterGender,
                filterCity = filterCity,
                filterAllPeru = filterAllPeru,
                filterMaxDistance = filterMaxDistance,
                filterUni = filterUni,
                filterVerifiedOnly = filterVerifiedOnly,
                studentStack = studentStack
            )
            LazyRow(
                modifier = chipsModifier,
                horizontalArrangement = chipsHorizontalArrangement,
                verticalAlignment = chipsVerticalAlignment,
                // The chip list content is created once and kept across recompositions
                content = remember {
                    // The chip content receives the holder objects themselves rather than their
                    // current values, so a change of filter value does not need a new instance.
                    DiscoveryScreenFilterChips(
                        filterGender = filterGender,
                        filterAllPeru = filterAllPeru,
                        filterCity = filterCity,
                        filterMaxDistance = filterMaxDistance,
                        filterUni = filterUni,
                        filterVerifiedOnly = filterVerifiedOnly
                    )
                }
            )

            // Clicking runs the reset action built above. The padding is 8dp horizontally and none
            // vertically.
            TextButton(
                onClick = clearFilters,
                contentPadding = PaddingValues(horizontal = 8.dp, vertical = 0.dp),
                content = DiscoveryScreenSingletons.lambda_3.asComposable()
            )
        }
    }
}
