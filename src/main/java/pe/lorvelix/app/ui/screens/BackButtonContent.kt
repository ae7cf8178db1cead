/*
 * Back button that stops any audio playback and recording before calling onBack; with a null
 * recorder, both stops are skipped and only onBack runs.
 */
package pe.lorvelix.app.ui.screens

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import pe.lorvelix.app.util.AudioRecordingManager

@Composable
fun BackButtonContent(audioRecorder: AudioRecordingManager?, onBack: () -> Unit) {
    // Audio is stopped before onBack runs.
    IconButton(
        onClick = {
            audioRecorder?.stopPlayback()
            audioRecorder?.stopRecording()
            onBack()
        }
    ) {
        BackIconContent()
    }
}

@Suppress("UNCHECKED_CAST")
@Composable
fun BackIconContent() = (`ComposableSingletons$MatchesScreenKt`.lambda_1 as @Composable () -> Unit)()
