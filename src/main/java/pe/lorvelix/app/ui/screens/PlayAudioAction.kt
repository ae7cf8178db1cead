/*
 * Toggles playback of one voice message: if it is the one playing, playback stops and the id
 * clears; otherwise it is marked playing and its audio is played.
 */
package pe.lorvelix.app.ui.screens

import androidx.compose.runtime.MutableState
import java.io.File
import pe.lorvelix.app.model.ChatMessage
import pe.lorvelix.app.util.AudioRecordingManager

internal class PlayAudioAction(
    private val isPlayingThis: Boolean,
    private val audioRecorder: AudioRecordingManager,
    private val msg: ChatMessage,
    private val playingMessageId: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        if (isPlayingThis) {
            audioRecorder.stopPlayback()
            playingMessageId.value = null
        } else {
            playingMessageId.value = msg.id
            // A missing or blank path passes a null file, and ClearPlayingAction is handed to the
            // recorder so it can reset the playing id.
            audioRecorder.playAudio(msg.audioFilePath?.takeIf { it.isNotBlank() }?.let { File(it) },
                ClearPlayingAction(playingMessageId)
            )
        }
    }
}
