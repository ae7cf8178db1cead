/*
 * Shows a screen with two tabs that switch between a two-column grid of likes and a vertical list
 * of chats. Both tabs read the same match list and pass the caller's onOpenChat callback down to
 * their item builders. The selected tab is local state that starts from initialTab. Tapping either
 * pill rewrites that state, and the content below recomposes to match it. onBack is only wired to
 * the top bar's navigation icon.
 */
package pe.lorvelix.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Chat
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pe.lorvelix.app.data.MockStudentsData
import pe.lorvelix.app.model.Match
import pe.lorvelix.app.ui.theme.BackgroundDark
import pe.lorvelix.app.ui.theme.TextSecondaryDark
import pe.lorvelix.app.ui.theme.TinderFuchsia

/**
 * TopAppBar and TopAppBarDefaults are experimental Material3 APIs, so this opt-in is required for
 * the calls below to compile.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MatchesScreen(
    initialTab: String = "LIKES",
    onBack: () -> Unit,
    onOpenChat: (Match) -> Unit
) {
    // Keying remember on initialTab keeps local tab taps across recompositions but resets the
    // choice when the caller passes a different initialTab. Only the exact string "CHATS" opens
    // the chat tab, so an input such as "chats" or "" falls back to "LIKES".
    var selectedSubTab by remember(initialTab) { mutableStateOf(if (initialTab == "CHATS") "CHATS" else "LIKES") }
    // This is read on every composition rather than remembered. Both pill labels use its size, so
    // with 4 matches they show "(4)" and "(4)".
    val matches = MockStudentsData.initialMatches

    // The Scaffold's inner padding is applied before the 16dp horizontal padding, so content
    // starts below the top bar and is then inset from the sides.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { MatchesTopBarTitle(selectedSubTab) },
                navigationIcon = { MatchesNavigationIcon(onBack) },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = BackgroundDark)
            )
        },
        containerColor = BackgroundDark
    ) { padding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(padding).padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // clip comes before background so the dark track is rounded. The 3dp padding comes
            // after it, which leaves a visible rim of track around whichever pill is highlighted.
            Row(
                modifier = Modifier.fillMaxWidth().padding(vertical = 10.dp)
                    .clip(RoundedCornerShape(20.dp))
                    .background(Color(0xFF161822))
                    .padding(3.dp),
                horizontalArrangement = Arrangement.SpaceEvenly
            ) {
                // Each pill takes weight(1f), so the two always split the track width evenly.
                // clickable sits before the vertical padding, so the padded area also accepts
                // taps, and the clip above keeps the ripple rounded.
                Box(Modifier.weight(1f).clip(RoundedCornerShape(18.dp))
                    .background(if (selectedSubTab == "LIKES") TinderFuchsia else Color.Transparent)
                    .clickable { selectedSubTab = "LIKES" }
                    .padding(vertical = 8.dp),
                    contentAlignment = Alignment.Center) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Icon(Icons.Default.Favorite, null, Modifier.size(15.dp),
                            tint = if (selectedSubTab == "LIKES") Color.White else TextSecondaryDark)
                        Spacer(Modifier.width(6.dp))
                        Text("Likes & Matches (${matches.size})",
                            color = if (selectedSubTab == "LIKES") Color.White else TextSecondaryDark,
                            fontSize = 12.5.sp,
                            fontWeight = if (selectedSubTab == "LIKES") FontWeight.Bold else FontWeight.Medium)
                    }
                }
                // This mirrors the likes pill with "CHATS" as its key. The state is only ever set
                // to one of these two strings, so exactly one pill is highlighted at a time.
                Box(Modifier.weight(1f).clip(RoundedCornerShape(18.dp))
                    .background(if (selectedSubTab == "CHATS") TinderFuchsia else Color.Transparent)
                    .clickable { selectedSubTab = "CHATS" }
                    .padding(vertical = 8.dp),
                    contentAlignment = Alignment.Center) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Icon(Icons.Default.Chat, null, Modifier.size(15.dp),
                            tint = if (selectedSubTab == "CHATS") Color.White else TextSecondaryDark)
                        Spacer(Modifier.width(6.dp))
                        Text("Mensajes (${matches.size})",
                            color = if (selectedSubTab == "CHATS") Color.White else TextSecondaryDark,
                            fontSize = 12.5.sp,
                            fontWeight = if (selectedSubTab == "CHATS") FontWeight.Bold else FontWeight.Medium)
                    }
                }
            }
            Spacer(Modifier.height(10.dp))

            // Any value other than "LIKES" falls to the chat branch. Because the state only ever
            // holds "LIKES" or "CHATS", that branch means "CHATS".
            if (selectedSubTab == "LIKES") {
                Text("ESTUDIANTES QUE DIERON LIKE A TU PERFIL", color = TextSecondaryDark,
                    fontSize = 11.5.sp, fontWeight = FontWeight.Bold, letterSpacing = 0.5.sp)
                Spacer(Modifier.height(12.dp))
                // Two fixed columns fill row by row, so 5 matches give 3 rows with a single card
                // in the last one.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(2),
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // This receives the same list and callback as the chat branch below, so both
                    // tabs draw from identical data.
                    likeItems(matches, onOpenChat)
                }
            } else {
                Text("CONVERSACIONES RECIENTES", color = TextSecondaryDark,
                    fontSize = 11.5.sp, fontWeight = FontWeight.Bold, letterSpacing = 0.5.sp)
                Spacer(Modifier.height(10.dp))
                LazyColumn(
                    Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // The chat rows are built from the same matches list that the pill counts use,
                    // so the "Mensajes" number equals the number of entries handed here.
                    chatItems(matches, onOpenChat)
                }
            }
        }
    }
}
