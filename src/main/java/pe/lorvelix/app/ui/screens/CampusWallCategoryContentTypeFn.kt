package pe.lorvelix.app.ui.screens

/**
 * Lambda que captura el bloque `contentType` del caller y la lista de
 * categorías. Evalúa `contentType(items[i])` en cada invocación.
 */
internal class CampusWallCategoryContentTypeFn(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * Same per-index lookup as the posts variant. An out-of-range p fails at items[p].
     */
    override fun invoke(p: Int): Any? = contentType(items[p])
}
