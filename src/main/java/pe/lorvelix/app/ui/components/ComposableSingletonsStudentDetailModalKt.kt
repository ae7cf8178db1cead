/*
 * Supplies seven fixed composable lambdas for a student detail bottom sheet: a drag handle in
 * BorderSubtleDark, a white close icon, and the row contents for the discard, interest, report,
 * send-report and cancel actions. The object opts into ExperimentalMaterial3Api because lambda_1
 * calls BottomSheetDefaults.DragHandle. The lambdas with a RowScope receiver lay out their icon,
 * spacer and text side by side in the row slot that calls them.
 */
package pe.lorvelix.app.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import pe.lorvelix.app.ui.theme.BorderSubtleDark
import pe.lorvelix.app.ui.theme.TextSecondaryDark
import pe.lorvelix.app.ui.theme.TinderNope

@OptIn(ExperimentalMaterial3Api::class)
internal object `ComposableSingletons$StudentDetailModalKt` {
    internal var lambda_1: @Composable () -> Unit = {
        BottomSheetDefaults.DragHandle(color = BorderSubtleDark)
    }

    /**
     * At 18 dp it is smaller than the 20 dp close icon of the filter sheet, and it is white rather
     * than dimmed.
     */
    internal var lambda_2: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = "Cerrar",
            modifier = Modifier.size(18.dp),
            tint = Color.White
        )
    }

    /**
     * Uses TinderNope, the same color as the warning icon in lambda_5, to set the negative actions
     * apart from the white labels.
     */
    internal var lambda_3: @Composable RowScope.() -> Unit = {
        Text("Descartar", color = TinderNope, fontWeight = FontWeight.Bold)
    }

    /**
     * The heart icon has a null content description, so screen readers read only the adjacent "Me
     * Interesa" text. The 6 dp spacer separates the icon from that text.
     */
    internal var lambda_4: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Default.Favorite,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = Color.White
        )
        Spacer(Modifier.width(6.dp))
        Text("Me Interesa", color = Color.White, fontWeight = FontWeight.Bold)
    }

    /**
     * Unlike lambda_4, the warning icon keeps the description "Reportar". The text sets no color,
     * so it takes the surrounding content color, and its size is fixed at 13.sp.
     */
    internal var lambda_5: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Default.Warning,
            contentDescription = "Reportar",
            modifier = Modifier.size(18.dp),
            tint = TinderNope
        )
        Spacer(Modifier.width(8.dp))
        Text("Reportar Incidencia o Usuario Falso", fontSize = 13.sp, fontWeight = FontWeight.Bold)
    }

    /**
     * This white bold label contrasts with the dimmed "Cancelar" in lambda_7.
     */
    internal var lambda_6: @Composable RowScope.() -> Unit = {
        Text("Enviar Reporte", color = Color.White, fontWeight = FontWeight.Bold)
    }

    /**
     * Dimmed with TextSecondaryDark against the white "Enviar Reporte" label.
     */
    internal var lambda_7: @Composable RowScope.() -> Unit = {
        Text("Cancelar", color = TextSecondaryDark)
    }
}
