/*
 * Closes the student detail view by clearing the shared state that holds the profile being
 * inspected.
 */
package pe.lorvelix.app.ui.screens

import androidx.compose.runtime.MutableState
import pe.lorvelix.app.model.StudentProfile

internal class ClearInspectingStudentAction(
    private val inspectingStudentDelegate: MutableState<StudentProfile?>,
) : () -> Unit {
  override fun invoke() {
    inspectingStudentDelegate.value = null
  }
}
