package pe.lorvelix.app.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Composable del botón de cerrar del modal de crear publicación:
 * `Icon(Icons.Default.Close, contentDescription = "Cerrar", tint = currentSecText)`.
 */
internal class CloseIconLambda(
    private val currentSecText: Color,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Accessibility services announce "Cerrar". The tint takes the secondary text color passed
        // in, so it follows the current theme.
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = "Cerrar",
            tint = currentSecText,
        )
    }
}
