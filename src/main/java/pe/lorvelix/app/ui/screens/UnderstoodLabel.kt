/*
 * Supplies a bold white acknowledgement label as row content. No fontSize is passed, so the size
 * falls back to the current text style's default.
 */
package pe.lorvelix.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

internal val UnderstoodLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = "Entendido",
        color = Color.White,
        fontWeight = FontWeight.Bold,
        modifier = Modifier
    )
}
