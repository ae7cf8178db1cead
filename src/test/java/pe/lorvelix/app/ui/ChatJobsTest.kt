/*
 * Tests the matches screen and the chat screen: opening chats from the grid and the list, stored
 * history in LorveLixDatabase, sending text, recording, sending and playing voice notes, and the
 * microphone permission path. Robolectric shadows stand in for media. KeptRecorder collects each
 * MediaRecorder once an output file is set, and a ShadowMediaPlayer create listener collects
 * players, so tests can check their states. Permission answers are delivered by calling
 * onRequestPermissionsResult on the activity, as the system dialog would. Stored messages are
 * checked by reading the database directly.
 */
package pe.lorvelix.app.ui

import android.Manifest.permission.RECORD_AUDIO
import android.content.pm.PackageManager
import android.media.MediaRecorder
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaRecorder
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import pe.lorvelix.app.MainActivity
import pe.lorvelix.app.StubRule
import pe.lorvelix.app.data.local.LorveLixDatabase
import pe.lorvelix.app.model.ChatMessage

/** Keeps every MediaRecorder the app configures, so a test can see it record and stop. */
@Implements(MediaRecorder::class)
class KeptRecorder : ShadowMediaRecorder() {
    /**
     * A recorder is only kept once the app sets its output file, so a refused permission leaves
     * the list empty. made is static and must be cleared before each test.
     */
    @Implementation override fun setOutputFile(path: String) { super.setOutputFile(path); made += this }
    companion object { val made = mutableListOf<KeptRecorder>() }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [KeptRecorder::class])
class ChatJobsTest {
    @get:Rule(order = 0) val stub = StubRule()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()
    private val app = AppDriver(rule)
    /**
     * Lazy, so the database is opened with the activity only after the compose rule has launched
     * it.
     */
    private val db by lazy { LorveLixDatabase(rule.activity) }
    /**
     * Belongs to the test instance and is filled by the create listener registered in keepPlayers.
     */
    private val players = mutableListOf<ShadowMediaPlayer>()
    /**
     * The opening message of the chat with Camila.
     */
    private val camila = "¡Hola! Qué gusto coincidir en el campus universitario \uD83D\uDE0A"

    @Before fun keepPlayers() {
        // The static list would otherwise carry recorders over from earlier tests.
        KeptRecorder.made.clear()
        ShadowMediaPlayer.setCreateListener { _, shadow -> players += shadow }
    }

    private fun openMatches() {
        app.signIn("sofia@pucp.edu.pe")
        app.clickIcon("Matches")
        app.waitForText("Tus Likes & Matches")
    }

    /**
     * Defaults to Camila's card, whose chat is match_1.
     */
    private fun openChat(card: String = "Camila, 21") { openMatches(); app.click(card); app.waitForText("Escribe un mensaje...") }

    /**
     * Unmerged tree and substring matching, so text inside message bubbles is found.
     */
    private fun shown(text: String) = rule.onAllNodes(hasText(text, substring = true), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()

    /** Answers the app's microphone request as the system dialog would. */
    private fun answerMicrophone(granted: Boolean) {
        val request = shadowOf(rule.activity).lastRequestedPermission
        // Exactly one permission, RECORD_AUDIO, must have been requested.
        assertEquals(listOf(RECORD_AUDIO), request.requestedPermissions.toList())
        // Granting in the shadow first means later permission checks by the app also see it as
        // allowed.
        if (granted) shadowOf(rule.activity).grantPermissions(RECORD_AUDIO)
        val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        // The result is delivered on the UI thread, and waitForIdle lets the app react before the
        // test goes on.
        rule.runOnUiThread { rule.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(result)) }
        rule.waitForIdle()
    }

    /**
     * Defaults to match_1, the chat with Camila.
     */
    private fun stored(matchId: String = "match_1") = db.getMessagesForMatch(matchId)

    /**
     * The grid card opens Camila's chat, and back returns to the grid. In the "Mensajes" tab,
     * Valeria's row opens her chat, shown by the profile button in its top bar.
     */
    @Test fun matchesGridAndListOpenTheirChats() {
        openMatches()
        app.waitForText("Likes & Matches (2)")
        app.waitForText("Mensajes (2)")
        app.click("Camila, 21")
        app.waitForText("Camila Vargas")
        app.waitForText(camila)
        app.clickIcon("Atrás")
        app.waitForText("Valeria, 23")
        app.click("Mensajes (2)")
        app.waitForText("Tus Mensajes")
        app.waitForText("Camila Vargas")
        app.click("Valeria Montes")
        app.waitFor(hasContentDescription("Ver Perfil de Valeria Montes"))
        app.clickIcon("Atrás")
        app.waitForText("Likes & Matches (2)")
    }

    /**
     * Camila's chat had nothing stored, so its opening message is shown and stored. Valeria's chat
     * (match_2) shows the message stored before it opened, and not Camila's opening text.
     */
    @Test fun aChatShowsItsStoredHistoryOrStoresItsOpeningMessage() {
        db.insertMessage("match_2", ChatMessage("m_prev", "user_valeria", "¿Vamos a la biblioteca?", "10:00", false))
        openChat()
        app.waitForText(camila)
        assertEquals(listOf(camila), stored().map { it.text })
        app.clickIcon("Atrás")
        app.click("Valeria, 23")
        app.waitForText("¿Vamos a la biblioteca?")
        assertFalse(shown(camila))
    }

