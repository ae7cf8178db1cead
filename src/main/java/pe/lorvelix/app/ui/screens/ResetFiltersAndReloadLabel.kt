package pe.lorvelix.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

internal val ResetFiltersAndReloadLabel: @Composable RowScope.() -> Unit = {
    // No fontSize is passed, so the default text size applies.
    Text(
        text = "Restablecer Filtros y Recargar",
        color = Color.White,
        fontWeight = FontWeight.Bold,
    )
}
