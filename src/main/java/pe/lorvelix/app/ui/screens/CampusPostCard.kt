/*
 * Draws one campus-wall post and its reaction picker, and holds the shared reaction, category and
 * suggested-photo lists. CampusPostCard only reads a CampusPost and reports taps through
 * callbacks: opening the author, reporting, and onLike with a reaction code; it never changes the
 * post itself. The user's own reaction is found by matching post.myReaction against
 * FULL_CAMPUS_REACTIONS, while the remaining chips come from CampusPostCardReactionRow, which also
 * receives the flag that opens the bottom-sheet picker. That flag is local to each card.
 */
package pe.lorvelix.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Timer
import androidx.compose.material.icons.outlined.Flag
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import pe.lorvelix.app.model.CampusPost
import pe.lorvelix.app.ui.theme.SurfaceDark
import pe.lorvelix.app.ui.theme.SurfaceLight
import pe.lorvelix.app.ui.theme.TinderFuchsia

/** One reaction a post can receive: the code sent to the server, its emoji and a Spanish label. */
internal data class CampusReactionOption(
    val code: String,
    val emoji: String,
    val label: String,
)

/** Every reaction, in the order chips and the reaction sheet show them. */
internal val FULL_CAMPUS_REACTIONS = listOf(
    CampusReactionOption("HEART", "❤️", "Me encanta"),
    CampusReactionOption("FIRE", "🔥", "Está en llamas"),
    CampusReactionOption("COFFEE", "☕", "Vamos por un café"),
    CampusReactionOption("BRAIN", "🧠", "Cerebrito"),
    CampusReactionOption("LAUGH", "😂", "Me muero de risa"),
    CampusReactionOption("CLAP", "👏", "Aplausos"),
)

/** Categories offered in the create-post sheet; the first one is the default. */
internal val POST_CATEGORIES = listOf(
    "Vida de Campus 🎒",
    "Estudio & Tesis 📚",
    "Hackathons 💻",
    "Anécdota & Humor 🍿",
    "Eventos & Fiestas 🎉",
    "Deportes ⚽",
)

/** Campus and study photos the author can attach to a post with one tap. */
internal val SUGGESTED_POST_PHOTOS = listOf(
    "https://images.unsplash.com/photo-1523050854058-8df90110c9f1?auto=format&fit=crop&w=800&q=80",
    "https://images.unsplash.com/photo-1541339907198-e08756dedf3f?auto=format&fit=crop&w=800&q=80",
    "https://images.unsplash.com/photo-1522202176988-66273c2fd55f?auto=format&fit=crop&w=800&q=80",
    "https://images.unsplash.com/photo-1481627834876-b7833e8f5570?auto=format&fit=crop&w=800&q=80",
    "https://images.unsplash.com/photo-1498050108023-c5249f4df085?auto=format&fit=crop&w=800&q=80",
)

/** One category chip of the create-post sheet, drawn by CampusWallCategoryItem. */
@Composable
internal fun LazyItemScope.PostCategoryItem(category: String, postCategory: MutableState<String>) {
    /**
     * Converts the chip's text into its position in POST_CATEGORIES; indexOf gives -1 for text not
     * in that list, so callers must pass entries of it.
     */
    CampusWallCategoryItem(POST_CATEGORIES, postCategory).invoke(this, POST_CATEGORIES.indexOf(category))
}

