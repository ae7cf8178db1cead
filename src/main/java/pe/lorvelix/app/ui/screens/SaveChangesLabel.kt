/*
 * Supplies the bold white 14sp save label. The RowScope receiver lets it be passed straight into a
 * slot that lays its children out in a row, such as button content.
 */
package pe.lorvelix.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

internal val SaveChangesLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = "Guardar Cambios",
        color = Color.White,
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold,
        modifier = Modifier
    )
}
