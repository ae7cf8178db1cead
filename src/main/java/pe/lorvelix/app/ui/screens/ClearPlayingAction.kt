/*
 * Clears the playing-message id, so no voice note is marked as playing.
 */
package pe.lorvelix.app.ui.screens

import androidx.compose.runtime.MutableState

internal class ClearPlayingAction(
    private val playingMessageId: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        playingMessageId.value = null
    }
}
