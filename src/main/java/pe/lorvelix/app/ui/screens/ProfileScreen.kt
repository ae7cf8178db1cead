/*
 * Builds the user's own profile screen in Jetpack Compose. ProfileScreen keeps the shared state in
 * remembered MutableState holders: the current profile, the edit-sheet flag, and the dialog title
 * and content. It passes those holders to ProfileLazyListContent, the cards and the edit sheet,
 * which read and write them directly instead of returning values. A tap in ProfileInfoCard sets
 * the flag, so ProfileScreen composes EditProfileSheet. A settings row fills the dialog title and
 * content, so ProfileScreen composes an AlertDialog until both are cleared. The sheet copies the
 * profile into its own draft holders when it enters composition, and hands them to separate action
 * objects, with the top-level read and write functions acting as plain getters and setters over
 * those holders.
 */
package pe.lorvelix.app.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.DarkMode
import androidx.compose.material.icons.filled.Description
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.School
import androidx.compose.material.icons.filled.VerifiedUser
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import pe.lorvelix.app.data.MockStudentsData
import pe.lorvelix.app.model.StudentProfile
import pe.lorvelix.app.ui.theme.BackgroundDark
import pe.lorvelix.app.ui.theme.BackgroundLight
import pe.lorvelix.app.ui.theme.BorderSubtleDark
import pe.lorvelix.app.ui.theme.BorderSubtleLight
import pe.lorvelix.app.ui.theme.CardDark
import pe.lorvelix.app.ui.theme.CardLight
import pe.lorvelix.app.ui.theme.SurfaceDark
import pe.lorvelix.app.ui.theme.SurfaceLight
import pe.lorvelix.app.ui.theme.TextPrimaryDark
import pe.lorvelix.app.ui.theme.TextPrimaryLight
import pe.lorvelix.app.ui.theme.TextSecondaryDark
import pe.lorvelix.app.ui.theme.TextSecondaryLight
import pe.lorvelix.app.ui.theme.TinderFuchsia
import pe.lorvelix.app.ui.theme.TinderNope
import pe.lorvelix.app.util.SoundEffectsManager

/**
 * Avatars a tap on a photo slot of the edit sheet picks from (see ProfilePhotoSlotAction).
 */
internal val SUGGESTED_CAMPUS_AVATARS = listOf(
    "https://images.unsplash.com/photo-1539571696357-5a69c17a67c6?auto=format&fit=crop&w=800&q=80",
    "https://images.unsplash.com/photo-1507003211169-0a1dd7228f2d?auto=format&fit=crop&w=800&q=80",
    "https://images.unsplash.com/photo-1500648767791-00dcc994a43e?auto=format&fit=crop&w=800&q=80",
    "https://images.unsplash.com/photo-1517841905240-472988babdf9?auto=format&fit=crop&w=800&q=80",
    "https://images.unsplash.com/photo-1544005313-94ddf0286df2?auto=format&fit=crop&w=800&q=80",
    "https://images.unsplash.com/photo-1508214751196-bcfd4ca60f91?auto=format&fit=crop&w=800&q=80"
)

// Suggested interests the edit sheet offers as toggle chips.
private val PROFILE_INTEREST_CATALOG = listOf(
    "Programación 💻",
    "Startups 🚀",
    "Gym 🏋️",
    "Fútbol ⚽",
    "Música Indie 🎧",
    "Cine 🎬",
    "Viajes ✈️",
    "Fotografía 📸"
)

// Number of photo slots in the edit sheet.
private const val PROFILE_PHOTO_SLOTS = 6

// --- Accessors used by the profile action classes ---

internal fun readEditAge(editAge: MutableIntState): Int = editAge.intValue

/**
 * Writing intValue notifies Compose, so any composable that read this holder during composition
 * recomposes, for example the "Edad: …" stepper label in the edit sheet.
 */
internal fun writeEditAge(editAge: MutableIntState, value: Int) {
    editAge.intValue = value
}

/**
 * Only readers exist in this group for the cycle, career, campus and city drafts. The sheet passes
 * those holders straight to their own change and step handlers.
 */
internal fun readEditCycle(editCycle: MutableIntState): Int = editCycle.intValue

/**
 * Returns the draft name typed in the sheet, not the saved profile name. The two differ until the
 * save writes the draft into the profile.
 */
internal fun readEditName(editName: MutableState<String>): String = editName.value

/**
 * Replacing the value recomposes the "Nombre" field, which shows only what this holder contains.
 */
internal fun writeEditName(editName: MutableState<String>, value: String) {
    editName.value = value
}

/**
 * Reads the draft biography, which is edited in the multi-line field of the sheet.
 */
internal fun readEditBio(editBio: MutableState<String>): String = editBio.value

