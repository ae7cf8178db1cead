/*
 * Builds the body of a lazy list with one item per match, handing the match list and the chat
 * callback to ItemContent to build each row.
 */
package pe.lorvelix.app.ui.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance
import pe.lorvelix.app.model.Match

internal class MatchesItemsContent(
    private val matches: List<Match>,
    private val onOpenChat: (Match) -> Unit
) : (LazyListScope) -> Unit {

    override fun invoke(lazyListScope: LazyListScope) {
        // Default content type: no content type for any match
        val contentType: (Match) -> Any? = { null }
        lazyListScope.items(
            matches.size,
            null,
            { index -> contentType(matches[index]) },
            ItemContent(matches, onOpenChat)
        )
    }
}
