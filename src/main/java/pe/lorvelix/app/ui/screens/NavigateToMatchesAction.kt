/*
 * Confirms the match dialog by clearing its partner state first and then calling the navigation
 * callback.
 */
package pe.lorvelix.app.ui.screens

import androidx.compose.runtime.MutableState
import pe.lorvelix.app.model.StudentProfile

internal class NavigateToMatchesAction(
    private val onNavigateToMatches: () -> Unit,
    private val matchDialogPartnerDelegate: MutableState<StudentProfile?>,
) : () -> Unit {
  override fun invoke() {
    matchDialogPartnerDelegate.value = null
    onNavigateToMatches()
  }
}
