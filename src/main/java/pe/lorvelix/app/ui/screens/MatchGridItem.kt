/*
 * Renders one match card in a lazy grid. The card looks up the match by index in the captured list
 * and draws the partner's first photo, cropped to fill a 200dp rounded card. It overlays a 75dp
 * scrim along the bottom and writes the name, age, university acronym and career on top of it.
 * Tapping the card passes that match to onOpenChat through OpenChatClick.
 */
package pe.lorvelix.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import pe.lorvelix.app.model.Match
import pe.lorvelix.app.ui.theme.CardBottomScrim
import pe.lorvelix.app.ui.theme.CardDark

class MatchGridItem(
    private val items: List<Match>,
    private val onOpenChat: (Match) -> Unit
) : @Composable (LazyGridItemScope, Int) -> Unit {
    @Composable
    public override fun invoke(scope: LazyGridItemScope, index: Int) {
        // The index comes from the grid and must lie within items, since List.get throws for
        // anything outside 0 until size.
        val match = items.get(index)
        // Box children stack in declaration order, so the photo is drawn first, then the scrim,
        // then the text on top.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(200.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(CardDark)
                .border(1.dp, Color(0xFF252636), RoundedCornerShape(16.dp))
                .clickable(onClick = OpenChatClick(onOpenChat, match)),
            contentAlignment = Alignment.TopStart
        ) {
            // Uses the partner's first photo when one exists; with no photos, an empty string is
            // passed as the model instead.
            AsyncImage(
                model = match.partner.photos.firstOrNull() ?: "",
                contentDescription = match.partner.name,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            // Scrim behind the name and career text
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(75.dp)
                    .align(Alignment.BottomCenter)
                    .background(CardBottomScrim)
            )
            // Anchored to the bottom-start corner with 10dp padding so the two text lines sit over
            // the scrim.
            Column(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(10.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Only the first space-separated word of the name is shown; for example, name "A
                // B" and age 21 give "A, 21", while a name without spaces appears whole.
                Text(
                    text = match.partner.name.split(" ").first() + ", " + match.partner.age,
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold
                )
                // Acronym and career are joined by a bullet, and maxLines = 1 keeps a long career
                // from wrapping past the scrim's height.
                Text(
                    text = match.partner.universityAcronym + " \u2022 " + match.partner.career,
                    color = Color.White.copy(alpha = 0.85f),
                    fontSize = 10.5.sp,
                    maxLines = 1
                )
            }
        }
    }
}
