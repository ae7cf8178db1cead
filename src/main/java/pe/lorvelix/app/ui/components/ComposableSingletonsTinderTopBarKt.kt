/*
 * Provides a single composable lambda that draws the DynamicFeed icon at 19 dp in TinderFuchsia,
 * with the content description "Muro de Campus", for the top bar. As an object property, the same
 * lambda instance is reused on every read.
 */
package pe.lorvelix.app.ui.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DynamicFeed
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import pe.lorvelix.app.ui.theme.TinderFuchsia

internal object `ComposableSingletons$TinderTopBarKt` {
    internal var lambda_1: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.DynamicFeed,
            contentDescription = "Muro de Campus",
            modifier = Modifier.size(19.dp),
            tint = TinderFuchsia
        )
    }
}
