/*
 * Draws the report dialog's filled confirm button in the nope color. It passes all six constructor
 * values unchanged into a ReportSubmitAction, which becomes the button's click handler.
 */
package pe.lorvelix.app.ui.components

import android.content.Context

import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import pe.lorvelix.app.model.StudentProfile
import pe.lorvelix.app.ui.theme.TinderNope

// Confirm button of the report dialog.
class ReportSubmitButtonContent(
    private val onDismiss: () -> Unit,
    private val onReport: ((StudentProfile, String) -> Unit)?,
    private val student: StudentProfile,
    private val context: Context,
    private val showReportDialog: MutableState<Boolean>,
    private val selectedReason: MutableState<String>
) {
    @Composable
    operator fun invoke() {
        // Unlike the remembered handlers in the other items, this action is rebuilt on every
        // recomposition. selectedReason is a state object, so its text is read only at click time,
        // and the toast shows the reason selected at that moment.
        Button(
          onClick = ReportSubmitAction(onDismiss, onReport, student, context, showReportDialog, selectedReason),
          colors = ButtonDefaults.buttonColors(containerColor = TinderNope)
      ) { Text("ENVIAR REPORTE") }
    }
}
