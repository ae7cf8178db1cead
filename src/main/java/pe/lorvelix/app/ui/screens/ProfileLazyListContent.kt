/*
 * Fills a lazy column with the profile screen's three rows in order: the info card, the settings
 * card, and a full-width logout button with bottom spacing. The constructor only holds colours,
 * shared user, modal and dialog states, and callbacks, and passes them unchanged to the two cards,
 * so both cards share the same state objects. Tapping logout runs the tap sound first and then the
 * logout callback.
 */
package pe.lorvelix.app.ui.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import pe.lorvelix.app.model.StudentProfile
import pe.lorvelix.app.util.SoundEffectsManager

internal class ProfileLazyListContent(
    private val currentSecText: Color,
    private val currentCard: Color,
    private val currentUserState: androidx.compose.runtime.MutableState<StudentProfile>,
    private val currentText: Color,
    private val soundManager: SoundEffectsManager,
    private val showEditProfileModal: androidx.compose.runtime.MutableState<Boolean>,
    private val isDarkTheme: Boolean,
    private val onToggleTheme: () -> Unit,
    private val activeDialogTitle: androidx.compose.runtime.MutableState<String?>,
    private val activeDialogContent: androidx.compose.runtime.MutableState<String?>,
    private val onLogout: () -> Unit
) : (LazyListScope) -> Unit {
    /**
     * Each item call adds one lazily composed row, so the on-screen order matches the call order.
     */
    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.item { ProfileInfoCard(currentSecText, currentCard, currentUserState, currentText, soundManager, showEditProfileModal, isDarkTheme) }
        lazyColumn.item { ProfileSettingsCard(currentCard, currentText, currentSecText, isDarkTheme, soundManager, onToggleTheme, currentUserState, activeDialogTitle, activeDialogContent) }
        lazyColumn.item {
            val colors = ButtonDefaults.buttonColors(containerColor = currentCard)
            val shape = RoundedCornerShape(14.dp)
            val modifier = Modifier.fillMaxWidth().height(44.dp)
            // Logout button: plays the tap sound before logging out
            Button(onClick = {
                soundManager.playTapSound()
                onLogout()
            }, modifier = modifier, shape = shape, colors = colors, content = { LogoutLabel() })
            // The spacer sits inside the last item, leaving 24dp below the button at the end of
            // the list.
            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}
