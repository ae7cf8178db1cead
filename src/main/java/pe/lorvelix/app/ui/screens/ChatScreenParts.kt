/*
 * Builds the chat screen's pieces: the partner title, the back arrow, the bottom input bar, the
 * message list items and a single message bubble. ChatScreen keeps all the values (input text,
 * messages, recording flag and seconds, playing id) and passes each one in with its change
 * callback. Each pair is wrapped in a StateBridge made from a getter and a setter, and the bridges
 * go to the action helpers, so a write from a helper reaches ChatScreen only through the callback.
 * The input bar picks recording or typing mode from isRecordingAudio, and ChatMessageItem works
 * out a bubble's side, shape and play icon from the message and the shared playing id.
 */
package pe.lorvelix.app.ui.screens

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pe.lorvelix.app.data.LorveLixRepository
import pe.lorvelix.app.model.ChatMessage
import pe.lorvelix.app.model.Match
import pe.lorvelix.app.ui.theme.BackgroundDark
import pe.lorvelix.app.ui.theme.SurfaceDark
import pe.lorvelix.app.ui.theme.TextSecondaryDark
import pe.lorvelix.app.ui.theme.TinderGradient
import pe.lorvelix.app.ui.theme.TinderNope
import pe.lorvelix.app.util.AudioRecordingManager
import pe.lorvelix.app.util.SoundEffectsManager

/**
 * Partner row in the chat's top bar; tapping it (or its info button) asks the screen to show the
 * partner's profile.
 */
@Composable
fun ChatTopBarTitle(
    soundManager: SoundEffectsManager,
    match: Match,
    onShowProfile: () -> Unit
) {
    // MatchRowContent only ever sets the flag to true, which is forwarded as onShowProfile.
    MatchRowContent(soundManager, StateBridge({ false }) { if (it) onShowProfile() }, match)
}

/**
 * Back arrow of the chat; playback and recording are stopped before leaving.
 */
@Composable
fun ChatBackButton(audioRecorder: AudioRecordingManager, onBack: () -> Unit) {
    // The matches screen uses the same helper and passes null for the recorder.
    BackButtonContent(audioRecorder, onBack)
}

/**
 * Bottom input bar: a text field with a send/record button, or, while a voice note is being
 * recorded, the elapsed time with cancel and send buttons. All state lives in ChatScreen and is
 * changed only through the callbacks.
 */
@Composable
fun ChatInputBar(
    isRecordingAudio: Boolean,
    onRecordingChange: (Boolean) -> Unit,
    recordingSeconds: Int,
    audioRecorder: AudioRecordingManager,
    soundManager: SoundEffectsManager,
    repository: LorveLixRepository?,
    match: Match,
    context: Context,
    messages: List<ChatMessage>,
    onMessagesChange: (List<ChatMessage>) -> Unit,
    inputText: String,
    onInputTextChange: (String) -> Unit,
    audioPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>
) {
    // Each getter returns the parameter from this composition, and each setter is ChatScreen's
    // callback. Nothing here holds its own copy, so the actions built below read the values as of
    // the last recomposition.
    val inputState = StateBridge({ inputText }, onInputTextChange)
    val messagesState = StateBridge({ messages }, onMessagesChange)
    val recordingState = StateBridge({ isRecordingAudio }, onRecordingChange)
    // ChatScreen owns the counter and resets it when a recording starts, so writes are dropped.
    val secondsState = StateBridge({ recordingSeconds }) { }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 10.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The recording flag belongs to ChatScreen, so the text field is swapped for the recording
        // row only after onRecordingChange is called and the bar recomposes with the new value.
        if (isRecordingAudio) {
            // Red dot and elapsed time, e.g. "Grabando… 1:05"
            Row(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier
                        .size(10.dp)
                        .clip(CircleShape)
                        .background(TinderNope)
                )
                Spacer(Modifier.width(8.dp))
                // Minutes are not padded but seconds are. For example, 9 gives "0:09" (9 / 60 = 0,
                // 9 % 60 = 9 → "09"), and 600 gives "10:00".
                Text(
                    text = "Grabando… ${recordingSeconds / 60}:${(recordingSeconds % 60).toString().padStart(2, '0')}",
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium
                )
            }
            // The cancel action gets the recorder and both bridges. Writes to the seconds bridge
            // are dropped, so of these two only the recording flag can reach ChatScreen.
            IconButton(
                onClick = StopRecordingAction(audioRecorder, recordingState, secondsState),
                content = `ComposableSingletons$ChatScreenKt`.lambda_2
            )
            Spacer(Modifier.width(4.dp))
            // The voice-note send action also gets the messages bridge, whose writes go to
            // onMessagesChange, along with the repository, which may be null here, and the match.
            IconButton(
                onClick = VoiceNoteSendAction(
                    audioRecorder, soundManager, repository, match, context,
                    secondsState, recordingState, messagesState
                ),
                modifier = Modifier
                    .size(44.dp)
                    .clip(CircleShape)
                    .background(TinderGradient),
                content = `ComposableSingletons$ChatScreenKt`.lambda_3
            )
        } else {
            // The value is the parameter, not local state. InputTextUpdater sends each edit
            // through inputState to onInputTextChange, and the field shows the edit only once
            // ChatScreen passes the new text back. The field grows to at most four lines.
            TextField(
                value = inputText,
                onValueChange = InputTextUpdater(inputState),
                modifier = Modifier.weight(1f),
                placeholder = `ComposableSingletons$ChatScreenKt`.lambda_4,
                maxLines = 4,
                shape = RoundedCornerShape(24.dp),
                colors = TextFieldDefaults.colors(
                    focusedTextColor = Color.White,
                    unfocusedTextColor = Color.White,
                    focusedContainerColor = BackgroundDark,
                    unfocusedContainerColor = BackgroundDark,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    cursorColor = Color.White
                )
            )
            Spacer(Modifier.width(8.dp))
            // Blank input turns the send button into the voice-note button.
            val hasText = inputText.isNotBlank()
            // One action serves both modes. It is handed the input and messages bridges for
            // sending text, and the permission launcher and recording bridge for starting a voice
            // note. hasText only chooses the icon.
            IconButton(
                onClick = TextSendOrRecordAction(
                    soundManager, repository, match, context, audioRecorder,
                    audioPermissionLauncher, inputState, messagesState, recordingState
                ),
                modifier = Modifier
                    .size(44.dp)
                    .clip(CircleShape)
                    .background(TinderGradient)
            ) {
                // Whitespace such as "   " counts as blank, so it shows the 20dp mic and the
                // record description. Any visible character switches to the 17dp send arrow.
                Icon(
                    imageVector = if (hasText) Icons.AutoMirrored.Filled.Send else Icons.Default.Mic,
                    contentDescription = if (hasText) "Enviar mensaje" else "Grabar nota de voz",
                    modifier = Modifier.size(if (hasText) 17.dp else 20.dp),
                    tint = Color.White
                )
            }
        }
    }
}

