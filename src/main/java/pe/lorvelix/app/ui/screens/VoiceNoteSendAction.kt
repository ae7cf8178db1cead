/*
 * Stops an in-progress voice recording and sends it: the recorder is stopped, the recording flag
 * cleared, the note sent through the repository or built as a local message, and the shared
 * message list and seconds counter updated.
 */
package pe.lorvelix.app.ui.screens

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import pe.lorvelix.app.data.LorveLixRepository
import pe.lorvelix.app.model.ChatMessage
import pe.lorvelix.app.model.Match
import pe.lorvelix.app.util.AudioRecordingManager
import pe.lorvelix.app.util.SoundEffectsManager

internal class VoiceNoteSendAction(
    private val audioRecorder: AudioRecordingManager,
    private val soundManager: SoundEffectsManager,
    private val repository: LorveLixRepository?,
    private val match: Match,
    private val context: Context,
    private val recordingSeconds: MutableState<Int>,
    private val isRecordingAudio: MutableState<Boolean>,
    private val messagesState: MutableState<List<ChatMessage>>,
) : () -> Unit {
    override fun invoke() {
        val rawDuration = recordingSeconds.value
        // A zero-second recording is reported as 1 second; for 75 seconds the local label reads
        // 1:15, and for 5 seconds it reads 0:05.
        val duration = rawDuration.coerceAtLeast(1)
        val file = audioRecorder.stopRecording()
        isRecordingAudio.value = false
        soundManager.playMessageSentSound()

        // Fall back to a local message when there is no repository or it returns nothing
        val voiceMsg = repository?.sendVoiceMessage(match.id, duration, file?.absolutePath)
            ?: ChatMessage(
                id = "voice_${System.currentTimeMillis()}",
                senderId = "user_junior",
                text = "🎤 Nota de voz (${duration / 60}:${(duration % 60).toString().padStart(2, '0')})",
                timestamp = "Ahora",
                isOutgoing = true,
                isVoiceNote = true,
                durationSeconds = duration,
                audioFilePath = file?.absolutePath
            )
        // With a repository the list is reloaded from it; without one, or if that call gives null,
        // the new message is appended to the current list.
        messagesState.value = repository?.getMessages(match.id) ?: messagesState.value + voiceMsg
        // Reset only after the duration was read above, so the next recording counts from zero.
        recordingSeconds.value = 0
        Toast.makeText(context, "🎤 Nota de voz enviada ($duration seg)", Toast.LENGTH_SHORT).show()
    }
}
