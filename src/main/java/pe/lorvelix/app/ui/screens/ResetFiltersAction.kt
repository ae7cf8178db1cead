/*
 * Restores the gender, city and all-Peru filter states and rebuilds the student stack from freshly
 * reloaded data.
 */
package pe.lorvelix.app.ui.screens

import androidx.compose.runtime.MutableState
import pe.lorvelix.app.data.MockStudentsData
import pe.lorvelix.app.data.LorveLixRepository
import pe.lorvelix.app.model.StudentProfile
import pe.lorvelix.app.util.SoundEffectsManager

internal class ResetFiltersAction(
    private val soundManager: SoundEffectsManager,
    private val repository: LorveLixRepository?,
    private val filterGenderDelegate: MutableState<String>,
    private val filterCityDelegate: MutableState<String>,
    private val filterAllPeruDelegate: MutableState<Boolean>,
    private val studentStackDelegate: MutableState<List<StudentProfile>>,
) : () -> Unit {
  override fun invoke() {
    soundManager.playTapSound()
    filterGenderDelegate.value = "ALL"
    filterCityDelegate.value = "TODAS"
    filterAllPeruDelegate.value = false
    // The list comes from `reloadStudents`. `MockStudentsData.initialStudents` is used instead
    // when the repository is null or the reload returns null. The list is then filtered with fixed
    // values, including a 50 km distance.
    studentStackDelegate.value =
        filterStudentList(
          repository?.reloadStudents() ?: MockStudentsData.initialStudents,
            "ALL", "TODAS", false, 50f, "TODAS", false)
  }
}
