/*
 * Holds one shared instance of each composable lambda the discovery screen uses, so every
 * composition reuses the same object. Five of them wrap lambda bodies kept in sibling values, and
 * the sixth carries its text inline. Each is built once, when the object initialises, by
 * composableLambdaInstance with an integer key and tracked set to false. It is then cast to the
 * function type its call site expects.
 */
package pe.lorvelix.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import pe.lorvelix.app.ui.theme.TinderFuchsia

/**
 * Shared composable lambda instances used by the discovery screen. Named apart from the
 * ComposableSingletons class that the Compose compiler makes for DiscoveryScreen.kt itself.
 */
@Suppress("UNCHECKED_CAST")
object DiscoveryScreenSingletons {
    /**
     * The Int parameter is the change bitmask Compose passes to every composable, and the
     * LazyItemScope receiver means this runs as the content of a lazy list item.
     */
    @JvmField
    var lambda_1: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(
        1923227156,
        false,
        ScopedComposable(AllPeruBadgeItem)
    ).asComposable<Function3<LazyItemScope, Composer, Int, Unit>>()

    @JvmField
    var lambda_2: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(
        -57875118,
        false,
        ScopedComposable(VerifiedOnlyBadgeItem)
    ).asComposable<Function3<LazyItemScope, Composer, Int, Unit>>()

    /**
     * The RowScope receiver marks this field and the next two as row-shaped slot content rather
     * than lazy list items.
     */
    @JvmField
    var lambda_3: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        1460924869,
        false,
        ScopedComposable(ClearFiltersLabel)
    ).asComposable<Function3<RowScope, Composer, Int, Unit>>()

    @JvmField
    var lambda_4: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        -1492544042,
        false,
        ScopedComposable(ResetFiltersAndReloadLabel)
    ).asComposable<Function3<RowScope, Composer, Int, Unit>>()

    @JvmField
    var lambda_5: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        -695993372,
        false,
        ScopedComposable(SendMessageLabel)
    ).asComposable<Function3<RowScope, Composer, Int, Unit>>()

    @JvmField
    var lambda_6: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -2121155592,
        false,
        @Composable {
            // Only Text is called, with no modifier, so placement and size come entirely from the
            // caller.
            Text(
                text = "¡Es un Match Universitario!",
                color = TinderFuchsia,
                fontSize = 24.sp,
                fontWeight = FontWeight.Black
            )
        }
    ) as Function2<Composer, Int, Unit>

    /**
     * The fields are public mutable vars through JvmField, so each getter returns whatever
     * instance is assigned when it is called.
     */
    internal fun getLambda_1(): Function3<LazyItemScope, Composer, Int, Unit> = lambda_1

    internal fun getLambda_2(): Function3<LazyItemScope, Composer, Int, Unit> = lambda_2

    internal fun getLambda_3(): Function3<RowScope, Composer, Int, Unit> = lambda_3

    internal fun getLambda_4(): Function3<RowScope, Composer, Int, Unit> = lambda_4

    internal fun getLambda_5(): Function3<RowScope, Composer, Int, Unit> = lambda_5

    internal fun getLambda_6(): Function2<Composer, Int, Unit> = lambda_6
}
