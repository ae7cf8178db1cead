/*
 * Hides the match dialog by clearing the state that holds the partner it shows.
 */
package pe.lorvelix.app.ui.screens

import androidx.compose.runtime.MutableState
import pe.lorvelix.app.model.StudentProfile

internal class ClearMatchDialogAction(
    private val matchDialogPartnerDelegate: MutableState<StudentProfile?>,
) : () -> Unit {
  override fun invoke() {
    matchDialogPartnerDelegate.value = null
  }
}
