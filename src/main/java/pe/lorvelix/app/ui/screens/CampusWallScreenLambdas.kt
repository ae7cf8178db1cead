/*
 * Fixed composable pieces of the campus wall (icons, button labels, titles). They capture nothing,
 * so `ComposableSingletons$CampusWallScreenKt` wraps each one in a single shared instance. The
 * RowScope ones fill button content slots; the others fit plain composable slots.
 */
package pe.lorvelix.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.Chat
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pe.lorvelix.app.ui.theme.TextSecondaryDark
import pe.lorvelix.app.ui.theme.TinderFuchsia

// Back arrow of the top bar.
internal val CampusWallBackIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = "Atrás",
        tint = TinderFuchsia,
    )
}

// Label of the report dialog's cancel button.
internal val CampusWallReportCancelLabel: @Composable RowScope.() -> Unit = {
    Text(text = "Cancelar", color = TextSecondaryDark)
}

// Content of a notification's "Abrir chat" button.
internal val CampusWallOpenChatContent: @Composable RowScope.() -> Unit = {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.Chat,
        contentDescription = null,
        modifier = Modifier.size(16.dp),
        tint = Color.White,
    )
    Spacer(Modifier.width(6.dp))
    Text(text = "Abrir chat", color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.Bold)
}

// Bell icon of the top bar that opens the reaction notifications.
internal val CampusWallBellIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.Notifications,
        contentDescription = "Notificaciones",
        tint = TinderFuchsia,
    )
}

// Icon of the floating "Publicar" button. It carries the button's accessible name, because the
// extended FAB clears the semantics of its text slot.
internal val CampusWallPublishIcon: @Composable () -> Unit = {
    Icon(imageVector = Icons.Default.Add, contentDescription = "Publicar", tint = Color.White)
}

// Text of the floating "Publicar" button.
internal val CampusWallPublishText: @Composable () -> Unit = {
    Text(text = "Publicar", color = Color.White, fontWeight = FontWeight.Bold)
}

// Drag handle shared by the wall's bottom sheets.
@OptIn(ExperimentalMaterial3Api::class)
internal val CampusWallSheetDragHandle: @Composable () -> Unit = {
    BottomSheetDefaults.DragHandle(color = TextSecondaryDark)
}

// Content of the create-post sheet's publish button.
internal val CampusWallPublishButtonContent: @Composable RowScope.() -> Unit = {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.Send,
        contentDescription = null,
        modifier = Modifier.size(18.dp),
        tint = Color.White,
    )
    Spacer(Modifier.width(8.dp))
    Text(text = "Publicar", color = Color.White, fontWeight = FontWeight.Bold)
}

// Title of the report dialog.
internal val CampusWallReportTitle: @Composable () -> Unit = {
    Text(text = "Reportar publicación", color = Color.White, fontWeight = FontWeight.Bold)
}

// Label of the report dialog's confirm button.
internal val CampusWallReportConfirmLabel: @Composable RowScope.() -> Unit = {
    Text(text = "Reportar", color = Color.White, fontWeight = FontWeight.Bold)
}

// Title of the notifications sheet.
internal val CampusWallNotificationsTitle: @Composable () -> Unit = {
    Text(
        text = "Notificaciones",
        color = TinderFuchsia,
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold,
    )
}
