package pe.lorvelix.app.ui.components

internal class FilterModalResetAction(
    private val onApply: (String, String, Boolean, Float, String, Boolean) -> Unit,
    private val onDismiss: () -> Unit,
    private val selectedGenderDelegate: androidx.compose.runtime.MutableState<String>,
    private val isAllPeruDelegate: androidx.compose.runtime.MutableState<Boolean>,
    private val selectedCityDelegate: androidx.compose.runtime.MutableState<String>,
    private val maxDistanceDelegate: androidx.compose.runtime.MutableState<Float>,
    private val selectedUniDelegate: androidx.compose.runtime.MutableState<String>,
) : () -> Unit {
    /**
     * Writes the defaults to local state, then reports the same values to onApply. The literals in
     * both places must stay identical, including the case of "TODAS".
     */
    override fun invoke() {
        selectedGenderDelegate.value = "ALL"
        isAllPeruDelegate.value = false
        selectedCityDelegate.value = "TODAS"
        maxDistanceDelegate.value = 50f
        selectedUniDelegate.value = "TODAS"
        onApply("ALL", "TODAS", false, 50f, "TODAS", false)
        onDismiss()
    }
}
