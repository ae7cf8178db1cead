/*
 * Lazy-row content builder that shows each URL in SUGGESTED_POST_PHOTOS as a 64 dp rounded,
 * bordered thumbnail loaded with Coil's AsyncImage. Tapping a thumbnail writes its URL into the
 * shared attached-photo state. That is the same state the publish action reads and the clear
 * callback sets to null.
 */
package pe.lorvelix.app.ui.screens

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import pe.lorvelix.app.ui.theme.BorderSubtleDark

internal class SuggestedPhotosRow(
    private val attachedPhotoUrlDelegate: MutableState<String?>
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyRow: LazyListScope) {
        // The count-based overload looks up each URL by index, and with no key items are tracked
        // by position. The click lambda is remembered per URL, so it is not rebuilt on every
        // recomposition.
        lazyRow.items(
            count = SUGGESTED_POST_PHOTOS.size,
            key = null,
            itemContent = { index ->
                val url = SUGGESTED_POST_PHOTOS[index]
                Box(
                    modifier = Modifier.size(64.dp)
                        .clip(RoundedCornerShape(10.dp))
                        .border(1.dp, BorderSubtleDark, RoundedCornerShape(10.dp))
                        .clickable(
                            onClick = remember(url) {
                                { attachedPhotoUrlDelegate.value = url }
                            }
                        ),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Crop scaling fills the whole square and cuts off any part of the image that
                    // does not fit its aspect ratio. The image is drawn inside the clipped box, so
                    // it keeps the rounded corners.
                    AsyncImage(
                        model = url,
                        contentDescription = "Foto muestra",
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop
                    )
                }
            }
        )
    }
}