internal fun writeEditBio(editBio: MutableState<String>, value: String) {
    editBio.value = value
}

internal fun readEditCareer(editCareer: MutableState<String>): String = editCareer.value

internal fun readEditCampus(editCampus: MutableState<String>): String = editCampus.value

internal fun readEditCity(editCity: MutableState<String>): String = editCity.value

/**
 * Returns the draft interests list that drives both the removable chips and the selected state of
 * the suggestion chips.
 */
internal fun readEditInterests(editInterests: MutableState<List<String>>): List<String> = editInterests.value

/**
 * Callers must pass a new list. mutableStateOf compares by structural equality by default, so
 * writing a list equal to the current one causes no recomposition.
 */
internal fun writeEditInterests(editInterests: MutableState<List<String>>, value: List<String>) {
    editInterests.value = value
}

/**
 * Order matters for this list: index 0 is shown as the main photo both on the card and in the
 * sheet.
 */
internal fun readEditPhotos(editPhotos: MutableState<List<String>>): List<String> = editPhotos.value

/**
 * A new list replaces the whole draft. The sheet then redraws all six slots from it, filling slots
 * by index and leaving the rest empty.
 */
internal fun writeEditPhotos(editPhotos: MutableState<List<String>>, value: List<String>) {
    editPhotos.value = value
}

/**
 * Holds the text typed for a custom interest. It is separate from the interests list until an add
 * action moves it over.
 */
internal fun readCustomInterestInput(customInterestInput: MutableState<String>): String = customInterestInput.value

/**
 * Writing this holder updates the custom interest field, because that field is controlled by this
 * value.
 */
internal fun writeCustomInterestInput(customInterestInput: MutableState<String>, value: String) {
    customInterestInput.value = value
}

/**
 * Returns the profile as last written to the screen's state, which both cards and the verification
 * dialog read.
 */
internal fun readCurrentUser(currentUserState: MutableState<StudentProfile>): StudentProfile = currentUserState.value

/**
 * Replaces the whole StudentProfile. ProfileInfoCard reads this holder, so it recomposes with the
 * new values.
 */
internal fun writeCurrentUser(currentUserState: MutableState<StudentProfile>, value: StudentProfile) {
    currentUserState.value = value
}

/**
 * True makes ProfileScreen compose EditProfileSheet. False removes it, and the sheet's remembered
 * drafts leave composition, so the next opening starts again from the profile.
 */
internal fun writeShowEditProfileModal(showEditProfileModal: MutableState<Boolean>, value: Boolean) {
    showEditProfileModal.value = value
}

