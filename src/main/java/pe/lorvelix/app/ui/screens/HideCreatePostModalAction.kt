package pe.lorvelix.app.ui.screens

import androidx.compose.runtime.MutableState

/** Cierra el modal de crear publicación: `{ showCreatePostModal = false }`. */
internal class HideCreatePostModalAction(
    private val showCreatePostModalState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Writes false unconditionally, so repeated calls leave the modal closed.
        showCreatePostModalState.value = false
    }
}
