package pe.lorvelix.app.ui.screens

import androidx.compose.runtime.MutableState

// Dismisses the active dialog by clearing its title and content.
internal class ClearDialogAction(
    private val activeDialogTitleState: MutableState<String?>,
    private val activeDialogContentState: MutableState<String?>
) : () -> Unit {
    override fun invoke() {
        // Both states are reset so no leftover title or content remains.
        activeDialogTitleState.value = null
        activeDialogContentState.value = null
    }
}
