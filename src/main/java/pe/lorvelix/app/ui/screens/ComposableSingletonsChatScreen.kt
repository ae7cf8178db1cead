/*
 * Holds four fixed composable lambdas, three icons and one grey hint text, each stored once in the
 * object so every use shares the same instance.
 */
package pe.lorvelix.app.ui.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pe.lorvelix.app.ui.theme.TextMutedDark
import pe.lorvelix.app.ui.theme.TextSecondaryDark

object `ComposableSingletons$ChatScreenKt` {
    internal val lambda_1: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Atrás",
            tint = Color.White,
        )
    }
    /**
     * At 20.dp this is smaller than the default Material icon size, and it uses the muted theme
     * tint rather than the white used by the back icon.
     */
    internal val lambda_2: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = "Cancelar",
            modifier = Modifier.size(20.dp),
            tint = TextMutedDark,
        )
    }
    /**
     * Sized to 17.dp, a little below the cancel icon, and tinted white. Accessibility services
     * announce its contentDescription.
     */
    internal val lambda_3: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.Send,
            contentDescription = "Enviar Audio",
            modifier = Modifier.size(17.dp),
            tint = Color.White,
        )
    }
    internal val lambda_4: @Composable () -> Unit = {
        Text(
            text = "Escribe un mensaje...",
            color = TextSecondaryDark,
            fontSize = 14.sp,
        )
    }
}
