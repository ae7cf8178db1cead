/*
 * Super-likes whatever card is on top of the stack. It removes that card, plays the super-like and
 * fanfare sounds, and always opens the match dialog for it.
 */
package pe.lorvelix.app.ui.screens

import androidx.compose.runtime.MutableState
import pe.lorvelix.app.model.StudentProfile
import pe.lorvelix.app.util.SoundEffectsManager

internal class DiscoveryStackSuperLikeAction(
    private val soundManager: SoundEffectsManager,
    private val studentStack: MutableState<List<StudentProfile>>,
    private val matchDialogPartner: MutableState<StudentProfile?>
) : () -> Unit {
    override fun invoke() {
        // An empty stack makes the click a no-op, so neither sound plays and the dialog stays
        // closed.
        if (studentStack.value.isNotEmpty()) {
            val topCard = studentStack.value.first()
            studentStack.value = studentStack.value.drop(n = 1)
            soundManager.playSuperLikeSound()
            soundManager.playMatchFanfare()
            matchDialogPartner.value = topCard
        }
    }
}
