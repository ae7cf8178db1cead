/*
 * Checkbox callback that copies each new checked value into the shared all-Peru state.
 */
package pe.lorvelix.app.ui.components

internal class FilterModalAllPeruChange(
    private val isAllPeruDelegate: androidx.compose.runtime.MutableState<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        isAllPeruDelegate.value = checked
    }
}
