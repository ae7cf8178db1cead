/*
 * Renders one error message as small, centered, padded red text; the caller supplies the whole
 * message string.
 */
package pe.lorvelix.app.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class ErrorTextContent(
    private val err: String
) {
    @Composable
    operator fun invoke() {
        // Centering keeps multi-line messages balanced under the form fields.
        Text(
            text = err,
            modifier = Modifier.padding(10.dp),
            color = Color(0xFFDC2626),
            fontSize = 12.5.sp,
            textAlign = TextAlign.Center
        )
    }
}
