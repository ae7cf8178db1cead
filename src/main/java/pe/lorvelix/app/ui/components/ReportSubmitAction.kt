/*
 * Submits a report in a fixed order. It hides the dialog, runs the dismiss callback, passes the
 * student and the chosen reason to the optional report callback, and then shows a long toast
 * naming that reason.
 */
package pe.lorvelix.app.ui.components

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.MutableState

import pe.lorvelix.app.model.StudentProfile

class ReportSubmitAction(
    private val onDismiss: () -> Unit,
    private val onReport: ((StudentProfile, String) -> Unit)?,
    private val student: StudentProfile,
    private val context: Context,
    private val showReportDialog: MutableState<Boolean>,
    private val selectedReason: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        showReportDialog.value = false
        onDismiss()
        // onReport is nullable. When it is absent, the report is not forwarded, but the dialog
        // still closes and the toast still appears.
        onReport?.invoke(student, selectedReason.value)
        Toast.makeText(
            context,
            "Incidencia registrada: '${selectedReason.value}'. Nuestro equipo de moderación revisará el perfil.",
            Toast.LENGTH_LONG
        ).show()
    }
}
