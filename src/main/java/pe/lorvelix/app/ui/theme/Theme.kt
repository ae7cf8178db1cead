/*
 * Chooses between two fixed Material 3 color schemes from a dark-mode flag and publishes the same
 * flag through LocalThemeIsDark, so composables under LorveLixTheme can read it next to
 * MaterialTheme colors. Both schemes share the brand primary, secondary and tertiary colors; only
 * background, surface and their text colors differ.
 */
package pe.lorvelix.app.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * A new value of this static local invalidates the whole provided subtree. Outside LorveLixTheme
 * it reads true, which matches the darkTheme default.
 */
val LocalThemeIsDark = staticCompositionLocalOf { true }

/**
 * Slots not named here keep the darkColorScheme defaults.
 */
private val DarkColorScheme = darkColorScheme(
    primary = TinderFuchsia,
    onPrimary = Color.White,
    secondary = TinderSalmon,
    onSecondary = Color.White,
    tertiary = TinderSuperLike,
    background = BackgroundDark,
    onBackground = Color.White,
    surface = CardDark,
    onSurface = Color.White
)

private val LightColorScheme = lightColorScheme(
    primary = TinderFuchsia,
    onPrimary = Color.White,
    secondary = TinderSalmon,
    onSecondary = Color.White,
    tertiary = TinderSuperLike,
    background = BackgroundLight,
    onBackground = TextPrimaryLight,
    surface = CardLight,
    onSurface = TextPrimaryLight
)

@Composable
fun LorveLixTheme(
    darkTheme: Boolean = true,
    content: @Composable () -> Unit
) {
    // Both schemes are built once when the file loads; recomposition only switches which one is
    // passed on.
    val colorScheme = if (darkTheme) DarkColorScheme else LightColorScheme

    CompositionLocalProvider(LocalThemeIsDark provides darkTheme) {
        MaterialTheme(
            colorScheme = colorScheme,
            content = content
        )
    }
}
