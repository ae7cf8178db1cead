/*
 * Drives a swipe-style discovery screen. It loads a student feed once, from the repository or from
 * built-in mock data when none is given. filterStudentList narrows that feed into a stack, and the
 * first profile in the stack is shown as the swipeable card. An empty state appears when the stack
 * runs out. The filter settings, the stack, the inspected profile, the match partner and the
 * filter sheet flag are remembered state holders passed to helper callbacks, so those callbacks
 * and the overlays share one state. The detail, filter and match overlays draw on top whenever
 * their state is set.
 */
package pe.lorvelix.app.ui.screens

import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import pe.lorvelix.app.data.MockStudentsData
import pe.lorvelix.app.data.LorveLixRepository
import pe.lorvelix.app.model.StudentProfile
import pe.lorvelix.app.ui.components.FilterModal
import pe.lorvelix.app.ui.components.StudentDetailModal
import pe.lorvelix.app.ui.components.TinderActionDock
import pe.lorvelix.app.ui.components.TinderSwipeCard
import pe.lorvelix.app.ui.components.TinderTopBar
import pe.lorvelix.app.ui.theme.BackgroundDark
import pe.lorvelix.app.ui.theme.BackgroundLight
import pe.lorvelix.app.ui.theme.CardDark
import pe.lorvelix.app.ui.theme.TextPrimaryLight
import pe.lorvelix.app.ui.theme.TextSecondaryDark
import pe.lorvelix.app.ui.theme.TextSecondaryLight
import pe.lorvelix.app.ui.theme.TinderFuchsia
import pe.lorvelix.app.util.SoundEffectsManager

/**
 * Every parameter except the matches and profile navigation callbacks has a default. With a null
 * repository, the screen runs entirely on MockStudentsData.
 */
