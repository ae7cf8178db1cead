/*
 * Draws one match row with a circular partner photo, the name, a university and career line, and
 * an info button. Tapping the row or the button plays the tap sound and sets the caller's
 * showProfileModal state to true. This row never sets it back to false, so closing the profile is
 * up to whoever owns that state.
 */
package pe.lorvelix.app.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import pe.lorvelix.app.model.Match
import pe.lorvelix.app.ui.theme.TinderLikeGreen
import pe.lorvelix.app.util.SoundEffectsManager

@Composable
fun MatchRowContent(
    soundManager: SoundEffectsManager,
    showProfileModal: MutableState<Boolean>,
    match: Match
) {
    // Clip comes before clickable, so the press ripple follows the 12dp rounded corners. Padding
    // comes after clickable, so the 4dp vertical margin can also be tapped.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .clickable {
                soundManager.playTapSound()
                showProfileModal.value = true
            }
            .padding(vertical = 4.dp, horizontal = 0.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Uses the first photo, or an empty model when the partner has no photos. Crop fills the
        // 40dp circle without distortion.
        AsyncImage(
            model = match.partner.photos.firstOrNull() ?: "",
            contentDescription = match.partner.name,
            modifier = Modifier
                .size(40.dp)
                .clip(CircleShape),
            contentScale = ContentScale.Crop
        )

        Spacer(modifier = Modifier.width(10.dp))

        // weight(1f) gives the text column all the width left after the photo, the spacer and the
        // icon button. Long names or careers are therefore cut off with an ellipsis instead of
        // pushing the button out of the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = match.partner.name,
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            // Both text lines are limited to one line, so the row's height stays fixed whatever
            // the text length.
            Text(
                text = "🎓 ${match.partner.universityAcronym} • ${match.partner.career}",
                color = TinderLikeGreen,
                fontSize = 11.5.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }

        // Repeats the row's click action, giving a separate visible target that opens the same
        // profile.
        IconButton(
            onClick = {
                soundManager.playTapSound()
                showProfileModal.value = true
            }
        ) {
            Icon(
                imageVector = Icons.Default.Info,
                contentDescription = "Ver Perfil de ${match.partner.name}",
                modifier = Modifier.size(20.dp),
                tint = Color.White.copy(alpha = 0.85f)
            )
        }
    }
}
