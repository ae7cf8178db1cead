/*
 * Callback for one entry in the reaction picker: it first reports the option's code through
 * onReact, then closes the sheet by setting the shared flag to false.
 */
package pe.lorvelix.app.ui.screens

import androidx.compose.runtime.MutableState

internal class SelectReactionAction(
    private val onReact: (String) -> Unit,
    private val option: CampusReactionOption,
    private val showReactionSheet: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        onReact(option.code)
        showReactionSheet.value = false
    }
}
