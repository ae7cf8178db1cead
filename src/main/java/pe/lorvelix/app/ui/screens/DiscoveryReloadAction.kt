/*
 * Refetches the student feed and rebuilds the visible stack from it under the current filters,
 * then confirms with a short toast. Each filter value is read at click time, so the result matches
 * whatever the filter holders contain when the button is pressed.
 */
package pe.lorvelix.app.ui.screens

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import pe.lorvelix.app.data.MockStudentsData
import pe.lorvelix.app.data.LorveLixRepository
import pe.lorvelix.app.model.StudentProfile
import pe.lorvelix.app.util.SoundEffectsManager

internal class DiscoveryReloadAction(
    private val soundManager: SoundEffectsManager,
    private val repository: LorveLixRepository?,
    private val context: Context,
    private val filterGender: MutableState<String>,
    private val filterCity: MutableState<String>,
    private val filterAllPeru: MutableState<Boolean>,
    private val filterMaxDistance: MutableState<Float>,
    private val filterUni: MutableState<String>,
    private val filterVerifiedOnly: MutableState<Boolean>,
    private val studentStack: MutableState<List<StudentProfile>>
) : () -> Unit {
    override fun invoke() {
        soundManager.playTapSound()
        // Falls back to the bundled mock list when there is no repository, or when the repository
        // call yields null.
        val fresh = repository?.reloadStudents() ?: MockStudentsData.initialStudents
        // The whole stack is replaced rather than merged, so any previous ordering is discarded.
        studentStack.value = filterStudentList(
            fresh,
            filterGender.value,
            filterCity.value,
            filterAllPeru.value,
            filterMaxDistance.value,
            filterUni.value,
            filterVerifiedOnly.value
        )
        Toast.makeText(
            context,
            "Feed de estudiantes recargado",
            Toast.LENGTH_SHORT
        ).show()
    }
}
