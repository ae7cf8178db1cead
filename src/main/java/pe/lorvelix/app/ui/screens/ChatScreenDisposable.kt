/*
 * When the owning DisposableEffect is disposed, stops the recorder's playback and then its
 * recording.
 */
package pe.lorvelix.app.ui.screens

import androidx.compose.runtime.DisposableEffectResult
import pe.lorvelix.app.util.AudioRecordingManager

class ChatScreenDisposable(private val audioRecorder: AudioRecordingManager) : DisposableEffectResult {
    override fun dispose() {
        audioRecorder.stopPlayback()
        audioRecorder.stopRecording()
    }
}