/**
 * Adds one list item per message to the chat's LazyColumn.
 */
fun LazyListScope.ChatMessageItems(
    messages: List<ChatMessage>,
    playingMessageId: String?,
    onPlayingChange: (String?) -> Unit,
    audioRecorder: AudioRecordingManager
) {
    // The message list is only read by the items, so its write is a no-op.
    ChatScreenMessagesContent(
        StateBridge({ messages }) { },
        StateBridge({ playingMessageId }, onPlayingChange),
        audioRecorder
    )(this)
}

/**
 * One chat bubble: outgoing messages sit on the right over the brand gradient, incoming ones on
 * the left over the dark surface. Voice notes get a play/stop button before their text.
 */
@Composable
fun LazyItemScope.ChatMessageItem(
    message: ChatMessage,
    playingMessageIdState: MutableState<String?>,
    audioRecorder: AudioRecordingManager
) {
    val outgoing = message.isOutgoing
    // The id comparison marks a bubble as playing, so only messages whose id equals the shared
    // playing id show the stop icon.
    val isPlayingThis = playingMessageIdState.value == message.id
    // The tail corner (bottom, on the sender's side) is less rounded.
    val bubbleShape = RoundedCornerShape(
        topStart = 18.dp,
        topEnd = 18.dp,
        bottomStart = if (outgoing) 18.dp else 4.dp,
        bottomEnd = if (outgoing) 4.dp else 18.dp
    )
    // The row fills the LazyColumn's width, which is why this is a LazyItemScope extension.
    // Without that, Arrangement.End would have no room to push outgoing bubbles to the right edge.
    Row(
        modifier = Modifier.fillParentMaxWidth(),
        horizontalArrangement = if (outgoing) Arrangement.End else Arrangement.Start
    ) {
        // The order of modifiers matters. The width is capped at 280dp first, clip comes before
        // background so the gradient or surface follows the rounded shape, and padding comes last
        // so the space falls inside the coloured area.
        Column(
            modifier = Modifier
                .widthIn(max = 280.dp)
                .clip(bubbleShape)
                .then(
                    if (outgoing) Modifier.background(TinderGradient)
                    else Modifier.background(SurfaceDark)
                )
                .padding(horizontal = 14.dp, vertical = 9.dp),
            horizontalAlignment = if (outgoing) Alignment.End else Alignment.Start
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // A voice note still shows its text after the button, so the bubble has both a
                // control and a caption.
                if (message.isVoiceNote) {
                    // The action receives isPlayingThis as read in this composition, together with
                    // the shared state object and the recorder.
                    IconButton(
                        onClick = PlayAudioAction(isPlayingThis, audioRecorder, message, playingMessageIdState),
                        modifier = Modifier.size(32.dp)
                    ) {
                        Icon(
                            imageVector = if (isPlayingThis) Icons.Default.Stop else Icons.Default.PlayArrow,
                            contentDescription = if (isPlayingThis) "Detener nota de voz" else "Reproducir nota de voz",
                            tint = Color.White
                        )
                    }
                    Spacer(Modifier.width(6.dp))
                }
                Text(
                    text = message.text,
                    color = Color.White,
                    fontSize = 14.5.sp
                )
            }
            Spacer(Modifier.height(3.dp))
            // The timestamp string is shown as given. On outgoing bubbles it is white at 75% alpha
            // so it stays readable over the gradient, while incoming ones use the secondary text
            // colour.
            Text(
                text = message.timestamp,
                color = if (outgoing) Color.White.copy(alpha = 0.75f) else TextSecondaryDark,
                fontSize = 10.5.sp
            )
        }
    }
}
