/*
 * Converts a per-match grid span function into the index-based form a lazy grid expects, resolving
 * each index against the captured list.
 */
package pe.lorvelix.app.ui.screens

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import pe.lorvelix.app.model.Match

class ItemSpan(
    private val span: (LazyGridItemSpanScope, Match) -> GridItemSpan,
    private val items: List<Match>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    public override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        return span(scope, items.get(index))
    }
}
