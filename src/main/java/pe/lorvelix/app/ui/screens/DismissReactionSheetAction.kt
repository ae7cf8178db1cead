/*
 * Closes the reaction sheet by setting the shared flag to false when called as a plain callback.
 */
package pe.lorvelix.app.ui.screens

import androidx.compose.runtime.MutableState

internal class DismissReactionSheetAction(
    private val showReactionSheet: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showReactionSheet.value = false
    }
}
