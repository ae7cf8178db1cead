/*
 * Button content that shows a small white spinner while isRegLoading is true and the bold
 * "Verificar Código" label otherwise.
 */
package pe.lorvelix.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Contenido del botón "Verificar código" (spinner o texto). */
internal class AuthScreenVerifyButtonContent(
    private val isRegLoading: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        // Reading isRegLoading.value during composition subscribes this content, so it recomposes
        // whenever the loading flag changes.
        if (isRegLoading.value) {
            // The spinner is sized at 20 dp with a 2 dp stroke.
            CircularProgressIndicator(
                modifier    = Modifier.size(20.dp),
                color       = Color.White,
                strokeWidth = 2.dp,
            )
        } else {
            Text("Verificar Código", fontSize = 14.5.sp, fontWeight = FontWeight.Bold)
        }
    }
}
