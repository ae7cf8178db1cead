/*
 * Maps a list index to the content type of that chat message, which may be null.
 */
package pe.lorvelix.app.ui.screens

class ItemContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<pe.lorvelix.app.model.ChatMessage>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
