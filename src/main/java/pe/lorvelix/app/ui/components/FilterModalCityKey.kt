/*
 * Maps an index to the key of items[index], and an out-of-range index throws.
 */
package pe.lorvelix.app.ui.components

internal class FilterModalCityKey(
    private val key: (String) -> Any,
    private val items: List<String>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
