/*
 * Click callback bound to one city that stores that city as the selected one.
 */
package pe.lorvelix.app.ui.components

internal class FilterModalCityClick(
    private val city: String,
    private val selectedCityDelegate: androidx.compose.runtime.MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        selectedCityDelegate.value = city
    }
}
