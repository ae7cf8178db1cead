/*
 * Each call stores the given distance in the shared state, matching a (Float) -> Unit callback.
 */
package pe.lorvelix.app.ui.components

import androidx.compose.runtime.MutableState

/** Actualiza la distancia máxima del filtro. */
internal class FilterModalDistanceChange(
    private val maxDistance: MutableState<Float>
) : (Float) -> Unit {
    override fun invoke(distance: Float) {
        maxDistance.value = distance
    }
}
