/*
 * Hides the filter modal by setting its visibility state to false.
 */
package pe.lorvelix.app.ui.screens

import androidx.compose.runtime.MutableState

internal class CloseFilterModalAction(
    private val showFilterModalDelegate: MutableState<Boolean>,
) : () -> Unit {
  override fun invoke() {
    showFilterModalDelegate.value = false
  }
}
