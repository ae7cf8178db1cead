package pe.lorvelix.app.ui.screens

// Maps a list index to the key of the item at that index.
private class ItemKeyLambda<T : kotlin.Any>(private val key: (T) -> kotlin.Any, private val items: kotlin.collections.List<T>) : (kotlin.Int) -> kotlin.Any {
/**
 * The index must lie within items, or the lookup throws IndexOutOfBoundsException.
 */
override fun invoke(index: kotlin.Int) =
    key(items[index])
}
