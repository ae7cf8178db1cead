/*
 * Keyboard action handler that hides the software keyboard. It ignores the scope it receives.
 */
package pe.lorvelix.app.ui.screens

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.platform.SoftwareKeyboardController

/** Oculta el teclado desde la acción del teclado. */
internal class AuthScreenHideKeyboardOnDone(
    private val keyboardController: SoftwareKeyboardController?,
) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        // The ?. makes this do nothing when the controller is null.
        keyboardController?.hide()
    }
}
