/*
 * Emits the campus wall posts into a LazyColumn, one item per entry in the current value of
 * postsState. The list read at invoke time goes both to the content-type function and to each
 * CampusWallItemContent. postsState itself is also passed down, so that a like can replace the
 * list.
 */
package pe.lorvelix.app.ui.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import pe.lorvelix.app.data.remote.LorveLixApiClient
import pe.lorvelix.app.model.CampusPost
import pe.lorvelix.app.model.StudentProfile
import pe.lorvelix.app.util.SoundEffectsManager

/**
 * Contenido del LazyColumn que emite la sección de posts del muro.
 */
internal class CampusWallPostsSection(
    private val postsState: MutableState<List<CampusPost>>,
    private val isDarkTheme: Boolean,
    private val currentCard: Color,
    private val currentText: Color,
    private val currentSecText: Color,
    private val inspectedStudentState: MutableState<StudentProfile?>,
    private val reportingPostState: MutableState<CampusPost?>,
    private val soundManager: SoundEffectsManager,
    private val apiClient: LorveLixApiClient,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        // Read once, so the count, the content types and the item content all work from the same
        // list snapshot.
        val posts = postsState.value
        // With a null key, items are identified by position. The content type always resolves to
        // null through CampusWallNullContentType.
        lazyColumn.items(
            count = posts.size,
            key = null,
            contentType = CampusWallContentTypeFn(
                CampusWallNullContentType,
                posts
            ),
            itemContent = { idx ->
                CampusWallItemContent(
                    posts, isDarkTheme, currentCard, currentText, currentSecText,
                    inspectedStudentState, reportingPostState, soundManager,
                    postsState, apiClient
                ).invoke(this, idx)
            }
        )
    }
}
