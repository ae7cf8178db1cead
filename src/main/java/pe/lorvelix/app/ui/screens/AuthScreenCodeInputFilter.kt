/*
 * Filters edits to the verification code field, keeping only numeric input of up to six
 * characters.
 */
package pe.lorvelix.app.ui.screens

import androidx.compose.runtime.MutableState

/** Solo dígitos, máximo 6, y limpia errores. */
internal class AuthScreenCodeInputFilter(
    private val regCode: MutableState<String>,
    private val regErrorText: MutableState<String?>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        // An empty string passes this check. An edit such as "12a" or a seventh digit changes
        // neither the code nor the error.
        if (it.length <= 6 && it.all { c -> c.isDigit() }) {
            regCode.value = it
            regErrorText.value = null
        }
    }
}
