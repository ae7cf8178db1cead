/*
 * Composable content lambda that draws a bold 18sp plus sign in the colour given to the
 * constructor, so it follows the caller's theme.
 */
package pe.lorvelix.app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

internal class PlusLabel(private val currentText: Color) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(text = "+", color = currentText, fontSize = 18.sp, fontWeight = FontWeight.Bold)
    }
}
