/*
 * Holds four ready-made composable lambdas for the filter sheet: a rounded 36 by 4 dp drag handle,
 * a 20 dp close icon, and the labels for the apply and reset actions. Each lambda reads only fixed
 * theme colors and constants, so one instance can be handed to any slot that needs it. The two
 * label lambdas have a RowScope receiver, so they fit row-based slots such as Material3 Button
 * content.
 */
package pe.lorvelix.app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import pe.lorvelix.app.ui.theme.BorderSubtleDark
import pe.lorvelix.app.ui.theme.TextSecondaryDark

/**
 * Each property is set up once, on first access of the object, so every read returns the same
 * lambda instance rather than a new one per recomposition.
 */
internal object `ComposableSingletons$FilterModalKt` {
    // Drag handle bar at the top of the filter sheet
    internal var lambda_1: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .padding(vertical = 8.dp)
                .width(36.dp)
                .height(4.dp)
                .clip(RoundedCornerShape(2.dp))
                .background(BorderSubtleDark)
        )
    }

    /**
     * Carries the content description "Cerrar", so screen readers announce the button, and stays
     * 20 dp with the secondary text tint.
     */
    internal var lambda_2: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = "Cerrar",
            modifier = Modifier.size(20.dp),
            tint = TextSecondaryDark
        )
    }

    /**
     * The comment on lambda_4 relies on these 14.sp white bold values, so changing size or color
     * here shifts the contrast between the two actions.
     */
    internal var lambda_3: @Composable RowScope.() -> Unit = {
        Text(
            text = "Aplicar Filtros",
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold
        )
    }

    /**
     * At 12.5.sp and in TextSecondaryDark it is smaller and dimmer than the 14.sp white apply
     * label, which marks reset as the secondary action.
     */
    internal var lambda_4: @Composable RowScope.() -> Unit = {
        Text(
            text = "Restablecer",
            color = TextSecondaryDark,
            fontSize = 12.5.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}