    @Test fun aTypedMessageIsSentStoredAndKept() {
        openChat()
        app.type("Escribe un mensaje...", "  Nos vemos en Tinkuy ")
        app.clickIcon("Enviar mensaje")
        app.waitForText("Nos vemos en Tinkuy")
        app.waitFor(hasContentDescription("Grabar nota de voz")) // the field was emptied
        // The last stored message is the trimmed text, marked outgoing; reopening the chat shows
        // it again.
        val sent = stored().last()
        assertEquals("Nos vemos en Tinkuy" to true, sent.text to sent.isOutgoing)
        app.clickIcon("Atrás")
        app.click("Camila, 21")
        app.waitForText("Nos vemos en Tinkuy")
    }

    /**
     * Once the microphone is allowed, one recorder starts. The compose clock brings the timer to
     * 0:02. Sending releases the recorder and stores a voice note of 2 seconds whose file path is
     * the recorder's output path.
     */
    @Test fun aVoiceNoteIsRecordedOnceTheMicrophoneIsAllowedAndSent() {
        openChat()
        app.clickIcon("Grabar nota de voz")
        answerMicrophone(granted = true)
        app.waitForText("Grabando… 0:00")
        val recorder = KeptRecorder.made.single()
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.state)
        app.waitForText("Grabando… 0:02")
        app.clickIcon("Enviar Audio")
        app.waitForText("\uD83C\uDFA4 Nota de voz (0:02)")
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.state)
        assertEquals("\uD83C\uDFA4 Nota de voz enviada (2 seg)", ShadowToast.getTextOfLatestToast())
        val note = stored().last()
        assertEquals(Triple(true, 2, recorder.outputPath), Triple(note.isVoiceNote, note.durationSeconds, note.audioFilePath))
    }

    /** Records and sends a voice note (microphone allowed) and gives its file. */
    private fun sendVoiceNote(): File {
        // Granting before the tap means no permission request has to be answered.
        shadowOf(rule.activity).grantPermissions(RECORD_AUDIO)
        app.clickIcon("Grabar nota de voz")
        // Sends at once, so the stored note's file is the recorder's output path.
        app.clickIcon("Enviar Audio")
        return File(stored().last().audioFilePath!!)
    }

    /** Robolectric's recorder writes nothing: fills the file as a real recording and lets it play. */
    private fun recorded(file: File) {
        // Writes 2,048 bytes so the file is no longer empty, and registers 3,000 ms of media info
        // for its path so ShadowMediaPlayer can prepare and play it.
        file.writeBytes(ByteArray(2048))
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.absolutePath), ShadowMediaPlayer.MediaInfo(3000, 0))
    }

    @Test fun playingAVoiceNoteMarksItUntilItEnds() {
        openChat()
        val file = sendVoiceNote()
        app.clickIcon("Reproducir nota de voz")
        assertEquals(0, players.size) // the empty recording played the tone and ended at once
        // The play icon is back, so the empty note's playback has already ended.
        app.waitFor(hasContentDescription("Reproducir nota de voz"))
        recorded(file)
        app.clickIcon("Reproducir nota de voz")
        // Once the file has content, playing creates one player on that file, started, and shows
        // the stop icon until the completion listener runs.
        app.waitFor(hasContentDescription("Detener nota de voz"))
        assertEquals(DataSource.toDataSource(file.absolutePath), players.single().dataSource)
        assertEquals(ShadowMediaPlayer.State.STARTED, players.single().state)
        rule.runOnUiThread { players.single().invokeCompletionListener() }
        app.waitFor(hasContentDescription("Reproducir nota de voz"))
        app.clickIcon("Reproducir nota de voz")
        // Play then stop ends the newest player.
        app.clickIcon("Detener nota de voz")
        app.waitFor(hasContentDescription("Reproducir nota de voz"))
        assertEquals(ShadowMediaPlayer.State.END, players.last().state)
    }

    /**
     * The top bar opens Camila's profile, and NOPE closes it. A note is then playing while a new
     * recording starts. Back leaves the chat, which ends the player and releases the recorder.
     */
    @Test fun theTopBarShowsThePartnerAndBackStopsRecordingAndPlayback() {
        openChat()
        app.clickIcon("Ver Perfil de Camila Vargas")
        app.waitForText("Camila Vargas, 21")
        app.click("NOPE")
        recorded(sendVoiceNote())
        app.clickIcon("Reproducir nota de voz")
        app.clickIcon("Grabar nota de voz")
        app.waitForText("Grabando…", substring = true)
        app.clickIcon("Atrás")
        app.waitForText("Tus Likes & Matches")
        assertEquals(ShadowMediaPlayer.State.END, players.single().state)
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, KeptRecorder.made.last().state)
    }

    /**
     * Blank input keeps the record icon. A refused microphone only toasts: nothing beyond the
     * opening message is stored and no recorder is made.
     */
    @Test fun blankInputAsksForTheMicrophoneAndARefusalOnlyToasts() {
        openChat()
        app.type("Escribe un mensaje...", "   ")
        app.clickIcon("Grabar nota de voz")
        answerMicrophone(granted = false)
        assertEquals("Se necesita permiso de micrófono para notas de voz", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf(camila), stored().map { it.text })
        assertTrue(KeptRecorder.made.isEmpty())
    }

    /**
     * Cancel releases the recorder and stores nothing.
     */
    @Test fun cancellingARecordingStopsItWithoutSending() {
        shadowOf(rule.activity).grantPermissions(RECORD_AUDIO)
        openChat()
        app.clickIcon("Grabar nota de voz")
        app.clickIcon("Cancelar")
        app.waitForText("Escribe un mensaje...")
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, KeptRecorder.made.single().state)
        assertEquals(listOf(camila), stored().map { it.text })
    }
}
