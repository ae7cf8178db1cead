/*
 * Item-key function that returns null for any item.
 */
package pe.lorvelix.app.ui.screens

object DefaultItemKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
