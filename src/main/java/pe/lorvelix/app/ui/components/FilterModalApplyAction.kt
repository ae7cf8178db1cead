/*
 * Reads the five current filter values from their shared states, passes them to onApply, then
 * closes the modal.
 */
package pe.lorvelix.app.ui.components

internal class FilterModalApplyAction(
    private val onApply: (String, String, Boolean, Float, String, Boolean) -> Unit,
    private val onDismiss: () -> Unit,
    private val selectedGenderDelegate: androidx.compose.runtime.MutableState<String>,
    private val selectedCityDelegate: androidx.compose.runtime.MutableState<String>,
    private val isAllPeruDelegate: androidx.compose.runtime.MutableState<Boolean>,
    private val maxDistanceDelegate: androidx.compose.runtime.MutableState<Float>,
    private val selectedUniDelegate: androidx.compose.runtime.MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        // The last argument is always false here, and onDismiss runs only after onApply returns
        // normally, so an exception from onApply leaves the modal open.
        onApply(
            selectedGenderDelegate.value,
            selectedCityDelegate.value,
            isAllPeruDelegate.value,
            maxDistanceDelegate.value,
            selectedUniDelegate.value,
            false,
        ); onDismiss()
    }
}
