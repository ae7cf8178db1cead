/*
 * Turns each drag event into offset updates for a swipeable element. Horizontal movement follows
 * the finger one to one, while vertical movement is damped and clamped.
 */
package pe.lorvelix.app.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import kotlinx.coroutines.launch

internal class DragUpdateAction(
    private val coroutineScope: kotlinx.coroutines.CoroutineScope,
    private val offsetX: Animatable<Float, AnimationVector1D>,
    private val offsetY: Animatable<Float, AnimationVector1D>,
    private val swipeThreshold: Float,
) : (PointerInputChange, Offset) -> Unit {
    override fun invoke(change: PointerInputChange, dragAmount: Offset) {
        // Marks the pointer change as consumed so other gesture handlers in the chain see this
        // movement as already handled.
        change.consume()
        // snapTo suspends, so each event launches a coroutine that jumps both offsets without
        // animating.
        coroutineScope.launch {
            offsetX.snapTo(offsetX.value + dragAmount.x)
            // Vertical drag counts at 35 percent. Example: a 20 px drag adds 7 px, and with a
            // threshold of 100 the result is held within -115 to 60.
            val rawOffsetY = offsetY.value + dragAmount.y * 0.35f
            // Limita el desplazamiento vertical entre un poco más allá del umbral hacia arriba y 60 hacia abajo
            val coercedY = rawOffsetY.coerceIn(-swipeThreshold * 1.15f, 60f)
            offsetY.snapTo(coercedY)
        }
    }
}
