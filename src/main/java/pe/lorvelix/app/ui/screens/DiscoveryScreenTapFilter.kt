/*
 * Plays the tap sound, then opens the filter modal by setting its shared visibility state to true.
 */
package pe.lorvelix.app.ui.screens

import androidx.compose.runtime.MutableState

import pe.lorvelix.app.util.SoundEffectsManager

internal class DiscoveryScreenTapFilter(
    private val soundManager: SoundEffectsManager,
    private val showFilterModal: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        soundManager.playTapSound()
        showFilterModal.value = true
    }
}
