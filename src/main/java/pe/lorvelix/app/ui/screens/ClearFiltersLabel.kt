package pe.lorvelix.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import pe.lorvelix.app.ui.theme.TinderNope

internal val ClearFiltersLabel: @Composable RowScope.() -> Unit = {
    // A small bold label in the nope colour, so clearing the filters reads as a reset.
    Text(
        text = "Limpiar ✕",
        color = TinderNope,
        fontWeight = FontWeight.Bold,
        fontSize = 12.sp,
    )
}
