package pe.lorvelix.app.ui.screens

import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.MutableState
import pe.lorvelix.app.data.remote.LorveLixApiClient
import pe.lorvelix.app.model.CampusPost
import pe.lorvelix.app.model.StudentProfile
import pe.lorvelix.app.util.SoundEffectsManager

/**
 * Opens the author's profile: builds a StudentProfile from the post's author fields and stores it
 * in inspectedStudentState, which shows StudentDetailModal.
 */
internal class InspectStudentAction(
    private val post: CampusPost,
    private val inspectedStudentState: MutableState<StudentProfile?>,
) : () -> Unit {
    override fun invoke() {
        // The post carries no age, campus or bio, so those take the same defaults the API client
        // uses for students that come without them.
        inspectedStudentState.value = StudentProfile(
            id = post.authorId,
            name = post.authorName,
            age = 20,
            universityAcronym = post.authorAcronym,
            universityName = post.authorUniversity,
            career = post.authorCareer,
            cycle = post.authorCycle,
            campus = "Campus Central",
            distanceKm = 1.5,
            photos = listOfNotNull(post.authorPhoto),
            bio = "",
            spotifyAnthem = "Campus Vibes 2026",
        )
    }
}

/** Marks the post as the one being reported, which opens the report dialog. */
internal class ReportPostAction(
    private val post: CampusPost,
    private val reportingPostState: MutableState<CampusPost?>,
) : () -> Unit {
    override fun invoke() {
        reportingPostState.value = post
    }
}

/**
 * Reaction on a post: sends the reaction code to the server off the main thread and then, on the
 * main thread, replaces the post in postsState with the server's counts and the user's reaction.
 * Without a server answer the change is applied locally: the same code again removes the user's
 * reaction, another code moves it.
 */
internal class CampusPostInteraction(
    private val soundManager: SoundEffectsManager,
    private val post: CampusPost,
    private val postsState: MutableState<List<CampusPost>>,
    private val apiClient: LorveLixApiClient,
) : (String) -> Unit {
    override fun invoke(type: String) {
        soundManager.playTapSound()
        Thread {
            val result = apiClient.reactToCampusPost(post.id, type)
            Handler(Looper.getMainLooper()).post {
                // The post is looked up again by id, so changes made since this card was drawn
                // (an earlier reaction, a new post above it) are not lost.
                postsState.value = postsState.value.map { current ->
                    if (current.id != post.id) current
                    else if (result != null) current.copy(myReaction = result.first, reactions = result.second)
                    else toggleLocally(current, type)
                }
            }
        }.start()
    }

    companion object {
        /** The local version of the server's reaction rule, used when the server gave no answer. */
        internal fun toggleLocally(current: CampusPost, type: String): CampusPost {
            val counts = current.reactions.toMutableMap()
            val previous = current.myReaction
            // The previous reaction always loses the user's vote; counts never go below zero and
            // a code left at zero is dropped.
            if (previous != null) {
                val left = (counts[previous] ?: 0) - 1
                if (left > 0) counts[previous] = left else counts.remove(previous)
            }
            if (previous == type) {
                return current.copy(reactions = counts, myReaction = null)
            }
            counts[type] = (counts[type] ?: 0) + 1
            return current.copy(reactions = counts, myReaction = type)
        }
    }
}
