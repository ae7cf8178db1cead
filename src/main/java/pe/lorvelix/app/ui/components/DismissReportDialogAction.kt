/*
 * Click handler that hides the report dialog by writing false to the shared flag.
 */
package pe.lorvelix.app.ui.components

import androidx.compose.runtime.MutableState

class DismissReportDialogAction(
    private val showReportDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showReportDialog.value = false
    }
}
