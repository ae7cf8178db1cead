package pe.lorvelix.app.ui.screens

/**
 * Lambda que captura el bloque `contentType` del caller y la lista
 * `posts`. Evalúa `contentType(posts[i])` en cada invocación.
 */
internal class CampusWallContentTypeFn(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * p must be in 0 until items.size, or the lookup at items[p] fails.
     */
    override fun invoke(p: Int): Any? = contentType(items[p])
}
