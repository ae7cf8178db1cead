/*
 * Text-change callback that writes each new value straight into the campus state.
 */
package pe.lorvelix.app.ui.screens

internal class EditCampusChanged(private val editCampus: androidx.compose.runtime.MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) {
        editCampus.value = it
    }
}
