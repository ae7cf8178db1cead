package pe.lorvelix.app.ui.screens

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

/** Retrocede un paso en el registro (solo si no está cargando). */
internal class AuthScreenRegisterBackAction(
    private val registerStep: MutableIntState,
    private val isRegLoading: MutableState<Boolean>,
    private val regErrorText: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        // Step 1 is the first step, so going back stops there; it is also blocked while a request
        // runs.
        if (registerStep.intValue > 1 && !isRegLoading.value) {
            registerStep.intValue--
            regErrorText.value = null
        }
    }
}