@Composable
fun DiscoveryScreen(
    repository: LorveLixRepository? = null,
    isDarkTheme: Boolean = true,
    onToggleTheme: () -> Unit = {},
    onNavigateToMatches: () -> Unit,
    onNavigateToProfile: () -> Unit,
    onNavigateToCampusWall: () -> Unit = {}
) {
    val context = LocalContext.current
    // Remembered, so getInstance is called only on the first composition rather than on every
    // recomposition.
    val soundManager = remember { SoundEffectsManager.getInstance(context) }
    
    // remember has no key here, so the feed is read once. A different repository passed in later
    // is not picked up by this value.
    val allStudents = remember { repository?.getStudentFeed() ?: MockStudentsData.initialStudents }
    
    // State-preserving filter parameters
    val filterGender = remember { mutableStateOf("ALL") }
    // "TODAS" is the sentinel meaning any city. filterUni uses the same sentinel for universities.
    val filterCity = remember { mutableStateOf("TODAS") }
    val filterAllPeru = remember { mutableStateOf(false) }
    // The radius applies only while filterAllPeru is false. filterStudentList compares it against
    // distanceKm.
    val filterMaxDistance = remember { mutableStateOf(50.0f) }
    val filterUni = remember { mutableStateOf("TODAS") }
    val filterVerifiedOnly = remember { mutableStateOf(false) }
    
    // The initial stack is computed once from the default filters. For example, with a 50 km
    // radius and all-Peru off, a profile at 50.1 km is left out from the start. Later edits to the
    // filter holders do not refilter the stack by themselves; it changes only when something
    // assigns studentStack.value.
    val studentStack = remember {
        mutableStateOf(filterStudentList(
            allStudents, 
            filterGender.value, 
            filterCity.value, 
            filterAllPeru.value, 
            filterMaxDistance.value, 
            filterUni.value, 
            filterVerifiedOnly.value
        ))
    }
    
    // A non-null value opens the match dialog, and setting it back to null closes it.
    val matchDialogPartner = remember { mutableStateOf<StudentProfile?>(null) }
    // A non-null value shows StudentDetailModal for that profile.
    val inspectingStudent = remember { mutableStateOf<StudentProfile?>(null) }
    val showFilterModal = remember { mutableStateOf(false) }
    
    val backgroundColor = if (isDarkTheme) BackgroundDark else BackgroundLight

    Scaffold(
        topBar = {
            TinderTopBar(
                currentIndex = 2,
                isDarkMode = isDarkTheme,
                onToggleTheme = DiscoveryScreenTapToggle(soundManager, onToggleTheme),
                onUserClick = onNavigateToProfile,
                onFlameClick = DiscoveryScreenTapFilter(soundManager, showFilterModal),
                onCampusWallClick = onNavigateToCampusWall,
                onTrophyClick = onNavigateToMatches
            )
        },
        containerColor = backgroundColor
    ) { padding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
        ) {
            // The chip bar sits above the card area, so the stack shifts down while the bar fades
            // in.
            Column(
                modifier = Modifier.fillMaxSize()
            ) {
                // Active Custom filter chips bar
                AnimatedVisibility(
                    visible = filterGender.value != "ALL" || filterAllPeru.value || filterCity.value != "TODAS" || filterUni.value != "TODAS" || filterVerifiedOnly.value,
                    enter = fadeIn(),
                    exit = fadeOut()
                ) {
                    // The helper's result is invoked immediately, with the AnimatedVisibility
                    // content scope passed as this.
                    DiscoveryFilterRowContent(
                        isDarkTheme, filterGender, filterAllPeru, filterCity, filterMaxDistance, filterUni,
                        filterVerifiedOnly, soundManager, allStudents, context, studentStack
                    )(this)
                }

                // Stack rendering
                if (studentStack.value.isNotEmpty()) {
                    // The head of the list is the card on screen. The card and dock callbacks
                    // receive studentStack and advance it.
                    val currentStudent = studentStack.value.first()

                    Column(
                        modifier = Modifier.fillMaxSize(),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // weight(1f) gives the card all the height that the dock below does not
                        // use.
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxWidth()
                                .padding(horizontal = 12.dp, vertical = 8.dp)
                        ) {
                            // Keying on the id makes the card's remembered state start fresh for
                            // each new head profile, instead of carrying over from the previous
                            // student. Two profiles with the same id would share that state.
                            key(currentStudent.id) {
                                TinderSwipeCard(
                                    student = currentStudent,
                                    onSwipeLeft = DiscoveryPassAction(currentStudent, repository, studentStack),
                                    onSwipeRight = DiscoveryLikeAction(currentStudent, repository, soundManager, studentStack, matchDialogPartner),
                                    onSuperLike = DiscoverySuperLikeAction(currentStudent, repository, soundManager, studentStack, matchDialogPartner),
                                    onClick = DiscoveryOpenProfileAction(soundManager, currentStudent, inspectingStudent)
                                )
                            }
                        }

                        // Only the rewind action receives the filter holders, so it can rebuild
                        // the stack under the current filters.
                        TinderActionDock(
                            onRewind = DiscoveryReloadAction(
                                soundManager, repository, context, filterGender, filterCity, filterAllPeru,
                                filterMaxDistance, filterUni, filterVerifiedOnly, studentStack
                            ),
                            onNope = DiscoveryNopeAction(soundManager, repository, studentStack),
                            onSuperLike = DiscoveryStackSuperLikeAction(soundManager, studentStack, matchDialogPartner),
                            onLike = SwipeLikeAction(soundManager, repository, studentStack, matchDialogPartner)
                        )
                    }
                } else {
                    // Empty state rendering
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(24.dp),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(text = "📡", fontSize = 48.sp)
                        Spacer(modifier = Modifier.height(12.dp))
                        Text(
                            text = "Sin perfiles en tu radio",
                            color = if (isDarkTheme) Color.White else TextPrimaryLight,
                            fontSize = 22.sp,
                            fontWeight = FontWeight.Bold
                        )
                        Spacer(modifier = Modifier.height(8.dp))
                        // The message follows the gender filter. "F" and "M" get gender-specific
                        // text, and any other value, such as "ALL", gets the generic one.
                        Text(
                            text = if (filterGender.value == "F") {
                                "No hay más estudiantes mujeres en esta ubicación."
                            } else if (filterGender.value == "M") {
                                "No hay más estudiantes hombres en esta ubicación."
                            } else {
                                "No hay más perfiles universitarios con los filtros seleccionados."
                            },
                            color = if (isDarkTheme) TextSecondaryDark else TextSecondaryLight,
                            fontSize = 14.sp,
                            lineHeight = 20.sp
                        )
                        Spacer(modifier = Modifier.height(24.dp))
                        // Resets every filter and turns on all-Peru, so the stack, the whole feed,
                        // matches the badges.
                        Button(
                            onClick = {
                                soundManager.playTapSound()
                                filterGender.value = "ALL"
                                filterCity.value = "TODAS"
                                filterAllPeru.value = true
                                filterUni.value = "TODAS"
                                filterVerifiedOnly.value = false
                                studentStack.value = repository?.getStudentFeed() ?: MockStudentsData.initialStudents
                            },
                            colors = ButtonDefaults.buttonColors(
                                containerColor = TinderFuchsia
                            )
                        ) {
                            Text(text = "Explorar todo el Perú", color = Color.White, fontWeight = FontWeight.Bold)
                        }
                    }
                }
            }

            // Full Scroll Student Detail dialog overlay
            inspectingStudent.value?.let { inspectingStud ->
                StudentDetailModal(
                    student = inspectingStud,
                    onDismiss = remember { ClearInspectingStudentAction(inspectingStudent) },
                    onLike = InspectLikeAction(repository, inspectingStud, soundManager, inspectingStudent, studentStack, matchDialogPartner),
                    onNope = InspectNopeAction(soundManager, repository, inspectingStud, inspectingStudent, studentStack),
                    onReport = ReportStudentAction(repository, studentStack)
                )
            }

            // Filter configuration interactive sheet
            if (showFilterModal.value) {
                // The sheet receives plain current values, not the holders. Changes come back only
                // through onApply, which writes the holders and studentStack.
                FilterModal(
                    filterGender = filterGender.value,
                    filterCity = filterCity.value,
                    filterAllPeru = filterAllPeru.value,
                    filterMaxDistance = filterMaxDistance.value,
                    filterUni = filterUni.value,
                    filterVerifiedOnly = filterVerifiedOnly.value,
                    onApply = ApplyFiltersAction(
                        soundManager, allStudents, context, filterGender, filterCity, filterAllPeru,
                        filterMaxDistance, filterUni, filterVerifiedOnly, studentStack
                    ),
                    onDismiss = remember { CloseFilterModalAction(showFilterModal) }
                )
            }

            // Match celebration dialog modal overlay
            matchDialogPartner.value?.let { partner ->
                val matchDialogContainerColor = if (isDarkTheme) CardDark else Color.White
                // Every dismissal path clears matchDialogPartner, which removes the dialog. The
                // confirm button clears it before navigating, so the dialog does not remain if
                // this screen stays composed.
                AlertDialog(
                    onDismissRequest = remember { { matchDialogPartner.value = null } },
                    confirmButton = {
                        Button(
                            onClick = {
                                matchDialogPartner.value = null
                                onNavigateToMatches()
                            },
                            colors = ButtonDefaults.buttonColors(containerColor = TinderFuchsia)
                        ) {
                            Text(text = "Ver matches", color = Color.White)
                        }
                    },
                    dismissButton = {
                        TextButton(onClick = { matchDialogPartner.value = null }) {
                            Text(
                                text = "Seguir explorando",
                                color = if (isDarkTheme) TextSecondaryDark else TextSecondaryLight
                            )
                        }
                    },
                    title = {
                        Text(text = "¡Es un Match!", fontWeight = FontWeight.Bold)
                    },
                    text = {
                        Text(
                            text = "Tú y ${partner.name} se gustaron mutuamente.",
                            color = if (isDarkTheme) TextSecondaryDark else TextSecondaryLight
                        )
                    },
                    containerColor = matchDialogContainerColor
                )
            }
        }
    }
}

