/*
 * Removes the photo at this slot from a copy of the edited list and writes the copy back, so later
 * photos shift down; a slot at or past the end, such as slot 3 with 2 photos, changes nothing.
 */
package pe.lorvelix.app.ui.screens

import androidx.compose.runtime.MutableState

internal class ProfilePhotoRemoveAction(
    private val slotIndex: Int,
    private val editPhotos: MutableState<List<String>>
    ) : () -> Unit {
    override fun invoke() {
        val currentPhotos = readEditPhotos(editPhotos).toMutableList()
        if (slotIndex < currentPhotos.size) {
            currentPhotos.removeAt(slotIndex)
            writeEditPhotos(editPhotos, currentPhotos)
        }
    }
}
