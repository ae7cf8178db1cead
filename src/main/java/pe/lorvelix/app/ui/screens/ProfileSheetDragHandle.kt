/*
 * Draws the Material bottom sheet drag handle, overriding only its colour with a border colour
 * from the theme.
 */
package pe.lorvelix.app.ui.screens

import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import pe.lorvelix.app.ui.theme.BorderSubtleDark

@OptIn(ExperimentalMaterial3Api::class)
internal val ProfileSheetDragHandle: @Composable () -> Unit = {
    BottomSheetDefaults.DragHandle(color = BorderSubtleDark)
}
