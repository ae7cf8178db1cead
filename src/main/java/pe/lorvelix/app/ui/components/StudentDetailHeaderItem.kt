/*
 * Draws the first block of the student detail list: a 240 dp tall, rounded, centre-cropped photo
 * taken from the first entry of student.photos, with a close button over its top-right corner that
 * calls onDismiss, then a 14 dp gap. The scope parameter is not used in the body.
 */
package pe.lorvelix.app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import pe.lorvelix.app.model.StudentProfile

// Main photo of the student detail list, with a close button in the top-right corner.
internal class StudentDetailHeaderItem(
    private val student: StudentProfile,
    private val onDismiss: () -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // clip comes after the size modifiers, so both the photo and the button are cut to the
        // rounded corners.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(240.dp)
                .clip(RoundedCornerShape(20.dp))
        ) {
            AsyncImage(
                model = student.photos.firstOrNull() ?: "",
                contentDescription = student.name,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            // Declared after the image so it draws on top of it. The semi-transparent dark circle
            // keeps the white icon visible over light photos.
            IconButton(
                onClick = onDismiss,
                modifier = Modifier
                    .padding(12.dp)
                    .align(Alignment.TopEnd)
                    .size(34.dp)
                    .clip(CircleShape)
                    .background(Color(0x66000000)),
                content = `ComposableSingletons$StudentDetailModalKt`.lambda_2
            )
        }
        // The gap sits outside the Box, so it is not part of the clipped photo area.
        Spacer(Modifier.height(14.dp))
    }
}
