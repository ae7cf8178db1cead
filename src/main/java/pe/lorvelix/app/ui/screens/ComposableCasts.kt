package pe.lorvelix.app.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

/**
 * Hands a composable lambda object on as another function type. An `as` cast to a function type
 * checks the arity, and compose lambda objects (ComposableLambdaImpl) report arity 2 because they
 * are a Function2 first, so casting them to a three-argument type throws. This cast goes through an
 * erased type parameter and leaves only the JVM checkcast, which they pass: they implement every
 * FunctionN.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> Any.asComposable(): T = this as T

/**
 * A composable lambda with a receiver (RowScope, LazyItemScope), as a plain three-argument function
 * object for composableLambdaInstance, whose invoke casts its block to arity 3 and so rejects a
 * compose lambda object.
 */
internal class ScopedComposable<S>(private val content: @Composable S.() -> Unit) :
    Lambda<Unit>(3), Function3<S, Composer, Int, Unit> {
    override fun invoke(scope: S, composer: Composer, changed: Int) =
        content.asComposable<Function3<S, Composer, Int, Unit>>()(scope, composer, changed)
}
