package pe.lorvelix.app.ui.screens

import androidx.compose.runtime.MutableState
import pe.lorvelix.app.util.SoundEffectsManager

/**
 * A tap on a photo slot fills it with a suggested avatar chosen by slot index.
 */
internal class ProfilePhotoSlotAction(
    private val soundManager: SoundEffectsManager,
    private val slotIndex: Int,
    private val editPhotos: MutableState<List<String>>
    ) : () -> Unit {
    override fun invoke() {
        soundManager.playTapSound()
        val currentPhotos = readEditPhotos(editPhotos).toMutableList()
        // A filled slot gets the next avatar (slot 0 takes avatar 1) so the photo visibly changes.
        // An empty slot always appends at the end of the list.
        if (slotIndex < currentPhotos.size) {
            // Slot ya ocupado: reemplazar en ese índice (cambio manual de una foto existente)
            currentPhotos[slotIndex] = SUGGESTED_CAMPUS_AVATARS[(slotIndex + 1) % SUGGESTED_CAMPUS_AVATARS.size]
        } else {
            // Slot vacío: agregar una foto nueva
            val newAvatar = SUGGESTED_CAMPUS_AVATARS[slotIndex % SUGGESTED_CAMPUS_AVATARS.size]
            currentPhotos.add(newAvatar)
        }
        writeEditPhotos(editPhotos, currentPhotos)
    }
}
