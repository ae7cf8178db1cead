/*
 * Maps a list index to the key computed for that chat message; out-of-range indices throw.
 */
package pe.lorvelix.app.ui.screens

class ItemKeyLookup(
    private val key: (Any?) -> Any,
    private val items: List<pe.lorvelix.app.model.ChatMessage>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
