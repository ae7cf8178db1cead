/*
 * Sets the shared sub-tab state to "LIKES", the one value that makes TabTitleContent show the
 * likes heading.
 */
package pe.lorvelix.app.ui.screens

import androidx.compose.runtime.MutableState

internal class SelectLikesTab(
    private val selectedSubTabState: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        selectedSubTabState.value = "LIKES"
    }
}
