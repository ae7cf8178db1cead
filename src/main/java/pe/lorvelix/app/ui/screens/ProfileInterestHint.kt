/*
 * Draws a fixed 11sp line of example interests in the given secondary colour, and reads no state.
 */
package pe.lorvelix.app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

internal class ProfileInterestHint(private val currentSecText: Color) : @Composable () -> Unit {
    @Composable
    override fun invoke() {Text(text = "Ej. Astrofísica 🌌, Salsa 💃, Arduino 🤖", color = currentSecText, fontSize = 11.sp) }
}
