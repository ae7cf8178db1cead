/*
 * Renders one selectable category chip in a lazy list. It reads the category at the given index
 * and compares it with the shared post-category state to choose the background and font weight. On
 * click, SetPostCategoryAction writes that category into the same state, and the highlight moves
 * to the new chip on recomposition.
 */
package pe.lorvelix.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pe.lorvelix.app.ui.theme.SurfaceDark
import pe.lorvelix.app.ui.theme.TinderFuchsia

/**
 * Ítem de la lista de categorías de la publicación:
 * `Box(clickable { postCategory = cat }) { Text(cat) }`.
 */
internal class CampusWallCategoryItem(
    private val items: List<String>,
    private val postCategoryState: MutableState<String>,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(lazyItemScope: LazyItemScope, idx: Int) {
        val cat = items[idx]
        // Selection is plain string equality. If two entries hold the same text, both chips
        // highlight together, and a state value that matches no entry highlights none.
        val isSelected = postCategoryState.value == cat
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(10.dp))
                .background(if (isSelected) TinderFuchsia else SurfaceDark)
                .clickable(
                    onClick = remember(cat) {
                        // The action is remembered with only cat as its key, so a new instance is
                        // built only when the text at this slot changes. The postCategoryState
                        // captured the first time is kept, since it is not a key.
                        SetPostCategoryAction(
                            cat, postCategoryState
                        )
                    }
                )
                .padding(horizontal = 10.dp, vertical = 6.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Only the weight changes with selection; the text colour stays white on both the
            // fuchsia and the dark background.
            Text(
                text = cat,
                color = Color.White,
                fontSize = 11.sp,
                fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal
            )
        }
    }
}
