/*
 * Stores each raw edit of the custom interest field; trimming waits for the add action.
 */
package pe.lorvelix.app.ui.screens

import androidx.compose.runtime.MutableState

internal class ProfileCustomInterestChangeHandler(private val customInterestInput: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) = writeCustomInterestInput(customInterestInput, it)
}
