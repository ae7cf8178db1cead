package pe.lorvelix.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.internal.Lambda
import pe.lorvelix.app.ui.theme.tinderLikeGreen

internal object DiscoveryScreenLambda2 : Lambda<Unit>(3),
    Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // If the changed bits show nothing new and the composer is skipping, the previous output
        // is kept.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                // The label and key only identify this body in traces. They do not affect what is
                // drawn.
                traceEventStart(-57875118, changed, -1, "pe.lorvelix.app.ui.screens.ComposableSingletons\$DiscoveryScreenKt.lambda-2.<anonymous> (DiscoveryScreen.kt:142)")
            }
            // The badge color comes from the theme, so changing tinderLikeGreen changes this badge
            // too.
            FilterBadge(
                text = "✓ Verificados",
                selectedColor = tinderLikeGreen,
                composer = composer,
                changed = 54,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
