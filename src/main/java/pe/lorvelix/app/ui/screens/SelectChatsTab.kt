/*
 * Sets the shared sub-tab state to "CHATS"; TabTitleContent reads this same state.
 */
package pe.lorvelix.app.ui.screens

import androidx.compose.runtime.MutableState

internal class SelectChatsTab(
    private val selectedSubTabState: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        selectedSubTabState.value = "CHATS"
    }
}
