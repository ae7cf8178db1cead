/*
 * Handles a like on the top card of the stack. It records a positive swipe, pops the card and
 * opens the match dialog for that profile.
 */
package pe.lorvelix.app.ui.screens

import androidx.compose.runtime.MutableState
import pe.lorvelix.app.data.LorveLixRepository
import pe.lorvelix.app.model.StudentProfile
import pe.lorvelix.app.util.SoundEffectsManager

internal class SwipeLikeAction(
    private val soundManager: SoundEffectsManager,
    private val repository: LorveLixRepository?,
    private val studentStackDelegate: MutableState<List<StudentProfile>>,
    private val matchDialogPartnerDelegate: MutableState<StudentProfile?>,
) : () -> Unit {
  override fun invoke() {
    // On an empty stack nothing happens: no sound, no recorded swipe and no dialog.
    if (studentStackDelegate.value.isEmpty()) return
    // The first element is the top card, and `drop(1)` below removes exactly that one, even if
    // other entries share its id.
    val profile = studentStackDelegate.value.first()
    soundManager.playLikeSound()
    repository?.recordSwipe(profile.id, true)
    studentStackDelegate.value = studentStackDelegate.value.drop(1)
    // Every like currently ends in a match, whatever the profile.
    if (profile.hasSuperLikedMe || profile.id == "user_camila" || true) {
      // The dialog partner is set only after the stack is updated, so the matched profile is no
      // longer in the stack when the dialog opens.
      soundManager.playMatchFanfare()
      matchDialogPartnerDelegate.value = profile
    }
  }
}
