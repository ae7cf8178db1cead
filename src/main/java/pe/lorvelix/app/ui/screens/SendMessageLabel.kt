package pe.lorvelix.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal val SendMessageLabel: @Composable RowScope.() -> Unit = {
    // Only text and color are passed, so size and weight come from the current text style.
    Text(
        text = "Enviar Mensaje",
        color = Color.White,
    )
}
