/*
 * Handles the chat's send button: non-blank input is sent as trimmed text and the field cleared,
 * while blank input starts a voice recording, or first asks for microphone permission if it is
 * missing. It sets the recording flag that the voice-note send action later clears.
 */
package pe.lorvelix.app.ui.screens

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import pe.lorvelix.app.data.LorveLixRepository
import pe.lorvelix.app.model.ChatMessage
import pe.lorvelix.app.model.Match
import pe.lorvelix.app.util.AudioRecordingManager
import pe.lorvelix.app.util.SoundEffectsManager

internal class TextSendOrRecordAction(
    private val soundManager: SoundEffectsManager,
    private val repository: LorveLixRepository?,
    private val match: Match,
    private val context: Context,
    private val audioRecorder: AudioRecordingManager,
    private val permissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    private val inputText: MutableState<String>,
    private val messagesState: MutableState<List<ChatMessage>>,
    private val isRecordingAudio: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Whitespace-only input counts as empty, so it starts a recording instead of sending a
        // message.
        if (inputText.value.isNotBlank()) {
            soundManager.playMessageSentSound()
            val msg = repository?.sendMessage(match.id, inputText.value.trim())
                ?: ChatMessage(
                    id = "msg_${System.currentTimeMillis()}",
                    senderId = "user_junior",
                    text = inputText.value.trim(),
                    timestamp = "Ahora",
                    isOutgoing = true,
                    isVoiceNote = false,
                    durationSeconds = 0
                )
            // With a repository the list is reloaded from it; otherwise, or on a null result, the
            // new message is appended locally.
            messagesState.value = repository?.getMessages(match.id) ?: messagesState.value + msg
            // Cleared only after the message was built from the text.
            inputText.value = ""
        } else {
            // Empty input: the send button records a voice note instead
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                soundManager.playVoiceRecordingStartSound()
                // The name joins the match id and the current time in milliseconds, so each
                // recording gets a distinct name.
                audioRecorder.startRecording("voice_${match.id}_${System.currentTimeMillis()}")
                isRecordingAudio.value = true
            } else {
                // This press only requests the permission; no recording starts here and the
                // recording flag stays false.
                permissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
            }
        }
    }
}
