package pe.lorvelix.app.ui.screens

import androidx.compose.runtime.MutableState

/**
 * Selecciona la categoría de la publicación: `{ postCategory = cat }`.
 * Se usa como onClick de CampusWallCategoryItem.
 */
internal class SetPostCategoryAction(
    private val cat: String,
    private val postCategoryState: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        // Clicking the category that is already selected writes the same value again, so there is
        // no toggle-off.
        postCategoryState.value = cat
    }
}
