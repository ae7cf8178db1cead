/*
 * Builds the chat screen for one match. It loads that match's messages from the repository once
 * and keeps the message list, typed text, recording flag, elapsed seconds and playing audio id as
 * Compose state, passing each to the input bar and message list helpers together with a setter
 * lambda. When microphone permission is granted, the launcher callback plays a sound, starts the
 * recorder and sets the recording flag, which drives a one-second counter. The sound manager and
 * recorder are created once for the screen, and the recorder is stopped and released when the
 * screen leaves composition.
 */
package pe.lorvelix.app.ui.screens

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import pe.lorvelix.app.data.LorveLixRepository
import pe.lorvelix.app.model.Match
import pe.lorvelix.app.ui.components.StudentDetailModal
import pe.lorvelix.app.ui.theme.BackgroundDark
import pe.lorvelix.app.ui.theme.SurfaceDark
import pe.lorvelix.app.util.AudioRecordingManager
import pe.lorvelix.app.util.SoundEffectsManager

/**
 * Pantalla de chat.
 *
 * Muestra el historial de mensajes del repositorio y permite enviar mensajes y notas de voz.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChatScreen(
    match: Match,
    repository: LorveLixRepository?,
    onBack: () -> Unit
) {
    val context = LocalContext.current
    val soundManager = remember { SoundEffectsManager.getInstance(context) }
    // remember keeps one recorder across recompositions; without it every recomposition would
    // build a new recorder, and the instance captured by the dispose block would not be the one
    // actually recording.
    val audioRecorder = remember { AudioRecordingManager(context) }
    
    // Mensajes iniciales cargados desde el repositorio
    var messages by remember { 
        // Evaluated only on first composition, so later repository changes are not picked up here;
        // the list changes only through onMessagesChange. A null repository starts the chat empty.
        mutableStateOf(repository?.getMessages(match.id) ?: emptyList()) 
    }
    
    // Estados para input y grabación
    var inputText by remember { mutableStateOf("") }
    var isRecordingAudio by remember { mutableStateOf(false) }
    var recordingSeconds by remember { mutableStateOf(0) }
    
    // Id del mensaje de audio que se está reproduciendo
    var playingMessageId by remember { mutableStateOf<String?>(null) }
    
    // Estado para modal de detalles del perfil
    var showProfileModal by remember { mutableStateOf(false) }
    
    // Estado de desplazamiento de la lista de mensajes
    val listState = rememberLazyListState()
    
    // Permission launcher para grabación de audio
    val audioPermissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            soundManager.playVoiceRecordingStartSound()
            // The recording name joins the match id and the current millisecond time, e.g. id "m1"
            // at time 12345 gives "voice_m1_12345", so successive notes in one chat get different
            // names.
            audioRecorder.startRecording("voice_${match.id}_${System.currentTimeMillis()}")
            isRecordingAudio = true
        } else {
            android.widget.Toast.makeText(
                context, 
                "Se necesita permiso de micrófono para notas de voz", 
                android.widget.Toast.LENGTH_SHORT
            ).show()
        }
    }
    
    // Timer para contar grabación
    LaunchedEffect(isRecordingAudio) {
        if (isRecordingAudio) {
            // The effect restarts on every change of isRecordingAudio, so the counter resets to
            // zero at each new recording; after a stop the last count stays visible until the next
            // start.
            recordingSeconds = 0
            while (isRecordingAudio) {
                // Setting the flag to false cancels this coroutine at its delay, so whole seconds
                // only are counted: a 3.5 second recording shows 3.
                delay(1000)
                recordingSeconds++
            }
        }
    }
    
    // Scroll automático cuando hay nuevos mensajes
    LaunchedEffect(messages.size) {
        if (messages.isNotEmpty()) {
            // Keyed on the list size, so it scrolls only when the count changes, e.g. growing to 5
            // messages scrolls to index 4; replacing a message without changing the count does not
            // scroll.
            listState.animateScrollToItem(messages.size - 1)
        }
    }

    // Limpiar recursos al salir de la pantalla
    DisposableEffect(Unit) {
        onDispose {
            // Detener y liberar grabador si está activo
            if (audioRecorder.getIsRecording()) {
                // The recording is stopped before release so an in-progress note is ended before
                // the recorder's resources are freed.
                audioRecorder.stopRecording()
            }
            audioRecorder.release()
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    ChatTopBarTitle(
                        soundManager = soundManager,
                        match = match,
                        onShowProfile = { showProfileModal = true }
                    )
                },
                navigationIcon = {
                    ChatBackButton(
                        audioRecorder = audioRecorder,
                        onBack = onBack
                    )
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = BackgroundDark)
            )
        },
        bottomBar = {
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .imePadding(), // adapta el input cuando aparece el teclado
                color = SurfaceDark,
                shadowElevation = 8.dp
            ) {
                // The input bar gets the current list and replaces it through onMessagesChange,
                // which also changes its size and triggers the auto-scroll effect above.
                ChatInputBar(
                    isRecordingAudio = isRecordingAudio,
                    onRecordingChange = { isRecordingAudio = it },
                    recordingSeconds = recordingSeconds,
                    audioRecorder = audioRecorder,
                    soundManager = soundManager,
                    repository = repository,
                    match = match,
                    context = context,
                    messages = messages,
                    onMessagesChange = { messages = it },
                    inputText = inputText,
                    onInputTextChange = { inputText = it },
                    audioPermissionLauncher = audioPermissionLauncher
                )
            }
        },
        containerColor = BackgroundDark
    ) { innerPadding ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .padding(horizontal = 14.dp, vertical = 6.dp),
            state = listState,
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // A single playingMessageId and its setter are shared by all items, so at most one
            // audio message is marked as playing at a time.
            ChatMessageItems(messages, playingMessageId, { playingMessageId = it }, audioRecorder)
        }
    }
    
    // Modal de detalles del perfil del otro usuario
    if (showProfileModal) {
        val partner = match.partner
        // Like and nope only close the modal here; none of the three callbacks changes the match
        // or the messages.
        StudentDetailModal(
            student = partner,
            onDismiss = { showProfileModal = false },
            onLike = { showProfileModal = false },
            onNope = { showProfileModal = false }
        )
    }
}
