package pe.lorvelix.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import kotlin.jvm.internal.Lambda

internal object DiscoveryScreenLambda5 : Lambda<Unit>(3),
    Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        // Skips the body when the changed bits report no changed input and the composer is
        // skipping.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-695993372, changed, -1, "pe.lorvelix.app.ui.screens.ComposableSingletons\$DiscoveryScreenKt.lambda-5.<anonymous> (DiscoveryScreen.kt:399)")
            }
            // Only text and color are passed, and the mask1 value reflects that. Any added
            // argument needs matching changed and mask1 values.
            Text(
                text = "Enviar Mensaje",
                color = Color.White,
                composer = composer,
                changed = 390,
                mask1 = 131066,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
