/*
 * Turns a per-match key function into an index-based key lookup over the list.
 */
package pe.lorvelix.app.ui.screens

import pe.lorvelix.app.model.Match

class ItemKey(
    private val key: (Match) -> Any,
    private val items: List<Match>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items.get(index))
    }
}
