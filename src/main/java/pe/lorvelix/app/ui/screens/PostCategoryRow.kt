/*
 * Lazy-row content builder that emits one PostCategoryItem per entry of POST_CATEGORIES, all
 * sharing one selected-category state.
 */
package pe.lorvelix.app.ui.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState

internal class PostCategoryRow(
    private val postCategory: MutableState<String>
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyRow: LazyListScope) {
        // With a null key, items are identified by their position in the list.
        lazyRow.items(
            items = POST_CATEGORIES,
            key = null,
            contentType = { null },
            itemContent = { category -> PostCategoryItem(category, postCategory) }
        )
    }
}
