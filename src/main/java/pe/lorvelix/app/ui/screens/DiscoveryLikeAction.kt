/*
 * Handles a like on a given student. It drops the stack's first card and records a positive swipe
 * when a repository exists. It opens the match dialog only if that student had already
 * super-liked.
 */
package pe.lorvelix.app.ui.screens

import androidx.compose.runtime.MutableState
import pe.lorvelix.app.data.LorveLixRepository
import pe.lorvelix.app.model.StudentProfile
import pe.lorvelix.app.util.SoundEffectsManager

internal class DiscoveryLikeAction(
    private val currentStudent: StudentProfile,
    private val repository: LorveLixRepository?,
    private val soundManager: SoundEffectsManager,
    private val studentStack: MutableState<List<StudentProfile>>,
    private val matchDialogPartner: MutableState<StudentProfile?>
) : () -> Unit {
    override fun invoke() {
        val partner = currentStudent
        // This removes the first card whichever student it is. On an empty stack, drop returns an
        // empty list.
        studentStack.value = studentStack.value.drop(n = 1)
        repository?.recordSwipe(partner.id, true)
        // A like only turns into a match when the other student already super-liked
        if (partner.hasSuperLikedMe) {
            soundManager.playSuperLikeSound()
            soundManager.playMatchFanfare()
            matchDialogPartner.value = partner
        }
    }
}
