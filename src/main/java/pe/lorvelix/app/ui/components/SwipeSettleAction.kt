/*
 * Settles an element when invoked. It either flings it off screen right, left or up and then runs
 * the matching callback, or springs it back to rest. The checks run in order, so a horizontal
 * swipe wins over an upward one.
 */
package pe.lorvelix.app.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring
import kotlinx.coroutines.launch

internal class SwipeSettleAction(
    private val coroutineScope: kotlinx.coroutines.CoroutineScope,
    private val offsetX: Animatable<Float, AnimationVector1D>,
    private val swipeThreshold: Float,
    private val screenWidthPx: Float,
    private val onSwipeRight: () -> Unit,
    private val onSwipeLeft: () -> Unit,
    private val offsetY: Animatable<Float, AnimationVector1D>,
    private val onSwipeUp: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        coroutineScope.launch {
            // Comparisons are strict: with a threshold of 100, an offset of exactly 100 springs
            // back.
            if (offsetX.value > swipeThreshold) {
                // The target of 1.5 screen widths carries the element fully out of view, and the
                // callback runs only after animateTo returns.
                offsetX.animateTo(screenWidthPx * 1.5f)
                onSwipeRight()
            } else if (offsetX.value < -swipeThreshold) {
                offsetX.animateTo(-screenWidthPx * 1.5f)
                onSwipeLeft()
            } else if (offsetY.value < -swipeThreshold) {
                // The upward exit also uses screen width as its distance.
                offsetY.animateTo(-screenWidthPx * 1.5f)
                onSwipeUp()
            } else {
                // Below every threshold, both offsets spring to zero one after the other.
                offsetX.animateTo(0f, spring(dampingRatio = 0.8f, stiffness = 400f))
                offsetY.animateTo(0f, spring(dampingRatio = 0.8f, stiffness = 400f))
            }
        }
    }
}
