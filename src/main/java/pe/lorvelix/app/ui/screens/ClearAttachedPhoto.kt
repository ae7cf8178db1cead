/*
 * Callback that clears the attached photo by writing null into the shared URL state.
 */
package pe.lorvelix.app.ui.screens

import androidx.compose.runtime.MutableState

internal class ClearAttachedPhoto(
    private val attachedPhotoUrlDelegate: MutableState<String?>
) : Function0<Unit> {
    override fun invoke() {
        attachedPhotoUrlDelegate.value = null
    }
}
