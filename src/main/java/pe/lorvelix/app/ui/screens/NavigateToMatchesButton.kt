/*
 * Shows the match dialog's "Ver matches" button, wired to a remembered navigation action.
 */
package pe.lorvelix.app.ui.screens

import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import pe.lorvelix.app.model.StudentProfile
import pe.lorvelix.app.ui.theme.TinderFuchsia

// Confirm button of the match dialog: closes the dialog and opens the matches screen.
@Composable
internal fun NavigateToMatchesButton(
    onNavigateToMatches: () -> Unit,
    matchDialogPartnerDelegate: MutableState<StudentProfile?>,
) {
  // The action is rebuilt only when `onNavigateToMatches` changes. It keeps the `MutableState` it
  // was given, so it writes to that state object.
  val onClick = remember(onNavigateToMatches) {
    NavigateToMatchesAction(onNavigateToMatches, matchDialogPartnerDelegate)
  }
  Button(
      onClick = onClick,
      colors = ButtonDefaults.buttonColors(containerColor = TinderFuchsia),
  ) {
    Text("Ver matches")
  }
}
