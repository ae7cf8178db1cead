package pe.lorvelix.app.util

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.os.Build
import android.util.Log
import java.io.File

/**
 * AudioRecordingManager
 * 
 * Maneja la grabación real de audio usando MediaRecorder (formato AAC/M4A) 
 * y su reproducción usando MediaPlayer.
 */
class AudioRecordingManager(private val context: Context) {
    private var mediaRecorder: MediaRecorder? = null
    private var mediaPlayer: MediaPlayer? = null
    private var currentOutputFile: File? = null

    /**
     * Inicia la grabación de audio hacia un archivo en el directorio de caché.
     */
    fun startRecording(fileName: String): File {
        // An earlier file with the same name is deleted, so reusing fileName overwrites it.
        val outputFile = File(context.cacheDir, "$fileName.m4a")
        var recorder: MediaRecorder? = null
        try {
            if (outputFile.exists()) {
                outputFile.delete()
            }
            currentOutputFile = outputFile

            // The Context constructor exists only from API 31, so older devices use the
            // no-argument one.
            recorder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                MediaRecorder(context)
            } else {
                MediaRecorder()
            }
            recorder.apply {
                // MediaRecorder needs this order: source, format, encoder and output before
                // prepare(), then start(). Otherwise it throws IllegalStateException.
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                setAudioEncodingBitRate(128000)
                setAudioSamplingRate(44100)
                setOutputFile(outputFile.absolutePath)
                prepare()
                start()
            }
            mediaRecorder = recorder
            Log.i("AudioRecordingManager", "Grabando audio en: ${outputFile.absolutePath}")
        } catch (e: Exception) {
            Log.w("AudioRecordingManager", "Mic recording fallback: ${e.message}")
            recorder?.release()
            // Si falla el micro, devolvemos un archivo simulado
            if (!outputFile.exists()) {
                try { outputFile.createNewFile() } catch (ignored: Exception) {}
            }
            currentOutputFile = outputFile
        }
        return outputFile
    }

    /**
     * Detiene la grabación activa. Retorna el archivo resultante.
     */
    fun stopRecording(): File? {
        return try {
            // stop() can throw when too little audio was captured. The file is still returned, the
            // recorder is then released in catch, and the reference is cleared in finally.
            mediaRecorder?.apply {
                stop()
                release()
            }
            currentOutputFile
        } catch (e: Exception) {
            Log.w("AudioRecordingManager", "Error stopping recorder: ${e.message}")
            try { mediaRecorder?.release() } catch (ignored: Exception) {}
            currentOutputFile
        } finally {
            mediaRecorder = null
        }
    }

    /**
     * Reproduce el archivo de audio proporcionado mediante MediaPlayer.
     */
    fun playAudio(file: File?, onComplete: () -> Unit) {
        // Any earlier player is released first, so only one plays at a time.
        stopPlayback()
        
        // The 100-byte floor also catches the empty placeholder left by a failed recording. Both
        // paths play the synthesized sound and call onComplete at once.
        if (file == null || !file.exists() || file.length() < 100L) {
            Log.i("AudioRecordingManager", "Archivo no encontrado o vacío, reproduciendo sintetizador")
            SoundEffectsManager.getInstance(context).playVoiceNotePlayback()
            onComplete()
            return
        }

        try {
            MediaPlayer().also { mediaPlayer = it }.apply {
                setAudioAttributes(
                    AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build()
                )
                setDataSource(file.absolutePath)
                setOnCompletionListener {
                    Log.i("AudioRecordingManager", "Reproducción completada")
                    onComplete()
                    stopPlayback()
                }
                setOnErrorListener { _, what, extra ->
                    Log.w("AudioRecordingManager", "MediaPlayer error: $what, $extra")
                    onComplete()
                    stopPlayback()
                    // Returning true marks the error as handled, so MediaPlayer does not also fire
                    // the completion listener and onComplete runs once.
                    true
                }
                prepare()
                start()
            }
        } catch (e: Exception) {
            Log.w("AudioRecordingManager", "Playback error, fallback to synth: ${e.message}")
            mediaPlayer?.release()
            mediaPlayer = null
            SoundEffectsManager.getInstance(context).playVoiceNotePlayback()
            onComplete()
        }
    }

    fun getIsRecording(): Boolean = mediaRecorder != null

    /**
     * Frees the player and any recorder still held; the manager can start again afterwards.
     */
    fun release() {
        stopPlayback()
        try { mediaRecorder?.release() } catch (e: Exception) { }
        mediaRecorder = null
    }

    fun stopPlayback() {
        try {
            mediaPlayer?.apply {
                if (isPlaying) {
                    stop()
                }
                release()
            }
        } catch (e: Exception) {
            // Ignorar errores de parada
        }
        mediaPlayer = null
    }
}
