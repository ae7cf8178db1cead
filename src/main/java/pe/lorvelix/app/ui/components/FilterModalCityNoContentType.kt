package pe.lorvelix.app.ui.components

/**
 * Content-type function that returns null for every city string.
 */
internal object FilterModalCityNoContentType : (String) -> Any? by { null }
