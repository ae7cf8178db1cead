/*
 * Callback that sets the shared post scope state to the string "ALL".
 */
package pe.lorvelix.app.ui.screens

import androidx.compose.runtime.MutableState

internal class SetPostScopeAllAction(
    private val postScopeState: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        postScopeState.value = "ALL"
    }
}
