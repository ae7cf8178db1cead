/*
 * Text-change callback that copies each new input string into the shared post content state.
 */
package pe.lorvelix.app.ui.screens

import androidx.compose.runtime.MutableState

internal class PostContentHandler(
    private val postContentDelegate: MutableState<String>
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        postContentDelegate.value = it
    }
}
