/*
 * Keyboard action callback that only hides the software keyboard, doing nothing when no controller
 * is available.
 */
package pe.lorvelix.app.ui.screens

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.platform.SoftwareKeyboardController

internal class KeyboardHideAction(
    private val keyboardController: SoftwareKeyboardController?
) : (KeyboardActionScope) -> Unit {
    override fun invoke(it: KeyboardActionScope) {
        keyboardController?.hide()
    }
}
