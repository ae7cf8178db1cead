/*
 * Draws each university as a selectable chip in a lazy row. Tapping a chip writes its name into
 * the shared selection state. Every chip reads that state, so on recomposition the old chip loses
 * its highlight and the new one gains it.
 */
package pe.lorvelix.app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pe.lorvelix.app.ui.theme.BorderSubtleDark
import pe.lorvelix.app.ui.theme.CardDark
import pe.lorvelix.app.ui.theme.TinderFuchsia

internal class FilterModalUniversityRow(
    private val universities: List<String>,
    private val selectedUniDelegate: androidx.compose.runtime.MutableState<String>,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyRow: LazyListScope) {
        // With no keys given, items are identified by position, and every chip shares one null
        // content type.
        lazyRow.items(
            count = universities.size,
            key = null,
            contentType = { _ -> null },
        ) { index: kotlin.Int ->
            val uni = universities[index]
            // Selection uses string equality, so duplicate names in the list highlight together.
            val sel = selectedUniDelegate.value == uni
            // Clip runs first, so the background and ripple follow the rounded shape. Padding
            // comes after clickable, so the whole padded chip takes taps.
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(10.dp))
                    .background(if (sel) TinderFuchsia else CardDark)
                    .border(1.dp, if (sel) TinderFuchsia else BorderSubtleDark, RoundedCornerShape(10.dp))
                    .clickable { selectedUniDelegate.value = uni }
                    .padding(horizontal = 11.dp, vertical = 6.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                Text(uni, color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.Medium)
            }
        }
    }
}
