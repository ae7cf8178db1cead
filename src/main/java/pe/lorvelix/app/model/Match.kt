/*
 * Pairs a partner's StudentProfile with match time, optional last-message preview and unread
 * count.
 */
package pe.lorvelix.app.model

data class Match(
    val id: String,
    val partner: StudentProfile,
    val matchedAt: String,
    val lastMessage: String? = null,
    val lastMessageTime: String? = null,
    val unreadCount: Int = 0
)
