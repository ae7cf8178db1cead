/*
 * Lowers the edited age by one per call, stopping once it reaches 16.
 */
package pe.lorvelix.app.ui.screens

import androidx.compose.runtime.MutableIntState

internal class ProfileAgeDecrementAction(private val editAge: MutableIntState) : () -> Unit {
    override fun invoke() {if (readEditAge(editAge) > 16) writeEditAge(editAge, readEditAge(editAge) - 1) }
}
