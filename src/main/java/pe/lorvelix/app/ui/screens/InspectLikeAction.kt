/*
 * Handles a like given from the detail view of one student. It closes that view and records a
 * positive swipe when a repository exists. It then removes the student from the stack, plays the
 * match fanfare and opens the match dialog for that same student.
 */
package pe.lorvelix.app.ui.screens

import androidx.compose.runtime.MutableState
import pe.lorvelix.app.data.LorveLixRepository
import pe.lorvelix.app.model.StudentProfile
import pe.lorvelix.app.util.SoundEffectsManager

internal class InspectLikeAction(
    private val repository: LorveLixRepository?,
    private val student: StudentProfile,
    private val soundManager: SoundEffectsManager,
    private val inspectingStudentDelegate: MutableState<StudentProfile?>,
    private val studentStackDelegate: MutableState<List<StudentProfile>>,
    private val matchDialogPartnerDelegate: MutableState<StudentProfile?>,
) : () -> Unit {
  override fun invoke() {
    inspectingStudentDelegate.value = null
    repository?.recordSwipe(student.id, true)
    // Removal is by id, so every entry with that id is dropped wherever it sits, and the order of
    // the remaining profiles is kept.
    studentStackDelegate.value =
        studentStackDelegate.value.filter { it.id != student.id }
    soundManager.playMatchFanfare()
    matchDialogPartnerDelegate.value = student
  }
}
