/*
 * Builds the row content for a sign-out action: an exit icon, a 6dp gap, then bold 13.5sp text.
 * Both the icon and the text are tinted with the same theme colour, so they read as one control.
 */
package pe.lorvelix.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ExitToApp
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pe.lorvelix.app.ui.theme.TinderNope

/**
 * The AutoMirrored icon flips in right-to-left layouts. Its description stays null because the
 * text beside it already names the action for screen readers.
 */
internal val LogoutButtonContent: @Composable RowScope.() -> Unit = {
    Icon(
        Icons.AutoMirrored.Filled.ExitToApp,
        null,
        tint = TinderNope,
        modifier = Modifier.size(16.dp)
    )
    Spacer(modifier = Modifier.width(6.dp))
    Text(
        text = "Cerrar Sesión",
        color = TinderNope,
        fontSize = 13.5.sp,
        fontWeight = FontWeight.Bold,
        modifier = Modifier
    )
}
