/*
 * Writes each new text-field value straight into the shared input state.
 */
package pe.lorvelix.app.ui.screens

import androidx.compose.runtime.MutableState

internal class InputTextUpdater(
    private val inputText: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        inputText.value = it
    }
}
