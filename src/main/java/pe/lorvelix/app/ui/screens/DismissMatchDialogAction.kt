/*
 * Hides the match dialog by setting its partner state to null.
 */
package pe.lorvelix.app.ui.screens

import androidx.compose.runtime.MutableState
import pe.lorvelix.app.model.StudentProfile

internal class DismissMatchDialogAction(
    private val matchDialogPartnerDelegate: MutableState<StudentProfile?>,
) : () -> Unit {
  override fun invoke() {
    matchDialogPartnerDelegate.value = null
  }
}
