/*
 * Callback that sets the shared post scope state to the string "MY_UNI".
 */
package pe.lorvelix.app.ui.screens

import androidx.compose.runtime.MutableState

internal class SetPostScopeMyUniAction(
    private val postScopeState: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        postScopeState.value = "MY_UNI"
    }
}
