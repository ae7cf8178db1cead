/*
 * Shows one student's profile in a modal bottom sheet and lets the user report that student
 * through a dialog that opens over the sheet. Two remembered states are shared between the sheet
 * and the dialog: whether the dialog is open and which reason is selected. Both are passed as
 * state objects to helper builders, which read and change them through their value. The list
 * content receives the dismiss, nope and like callbacks and the dialog flag. The dialog buttons
 * receive the report callback and the chosen reason.
 */
package pe.lorvelix.app.ui.components

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import pe.lorvelix.app.model.StudentProfile
import pe.lorvelix.app.ui.theme.BackgroundDark
import pe.lorvelix.app.ui.theme.CardDark

/**
 * The opt-in is required because ModalBottomSheet is experimental Material3 API. When onReport is
 * left null, reporting still closes everything and shows the toast.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StudentDetailModal(
    student: StudentProfile,
    onDismiss: () -> Unit,
    onLike: () -> Unit,
    onNope: () -> Unit,
    onReport: ((StudentProfile, String) -> Unit)? = null
) {
    // The context is read during composition so the confirm action can show a Toast later, because
    // LocalContext cannot be read inside a click handler.
    val context = LocalContext.current
    // This is kept as a MutableState object instead of a delegated var so the object itself can be
    // handed to the helper actions that close the dialog.
    val showReportDialog = remember { mutableStateOf(false) }
    // The default must equal one entry of reasons exactly, or no radio button appears selected.
    // The choice is kept while the sheet stays composed, so closing and reopening the dialog keeps
    // the last pick.
    val selectedReason = remember { mutableStateOf("Perfil Falso / No Universitario") }
    // The list order is the display order of the radio buttons, and the chosen string is passed to
    // onReport unchanged.
    val reasons = listOf(
        "Perfil Falso / No Universitario",
        "Acoso o Comportamiento Inapropiado",
        "Spam o Promoción Comercial",
        "Fotos Falsas o de Otra Persona"
    )

    // Swiping the sheet down or tapping outside it calls onDismiss directly. The list is capped at
    // 92% of the height.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        containerColor = BackgroundDark,
        dragHandle = `ComposableSingletons$StudentDetailModalKt`.lambda_1
    ) {
        // Header, details, the NOPE / LIKE row and the report button, in display order.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.92f)
                .padding(horizontal = 16.dp),
            contentPadding = PaddingValues(bottom = 36.dp),
            content = StudentDetailLazyContent(student, onDismiss, onNope, onLike, showReportDialog)
        )

        // The dialog is composed inside the sheet content, so it can only appear while the sheet
        // is showing.
        if (showReportDialog.value) {
            // The confirm action runs in a fixed order. It closes the dialog, calls onDismiss so the
            // whole sheet closes too, passes the chosen reason to onReport if one was supplied and
            // shows the toast. The toast appears even when onReport is null.
            AlertDialog(
                onDismissRequest = DismissReportDialogAction(showReportDialog),
                title = { Text("Reportar a ${student.name}") },
                text = {
                    Column {
                        // A button is selected by comparing strings, so two identical reasons
                        // would both show as selected.
                        reasons.forEach { reason ->
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                // Setting the value recomposes every radio button, which moves the
                                // selection to this one.
                                RadioButton(
                                    selected = selectedReason.value == reason,
                                    onClick = { selectedReason.value = reason }
                                )
                                // The label has no click handler, so only the radio button itself
                                // changes the selection.
                                Text(reason)
                            }
                        }
                    }
                },
                confirmButton = {
                    ReportSubmitButtonContent(onDismiss, onReport, student, context, showReportDialog, selectedReason)()
                },
                dismissButton = {
                    TextButton(
                        onClick = ReportDialogCloseAction(showReportDialog),
                        content = `ComposableSingletons$StudentDetailModalKt`.lambda_7
                    )
                },
                containerColor = CardDark
            )
        }
    }
}
