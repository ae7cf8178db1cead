/*
 * Opens the detail view for the given student by playing the tap sound and storing that student in
 * the shared inspecting holder.
 */
package pe.lorvelix.app.ui.screens

import androidx.compose.runtime.MutableState
import pe.lorvelix.app.model.StudentProfile
import pe.lorvelix.app.util.SoundEffectsManager

internal class DiscoveryOpenProfileAction(
    private val soundManager: SoundEffectsManager,
    private val currentStudent: StudentProfile,
    private val inspectingStudent: MutableState<StudentProfile?>
) : () -> Unit {
    override fun invoke() {
        soundManager.playTapSound()
        inspectingStudent.value = currentStudent
    }
}
