/*
 * Springs both offsets of a dragged element back to zero on each call, inside one launched
 * coroutine.
 */
package pe.lorvelix.app.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring
import kotlinx.coroutines.launch

internal class ResetOffsetAction(
    private val coroutineScope: kotlinx.coroutines.CoroutineScope,
    private val offsetX: Animatable<Float, AnimationVector1D>,
    private val offsetY: Animatable<Float, AnimationVector1D>,
) : () -> Unit {
    override fun invoke() {
        coroutineScope.launch {
            // animateTo suspends until it finishes, so the vertical spring starts only after the
            // horizontal one settles.
            offsetX.animateTo(0f, spring(dampingRatio = 0.8f, stiffness = 400f))
            offsetY.animateTo(0f, spring(dampingRatio = 0.8f, stiffness = 400f))
        }
    }
}
