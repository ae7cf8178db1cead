/*
 * Adapts a per-match content-type function into an index-based lookup over the given list.
 */
package pe.lorvelix.app.ui.screens

import pe.lorvelix.app.model.Match

class ItemContentType(
    private val contentType: (Match) -> Any?,
    private val items: List<Match>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items.get(index))
    }
}
