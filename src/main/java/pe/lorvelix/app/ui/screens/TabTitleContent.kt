/*
 * Composable title that reads the shared sub-tab state, showing the likes heading only for "LIKES"
 * and the messages heading for any other value.
 */
package pe.lorvelix.app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

internal class TabTitleContent(
    private val selectedSubTabState: MutableState<String>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Reading the state's value here makes the title recompose whenever either select handler
        // changes it.
        Text(
            text = if (selectedSubTabState.value == "LIKES") "Tus Likes & Matches" else "Tus Mensajes",
            color = Color.White,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
