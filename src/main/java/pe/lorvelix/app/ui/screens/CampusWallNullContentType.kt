package pe.lorvelix.app.ui.screens

/** Devuelve null como tipo de contenido — equivalente a la lambda `{ _ -> null }`. */
internal object CampusWallNullContentType : (Any?) -> Nothing? {
    /**
     * Returning null for every item puts all items in one shared content type.
     */
    override fun invoke(p: Any?): Nothing? = null
}
