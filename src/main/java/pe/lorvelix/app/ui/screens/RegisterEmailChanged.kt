/*
 * Handles email field edits by storing the new text and clearing any error, so an old message
 * disappears as soon as the user types.
 */
package pe.lorvelix.app.ui.screens

import androidx.compose.runtime.MutableState

internal class RegisterEmailChanged(
    private val regEmail: MutableState<String>,
    private val regErrorText: MutableState<String?>
) : (String) -> Unit {
    override fun invoke(it: String) {
        regEmail.value = it
        regErrorText.value = null
    }
}
