/*
 * Moves a profile card with the finger and turns the drag distance into visual feedback and a
 * decision. Two Animatable offsets are the shared state: three handler objects built in
 * pointerInput update them during the drag, settle them when it ends and reset them on cancel.
 * graphicsLayer and the stamp alphas read those offsets on every frame. The settle handler also
 * receives the swipe threshold, the screen width in pixels and the three decision callbacks. The
 * threshold is computed from the card's own width, not the screen's.
 */
package pe.lorvelix.app.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage

import pe.lorvelix.app.model.StudentProfile
import pe.lorvelix.app.ui.theme.CardBottomScrim
import pe.lorvelix.app.ui.theme.CardDark
import pe.lorvelix.app.ui.theme.TextPrimaryDark
import pe.lorvelix.app.ui.theme.TinderLikeGreen
import pe.lorvelix.app.ui.theme.TinderNope
import pe.lorvelix.app.ui.theme.TinderSuperLike

/**
 * Draggable profile card of the discovery stack. Dragging past 30% of the card width to the right
 * likes, to the left passes, and upwards super-likes; a shorter drag springs back. A tap opens the
 * full profile.
 */
@Composable
fun TinderSwipeCard(
    student: StudentProfile,
    onSwipeLeft: () -> Unit,
    onSwipeRight: () -> Unit,
    onSuperLike: () -> Unit,
    onClick: () -> Unit
) {
    // Animatable's animateTo and snapTo are suspend functions, so the drag handlers get this scope
    // to launch them; the scope is cancelled when the card leaves the composition.
    val coroutineScope = rememberCoroutineScope()
    // Offsets are in pixels and start at 0, the resting position.
    val offsetX = remember { Animatable(0f) }
    val offsetY = remember { Animatable(0f) }
    // The screen width converted to pixels, so 360 dp at density 3 gives 1080 px; it is handed to
    // the settle handler and is separate from the card-based threshold.
    val screenWidthPx = with(LocalDensity.current) { LocalConfiguration.current.screenWidthDp.dp.toPx() }

    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        // maxWidth is in pixels, so a 1000 px wide card gives a 300 px threshold.
        val swipeThreshold = constraints.maxWidth * 0.3f
        // Stamp opacity grows with the drag and is full at the threshold.
        val likeAlpha = (offsetX.value / swipeThreshold).coerceIn(0f, 1f)
        val nopeAlpha = (-offsetX.value / swipeThreshold).coerceIn(0f, 1f)
        // Upward drags are negative in Y. The vertical stamp reuses the horizontal threshold, and
        // downward drags give 0.
        val superLikeAlpha = (-offsetY.value / swipeThreshold).coerceIn(0f, 1f)

        // The drag detector sits before graphicsLayer, so it reads drags in the untransformed
        // frame while the card itself moves and tilts.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .pointerInput(Unit) {
                    // pointerInput is keyed on Unit, so this block starts once and the handlers
                    // keep the threshold, screen width and callbacks from the first composition
                    // even if later compositions change them.
                    detectDragGestures(
                        onDragEnd = SwipeSettleAction(
                            coroutineScope, offsetX, swipeThreshold, screenWidthPx,
                            onSwipeRight, onSwipeLeft, offsetY, onSuperLike
                        ),
                        onDragCancel = ResetOffsetAction(coroutineScope, offsetX, offsetY),
                        onDrag = DragUpdateAction(coroutineScope, offsetX, offsetY, swipeThreshold)
                    )
                }
                .graphicsLayer {
                    // Translation follows both offsets, so the card moves diagonally when the drag
                    // does.
                    translationX = offsetX.value
                    translationY = offsetY.value
                    // About 1 degree per 20 px of horizontal drag.
                    rotationZ = offsetX.value / 20f
                }
                .clip(RoundedCornerShape(20.dp))
                .background(CardDark)
                .clickable(onClick = onClick)
        ) {
            // The photo fills the card and is cropped; firstOrNull keeps a student with no photos
            // from throwing.
            AsyncImage(
                model = student.photos.firstOrNull() ?: "",
                contentDescription = student.name,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            // Darkens the lower part of the photo so the white text stays readable.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .fillMaxHeight(0.45f)
                    .background(CardBottomScrim)
            )
            // The text block sits in the bottom-left corner, over the darkened area.
            Column(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(18.dp)
            ) {
                Text(
                    text = "${student.name}, ${student.age}",
                    color = TextPrimaryDark,
                    fontSize = 26.sp,
                    fontWeight = FontWeight.Bold
                )
                Spacer(Modifier.height(4.dp))
                Text(
                    text = "${student.universityAcronym} • ${student.career}",
                    color = TextPrimaryDark,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold
                )
                Text(
                    text = "Ciclo ${student.cycle} • ${student.campus}",
                    color = TextPrimaryDark.copy(alpha = 0.85f),
                    fontSize = 13.sp
                )
                Text(
                    text = "📍 a ${student.distanceKm} km",
                    color = TextPrimaryDark.copy(alpha = 0.85f),
                    fontSize = 13.sp
                )
            }

            // Stamps are composed only while their drag direction is active.
            if (likeAlpha > 0f) {
                // LIKE sits top-left, tilted -15 degrees, and NOPE sits top-right, tilted 15
                // degrees. A diagonal drag can show SUPER LIKE together with one of them.
                SwipeStamp("LIKE", TinderLikeGreen, likeAlpha, -15f, Modifier.align(Alignment.TopStart))
            }
            if (nopeAlpha > 0f) {
                SwipeStamp("NOPE", TinderNope, nopeAlpha, 15f, Modifier.align(Alignment.TopEnd))
            }
            if (superLikeAlpha > 0f) {
                SwipeStamp("SUPER LIKE", TinderSuperLike, superLikeAlpha, 0f, Modifier.align(Alignment.Center))
            }
        }
    }
}

// Tilted outlined label drawn over the photo while dragging.
@Composable
private fun SwipeStamp(text: String, color: Color, alpha: Float, rotation: Float, modifier: Modifier) {
    // graphicsLayer applies alpha to the border and the text together, so the whole stamp fades as
    // one.
    Box(
        modifier = modifier
            .padding(24.dp)
            .graphicsLayer {
                this.alpha = alpha
                rotationZ = rotation
            }
            .border(3.dp, color, RoundedCornerShape(8.dp))
            .padding(horizontal = 10.dp, vertical = 4.dp)
    ) {
        Text(text = text, color = color, fontSize = 28.sp, fontWeight = FontWeight.Black)
    }
}