/**
 * The user's own profile: the profile card, the settings card and the logout button, plus the
 * edit sheet and the info dialog. The profile starts from MockStudentsData.currentUser; saving in
 * the edit sheet updates both.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProfileScreen(
    isDarkTheme: Boolean,
    onToggleTheme: () -> Unit,
    onBack: () -> Unit,
    onLogout: () -> Unit
) {
    // The context is needed only to obtain the sound effects manager.
    val context = LocalContext.current
    // remember makes getInstance run once while the screen stays in composition, not on every
    // recomposition.
    val soundManager = remember { SoundEffectsManager.getInstance(context) }
    // remember has no key, so the holder is seeded from MockStudentsData.currentUser only once.
    // Later changes reach the screen only when they are written into this holder.
    val currentUserState = remember { mutableStateOf(MockStudentsData.currentUser) }
    // Starts false, so the edit sheet is hidden until a card button sets it.
    val showEditProfileModal = remember { mutableStateOf(false) }
    // While the title is non-null, the info dialog is shown.
    val activeDialogTitle = remember { mutableStateOf<String?>(null) }
    // Paired with the title. Only the title decides whether the dialog shows; a null content is
    // shown as an empty string.
    val activeDialogContent = remember { mutableStateOf<String?>(null) }

    // The theme colours are picked again on each recomposition, so a new isDarkTheme from the
    // caller recolours the whole screen.
    val currentBg = if (isDarkTheme) BackgroundDark else BackgroundLight
    val currentCard = if (isDarkTheme) CardDark else CardLight
    val currentText = if (isDarkTheme) TextPrimaryDark else TextPrimaryLight
    val currentSecText = if (isDarkTheme) TextSecondaryDark else TextSecondaryLight

    // The Scaffold gets the same background colour as the top bar, so the bar blends into the
    // page.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Mi Perfil", color = currentText, fontWeight = FontWeight.Bold, fontSize = 18.sp) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        // The auto-mirrored arrow flips in right-to-left layouts.
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Atrás", tint = currentText)
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = currentBg)
            )
        },
        containerColor = currentBg
    ) { padding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(padding).padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // ProfileLazyListContent returns a function that is applied to this LazyListScope to
            // add the list items. It receives the screen's own holders, so taps inside the cards
            // change this screen's state.
            ProfileLazyListContent(
                currentSecText, currentCard, currentUserState, currentText, soundManager,
                showEditProfileModal, isDarkTheme, onToggleTheme, activeDialogTitle,
                activeDialogContent, onLogout
            ).invoke(this)
        }
    }

    // The sheet is composed outside the Scaffold, so it overlays the whole screen while the flag
    // stays true.
    if (showEditProfileModal.value) {
        EditProfileSheet(currentUserState, showEditProfileModal, soundManager, isDarkTheme)
    }

    // Copying the value into a local val lets the title lambda use a non-null String. A smart cast
    // is not possible on a MutableState's value property.
    val dialogTitle = activeDialogTitle.value
    if (dialogTitle != null) {
        // Tapping outside, pressing back and tapping the confirm button all run ClearDialogAction
        // with both holders, so every way out resets the title that keeps the dialog open.
        AlertDialog(
            onDismissRequest = ClearDialogAction(activeDialogTitle, activeDialogContent),
            title = { Text(dialogTitle, color = currentText, fontWeight = FontWeight.Bold, fontSize = 17.sp) },
            text = { Text(activeDialogContent.value ?: "", color = currentSecText, fontSize = 13.5.sp) },
            confirmButton = {
                Button(
                    onClick = ClearDialogAction(activeDialogTitle, activeDialogContent),
                    colors = ButtonDefaults.buttonColors(containerColor = TinderFuchsia),
                    content = `ComposableSingletons$ProfileScreenKt`.lambda_10.asComposable<@Composable RowScope.() -> Unit>()
                )
            },
            containerColor = currentCard
        )
    }
}

/**
 * Profile card: photos (the first one is the main photo), name, age, university, career, cycle,
 * campus, city, bio, interests and the button that opens the edit sheet.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ProfileInfoCard(
    currentSecText: Color,
    currentCard: Color,
    currentUserState: MutableState<StudentProfile>,
    currentText: Color,
    soundManager: SoundEffectsManager,
    showEditProfileModal: MutableState<Boolean>,
    isDarkTheme: Boolean
) {
    // Reading value here subscribes the card to the holder, so a saved profile redraws it.
    val user = currentUserState.value
    // The border colour follows the theme and is shared by the card outline, the non-main photo
    // tiles and the interest chips.
    val border = if (isDarkTheme) BorderSubtleDark else BorderSubtleLight
    // Shared by the small icon button and the full-width button. It plays the tap sound before
    // raising the flag that makes ProfileScreen compose the sheet.
    val openEditor = {
        soundManager.playTapSound()
        writeShowEditProfileModal(showEditProfileModal, true)
    }
    // clip comes before background and border, so both follow the 18dp rounded corners.
    Column(
        modifier = Modifier.fillMaxWidth()
            .clip(RoundedCornerShape(18.dp))
            .background(currentCard)
            .border(1.dp, border, RoundedCornerShape(18.dp))
            .padding(16.dp)
    ) {
        // Photos row; the first photo is the main one
        Row(
            modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Each tile is 96 by 128dp inside a horizontally scrolling row. Index 0 gets the
            // fuchsia border and the badge, and an empty photo list leaves the row empty.
            user.photos.forEachIndexed { index, url ->
                Box(
                    modifier = Modifier.width(96.dp).height(128.dp).clip(RoundedCornerShape(12.dp))
                        .border(1.dp, if (index == 0) TinderFuchsia else border, RoundedCornerShape(12.dp))
                ) {
                    // Coil loads the URL asynchronously. Crop fills the fixed tile and cuts off
                    // whatever overflows.
                    AsyncImage(
                        model = url,
                        contentDescription = "Foto ${index + 1}",
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop
                    )
                    // The badge is drawn only on the first tile, in its top-left corner.
                    if (index == 0) {
                        Box(
                            modifier = Modifier.align(Alignment.TopStart).padding(4.dp)
                                .clip(RoundedCornerShape(6.dp)).background(TinderFuchsia)
                        ) {
                            (`ComposableSingletons$ProfileScreenKt`.lambda_3 as @Composable () -> Unit)()
                        }
                    }
                }
            }
        }
        Spacer(Modifier.height(14.dp))

        // Name and age, with the small edit shortcut
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The name and age sit on one line, and the age uses a lighter weight.
            Text(user.name, color = currentText, fontSize = 22.sp, fontWeight = FontWeight.Bold)
            Spacer(Modifier.width(8.dp))
            Text("${user.age}", color = currentText, fontSize = 20.sp, fontWeight = FontWeight.Light)
            // The weighted spacer takes the free width, which pushes the icon button to the row's
            // end.
            Spacer(Modifier.weight(1f))
            // Runs openEditor, the same action as the full-width button at the bottom of the card.
            IconButton(
                onClick = openEditor,
                content = `ComposableSingletons$ProfileScreenKt`.lambda_1 as @Composable () -> Unit
            )
        }

        // University: acronym badge and full name
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The badge shows the university acronym on fuchsia, next to the full university name.
            Box(
                modifier = Modifier.clip(RoundedCornerShape(6.dp)).background(TinderFuchsia)
                    .padding(horizontal = 6.dp, vertical = 2.dp)
            ) {
                Text(user.universityAcronym, color = Color.White, fontSize = 11.sp, fontWeight = FontWeight.Bold)
            }
            Spacer(Modifier.width(8.dp))
            Text(user.universityName, color = currentSecText, fontSize = 12.5.sp)
        }
        Spacer(Modifier.height(8.dp))

        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(Icons.Default.School, null, Modifier.size(15.dp), tint = currentSecText)
            Spacer(Modifier.width(6.dp))
            Text(user.career, color = currentText, fontSize = 13.5.sp, fontWeight = FontWeight.Medium)
        }
        Spacer(Modifier.height(4.dp))
        // Renders as, for example, "Ciclo 5 · <campus>", built from three separate Text pieces.
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text("Ciclo ${user.cycle}", color = currentSecText, fontSize = 12.5.sp)
            Text(" · ", color = currentSecText, fontSize = 12.5.sp)
            Text(user.campus, color = currentSecText, fontSize = 12.5.sp)
        }
        Spacer(Modifier.height(4.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(Icons.Default.LocationOn, null, Modifier.size(15.dp), tint = currentSecText)
            Spacer(Modifier.width(6.dp))
            Text(user.city, color = currentSecText, fontSize = 12.5.sp)
        }
        Spacer(Modifier.height(12.dp))

        // The biography is unbounded, so long text grows the card, with a 19sp line height.
        Text(user.bio, color = currentText, fontSize = 13.5.sp, lineHeight = 19.sp)
        Spacer(Modifier.height(12.dp))

        // Interests as chips
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            // FlowRow wraps the chips onto new lines when they overflow the card width. The chips
            // follow the list order.
            user.interests.forEach { interest ->
                Box(
                    modifier = Modifier.clip(RoundedCornerShape(14.dp))
                        .background(if (isDarkTheme) SurfaceDark else SurfaceLight)
                        .border(1.dp, border, RoundedCornerShape(14.dp))
                        .padding(horizontal = 10.dp, vertical = 5.dp)
                ) {
                    Text(interest, color = currentText, fontSize = 12.sp)
                }
            }
        }
        Spacer(Modifier.height(16.dp))

        // Opens the edit sheet after the tap sound
        Button(
            onClick = openEditor,
            modifier = Modifier.fillMaxWidth().height(44.dp),
            shape = RoundedCornerShape(14.dp),
            colors = ButtonDefaults.buttonColors(containerColor = TinderFuchsia),
            content = `ComposableSingletons$ProfileScreenKt`.lambda_2.asComposable<@Composable RowScope.() -> Unit>()
        )
    }
}

/**
 * Settings card: the dark-mode switch and the rows that open an info dialog.
 */
