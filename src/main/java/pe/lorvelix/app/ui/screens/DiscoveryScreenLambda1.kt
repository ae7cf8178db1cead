package pe.lorvelix.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import kotlin.jvm.internal.Lambda

internal object DiscoveryScreenLambda1 : Lambda<Unit>(3),
    Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // Skips the body only when the changed bits report no changed input and the composer
        // allows skipping.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Tracing runs only while a trace is active, and each start is paired with the end
            // below.
            if (isTraceInProgress()) {
                traceEventStart(1923227156, changed, -1, "pe.lorvelix.app.ui.screens.ComposableSingletons\$DiscoveryScreenKt.lambda-1.<anonymous> (DiscoveryScreen.kt:128)")
            }
            // 0xFF10B981 is ARGB with alpha 0xFF, so the selected color is fully opaque.
            FilterBadge(
                text = "🇵🇪 Todo el Perú",
                selectedColor = Color(0xFF10B981),
                composer = composer,
                changed = 54,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
