/*
 * Chooses what the register button shows from the shared loading flag. While a registration
 * request is running it shows a small white spinner; otherwise it shows the bold "create account"
 * label.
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

internal class RegisterButtonContent(
    private val isRegLoading: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(
        row: RowScope
    ) {
        // Reading the state here makes the button recompose when RegisterSubmitAction sets the
        // flag true before sending and false once the result arrives.
        if (isRegLoading.value) {
            CircularProgressIndicator(
                modifier = Modifier.size(20.dp),
                color = Color.White,
                strokeWidth = 2.dp
            )
        } else {
            Text(
                text = "Crear Cuenta e Ingresar",
                fontSize = 14.5.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}