@Composable
fun ProfileSettingsCard(
    currentCard: Color,
    currentText: Color,
    currentSecText: Color,
    isDarkTheme: Boolean,
    soundManager: SoundEffectsManager,
    onToggleTheme: () -> Unit,
    currentUserState: MutableState<StudentProfile>,
    activeDialogTitle: MutableState<String?>,
    activeDialogContent: MutableState<String?>
) {
    // The border colour is chosen the same way as in ProfileInfoCard, so both cards match.
    val border = if (isDarkTheme) BorderSubtleDark else BorderSubtleLight
    // Fills the dialog states; the screen shows the dialog while the title is set.
    val showInfo: (String, String) -> Unit = { title, content ->
        soundManager.playTapSound()
        activeDialogTitle.value = title
        activeDialogContent.value = content
    }
    // Smaller vertical padding than the profile card, because each row brings its own padding.
    Column(
        modifier = Modifier.fillMaxWidth()
            .clip(RoundedCornerShape(18.dp))
            .background(currentCard)
            .border(1.dp, border, RoundedCornerShape(18.dp))
            .padding(horizontal = 16.dp, vertical = 8.dp)
    ) {
        Text(
            "AJUSTES",
            color = currentSecText,
            fontSize = 11.5.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = 0.5.sp,
            modifier = Modifier.padding(vertical = 8.dp)
        )
        // This row is not clickable itself; only the switch reacts.
        Row(
            modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(Icons.Default.DarkMode, null, Modifier.size(20.dp), tint = TinderFuchsia)
            Spacer(Modifier.width(12.dp))
            Text("Modo oscuro", color = currentText, fontSize = 14.sp, modifier = Modifier.weight(1f))
            // The switch holds no state of its own. It moves only when the caller passes a new
            // isDarkTheme after onToggleTheme, and the semantics give it an accessible name
            // because the label Text is separate.
            Switch(
                checked = isDarkTheme,
                onCheckedChange = {
                    soundManager.playTapSound()
                    onToggleTheme()
                },
                modifier = Modifier.semantics { contentDescription = "Modo oscuro" },
                colors = SwitchDefaults.colors(checkedTrackColor = TinderFuchsia)
            )
        }
        // Shows fixed text, whatever the profile contains.
        ProfileInfoRow(Icons.Default.Lock, "Privacidad y Seguridad", currentText, currentSecText) {
            showInfo(
                "Privacidad y Seguridad",
                "Solo estudiantes universitarios verificados pueden ver tu perfil. Tu correo institucional " +
                    "nunca se muestra a otros usuarios, y puedes reportar a cualquier perfil desde su ficha."
            )
        }
        // The profile is read at tap time, so the text reflects the latest saved profile.
        // isVerified picks the message, and both messages insert universityName and
        // universityAcronym, as in "… de <name> (<acronym>) …".
        ProfileInfoRow(Icons.Default.VerifiedUser, "Verificación Universitaria", currentText, currentSecText) {
            val user = currentUserState.value
            showInfo(
                "Verificación Universitaria",
                if (user.isVerified) {
                    "Tu cuenta está verificada como estudiante de ${user.universityName} (${user.universityAcronym}) " +
                        "mediante tu correo institucional."
                } else {
                    "Tu cuenta aún no está verificada. Confirma tu correo institucional de " +
                        "${user.universityName} (${user.universityAcronym}) para obtener la insignia."
                }
            )
        }
        // Shows fixed text, whatever the profile contains.
        ProfileInfoRow(Icons.Default.Description, "Términos y Condiciones", currentText, currentSecText) {
            showInfo(
                "Términos y Condiciones",
                "LorveLix es exclusivo para estudiantes universitarios. Al usar la app te comprometes a tratar " +
                    "a los demás con respeto, usar fotos propias y no suplantar a nadie; las cuentas que " +
                    "incumplan estas normas pueden ser suspendidas."
            )
        }
    }
}

