/*
 * Renders a full-width outlined button for use inside a lazy-list item, with a red-tinted
 * half-transparent border, a warning icon and a label. Clicking it runs ReportDialogOpenAction,
 * which sets the caller-owned showReportDialog flag to true. Showing the dialog is left to
 * whatever code reads that flag. This class only writes the flag and never reads it.
 */
package pe.lorvelix.app.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ReportProblem
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import pe.lorvelix.app.ui.theme.TinderNope

// Outlined button that opens the report dialog.
class ReportButtonItem(
    private val showReportDialog: MutableState<Boolean>
) {
    /**
     * The LazyItemScope parameter lets the item be called from a lazy item block, but the body
     * does not use it.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // remember has no keys, so the open action is built once and keeps the state object that
        // was given on first composition.
        OutlinedButton(
            onClick = remember { ReportDialogOpenAction(showReportDialog) },
            border = BorderStroke(1.dp, TinderNope.copy(alpha = 0.5f)),
            shape = RoundedCornerShape(20.dp),
            modifier = Modifier.fillMaxWidth().height(44.dp),
            colors = ButtonDefaults.outlinedButtonColors(contentColor = TinderNope)
        ) { Icon(Icons.Default.ReportProblem, null, modifier = Modifier.size(15.dp)); Spacer(Modifier.width(6.dp)); Text("Reportar incidencia", fontSize = 11.sp, fontWeight = FontWeight.Black) }
    }
}
