/*
 * Serves the discovery feed, matches and chat history, trying the remote API client first and
 * falling back to the local SQLite helper and the MockStudentsData lists. The database also holds
 * the offline copy of the feed. It is seeded from MockStudentsData.initialStudents at
 * construction, swipes and reports delete profiles from it, and reloadStudents writes the seed
 * list back. Chat messages are read and written only through the database, and getMessages creates
 * a greeting the first time a match has no history. Some API calls block the caller's thread,
 * while recordSwipe and reportStudent start a new Thread per call.
 */
package pe.lorvelix.app.data

import android.content.Context
import pe.lorvelix.app.data.local.LorveLixDatabase
import pe.lorvelix.app.data.remote.LorveLixApiClient
import pe.lorvelix.app.model.ChatMessage
import pe.lorvelix.app.model.Match
import pe.lorvelix.app.model.StudentProfile

/**
 * Constructing it opens the database helper and, through the init block, runs a query and possibly
 * inserts on the calling thread.
 */
class LorveLixRepository(context: Context) {
    private val db = LorveLixDatabase(context)
    private val apiClient = LorveLixApiClient.getInstance()

    init {
        // Cargar alumnos de prueba en SQLite local si está vacía (Fallback Offline)
        if (db.getAllStudents().isEmpty()) {
            MockStudentsData.initialStudents.forEach { db.insertStudent(it) }
        }
    }

    // --- MÓDULO DE DESCUBRIMIENTO (Feed de Parejas Universitarias) ---
    fun getFeedStudents(): List<StudentProfile> {
        // 1. Intentar cargar desde el API remoto
        val remoteList = apiClient.getStudentFeed()
        // A null or empty remote list falls through to the local data; a non-empty one is returned
        // as it is and is not written to SQLite.
        if (!remoteList.isNullOrEmpty()) {
            return remoteList
        }

        // 2. Fallback local de persistencia SQLite o lista de alumnos de prueba
        val sqliteList = db.getAllStudents()
        return if (sqliteList.isNotEmpty()) {
            sqliteList
        } else {
            // Reached when every local row has been deleted, so seed profiles that were already
            // swiped or reported show up again here.
            MockStudentsData.initialStudents
        }
    }

    // Alias de getFeedStudents
    fun getStudentFeed(): List<StudentProfile> = getFeedStudents()

    /**
     * Deletes the local row before the report is sent and returns true without waiting for the
     * API, so the result never reflects whether the report went through.
     */
    fun reportStudent(targetId: String, reason: String, notes: String = ""): Boolean {
        db.deleteStudent(targetId) // Ocultar localmente de inmediato

        // Disparar reporte asíncrono en el API externo sin bloquear el hilo UI
        Thread {
            apiClient.reportStudent(targetId, reason, notes)
        }.start()

        return true
    }

    // Asíncrono (No bloquea la interfaz UI al desplazar el swipe en tiempo real)
    fun recordSwipe(targetId: String, isLike: Boolean) {
        // Eliminar de SQLite local
        db.deleteStudent(targetId)
        
        // Disparar el registro de forma asíncrona
        Thread {
            // Each swipe starts its own thread and the API result is discarded; the local deletion
            // above has already happened, whatever the call returns.
            apiClient.recordSwipe(targetId, isLike)
        }.start()
    }

    // Síncrono: devuelve el resultado del registro del swipe
    fun recordSwipeSync(targetId: String, isLike: Boolean): Pair<Boolean, String?> {
        // The local row is removed before the blocking API call, so a failed swipe still hides the
        // profile locally; the Pair from apiClient.recordSwipe is passed back unchanged.
        db.deleteStudent(targetId)
        return apiClient.recordSwipe(targetId, isLike)
    }

    // Recargar el feed remoto o regenerar los alumnos de prueba
    fun reloadStudents(): List<StudentProfile> {
        val items = apiClient.reloadFeed()
        if (!items.isNullOrEmpty()) {
            return items
        }
        
        val freshList = MockStudentsData.initialStudents
        // insertStudent replaces rows on an id conflict, so this restores seed profiles earlier
        // deleted by swipes or reports and overwrites the rest with the seed values.
        freshList.forEach { db.insertStudent(it) }
        return freshList
    }

