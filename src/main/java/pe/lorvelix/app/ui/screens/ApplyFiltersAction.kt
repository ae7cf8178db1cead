/*
 * Applies a set of filter choices from the screen. It copies each choice into its shared Compose
 * state and rebuilds the visible student stack from the full `allStudents` list through
 * `filterStudentList`. It then shows a short toast that summarises the gender and location choices
 * and the number of profiles found.
 */
package pe.lorvelix.app.ui.screens

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import pe.lorvelix.app.model.StudentProfile
import pe.lorvelix.app.util.SoundEffectsManager

internal class ApplyFiltersAction(
    private val soundManager: SoundEffectsManager,
    private val allStudents: List<StudentProfile>,
    private val context: Context,
    private val filterGenderDelegate: MutableState<String>,
    private val filterCityDelegate: MutableState<String>,
    private val filterAllPeruDelegate: MutableState<Boolean>,
    private val filterMaxDistanceDelegate: MutableState<Float>,
    private val filterUniDelegate: MutableState<String>,
    private val filterVerifiedOnlyDelegate: MutableState<Boolean>,
    private val studentStackDelegate: MutableState<List<StudentProfile>>,
) : (String, String, Boolean, Float, String, Boolean) -> Unit {
  override fun invoke(
    gender: String,
    city: String,
    allPeru: Boolean,
    maxDistance: Float,
    uni: String,
    verifiedOnly: Boolean,
  ) {
    soundManager.playTapSound()
    filterGenderDelegate.value = gender
    filterCityDelegate.value = city
    filterAllPeruDelegate.value = allPeru
    filterMaxDistanceDelegate.value = maxDistance
    filterUniDelegate.value = uni
    filterVerifiedOnlyDelegate.value = verifiedOnly
    // The stack is rebuilt from `allStudents`, not from the current stack. Profiles removed
    // earlier by swipes or reports come back if they are in that list and pass the filters.
    studentStackDelegate.value =
        filterStudentList(allStudents, gender, city, allPeru, maxDistance, uni, verifiedOnly)
    val topInfo = buildString {
      append(if (gender == "F") "Solo Mujeres" else if (gender == "M") "Solo Hombres" else "Todos")
      append(" • ")
      // `toInt` truncates the distance, so 49.9f shows as "≤49km". When `allPeru` is true, the
      // city and distance are left out of the summary.
      append(if (allPeru) "🇵🇪 Todo el Perú" else "$city (≤${maxDistance.toInt()}km)")
    }
    // The count is read after the stack was reassigned, so it reflects the new filter result.
    Toast.makeText(context, "Filtros aplicados: $topInfo • ${studentStackDelegate.value.size} perfiles encontrados", Toast.LENGTH_SHORT).show()
  }
}
