/*
 * Hides the notifications modal by setting the shared visibility flag to false when invoked.
 */
package pe.lorvelix.app.ui.screens

internal class DismissNotificationsModal(private val showNotificationsModal: androidx.compose.runtime.MutableState<Boolean>) : () -> Unit {
override fun invoke() {
    showNotificationsModal.value = false
}
}
