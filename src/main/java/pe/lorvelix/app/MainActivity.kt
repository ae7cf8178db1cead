/*
 * Runs the app's navigation as plain Compose state. The screen value picks which screen composable
 * fills the Scaffold body, and each screen gets callbacks that reassign screen, plus matchesTab,
 * chatMatch or chatReturn when a chat or a matches sub-tab is involved. The bottom bar is derived
 * from the same screen value on every recomposition, so changing screen both swaps the body and
 * moves or hides the tab highlight. Both chat openers set chatMatch and chatReturn before
 * switching screen to CHAT, and leaving the chat reads chatReturn back.
 */
package pe.lorvelix.app

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import pe.lorvelix.app.data.LorveLixRepository
import pe.lorvelix.app.model.Match
import pe.lorvelix.app.ui.components.TinderBottomTab
import pe.lorvelix.app.ui.screens.AuthScreen
import pe.lorvelix.app.ui.screens.CampusWallScreen
import pe.lorvelix.app.ui.screens.ChatScreen
import pe.lorvelix.app.ui.screens.DiscoveryScreen
import pe.lorvelix.app.ui.screens.MatchesScreen
import pe.lorvelix.app.ui.screens.ProfileScreen
import pe.lorvelix.app.ui.screens.SplashScreen
import pe.lorvelix.app.ui.theme.LorveLixTheme

/**
 * The launcher activity. It holds the theme, the current Screen and the one repository that the
 * screens share; the bottom tabs show on the four main screens.
 */
class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // These values are held with remember, not rememberSaveable, so they return to their
            // defaults (dark theme, SPLASH) whenever the activity is recreated.
            var isDarkTheme by remember { mutableStateOf(true) }
            // Starts at SPLASH; SplashScreen's onFinished moves to AUTH, and a successful login
            // moves to DISCOVERY.
            var screen by remember { mutableStateOf(Screen.SPLASH) }
            // The matches sub-tab ("LIKES" or "CHATS") and the chat's match, with the screen that
            // opened it, so that back returns there.
            var matchesTab by remember { mutableStateOf("LIKES") }
            // Null until the first chat is opened; both chat openers assign it before switching to
            // CHAT.
            var chatMatch by remember { mutableStateOf<Match?>(null) }
            // Only MATCHES and CAMPUS_WALL are ever stored here, one for each chat opener.
            var chatReturn by remember { mutableStateOf(Screen.MATCHES) }
            // Created on the first composition with the activity as its argument and kept across
            // recompositions; DiscoveryScreen and ChatScreen both receive this same instance.
            val repository = remember { LorveLixRepository(this) }
            // Shared lambdas handed to several screens, so the theme flip and the return to
            // discovery are written once.
            val toggleTheme = { isDarkTheme = !isDarkTheme }
            val toDiscovery = { screen = Screen.DISCOVERY }

            LorveLixTheme(darkTheme = isDarkTheme) {
                // Maps the current screen to its highlighted tab, and null means the bar is not
                // drawn at all. MATCHES maps to CHAT only when matchesTab is exactly "CHATS", and
                // to LIKES for any other value.
                val tab = when (screen) {
                    Screen.DISCOVERY -> TinderBottomTab.SWIPE
                    Screen.CAMPUS_WALL -> TinderBottomTab.EXPLORE
                    Screen.MATCHES -> if (matchesTab == "CHATS") TinderBottomTab.CHAT else TinderBottomTab.LIKES
                    Screen.PROFILE -> TinderBottomTab.PROFILE
                    Screen.SPLASH, Screen.AUTH, Screen.CHAT -> null
                }
                Scaffold(
                    bottomBar = {
                        if (tab != null) {
                            NavigationBar {
                                // Tabs are drawn in the order of the enum's entries, so reordering
                                // that enum reorders the bar.
                                TinderBottomTab.entries.forEach { item ->
                                    NavigationBarItem(
                                        selected = item == tab,
                                        onClick = {
                                            when (item) {
                                                TinderBottomTab.SWIPE -> screen = Screen.DISCOVERY
                                                TinderBottomTab.EXPLORE -> screen = Screen.CAMPUS_WALL
                                                // LIKES and CHAT lead to the same MATCHES screen and
                                                // differ only in the matchesTab string, which
                                                // MatchesScreen receives as initialTab.
                                                TinderBottomTab.LIKES, TinderBottomTab.CHAT -> {
                                                    matchesTab = if (item == TinderBottomTab.CHAT) "CHATS" else "LIKES"
                                                    screen = Screen.MATCHES
                                                }
                                                TinderBottomTab.PROFILE -> screen = Screen.PROFILE
                                            }
                                        },
                                        icon = {
                                            Icon(if (item == tab) item.selectedIcon else item.unselectedIcon, contentDescription = null)
                                        },
                                        label = { Text(item.title) }
                                    )
                                }
                            }
                        }
                    }
                ) { padding ->
                    Box(Modifier.padding(padding)) {
                        // Every Screen value has its branch and there is no else, so a new value
                        // must be given its place here.
                        when (screen) {
                            Screen.SPLASH -> SplashScreen(onFinished = { screen = Screen.AUTH })
                            Screen.AUTH -> AuthScreen(onLoginSuccess = toDiscovery)
                            Screen.DISCOVERY -> DiscoveryScreen(
                                repository = repository,
                                isDarkTheme = isDarkTheme,
                                onToggleTheme = toggleTheme,
                                onNavigateToMatches = { matchesTab = "LIKES"; screen = Screen.MATCHES },
                                onNavigateToProfile = { screen = Screen.PROFILE },
                                onNavigateToCampusWall = { screen = Screen.CAMPUS_WALL }
                            )
                            Screen.MATCHES -> MatchesScreen(
                                initialTab = matchesTab,
                                onBack = toDiscovery,
                                onOpenChat = { match ->
                                    chatMatch = match
                                    chatReturn = Screen.MATCHES
                                    screen = Screen.CHAT
                                }
                            )
                            // If chatMatch is null this branch composes nothing, and since CHAT
                            // has no tab, both the body and the bar are empty.
                            Screen.CHAT -> chatMatch?.let { match ->
                                ChatScreen(match = match, repository = repository, onBack = { screen = chatReturn })
                            }
                            // Logging out only sets screen back to AUTH; the theme, repository,
                            // matchesTab and chatMatch keep their values.
                            Screen.PROFILE -> ProfileScreen(
                                isDarkTheme = isDarkTheme,
                                onToggleTheme = toggleTheme,
                                onBack = toDiscovery,
                                onLogout = { screen = Screen.AUTH }
                            )
                            // Opening a chat from the wall builds a new Match for the student,
                            // with an id made from the student's id (an id of 42 gives "match_42")
                            // and "Ahora" as its matched time, and sets the wall as the return
                            // screen.
                            Screen.CAMPUS_WALL -> CampusWallScreen(
                                isDarkTheme = isDarkTheme,
                                onBack = toDiscovery,
                                onOpenChat = { student ->
                                    chatMatch = Match(id = "match_${student.id}", partner = student, matchedAt = "Ahora")
                                    chatReturn = Screen.CAMPUS_WALL
                                    screen = Screen.CHAT
                                }
                            )
                        }
                    }
                }
            }
        }
    }
}
