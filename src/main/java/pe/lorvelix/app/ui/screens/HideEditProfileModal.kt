/*
 * Closes the profile edit modal by setting its shared visibility flag to false.
 */
package pe.lorvelix.app.ui.screens

internal class HideEditProfileModal(private val showEditProfileModal: androidx.compose.runtime.MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showEditProfileModal.value = false
    }
}
