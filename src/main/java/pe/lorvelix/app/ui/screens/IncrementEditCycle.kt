/*
 * Raises the shared cycle state by one per call, so 11 becomes 12 and 12 stays.
 */
package pe.lorvelix.app.ui.screens

internal class IncrementEditCycle(private val editCycle: androidx.compose.runtime.MutableIntState) : () -> Unit {
    override fun invoke() {
        // The cycle never goes above 12
        if (editCycle.intValue < 12) editCycle.intValue = editCycle.intValue + 1
    }
}