@Composable
internal fun FilterBadge(text: String, color: Color) {
    // The fill is the given color at 20% alpha, with a 1 dp border in the full color. The text is
    // always white, whatever the theme.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(12.dp))
            .background(color.copy(alpha = 0.2f))
            .border(1.dp, color, RoundedCornerShape(12.dp))
            .padding(horizontal = 8.dp, vertical = 3.dp)
    ) {
        Text(
            text = text,
            color = Color.White,
            fontSize = 11.5.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

// Applies the gender, location, university and verification filters to the feed
internal fun filterStudentList(
    all: List<StudentProfile>,
    gender: String,
    city: String,
    isAllPeru: Boolean,
    maxDistance: Float,
    uni: String,
    verifiedOnly: Boolean
): List<StudentProfile> {
    // Returns a new list in the feed's order. An empty feed gives an empty result.
    return all.filter { profile ->
        val matchesGender = when {
            // Only "F" and "M" restrict, and the profile side is compared case-insensitively, so a
            // profile gender "f" matches "F". Any other filter value passes every profile.
            gender == "F" -> profile.gender.equals("F", ignoreCase = true)
            gender == "M" -> profile.gender.equals("M", ignoreCase = true)
            else -> true
        }
        // All-Peru skips both the city and the distance checks.
        val matchesLocation = if (isAllPeru) {
            true
        } else {
            // The profile must be in the city ("TODAS" takes any) and within the radius.
            (city == "TODAS" || profile.city.equals(city, ignoreCase = true)) && profile.distanceKm <= maxDistance.toDouble()
        }
        // With uni "UNI", a profile with acronym "uni" matches. "TODAS" accepts any university.
        val matchesUni = uni == "TODAS" || profile.universityAcronym.equals(uni, ignoreCase = true)
        // When verifiedOnly is false, unverified profiles pass too.
        val matchesVerification = !verifiedOnly || profile.isVerified
        // A profile is kept only if all four checks hold.
        matchesGender && matchesLocation && matchesUni && matchesVerification
    }
}
