/*
 * Keeps one shared composable that draws a white back-arrow icon. It is created once with its key
 * and cast to the two-argument form Compose invokes with the current Composer and change flags.
 */
package pe.lorvelix.app.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** Shared composable lambda instances used by the matches screen. */
@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$MatchesScreenKt` {
    @JvmField
    var lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(
        1961319703,
        false,
        @Composable {
            // This description string is what accessibility services announce for the icon.
            Icon(Icons.Default.ArrowBack, "Atrás", tint = Color.White, modifier = Modifier)
        }
    ) as Function2<Composer, Int, Unit>

    internal fun getLambda_1(): Function2<Composer, Int, Unit> = lambda_1
}
