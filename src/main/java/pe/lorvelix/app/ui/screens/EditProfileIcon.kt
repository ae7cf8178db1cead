/*
 * Draws the edit icon with a spoken description, tinted with a theme colour. It has no receiver,
 * so it fits any slot typed as a plain composable.
 */
package pe.lorvelix.app.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pe.lorvelix.app.ui.theme.TinderFuchsia

internal val EditProfileIcon: @Composable () -> Unit = {
    Icon(
        Icons.Default.Edit,
        "Editar Perfil",
        tint = TinderFuchsia,
        modifier = Modifier
    )
}
