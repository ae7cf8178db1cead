/*
 * Raises the edited age by one per call, stopping at 50: 49 becomes 50, then stays.
 */
package pe.lorvelix.app.ui.screens

import androidx.compose.runtime.MutableIntState

internal class ProfileAgeIncrementAction(private val editAge: MutableIntState) : () -> Unit {
    override fun invoke() {if (readEditAge(editAge) < 50) writeEditAge(editAge, readEditAge(editAge) + 1) }
}
