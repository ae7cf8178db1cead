/*
 * Click handler that closes the report dialog by writing false to the caller-owned flag.
 */
package pe.lorvelix.app.ui.components

import androidx.compose.runtime.MutableState

class ReportDialogCloseAction(
    private val showReportDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showReportDialog.value = false
    }
}
