/*
 * Shows a full-screen gradient with the app name and a centred tagline, then reports completion
 * through onFinished after a fixed delay. The timer and the layout run side by side: the
 * LaunchedEffect starts when the composable enters composition, while the Box and Column tree
 * draws the content.
 */
package pe.lorvelix.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay
import pe.lorvelix.app.ui.theme.LorveLixGradient

/**
 * Brand splash shown at start-up. Calls onFinished once, about 1.5 s after it first appears.
 */
@Composable
fun SplashScreen(onFinished: () -> Unit) {
    // The latest callback is used even if the caller passes a new lambda while the delay runs.
    val currentOnFinished by rememberUpdatedState(onFinished)
    // Keyed on Unit, so the effect starts once per entry into composition and a recomposition does
    // not restart the timer; if the splash leaves composition before the delay ends, the coroutine
    // is cancelled and onFinished is not called.
    LaunchedEffect(Unit) {
        // 1500 ms; AppDriver.signIn and AppLauncher advance the test clock by 2_000 ms, which is
        // enough to get past this wait.
        delay(1500)
        currentOnFinished()
    }

    Box(
        modifier = Modifier.fillMaxSize().background(LorveLixGradient),
        contentAlignment = Alignment.Center
    ) {
        // The 32dp side padding keeps the centred tagline away from the screen edges, so it wraps
        // within the remaining width.
        Column(
            modifier = Modifier.padding(horizontal = 32.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = "LorveLix",
                color = Color.White,
                fontSize = 44.sp,
                fontWeight = FontWeight.ExtraBold
            )
            Spacer(modifier = Modifier.height(10.dp))
            // Alpha 0.9 dims the tagline slightly against the fully white title.
            Text(
                text = "Conecta con estudiantes universitarios de tu campus y de todo el Perú",
                color = Color.White.copy(alpha = 0.9f),
                fontSize = 15.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}
