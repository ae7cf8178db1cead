/*
 * Plays the tap sound, then calls the theme toggle callback it was given.
 */
package pe.lorvelix.app.ui.screens

import pe.lorvelix.app.util.SoundEffectsManager

internal class DiscoveryScreenTapToggle(
    private val soundManager: SoundEffectsManager,
    private val onToggleTheme: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        soundManager.playTapSound()
        onToggleTheme()
    }
}
