/*
 * Holds one campus post as immutable data, with the author's name, photo, career, cycle and
 * university stored inline next to the post content.
 */
package pe.lorvelix.app.model

/**
 * Only id, author fields and content are required; the rest have defaults, so a post expires after
 * 86400 seconds (24 × 3600), matching the default 24h label.
 */
data class CampusPost(
    val id: String,
    val authorId: String,
    val authorName: String,
    val authorPhoto: String?,
    val authorCareer: String,
    val authorCycle: Int,
    val authorUniversity: String,
    val authorAcronym: String,
    val content: String,
    val scope: String = "MY_UNI",
    val category: String = "Vida de Campus",
    val imageUrl: String? = null,
    val createdAt: String = "",
    val expiresInSeconds: Int = 86400,
    val expiresLabel: String = "Expira en 24h",
    // reacción → cantidad
    val reactions: Map<String, Int> = emptyMap(),
    val myReaction: String? = null
)
