/*
 * Composable placeholder text for the post input, drawn at 13 sp in whatever secondary text color
 * the caller passes in.
 */
package pe.lorvelix.app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

@Composable
internal fun CreatePostPlaceholder(
    currentSecText: Color
) {
    Text(
        text = "¿Qué está pasando hoy en el campus o facultades?",
        color = currentSecText,
        fontSize = 13.sp
    )
}
