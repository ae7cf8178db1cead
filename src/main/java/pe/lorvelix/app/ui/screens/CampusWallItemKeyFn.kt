package pe.lorvelix.app.ui.screens

/**
 * Lambda que captura el bloque `key` del caller y la lista de categorías.
 * Evalúa `key(items[i])` en cada invocación.
 */
internal class CampusWallItemKeyFn(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    /**
     * Returned keys must be unique across items, because LazyList rejects duplicate keys.
     */
    override fun invoke(p: Int): Any = key(items[p])
}
