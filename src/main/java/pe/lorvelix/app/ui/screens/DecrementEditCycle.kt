/*
 * Callback that lowers the shared cycle state by one per call, so 3 becomes 2.
 */
package pe.lorvelix.app.ui.screens

internal class DecrementEditCycle(private val editCycle: androidx.compose.runtime.MutableIntState) : () -> Unit {
    override fun invoke() {
        // The cycle never goes below 1
        if (editCycle.intValue > 1) editCycle.intValue = editCycle.intValue - 1
    }
}
