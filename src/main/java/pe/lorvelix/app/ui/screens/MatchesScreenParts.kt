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
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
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
import pe.lorvelix.app.ui.theme.CardDark
import pe.lorvelix.app.ui.theme.TextSecondaryDark
import pe.lorvelix.app.ui.theme.TinderFuchsia

/**
 * Top bar title of the matches screen for the selected sub-tab.
 */
@Composable
fun MatchesTopBarTitle(selectedSubTab: String) {
    // The title only reads the tab, so the write is a no-op.
    TabTitleContent(StateBridge({ selectedSubTab }) { })()
}

/**
 * Back arrow of the matches screen; there is no recorder to stop here.
 */
@Composable
fun MatchesNavigationIcon(onBack: () -> Unit) {
    BackButtonContent(null, onBack)
}

/**
 * Adds one photo card per match to the likes grid; tapping a card opens its chat.
 */
fun LazyGridScope.likeItems(matches: List<Match>, onOpenChat: (Match) -> Unit) {
    // No key and default span: cards are tracked by position and take one cell each. ItemsNoKey
    // gives null for every match, so all cards share one content type.
    items(
        count = matches.size,
        key = null,
        span = null,
        contentType = ItemContentType(ItemsNoKey, matches)
    ) { index ->
        MatchGridItem(matches, onOpenChat).invoke(this, index)
    }
}

/**
 * Adds one conversation row per match to the chats list.
 */
fun LazyListScope.chatItems(matches: List<Match>, onOpenChat: (Match) -> Unit) {
    MatchesItemsContent(matches, onOpenChat)(this)
}

/**
 * Item content of the chats list: the partner's photo, name and last message, the time of that
 * message and an unread badge. Tapping the row opens the chat. The Compose compiler already turns
 * the returned lambda into a composable lambda instance, so it is passed to items() as is.
 */
internal fun ItemContent(
    list: List<Match>,
    onOpenChat: (Match) -> Unit
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val match = list[index]
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(CardDark)
            .clickable(onClick = OpenChatClick(onOpenChat, match))
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A partner with no photos gets an empty-string model instead of null.
        AsyncImage(
            model = match.partner.photos.firstOrNull() ?: "",
            contentDescription = match.partner.name,
            modifier = Modifier
                .size(54.dp)
                .clip(CircleShape),
            contentScale = ContentScale.Crop
        )
        Spacer(Modifier.width(12.dp))
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = match.partner.name,
                color = Color.White,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            Spacer(Modifier.height(2.dp))
            // Unread conversations show their last message in white.
            Text(
                text = match.lastMessage ?: "¡Nuevo match! Envía el primer mensaje",
                color = if (match.unreadCount > 0) Color.White else TextSecondaryDark,
                fontSize = 13.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
        Spacer(Modifier.width(8.dp))
        Column(
            horizontalAlignment = Alignment.End,
            verticalArrangement = Arrangement.Center
        ) {
            Text(
                text = match.lastMessageTime ?: "",
                color = TextSecondaryDark,
                fontSize = 11.sp
            )
            if (match.unreadCount > 0) {
                Spacer(Modifier.height(6.dp))
                Box(
                    modifier = Modifier
                        .size(20.dp)
                        .clip(CircleShape)
                        .background(TinderFuchsia),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = match.unreadCount.toString(),
                        color = Color.White,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }
    }
}

