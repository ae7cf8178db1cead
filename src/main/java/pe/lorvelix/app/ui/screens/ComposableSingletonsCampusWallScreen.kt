/*
 * Holds eleven composable lambdas, each built once when the object is first initialized, so every
 * reader of a field gets the same instance. Each one passes an integer key, false and an existing
 * composable value to composableLambdaInstance. The Function2 fields take only a Composer and an
 * Int and get a plain cast. The Function3 fields also take a RowScope receiver, wrap their content
 * in ScopedComposable and convert the result with asComposable.
 */
package pe.lorvelix.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

object `ComposableSingletons$CampusWallScreenKt` {
    @JvmField
    val lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -1446207246,
        false,
        CampusWallBackIcon,
    ) as Function2<Composer, Int, Unit>

    @JvmField
    val lambda_2: Function2<Composer, Int, Unit> = composableLambdaInstance(
        1182754384,
        false,
        CampusWallBellIcon,
    ) as Function2<Composer, Int, Unit>

    @JvmField
    val lambda_3: Function2<Composer, Int, Unit> = composableLambdaInstance(
        187529535,
        false,
        CampusWallPublishIcon,
    ) as Function2<Composer, Int, Unit>

    @JvmField
    val lambda_4: Function2<Composer, Int, Unit> = composableLambdaInstance(
        2024027206,
        false,
        CampusWallPublishText,
    ) as Function2<Composer, Int, Unit>

    @JvmField
    val lambda_5: Function2<Composer, Int, Unit> = composableLambdaInstance(
        1239904075,
        false,
        CampusWallSheetDragHandle,
    ) as Function2<Composer, Int, Unit>

    /**
     * RowScope is the first parameter of this Function3, so a caller must supply a RowScope
     * receiver along with the Composer and Int.
     */
    @JvmField
    val lambda_6: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        -1922403239,
        false,
        ScopedComposable(CampusWallPublishButtonContent),
    ).asComposable<Function3<RowScope, Composer, Int, Unit>>()

    @JvmField
    val lambda_7: Function2<Composer, Int, Unit> = composableLambdaInstance(
        223763062,
        false,
        CampusWallReportTitle,
    ) as Function2<Composer, Int, Unit>

    @JvmField
    val lambda_8: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        141019171,
        false,
        ScopedComposable(CampusWallReportConfirmLabel),
    ).asComposable<Function3<RowScope, Composer, Int, Unit>>()

    @JvmField
    val lambda_9: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -536274995,
        false,
        CampusWallNotificationsTitle,
    ) as Function2<Composer, Int, Unit>

    @JvmField
    val lambda_10: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        -1702216774,
        false,
        ScopedComposable(CampusWallReportCancelLabel),
    ).asComposable<Function3<RowScope, Composer, Int, Unit>>()

    @JvmField
    val lambda_11: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        -2071953469,
        false,
        ScopedComposable(CampusWallOpenChatContent),
    ).asComposable<Function3<RowScope, Composer, Int, Unit>>()
}
