package pe.lorvelix.app.model

/**
 * Mensaje de chat.
 */
data class ChatMessage(
    val id: String,
    val senderId: String,
    val text: String,
    val timestamp: String,
    val isOutgoing: Boolean,
    val isVoiceNote: Boolean = false,
    val durationSeconds: Int = 0,
    val audioFilePath: String? = null
)
