/*
 * Plays short synthesized tone sequences, each paired with a one-shot vibration, for app events.
 * One process-wide instance from getInstance holds the application context, a single-thread
 * executor and the vibrator resolved at construction. Each public play method fires its haptic
 * pulse at once on the caller's thread. It then passes (frequency Hz, duration ms) pairs to
 * playTone, which renders them into one PCM buffer and plays it on the executor. Because the
 * worker sleeps through each sound, queued sounds play one after another rather than overlapping.
 */
package pe.lorvelix.app.util

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioTrack
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.collections.listOf
import kotlin.math.sin
import kotlin.ranges.coerceIn

class SoundEffectsManager private constructor(private val context: Context) {

    /**
     * With a single worker, each tone task finishes, including its sleep, before the next one
     * starts, so rapid calls play back to back.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    
    /**
     * Resolved once at construction; when it is null, triggerHaptic does nothing.
     */
    private val vibrator: Vibrator? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        val vibratorManager = context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as? VibratorManager
        vibratorManager?.defaultVibrator
    } else {
        @Suppress("DEPRECATION")
        context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
    }

    companion object {
        @Volatile
        private var INSTANCE: SoundEffectsManager? = null

        /**
         * The volatile read skips the lock once an instance exists, and the second check inside
         * the lock stops two threads from each creating one. Only the application context is kept,
         * never the caller's own context.
         */
        fun getInstance(context: Context): SoundEffectsManager {
            return INSTANCE ?: synchronized(this) {
                val instance = INSTANCE ?: SoundEffectsManager(context.applicationContext)
                INSTANCE = instance
                instance
            }
        }
    }

    /**
     * VibrationEffect.createOneShot accepts amplitudes 1 to 255 or DEFAULT_AMPLITUDE. Any
     * exception, such as an out-of-range value or a missing vibrate permission, is swallowed.
     */
    private fun triggerHaptic(durationMs: Long, amplitude: Int = 120) {
        try {
            vibrator?.let { vib ->
                if (vib.hasVibrator()) {
                    vib.vibrate(VibrationEffect.createOneShot(durationMs, amplitude))
                }
            }
        } catch (e: Exception) {
            // Ignore hardware issues
        }
    }

    private fun playTone(
        frequencies: List<Pair<Int, Int>> // frequency, duration millis
    ) {
        // Rendering and the blocking sleep run on the worker, so callers return immediately.
        executor.execute {
            try {
                val sampleRate = 44100
                var totalSamples = 0
                for (tone in frequencies) {
                    // Integer division truncates: 44100 * 40 / 1000 = 1764 samples, and a 35 ms
                    // segment gives 1543 rather than 1543.5.
                    totalSamples += (sampleRate * tone.second / 1000)
                }

                // An empty list yields a zero-length buffer.
                val shortBuffer = ShortArray(totalSamples)
                var currentSample = 0

                for (tone in frequencies) {
                    val freq = tone.first
                    val durationMs = tone.second
                    val samplesCount = (sampleRate * durationMs / 1000)

                    for (i in 0 until samplesCount) {
                        // Linear fade out from full volume down to 30%
                        val time = i.toDouble()
                        // Falls linearly from 1.0 toward 0.3 across the segment; at i = 882 of
                        // 1764 it is 1 - 0.5 * 0.7 = 0.65.
                        val envelope = 1.0 - time / samplesCount * 0.7
                        
                        // The phase restarts at zero for each segment because time counts from 0
                        // within it.
                        val sample = sin(2.0 * Math.PI * freq * time / sampleRate)
                        // The 0.85 factor caps the peak near 27851, below the 16-bit limit.
                        val amplified = (sample * envelope * 32767 * 0.85).toInt()
                        shortBuffer[currentSample + i] = amplified.coerceIn(-32768, 32767).toShort()
                    }
                    currentSample += samplesCount
                }

                // In static mode the whole buffer is written once before play. The size is two
                // bytes per 16-bit mono sample.
                val audioTrack = AudioTrack.Builder()
                    .setAudioAttributes(
                        AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .build()
                    )
                    .setAudioFormat(
                        AudioFormat.Builder()
                            .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                            .setSampleRate(sampleRate)
                            .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                            .build()
                    )
                    .setBufferSizeInBytes(totalSamples * 2)
                    .setTransferMode(AudioTrack.MODE_STATIC)
                    .build()

                // A static track must be filled before play is called.
                audioTrack.write(shortBuffer, 0, totalSamples)
                audioTrack.play()

                // Estimate duration playback release delay
                var totalDurationMs = 0
                for (t in frequencies) {
                    totalDurationMs += t.second
                }
                // The sleep keeps the worker busy for the sound's length plus 50 ms, so release
                // does not cut playback short. For the like sound this is 40 + 60 + 50 = 150 ms.
                Thread.sleep((totalDurationMs + 50).toLong())
                audioTrack.release()
            } catch (e: Exception) {
                // Proceed silently if audio issue occurs
            }
        }
    }

    /**
     * The haptic fires immediately, while the tone may wait behind sounds already queued.
     */
    fun playLikeSound() {
        // High-acoustic "ding" (480Hz transitioning up to 620Hz fast)
        triggerHaptic(25L, 180)
        playTone(
            listOf(
                Pair(480, 40),
                Pair(620, 60)
            )
        )
    }

    fun playNopeSound() {
        // Heavy, low-pitched double "thud" (280Hz transitioning to 180Hz)
        triggerHaptic(20L, 100)
        playTone(
            listOf(
                Pair(280, 50),
                Pair(180, 70)
            )
        )
    }

    fun playSuperLikeSound() {
        // Crisp, tactile dual beep transitioning upwards (880Hz to 1320Hz)
        triggerHaptic(40L, 220)
        playTone(
            listOf(
                Pair(880, 60),
                Pair(1320, 120)
            )
        )
    }

    /**
     * Four segments give 3087 + 3087 + 3528 + 7938 = 17640 samples, which is 400 ms of audio and a
     * 450 ms hold on the worker.
     */
    fun playMatchFanfare() {
        // Jubilant fanfare (C Major Chord notes climbing to C6)
        triggerHaptic(70L, 255)
        playTone(
            listOf(
                Pair(523, 70),  // C5
                Pair(659, 70),  // E5
                Pair(784, 80),  // G5
                Pair(1046, 180) // C6 (High ding)
            )
        )
    }

    fun playMessageSentSound() {
        // Quick airy "swoosh" (600Hz transitioning upward to 900Hz)
        triggerHaptic(15L, 120)
        playTone(
            listOf(
                Pair(600, 35),
                Pair(900, 55)
            )
        )
    }

    /**
     * 20 ms renders to 882 samples, the shortest sequence here.
     */
    fun playTapSound() {
        // Minimalist single crisp click tick (700Hz)
        triggerHaptic(10L, 80)
        playTone(
            listOf(
                Pair(700, 20)
            )
        )
    }

    fun playVoiceRecordingStartSound() {
        // Radio-like microphone activation double tick (650Hz to 880Hz)
        triggerHaptic(20L, 160)
        playTone(
            listOf(
                Pair(650, 40),
                Pair(880, 50)
            )
        )
    }

    /**
     * The longest sequence here at 1080 ms, so it holds the worker about 1130 ms and delays any
     * sounds queued after it.
     */
    fun playVoiceNotePlayback() {
        // Six-note A major arpeggio phrase ending on a long high tone
        triggerHaptic(25L, 120)
        playTone(
            listOf(
                Pair(440, 140), // A4
                Pair(554, 140), // C#5
                Pair(659, 160), // E5
                Pair(880, 220), // High tone long
                Pair(659, 140), // E5
                Pair(880, 280)  // High tone extensive longer
            )
        )
    }
}
