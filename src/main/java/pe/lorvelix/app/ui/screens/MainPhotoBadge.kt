/*
 * Draws a tiny bold white badge label. The padding adds 4dp on each side and 2dp above and below,
 * so the text box grows by 8dp in width and 4dp in height.
 */
package pe.lorvelix.app.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal val MainPhotoBadge: @Composable () -> Unit = {
    Text(
        text = "⭐ Principal",
        color = Color.White,
        fontSize = 8.sp,
        fontWeight = FontWeight.Bold,
        modifier = Modifier.padding(horizontal = 4.dp, vertical = 2.dp)
    )
}
