package pe.lorvelix.app.ui.screens

import androidx.compose.runtime.MutableState

/** Cierra el sheet de registro cuando no hay operación en curso. */
internal class AuthScreenRegisterSheetDismiss(
    private val isRegLoading: MutableState<Boolean>,
    private val showRegisterSheet: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Dismissal is ignored while loading, so the sheet stays open until the request finishes.
        if (!isRegLoading.value) showRegisterSheet.value = false
    }
}
