/*
 * Holds the profile screen's fixed UI pieces (icons, badges and button labels) as composable
 * lambda instances. Each is built once, when the object is first accessed, so callers reuse the
 * same instance on every recomposition instead of allocating a new lambda. Every value is wrapped
 * by composableLambdaInstance with its own distinct integer key and with tracking set to false.
 * Pieces that sit inside a row take a RowScope receiver and are typed as three-argument functions.
 * The others are functions of Composer and the Int change flags.
 */
package pe.lorvelix.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Shared, non-capturing composable lambdas used by the profile screen.
@Suppress("UNCHECKED_CAST")
internal object `ComposableSingletons$ProfileScreenKt` {

    /**
     * The unchecked cast, covered by the Suppress annotation, relies on the instance being
     * callable as (Composer, Int) -> Unit.
     */
    internal val lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(-1501885730, false, EditProfileIcon) as Function2<Composer, Int, Unit>

    /**
     * Row-scoped content goes through ScopedComposable and asComposable rather than a plain cast,
     * so the result carries the RowScope receiver type.
     */
    internal val lambda_2: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(1795916759, false, ScopedComposable(EditProfileAndPhotosContent)).asComposable()

    internal val lambda_3: Function2<Composer, Int, Unit> = composableLambdaInstance(-1202145394, false, MainPhotoBadge) as Function2<Composer, Int, Unit>

    internal val lambda_4: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(337861023, false, ScopedComposable(LogoutButtonContent)).asComposable()

    internal val lambda_5: Function2<Composer, Int, Unit> = composableLambdaInstance(1298123652, false, ProfileSheetDragHandle) as Function2<Composer, Int, Unit>

    // --- Primary Badge ---

    internal val lambda_6: Function2<Composer, Int, Unit> = run {
        // The explicit composable type lets this inline lambda be handed straight to
        // composableLambdaInstance. Its 8 sp bold text with 4 dp by 2 dp padding keeps the badge
        // compact.
        val content: @Composable () -> Unit = {
            Text(
                text = "⭐ PRINCIPAL",
                fontSize = 8.sp,
                fontWeight = FontWeight.Bold,
                color = Color.White,
                modifier = Modifier.padding(horizontal = 4.dp, vertical = 2.dp)
            )
        }
        composableLambdaInstance(1802803577, false, content) as Function2<Composer, Int, Unit>
    }

    // Delete icon
    internal val lambda_7: Function2<Composer, Int, Unit> = run {
        // The content description gives the close icon a spoken label for accessibility, and its
        // size is fixed at 14 dp.
        val content: @Composable () -> Unit = {
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = "Eliminar",
                tint = Color.White,
                modifier = Modifier.size(14.dp)
            )
        }
        composableLambdaInstance(625506912, false, content) as Function2<Composer, Int, Unit>
    }

    // Label of the add button
    internal val lambda_8: Function3<RowScope, Composer, Int, Unit> = run {
        // The RowScope receiver matches the declared type of lambda_8, so this label can fill a
        // row slot.
        val content: @Composable RowScope.() -> Unit = {
            Text(
                text = "+ Añadir",
                color = Color.White,
                fontSize = 11.sp,
                fontWeight = FontWeight.Bold
            )
        }
        composableLambdaInstance(-1147255296, false, ScopedComposable(content)).asComposable()
    }

    /**
     * This uses the same row-scoped wrapping as lambda_2 and lambda_4.
     */
    internal val lambda_9: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(605399454, false, ScopedComposable(SaveChangesLabel)).asComposable()

    internal val lambda_10: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(39247078, false, ScopedComposable(UnderstoodLabel)).asComposable()
}
