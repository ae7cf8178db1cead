/*
 * Draws a close icon whose tint is built from a raw color value.
 */
package pe.lorvelix.app.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * The Long's bits pass unchanged as Color's packed value.
 */
@Composable
private fun CloseIcon(currentSecText: Long) =
    Icon(Icons.Default.Close, "Cerrar", tint = Color(currentSecText.toULong()))
