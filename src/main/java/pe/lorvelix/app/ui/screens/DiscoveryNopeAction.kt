/*
 * Passes on whatever card is on top of the stack. It plays the nope sound, records a negative
 * swipe when a repository exists, then removes that card.
 */
package pe.lorvelix.app.ui.screens

import androidx.compose.runtime.MutableState
import pe.lorvelix.app.data.LorveLixRepository
import pe.lorvelix.app.model.StudentProfile
import pe.lorvelix.app.util.SoundEffectsManager

internal class DiscoveryNopeAction(
    private val soundManager: SoundEffectsManager,
    private val repository: LorveLixRepository?,
    private val studentStack: MutableState<List<StudentProfile>>
) : () -> Unit {
    override fun invoke() {
        // With an empty stack the click does nothing: no sound plays and no swipe is recorded.
        if (studentStack.value.isNotEmpty()) {
            val topCard = studentStack.value.first()
            soundManager.playNopeSound()
            repository?.recordSwipe(topCard.id, false)
            studentStack.value = studentStack.value.drop(n = 1)
        }
    }
}
