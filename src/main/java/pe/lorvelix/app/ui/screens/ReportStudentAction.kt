/*
 * Reports a profile with a reason and takes it out of the visible stack.
 */
package pe.lorvelix.app.ui.screens

import androidx.compose.runtime.MutableState
import pe.lorvelix.app.data.LorveLixRepository
import pe.lorvelix.app.model.StudentProfile

internal class ReportStudentAction(
    private val repository: LorveLixRepository?,
    private val studentStackDelegate: MutableState<List<StudentProfile>>,
) : (StudentProfile, String) -> Unit {
  override fun invoke(reported: StudentProfile, reason: String) {
    // With no repository the report is not sent, but the profile is still removed from the stack
    // on the next line.
    repository?.reportStudent(reported.id, reason)
    studentStackDelegate.value =
        studentStackDelegate.value.filter { it.id != reported.id }
  }
}