// A tappable settings row: icon, label and a chevron.
@Composable
private fun ProfileInfoRow(
    icon: ImageVector,
    label: String,
    currentText: Color,
    currentSecText: Color,
    onClick: () -> Unit
) {
    // clip is applied before clickable, so the ripple stays inside the rounded shape. The padding
    // comes after clickable, so the touch area includes it.
    Row(
        modifier = Modifier.fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .clickable(onClick = onClick)
            .padding(vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null description marks the icon as decorative; the label Text carries the meaning.
        Icon(icon, null, Modifier.size(20.dp), tint = TinderFuchsia)
        Spacer(Modifier.width(12.dp))
        Text(label, color = currentText, fontSize = 14.sp, modifier = Modifier.weight(1f))
        // The auto-mirrored chevron points the other way in right-to-left layouts.
        Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, null, Modifier.size(20.dp), tint = currentSecText)
    }
}

/**
 * Content of the logout button: exit icon and "Cerrar Sesión".
 */
@Composable
fun LogoutLabel() {
    // Centres the label content vertically inside the logout button.
    Row(verticalAlignment = Alignment.CenterVertically) {
        (`ComposableSingletons$ProfileScreenKt`.lambda_4.asComposable<@Composable RowScope.() -> Unit>())()
    }
}

/**
 * Edit sheet. Its fields start from the current profile each time it opens; nothing reaches the
 * profile until "Guardar Cambios" (ProfileSaveAction).
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@Composable
private fun EditProfileSheet(
    currentUserState: MutableState<StudentProfile>,
    showEditProfileModal: MutableState<Boolean>,
    soundManager: SoundEffectsManager,
    isDarkTheme: Boolean
) {
    // The context is passed only to ProfileSaveAction.
    val context = LocalContext.current
    // Read once here. The remembered drafts below take their first values from it only when the
    // sheet enters composition, so later changes to the profile do not reset fields being edited.
    val user = currentUserState.value
    // Each draft is its own holder, so edits stay in the sheet until the save action copies them
    // out.
    val editName = remember { mutableStateOf(user.name) }
    // The age uses an int state, so its reads and writes avoid boxing.
    val editAge = remember { mutableIntStateOf(user.age) }
    val editBio = remember { mutableStateOf(user.bio) }
    val editCareer = remember { mutableStateOf(user.career) }
    val editCycle = remember { mutableIntStateOf(user.cycle) }
    val editCampus = remember { mutableStateOf(user.campus) }
    val editCity = remember { mutableStateOf(user.city) }
    // The draft starts as the profile's own list object and stays so until something writes a new
    // list.
    val editInterests = remember { mutableStateOf(user.interests) }
    val editPhotos = remember { mutableStateOf(user.photos) }
    // Starts empty each time the sheet opens.
    val customInterestInput = remember { mutableStateOf("") }

    val currentBg = if (isDarkTheme) BackgroundDark else BackgroundLight
    val currentSurface = if (isDarkTheme) SurfaceDark else SurfaceLight
    val currentText = if (isDarkTheme) TextPrimaryDark else TextPrimaryLight
    val currentSecText = if (isDarkTheme) TextSecondaryDark else TextSecondaryLight
    val border = if (isDarkTheme) BorderSubtleDark else BorderSubtleLight
    // The colours are built once per recomposition and shared by every text field in the sheet.
    val fieldColors = profileFieldColors(currentText, currentSecText, border)

    // Swiping down or tapping the scrim runs HideEditProfileModal, which hides the sheet without
    // the save action. skipPartiallyExpanded opens the sheet at full height straight away.
    ModalBottomSheet(
        onDismissRequest = HideEditProfileModal(showEditProfileModal),
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = currentBg,
        dragHandle = `ComposableSingletons$ProfileScreenKt`.lambda_5 as @Composable () -> Unit
    ) {
        // The content can be taller than the sheet, so the column scrolls. The bottom padding
        // keeps the save button off the edge.
        Column(
            modifier = Modifier.fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 20.dp)
                .padding(bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    "Editar Perfil",
                    color = currentText,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.weight(1f)
                )
                // Uses the same handler as the sheet's own dismiss, so closing through either path
                // behaves the same.
                IconButton(onClick = HideEditProfileModal(showEditProfileModal)) {
                    Icon(Icons.Default.Close, contentDescription = "Cerrar", tint = currentText)
                }
            }

            // Photos: 6 slots in two rows of three
            ProfileSectionTitle("FOTOS (${editPhotos.value.size}/$PROFILE_PHOTO_SLOTS)", currentSecText)
            // rowStart takes the values 0 and 3, which gives two rows.
            for (rowStart in 0 until PROFILE_PHOTO_SLOTS step 3) {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Gives slots 0–2 in the first row and 3–5 in the second.
                    for (slotIndex in rowStart until rowStart + 3) {
                        // getOrNull returns null past the end of the list. With four photos, slots
                        // 0–3 show images and slots 4–5 show "+".
                        val photo = editPhotos.value.getOrNull(slotIndex)
                        val slotShape = RoundedCornerShape(12.dp)
                        // Filled and empty slots both run ProfilePhotoSlotAction with their index;
                        // only the look and the remove button differ.
                        if (photo != null) {
                            // Filled slot: a tap replaces the photo
                            Box(
                                modifier = Modifier.weight(1f).aspectRatio(0.75f).clip(slotShape)
                                    .border(1.dp, if (slotIndex == 0) TinderFuchsia else border, slotShape)
                                    .clickable(onClick = ProfilePhotoSlotAction(soundManager, slotIndex, editPhotos))
                            ) {
                                // The description names the tap action, so screen readers announce
                                // what tapping the slot does.
                                AsyncImage(
                                    model = photo,
                                    contentDescription = "Cambiar foto ${slotIndex + 1}",
                                    modifier = Modifier.fillMaxSize(),
                                    contentScale = ContentScale.Crop
                                )
                                // On the main slot the badge sits at the bottom-left, leaving the
                                // top-right corner free for the remove button.
                                if (slotIndex == 0) {
                                    Box(
                                        modifier = Modifier.align(Alignment.BottomStart).padding(4.dp)
                                            .clip(RoundedCornerShape(6.dp)).background(TinderFuchsia)
                                    ) {
                                        (`ComposableSingletons$ProfileScreenKt`.lambda_6 as @Composable () -> Unit)()
                                    }
                                }
                                // This clickable is nested inside the slot's clickable. A tap on
                                // the small circle is handled here and does not reach the slot
                                // action.
                                Box(
                                    modifier = Modifier.align(Alignment.TopEnd).padding(4.dp).size(22.dp)
                                        .clip(CircleShape).background(TinderNope)
                                        .clickable(onClick = ProfilePhotoRemoveAction(slotIndex, editPhotos)),
                                    contentAlignment = Alignment.Center
                                ) {
                                    Icon(
                                        Icons.Default.Close,
                                        contentDescription = "Quitar foto ${slotIndex + 1}",
                                        tint = Color.White,
                                        modifier = Modifier.size(14.dp)
                                    )
                                }
                            }
                        } else {
                            // Empty slot: a tap adds a photo
                            Box(
                                modifier = Modifier.weight(1f).aspectRatio(0.75f).clip(slotShape)
                                    .background(currentSurface)
                                    .border(1.dp, border, slotShape)
                                    .clickable(onClick = ProfilePhotoSlotAction(soundManager, slotIndex, editPhotos))
                                    .semantics { contentDescription = "Agregar foto ${slotIndex + 1}" },
                                contentAlignment = Alignment.Center
                            ) {
                                // The "+" is decorative; the slot's semantics provide the spoken
                                // "Agregar foto" label.
                                Text("+", color = TinderFuchsia, fontSize = 26.sp, fontWeight = FontWeight.Bold)
                            }
                        }
                    }
                }
            }

            ProfileSectionTitle("DATOS PERSONALES", currentSecText)
            // A controlled field: it shows only editName.value, so the change handler must write
            // back or typing has no visible effect.
            ProfileEditField(editName.value, ProfileNameChangeHandler(editName), "Nombre", fieldColors)
            // The label reads intValue, so every step redraws it. Any bounds on the age come from
            // the step actions.
            ProfileStepper(
                label = "Edad: ${editAge.intValue}",
                currentText = currentText,
                border = border,
                minusDescription = "Disminuir edad",
                plusDescription = "Aumentar edad",
                onMinus = ProfileAgeDecrementAction(editAge),
                onPlus = ProfileAgeIncrementAction(editAge),
                minusLabel = { ProfileMinusLabel(currentText)() },
                plusLabel = { ProfilePlusLabel(currentText)() }
            )
            // Passing singleLine = false makes ProfileEditField size the biography field for
            // several lines.
            ProfileEditField(editBio.value, ProfileBioChangeHandler(editBio), "Biografía", fieldColors, singleLine = false)

            ProfileSectionTitle("DATOS ACADÉMICOS", currentSecText)
            // Uses the same controlled pattern as the name field, with its own change handler for
            // the career holder.
            ProfileEditField(editCareer.value, EditCareerChanged(editCareer), "Carrera", fieldColors)
            // Same stepper layout as the age, but with the cycle actions and the MinusLabel and
            // PlusLabel contents.
            ProfileStepper(
                label = "Ciclo: ${editCycle.intValue}",
                currentText = currentText,
                border = border,
                minusDescription = "Disminuir ciclo",
                plusDescription = "Aumentar ciclo",
                onMinus = DecrementEditCycle(editCycle),
                onPlus = IncrementEditCycle(editCycle),
                minusLabel = { MinusLabel(currentText)() },
                plusLabel = { PlusLabel(currentText)() }
            )
            // The campus and city fields each write only their own draft holder.
            ProfileEditField(editCampus.value, EditCampusChanged(editCampus), "Campus", fieldColors)
            ProfileEditField(editCity.value, EditCityChanged(editCity), "Ciudad", fieldColors)

            // Interests: current ones (removable), suggestions (toggle) and a custom one
            ProfileSectionTitle("MIS PASIONES", currentSecText)
            // Lists the current draft interests, each with its own remove button.
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                // The remove action gets the interest text itself, not its position in the list.
                editInterests.value.forEach { interest ->
                    Row(
                        modifier = Modifier.clip(RoundedCornerShape(14.dp)).background(TinderFuchsia)
                            .padding(start = 10.dp, end = 4.dp, top = 4.dp, bottom = 4.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(interest, color = Color.White, fontSize = 12.sp)
                        Spacer(Modifier.width(4.dp))
                        // The 20dp circle is the tap target for removing this interest. Its
                        // semantics name the interest being removed.
                        Box(
                            modifier = Modifier.size(20.dp).clip(CircleShape)
                                .clickable(onClick = ProfileInterestRemoveAction(interest, editInterests))
                                .semantics { contentDescription = "Quitar $interest" },
                            contentAlignment = Alignment.Center
                        ) {
                            (`ComposableSingletons$ProfileScreenKt`.lambda_7 as @Composable () -> Unit)()
                        }
                    }
                }
            }
            Text("Sugerencias", color = currentSecText, fontSize = 12.sp)
            FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                // isSelected is recomputed with contains on every recomposition. For example,
                // "Cine 🎬" shows as selected while it is in the draft list.
                PROFILE_INTEREST_CATALOG.forEach { item ->
                    val isSelected = editInterests.value.contains(item)
                    // ToggleInterestAction receives the selection state captured during this
                    // composition, so it knows which way to toggle that item.
                    FilterChip(
                        selected = isSelected,
                        onClick = ToggleInterestAction(isSelected, item, editInterests),
                        label = { Text(item, fontSize = 12.sp) },
                        colors = FilterChipDefaults.filterChipColors(
                            labelColor = currentText,
                            selectedContainerColor = TinderFuchsia,
                            selectedLabelColor = Color.White
                        )
                    )
                }
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                // A controlled single-line field bound to customInterestInput. Its text is kept
                // apart from the interests until the add button runs.
                OutlinedTextField(
                    value = customInterestInput.value,
                    onValueChange = ProfileCustomInterestChangeHandler(customInterestInput),
                    placeholder = { ProfileInterestHint(currentSecText)() },
                    singleLine = true,
                    colors = fieldColors,
                    modifier = Modifier.weight(1f)
                )
                Spacer(Modifier.width(8.dp))
                // Gets both the input holder and the interests list, so one tap can move the typed
                // text into the draft interests.
                Button(
                    onClick = ProfileCustomInterestAddAction(customInterestInput, editInterests),
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = TinderFuchsia),
                    content = `ComposableSingletons$ProfileScreenKt`.lambda_8.asComposable<@Composable RowScope.() -> Unit>()
                )
            }

            Spacer(Modifier.height(4.dp))
            // The save action receives every draft holder, the profile holder and the sheet flag.
            // customInterestInput is not among them, so text typed but not added is not saved.
            Button(
                onClick = ProfileSaveAction(
                    soundManager, context, editPhotos, editName, currentUserState, editAge, editBio,
                    editCareer, editCycle, editCampus, editCity, editInterests, showEditProfileModal
                ),
                modifier = Modifier.fillMaxWidth().height(48.dp),
                shape = RoundedCornerShape(14.dp),
                colors = ButtonDefaults.buttonColors(containerColor = TinderFuchsia),
                content = `ComposableSingletons$ProfileScreenKt`.lambda_9.asComposable<@Composable RowScope.() -> Unit>()
            )
        }
    }
}

// An outlined text field of the edit sheet; a multi-line field shows 3 to 5 lines.
@Composable
private fun ProfileEditField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    colors: TextFieldColors,
    singleLine: Boolean = true
) {
    // Controlled by value and onValueChange. A single-line field is fixed at one line, while a
    // multi-line field grows from 3 to 5 visible lines and scrolls inside beyond that.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        label = { Text(label) },
        singleLine = singleLine,
        minLines = if (singleLine) 1 else 3,
        maxLines = if (singleLine) 1 else 5,
        colors = colors,
        modifier = Modifier.fillMaxWidth()
    )
}

// Small bold caption above a group of fields in the edit sheet.
@Composable
private fun ProfileSectionTitle(text: String, currentSecText: Color) {
    // Uses the same size, weight and letter spacing as the "AJUSTES" header of the settings card.
    Text(text, color = currentSecText, fontSize = 11.5.sp, fontWeight = FontWeight.Bold, letterSpacing = 0.5.sp)
}

// A "label  [-] [+]" row for the age and cycle steppers.
@Composable
private fun ProfileStepper(
    label: String,
    currentText: Color,
    border: Color,
    minusDescription: String,
    plusDescription: String,
    onMinus: () -> Unit,
    onPlus: () -> Unit,
    minusLabel: @Composable () -> Unit,
    plusLabel: @Composable () -> Unit
) {
    // The weighted label takes the width left over after the two 40dp buttons and their spacer.
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(label, color = currentText, fontSize = 14.sp, fontWeight = FontWeight.Medium, modifier = Modifier.weight(1f))
        // A zero content padding lets the small label centre in the 40dp circle. The semantics
        // give the button an accessible name, since its label is plain content.
        OutlinedButton(
            onClick = onMinus,
            modifier = Modifier.size(40.dp).semantics { contentDescription = minusDescription },
            shape = CircleShape,
            border = BorderStroke(1.dp, border),
            contentPadding = PaddingValues(0.dp)
        ) { minusLabel() }
        Spacer(Modifier.width(10.dp))
        // Mirrors the minus button, with the plus action and description.
        OutlinedButton(
            onClick = onPlus,
            modifier = Modifier.size(40.dp).semantics { contentDescription = plusDescription },
            shape = CircleShape,
            border = BorderStroke(1.dp, border),
            contentPadding = PaddingValues(0.dp)
        ) { plusLabel() }
    }
}

// Outlined text field colours for the edit sheet, following the theme.
@Composable
private fun profileFieldColors(currentText: Color, currentSecText: Color, border: Color): TextFieldColors =
    OutlinedTextFieldDefaults.colors(
        focusedTextColor = currentText,
        unfocusedTextColor = currentText,
        focusedBorderColor = TinderFuchsia,
        unfocusedBorderColor = border,
        focusedLabelColor = TinderFuchsia,
        unfocusedLabelColor = currentSecText,
        cursorColor = TinderFuchsia
    )
