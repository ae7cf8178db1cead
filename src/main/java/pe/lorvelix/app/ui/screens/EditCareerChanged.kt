/*
 * Stores each edited career string in the shared state, replacing the previous value.
 */
package pe.lorvelix.app.ui.screens

internal class EditCareerChanged(private val editCareer: androidx.compose.runtime.MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) {
        editCareer.value = it
    }
}
