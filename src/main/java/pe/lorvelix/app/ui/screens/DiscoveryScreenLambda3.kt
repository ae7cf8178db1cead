package pe.lorvelix.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import kotlin.jvm.internal.Lambda
import pe.lorvelix.app.ui.theme.tinderNope

internal object DiscoveryScreenLambda3 : Lambda<Unit>(3),
    Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        // Same skip rule as the other lambdas: the body is skipped when nothing changed and
        // skipping is allowed.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(1460924869, changed, -1, "pe.lorvelix.app.ui.screens.ComposableSingletons\$DiscoveryScreenKt.lambda-3.<anonymous> (DiscoveryScreen.kt:161)")
            }
            // changed and mask1 follow the exact set of named arguments given. Adding or dropping
            // one, such as fontSize, requires new values.
            Text(
                text = "Limpiar ✕",
                color = tinderNope,
                fontWeight = FontWeight.Bold,
                fontSize = 12.sp,
                composer = composer,
                changed = 200070,
                mask1 = 131026,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
