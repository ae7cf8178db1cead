/*
 * Replaces the shared city state with every string passed in.
 */
package pe.lorvelix.app.ui.screens

internal class EditCityChanged(private val editCity: androidx.compose.runtime.MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) {
        editCity.value = it
    }
}
