/*
 * Maps an index to the content type of items[index], and an out-of-range index throws.
 */
package pe.lorvelix.app.ui.components

internal class FilterModalCityContentType(
    private val contentType: (String) -> Any?,
    private val items: List<String>,
) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType(items[index])
}
