package pe.lorvelix.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import kotlin.jvm.internal.Lambda

internal object DiscoveryScreenLambda4 : Lambda<Unit>(3),
    Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        // Unless inputs changed or skipping is off, the previous output is reused.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-1492544042, changed, -1, "pe.lorvelix.app.ui.screens.ComposableSingletons\$DiscoveryScreenKt.lambda-4.<anonymous> (DiscoveryScreen.kt:297)")
            }
            // No fontSize is passed, so the default text size applies. The mask1 value must stay
            // in step with the arguments given.
            Text(
                text = "Restablecer Filtros y Recargar",
                color = Color.White,
                fontWeight = FontWeight.Bold,
                composer = composer,
                changed = 196998,
                mask1 = 131034,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
