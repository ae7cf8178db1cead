/*
 * Click callback bound to one gender code that stores that code as the selected one.
 */
package pe.lorvelix.app.ui.components

internal class FilterModalGenderClick(
    private val code: String,
    private val selectedGenderDelegate: androidx.compose.runtime.MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        selectedGenderDelegate.value = code
    }
}
