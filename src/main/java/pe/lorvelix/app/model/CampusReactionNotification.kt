/*
 * Pairs one reaction on a post with the reacting student's profile, a short snippet of the post
 * and a matched flag, as immutable data.
 */
package pe.lorvelix.app.model

data class CampusReactionNotification(
    val reactionId:   String,
    val reactionType: String,
    val createdAt:    String,
    val postId:       String,
    val postSnippet:  String,
    val isMatched:    Boolean,
    val student:      StudentProfile
)
