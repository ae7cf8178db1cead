/*
 * Click handler that opens the report dialog by writing true to the caller-owned flag.
 */
package pe.lorvelix.app.ui.components

import androidx.compose.runtime.MutableState

class ReportDialogOpenAction(
    private val showReportDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showReportDialog.value = true
    }
}
