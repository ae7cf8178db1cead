/*
 * Fills a lazy chat list by reading the current messages from shared state and adding one
 * ChatMessageItem per message, all sharing the same playing-id state and recorder.
 */
package pe.lorvelix.app.ui.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import pe.lorvelix.app.model.ChatMessage
import pe.lorvelix.app.util.AudioRecordingManager

/**
 * Implements the function type, so an instance can be passed wherever a LazyListScope content
 * lambda is expected.
 */
internal class ChatScreenMessagesContent(
    private val messagesState: MutableState<List<ChatMessage>>,
    private val playingMessageIdState: MutableState<String?>,
    private val audioRecorder: AudioRecordingManager,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // The list is read on each call, so every rebuild uses the latest messages.
        val messages = messagesState.value
        // One list item per message, with the default key and content type
        scope.items(messages) { message ->
            ChatMessageItem(
                message = message,
                playingMessageIdState = playingMessageIdState,
                audioRecorder = audioRecorder,
            )
        }
    }
}
