/*
 * Lays out a small edit icon followed by a bold white label inside the caller's row, forming the
 * content of an edit-profile action.
 */
package pe.lorvelix.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The icon's description is null, so accessibility treats it as decorative and the text beside it
 * alone labels the action. The 6dp spacer keeps the 14dp icon and the 12.5sp text apart.
 */
internal val EditProfileAndPhotosContent: @Composable RowScope.() -> Unit = {
    Icon(
        Icons.Default.Edit,
        null,
        tint = Color.White,
        modifier = Modifier.size(14.dp)
    )
    Spacer(modifier = Modifier.width(6.dp))
    Text(
        text = "Editar Perfil y Fotos",
        color = Color.White,
        fontSize = 12.5.sp,
        fontWeight = FontWeight.Bold,
        modifier = Modifier
    )
}