    // --- MÓDULO DE MATCHES ---
    fun getMatches(): List<Match> {
        // Builds a new fixed list of two matches on each call; neither the API nor the matches
        // table is read.
        return listOf(
            Match(
                id = "match_camila",
                partner = StudentProfile(
                    id = "user_camila",
                    name = "Camila Vargas",
                    age = 21,
                    universityAcronym = "PUCP",
                    universityName = "Pontificia Universidad Católica del Perú",
                    career = "Ingeniería Industrial",
                    cycle = 6,
                    campus = "Campus San Miguel",
                    distanceKm = 0.8,
                    isVerified = true,
                    isStudentCardVerified = true,
                    photos = listOf("https://images.unsplash.com/photo-1494790108377-be9c29b29330?auto=format&fit=crop&w=800&q=80"),
                    bio = "Industrial en PUCP \uD83D\uDCCA Entre optimización y Tinkuy.",
                    spotifyAnthem = "Taylor Swift - Cruel Summer",
                    badgeColorHex = "#004B87"
                ),
                matchedAt = "Hoy",
                lastMessage = "¡Hola! Qué gusto coincidir en el campus \uD83D\uDE0A",
                lastMessageTime = "14:22",
                unreadCount = 1
            ),
            Match(
                id = "match_valeria",
                partner = StudentProfile(
                    id = "user_valeria",
                    name = "Valeria Montes",
                    age = 22,
                    universityAcronym = "UNMSM",
                    universityName = "Universidad Nacional Mayor de San Marcos",
                    career = "Medicina Humana",
                    cycle = 8,
                    campus = "Ciudad Universitaria",
                    distanceKm = 3.2,
                    isVerified = true,
                    isStudentCardVerified = true,
                    photos = listOf("https://images.unsplash.com/photo-1517841905240-472988babdf9?auto=format&fit=crop&w=800&q=80"),
                    bio = "Medicina en San Marcos \uD83E\uDE7A Guardias y café.",
                    spotifyAnthem = "Coldplay - Viva La Vida",
                    badgeColorHex = "#8B0000"
                ),
                matchedAt = "Ayer",
                lastMessage = "\uD83C\uDFA4 Nota de voz (0:04)",
                lastMessageTime = "Ayer",
                unreadCount = 0
            )
        )
    }

    // --- MÓDULO DE CHATS ---
    fun getMessages(matchId: String): List<ChatMessage> {
        // Cargar historial local desde SQLite
        val historial = db.getMessagesForMatch(matchId)
        // Once any message exists for the match, including the greeting seeded below, history
        // comes only from SQLite.
        if (historial.isNotEmpty()) return historial

        // Generar conversación inicial
        val initialMsg = when (matchId) {
            "match_valeria" -> {
                ChatMessage("init_valeria", "user_valeria", "¡Sí! Salgo de clase a las 5, qué gusto coincidir por aquí \uD83D\uDE0A", "14:22", isOutgoing = false)
            }
            else -> {
                // Every match id other than the one handled above, including unknown ids, gets
                // this greeting.
                ChatMessage("init_camila", "user_camila", "¡Hola! Qué gusto coincidir en el campus universitario \uD83D\uDE0A", "14:20", isOutgoing = false)
            }
        }
        // Storing the greeting makes the next call return it from history; its fixed id means a
        // repeated insert replaces the row instead of duplicating it.
        db.insertMessage(matchId, initialMsg)
        return listOf(initialMsg)
    }

    fun sendMessage(matchId: String, text: String): ChatMessage {
        // The id is "msg_" plus the current time in milliseconds, so 123456 gives "msg_123456";
        // senderId comes from MockStudentsData.currentUser.
        val newMsg = ChatMessage(
            id = "msg_${System.currentTimeMillis()}",
            senderId = MockStudentsData.currentUser.id,
            text = text,
            timestamp = "Ahora",
            isOutgoing = true,
            isVoiceNote = false,
            durationSeconds = 0
        )
        db.insertMessage(matchId, newMsg)
        return newMsg
    }

    // --- NOTAS DE VOZ ---
    fun sendVoiceMessage(matchId: String, durationSec: Int = 5, audioFilePath: String? = null): ChatMessage {
        // Durations below 1 become 1. For example, 0 gives "0:01", 7 gives "0:07" and 75 gives
        // "1:15".
        val validDur = durationSec.coerceAtLeast(1)
        val formattedDur = "${validDur / 60}:${(validDur % 60).toString().padStart(2, '0')}"
        
        // The duration goes into the text, so 75 seconds ends in "(1:15)", and also into
        // durationSeconds as the clamped seconds; a null audioFilePath leaves that column NULL.
        val audioMsg = ChatMessage(
            id = "voice_${System.currentTimeMillis()}",
            senderId = MockStudentsData.currentUser.id,
            text = "\uD83C\uDFA4 Nota de voz ($formattedDur)",
            timestamp = "Ahora",
            isOutgoing = true,
            isVoiceNote = true,
            durationSeconds = validDur,
            audioFilePath = audioFilePath
        )
        db.insertMessage(matchId, audioMsg)
        return audioMsg
    }
}
