/*
 * Stops the recorder, then clears the recording flag and resets the elapsed-seconds counter to 0,
 * so the shared state matches the stopped recorder.
 */
package pe.lorvelix.app.ui.screens

import androidx.compose.runtime.MutableState
import pe.lorvelix.app.util.AudioRecordingManager

internal class StopRecordingAction(
    private val audioRecorder: AudioRecordingManager,
    private val isRecordingAudio: MutableState<Boolean>,
    private val recordingSeconds: MutableState<Int>,
) : () -> Unit {
    override fun invoke() {
        audioRecorder.stopRecording()
        isRecordingAudio.value = false
        recordingSeconds.value = 0
    }
}
