/*
 * Plays a tap sound and sets every discovery filter back to its default. It then rebuilds the
 * visible profile stack from the full student list and confirms with a short toast.
 */
package pe.lorvelix.app.ui.screens

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.MutableState

import pe.lorvelix.app.model.StudentProfile
import pe.lorvelix.app.util.SoundEffectsManager

internal class DiscoveryScreenResetFilters(
    private val soundManager: SoundEffectsManager,
    private val allStudents: List<StudentProfile>,
    private val context: Context,
    private val filterGender: MutableState<String>,
    private val filterCity: MutableState<String>,
    private val filterAllPeru: MutableState<Boolean>,
    private val filterMaxDistance: MutableState<Float>,
    private val filterUni: MutableState<String>,
    private val filterVerifiedOnly: MutableState<Boolean>,
    private val studentStack: MutableState<List<StudentProfile>>,
) : () -> Unit {
    override fun invoke() {
        soundManager.playTapSound()
        filterGender.value = "ALL"
        filterCity.value = "TODAS"
        filterAllPeru.value = false
        filterMaxDistance.value = 50f
        filterUni.value = "TODAS"
        filterVerifiedOnly.value = false
        // The stack is rebuilt with literal values that match the defaults assigned above, not by
        // reading the states back. Changing a default therefore means editing both places.
        studentStack.value = filterStudentList(allStudents, "ALL", "TODAS", false, 50f, "TODAS", false)
        Toast.makeText(context, "Filtros restablecidos a Campus General", Toast.LENGTH_SHORT).show()
    }
}