/**
 * One post of the campus wall: author header (tapping the photo or name opens the profile),
 * category, text, optional photo, expiry, report button and reactions. The user's own reaction is
 * a highlighted chip before the others; tapping it again removes it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun CampusPostCard(
    post: CampusPost,
    isDarkTheme: Boolean,
    currentCard: Color,
    currentText: Color,
    currentSecText: Color,
    onInspectStudent: () -> Unit,
    onReportPost: () -> Unit,
    onLike: (String) -> Unit,
) {
    // One flag per card, kept across recompositions of this card only; the reaction row and the
    // sheet's dismiss and select actions all receive it.
    val showReactionSheet = remember { mutableStateOf(false) }

    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(18.dp),
        colors = CardDefaults.cardColors(containerColor = currentCard),
    ) {
        Column(modifier = Modifier.padding(14.dp)) {
            // Author header
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The 42 dp circular avatar and the name below both call onInspectStudent.
                Box(
                    modifier = Modifier
                        .size(42.dp)
                        .clip(CircleShape)
                        .background(if (isDarkTheme) SurfaceDark else SurfaceLight)
                        .clickable(onClick = onInspectStudent),
                    contentAlignment = Alignment.Center,
                ) {
                    // Without a photo URL the circle shows a person icon in the secondary text
                    // colour.
                    if (post.authorPhoto != null) {
                        AsyncImage(
                            model = post.authorPhoto,
                            contentDescription = "Foto de ${post.authorName}",
                            modifier = Modifier.size(42.dp),
                            contentScale = ContentScale.Crop,
                        )
                    } else {
                        Icon(Icons.Default.Person, contentDescription = null, tint = currentSecText)
                    }
                }
                Spacer(Modifier.width(10.dp))
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = post.authorName,
                        color = currentText,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        modifier = Modifier.clickable(onClick = onInspectStudent),
                    )
                    // Career, cycle and acronym joined with bullets, for example Derecho • Ciclo 5
                    // • PUCP.
                    Text(
                        text = "${post.authorCareer} • Ciclo ${post.authorCycle} • ${post.authorAcronym}",
                        color = currentSecText,
                        fontSize = 11.sp,
                    )
                }
                // Reporting only calls onReportPost; the card holds no report state of its own.
                IconButton(onClick = onReportPost) {
                    Icon(
                        imageVector = Icons.Outlined.Flag,
                        contentDescription = "Reportar publicación",
                        tint = currentSecText,
                    )
                }
            }

            Spacer(Modifier.height(8.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(text = post.category, color = TinderFuchsia, fontSize = 11.sp, fontWeight = FontWeight.Bold)
                // A blank createdAt drops the whole bullet-and-date part, leaving the category
                // alone.
                if (post.createdAt.isNotBlank()) {
                    Text(text = "  •  ${post.createdAt}", color = currentSecText, fontSize = 11.sp)
                }
            }

            Spacer(Modifier.height(6.dp))
            Text(text = post.content, color = currentText, fontSize = 14.sp)

            // The photo is optional; when present it is cropped to full width and a fixed 180 dp
            // height.
            if (post.imageUrl != null) {
                Spacer(Modifier.height(10.dp))
                AsyncImage(
                    model = post.imageUrl,
                    contentDescription = "Foto de la publicación",
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(180.dp)
                        .clip(RoundedCornerShape(14.dp)),
                    contentScale = ContentScale.Crop,
                )
            }

            Spacer(Modifier.height(8.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(Icons.Default.Timer, contentDescription = null, tint = currentSecText, modifier = Modifier.size(14.dp))
                Spacer(Modifier.width(4.dp))
                // expiresLabel is shown as given; the card does no time arithmetic.
                Text(text = post.expiresLabel, color = currentSecText, fontSize = 11.sp)
            }

            Spacer(Modifier.height(10.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The reaction row leaves out the user's own reaction, so it is shown here instead.
                val mine = FULL_CAMPUS_REACTIONS.find { it.code == post.myReaction }
                // No chip is drawn when myReaction is null or matches no code in
                // FULL_CAMPUS_REACTIONS.
                if (mine != null) {
                    // Tapping the highlighted chip sends the user's current code back through
                    // onLike.
                    Surface(
                        shape = RoundedCornerShape(10.dp),
                        color = TinderFuchsia,
                        modifier = Modifier
                            .height(32.dp)
                            .clickable { onLike(mine.code) },
                    ) {
                        Box(contentAlignment = Alignment.Center) {
                            // The count comes from post.reactions for that code and falls back to
                            // 1 when the map has no entry, since the user's own reaction counts.
                            // With reactions {HEART=3} and myReaction HEART it reads ❤️ 3; with an
                            // empty map it reads ❤️ 1.
                            Text(
                                text = "${mine.emoji} ${post.reactions[mine.code] ?: 1}",
                                modifier = Modifier.padding(horizontal = 10.dp),
                                color = Color.White,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Bold,
                            )
                        }
                    }
                    Spacer(Modifier.width(4.dp))
                }
                // The weight gives the row of other reactions whatever width the own-reaction chip
                // leaves.
                Box(modifier = Modifier.weight(1f)) {
                    CampusPostCardReactionRow(post, isDarkTheme, onLike, currentSecText, showReactionSheet)
                }
            }
        }
    }

    // Full reaction picker opened by the "+" chip.
    if (showReactionSheet.value) {
        // Opened from the reaction row through showReactionSheet; the dismiss action receives the
        // same flag.
        ModalBottomSheet(
            onDismissRequest = DismissReactionSheetAction(showReactionSheet),
            containerColor = currentCard,
            dragHandle = `ComposableSingletons$CampusWallScreenKt`.lambda_5 as @Composable () -> Unit,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp, bottom = 32.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                Text(
                    text = "Reaccionar",
                    color = currentText,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.padding(bottom = 8.dp),
                )
                // Lists all six options in order, including the one already chosen.
                FULL_CAMPUS_REACTIONS.forEach { option ->
                    val selected = option.code == post.myReaction
                    // The chosen option gets a faint fuchsia background and a check icon; tapping
                    // any row goes through SelectReactionAction, built from onLike, that option
                    // and the sheet flag.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(12.dp))
                            .background(if (selected) TinderFuchsia.copy(alpha = 0.15f) else Color.Transparent)
                            .clickable(onClick = SelectReactionAction(onLike, option, showReactionSheet))
                            .padding(horizontal = 12.dp, vertical = 10.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(text = option.emoji, fontSize = 24.sp)
                        Spacer(Modifier.width(12.dp))
                        Text(text = option.label, color = currentText, fontSize = 15.sp, modifier = Modifier.weight(1f))
                        if (selected) {
                            Icon(Icons.Default.Check, contentDescription = null, tint = TinderFuchsia)
                        }
                    }
                }
            }
        }
    }
}
