/*
 * Wraps a Close icon tinted with the given color in an invocable object, so a slot can call it
 * with no arguments; "Cerrar" is its accessibility description.
 */
package pe.lorvelix.app.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal class CloseIconContent(
    private val secTextColor: Color,
) {
    @Composable
    operator fun invoke() {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = "Cerrar",
            tint = secTextColor,
        )
    }
}
