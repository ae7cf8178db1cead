/*
 * Publishes a campus post only when the trimmed content is non-empty. It plays a sound, builds a
 * CampusPost from the current mock user and the form's shared states, and prepends it to the posts
 * list. It then closes the modal, shows a toast and sends the content to the API client on a new
 * thread. The local list changes before the request starts, so the post shows whether or not the
 * request succeeds.
 */
package pe.lorvelix.app.ui.screens

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import pe.lorvelix.app.data.MockStudentsData
import pe.lorvelix.app.data.remote.LorveLixApiClient
import pe.lorvelix.app.model.CampusPost
import pe.lorvelix.app.util.SoundEffectsManager

internal class PublishPostAction(
    private val soundManager: SoundEffectsManager,
    private val context: Context,
    private val postContentDelegate: MutableState<String>,
    private val postScopeDelegate: MutableState<String>,
    private val postCategoryDelegate: MutableState<String>,
    private val attachedPhotoUrlDelegate: MutableState<String?>,
    private val postsDelegate: MutableState<List<CampusPost>>,
    private val showCreatePostModalDelegate: MutableState<Boolean>,
    private val apiClient: LorveLixApiClient
) : Function0<Unit> {
    override fun invoke() {
        // Content such as "   " trims to empty, so no state changes and nothing is sent.
        if (postContentDelegate.value.trim().isNotEmpty()) {
            soundManager.playMatchFanfare()
            val currentUser = MockStudentsData.currentUser
            // Arguments are positional. The content is stored trimmed, while scope, category and
            // photo URL are taken as they stand. The map starts empty and the last argument is
            // null.
            val newPost = CampusPost(
                "post_${System.currentTimeMillis()}",
                currentUser.id,
                currentUser.name,
                currentUser.photos.firstOrNull(),
                currentUser.career,
                currentUser.cycle,
                currentUser.universityName,
                currentUser.universityAcronym,
                postContentDelegate.value.trim(),
                postScopeDelegate.value,
                postCategoryDelegate.value,
                attachedPhotoUrlDelegate.value,
                "Hace un momento",
                86400,
                "Expira en 24h",
                emptyMap(),
                null
            )
            // Assigning a new list with the post first puts the newest post at the top and
            // notifies the state's observers.
            postsDelegate.value = listOf(newPost) + postsDelegate.value
            showCreatePostModalDelegate.value = false
            Toast.makeText(
                context,
                "\ud83d\ude80 Publicado por 24 horas en Campus",
                Toast.LENGTH_SHORT
            ).show()
            // The thread reads these states when it runs, not here, so it sends whatever values
            // they hold at that moment.
            val postContentDelegate2 = postContentDelegate
            val rawPostScope = postScopeDelegate
            val rawPostCategory = postCategoryDelegate
            val rawAttachedPhotoUrl = attachedPhotoUrlDelegate
            val client = apiClient
            // Sends the post to the backend off the main thread.
            val t = Thread {
                client.createCampusPost(
                    postContentDelegate2.value.trim(),
                    rawPostScope.value,
                    rawPostCategory.value,
                    rawAttachedPhotoUrl.value
                )
            }
            t.start()
        }
    }
}
