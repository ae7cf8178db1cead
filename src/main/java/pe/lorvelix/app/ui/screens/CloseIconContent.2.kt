package pe.lorvelix.app.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.ui.graphics.Color

/**
 * Close icon tinted with the secondary text colour. "Cerrar" is the description read by screen
 * readers.
 */
internal class CloseIconContent(private val currentSecText: Color) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Icon(imageVector = Icons.Default.Close, contentDescription = "Cerrar", tint = currentSecText)
    }
}
