/*
 * Keyboard action handler that moves focus to the next field below. It ignores the scope it
 * receives.
 */
package pe.lorvelix.app.ui.screens

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager

/** Foco al siguiente campo. */
internal class AuthScreenPasswordFocusNext(
    private val focusManager: FocusManager,
) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        // Down picks the focusable item laid out below the current one.
        focusManager.moveFocus(FocusDirection.Down)
    }
}
