/*
 * Handles a rejection given from the detail view. It closes the view, plays the nope sound,
 * records a negative swipe when a repository exists, and removes the student from the stack by id.
 */
package pe.lorvelix.app.ui.screens

import androidx.compose.runtime.MutableState
import pe.lorvelix.app.data.LorveLixRepository
import pe.lorvelix.app.model.StudentProfile
import pe.lorvelix.app.util.SoundEffectsManager

internal class InspectNopeAction(
    private val soundManager: SoundEffectsManager,
    private val repository: LorveLixRepository?,
    private val student: StudentProfile,
    private val inspectingStudentDelegate: MutableState<StudentProfile?>,
    private val studentStackDelegate: MutableState<List<StudentProfile>>,
) : () -> Unit {
  override fun invoke() {
    inspectingStudentDelegate.value = null
    soundManager.playNopeSound()
    repository?.recordSwipe(student.id, false)
    studentStackDelegate.value =
        studentStackDelegate.value.filter { it.id != student.id }
  }
}
