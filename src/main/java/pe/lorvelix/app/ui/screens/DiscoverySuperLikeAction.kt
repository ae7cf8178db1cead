/*
 * Super-likes a given student. It drops the first stack card and records a positive swipe if a
 * repository exists. Unlike the plain like, it always plays both sounds and opens the match
 * dialog.
 */
package pe.lorvelix.app.ui.screens

import androidx.compose.runtime.MutableState
import pe.lorvelix.app.data.LorveLixRepository
import pe.lorvelix.app.model.StudentProfile
import pe.lorvelix.app.util.SoundEffectsManager

internal class DiscoverySuperLikeAction(
    private val currentStudent: StudentProfile,
    private val repository: LorveLixRepository?,
    private val soundManager: SoundEffectsManager,
    private val studentStack: MutableState<List<StudentProfile>>,
    private val matchDialogPartner: MutableState<StudentProfile?>
) : () -> Unit {
    override fun invoke() {
        val partner = currentStudent
        // There is no empty check here. On an empty stack, drop gives an empty list and the dialog
        // still opens for the given student.
        studentStack.value = studentStack.value.drop(n = 1)
        repository?.recordSwipe(partner.id, true)
        soundManager.playSuperLikeSound()
        soundManager.playMatchFanfare()
        matchDialogPartner.value = partner
    }
}
