/*
 * Draws one campus wall post inside a lazy list. It looks up the post at the index and passes it
 * to CampusPostCard together with the theme colours. Each callback is an action object built on
 * every composition that closes over that post and the shared state it changes: the inspected
 * student, the post being reported, or, for likes, the posts list along with the API client and
 * sound manager.
 */
package pe.lorvelix.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import pe.lorvelix.app.data.remote.LorveLixApiClient
import pe.lorvelix.app.model.CampusPost
import pe.lorvelix.app.model.StudentProfile
import pe.lorvelix.app.util.SoundEffectsManager

/**
 * Contenido composable de cada ítem (`(LazyItemScope, Int) -> Unit`) que captura
 * el contexto de la sección de posts del muro. Se pasa a `LazyListScope.items(itemContent)`.
 */
internal class CampusWallItemContent(
    private val items: List<CampusPost>,
    private val isDarkTheme: Boolean,
    private val currentCard: Color,
    private val currentText: Color,
    private val currentSecText: Color,
    private val inspectedStudentState: MutableState<StudentProfile?>,
    private val reportingPostState: MutableState<CampusPost?>,
    private val soundManager: SoundEffectsManager,
    private val postsState: MutableState<List<CampusPost>>,
    private val apiClient: LorveLixApiClient,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(lazyItemScope: LazyItemScope, idx: Int) {
        // The index must fall within items, or the lookup throws.
        val post = items[idx]
        // The like handler gets postsState as well as the post, so it can replace the whole list
        // rather than only this item.
        CampusPostCard(
            post = post,
            isDarkTheme = isDarkTheme,
            currentCard = currentCard,
            currentText = currentText,
            currentSecText = currentSecText,
            onInspectStudent = InspectStudentAction(
                post, inspectedStudentState
            ),
            onReportPost = ReportPostAction(post, reportingPostState),
            onLike = CampusPostInteraction(
                soundManager, post, postsState, apiClient
            )
        )
    }
}
