/*
 * Runs the audio helpers under Robolectric. The tests cover AudioRecordingManager's start and stop
 * bookkeeping, every SoundEffectsManager effect, and playAudio's completion callback on an empty
 * file and on null.
 */
package pe.lorvelix.app.util

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MediaManagersTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test fun recordingGoesToTheCacheFolderAndStops() {
        val recorder = AudioRecordingManager(context)
        // The file is named after the given key with .m4a and placed in the app cache directory.
        val file = recorder.startRecording("voice_test")
        assertEquals(context.cacheDir, file.parentFile)
        assertEquals("voice_test.m4a", file.name)
        assertTrue(recorder.getIsRecording())
        assertEquals(file, recorder.stopRecording())
        assertFalse(recorder.getIsRecording())
        recorder.release()
    }

    @Test fun anEmptyRecordingPlaysTheToneAndCompletes() {
        val sounds = SoundEffectsManager.getInstance(context)
        // Each effect is only called; the test passes if none throws.
        listOf(sounds::playLikeSound, sounds::playNopeSound, sounds::playSuperLikeSound, sounds::playMatchFanfare,
            sounds::playMessageSentSound, sounds::playTapSound, sounds::playVoiceRecordingStartSound).forEach { it() }
        val empty = java.io.File(context.cacheDir, "vacia.m4a").apply { writeBytes(ByteArray(0)) }
        var completed = 0
        AudioRecordingManager(context).playAudio(empty) { completed++ }
        AudioRecordingManager(context).playAudio(null) { completed++ }
        // Both callbacks must run before playAudio returns, since the count is checked right
        // after.
        assertEquals(2, completed)
    }
}
