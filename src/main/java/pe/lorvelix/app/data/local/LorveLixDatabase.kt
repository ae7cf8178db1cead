/*
 * Keeps the app's local SQLite data in three tables, students, matches and messages, through an
 * SQLiteOpenHelper subclass. Students and messages each have an insert-or-replace writer and a
 * reader that maps rows back to StudentProfile or ChatMessage, with booleans stored as integer 0
 * or 1. Students can also be deleted by id. onCreate builds the current schema, and onUpgrade adds
 * the message columns that older databases lack, recreating every table if that fails. Each
 * operation takes writableDatabase or readableDatabase from the helper, so the first use opens,
 * creates or upgrades the file.
 */
package pe.lorvelix.app.data.local

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import pe.lorvelix.app.model.ChatMessage
import pe.lorvelix.app.model.StudentProfile

/**
 * Because DATABASE_VERSION is passed to the helper, opening a file stored with a lower version
 * calls onUpgrade, while a new file calls onCreate.
 */
class LorveLixDatabase(context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    companion object {
        const val DATABASE_NAME = "lorvelix.db"
        const val DATABASE_VERSION = 3 // La versión 3 añade audio_file_path

        const val TABLE_STUDENTS = "students"
        const val TABLE_MATCHES = "matches"
        const val TABLE_MESSAGES = "messages"
    }

    /**
     * Runs only for a new file or from onUpgrade's fallback; it must create every column that
     * insertStudent and insertMessage name, since those writers put each column explicitly.
     */
    override fun onCreate(db: SQLiteDatabase) {
        // Tabla estudiantes de cara de descubrimiento
        val createStudentsTable = """
            CREATE TABLE $TABLE_STUDENTS (
                id TEXT PRIMARY KEY,
                name TEXT NOT NULL,
                age INTEGER NOT NULL,
                university_acronym TEXT NOT NULL,
                university_name TEXT NOT NULL,
                career TEXT NOT NULL,
                cycle INTEGER NOT NULL,
                campus TEXT NOT NULL,
                distance_km REAL NOT NULL,
                is_verified INTEGER NOT NULL,
                is_student_card_verified INTEGER NOT NULL,
                is_boosted INTEGER NOT NULL,
                has_super_liked INTEGER NOT NULL,
                photo_url TEXT NOT NULL,
                bio TEXT,
                spotify_anthem TEXT,
                badge_color TEXT,
                gender TEXT NOT NULL DEFAULT 'F',
                city TEXT NOT NULL DEFAULT 'Lima'
            )
        """.trimIndent()
        db.execSQL(createStudentsTable)

        // Tabla de matches locales
        val createMatchesTable = """
            CREATE TABLE $TABLE_MATCHES (
                id TEXT PRIMARY KEY,
                partner_id TEXT NOT NULL,
                matched_at TEXT NOT NULL,
                last_message TEXT,
                last_message_time TEXT,
                unread_count INTEGER DEFAULT 0
            )
        """.trimIndent()
        db.execSQL(createMatchesTable)

        // Tabla de historial de mensajes locales (incluyendo notas de voz)
        val createMessagesTable = """
            CREATE TABLE $TABLE_MESSAGES (
                id TEXT PRIMARY KEY,
                match_id TEXT NOT NULL,
                sender_id TEXT NOT NULL,
                text TEXT NOT NULL,
                timestamp TEXT NOT NULL,
                is_outgoing INTEGER NOT NULL,
                is_voice_note INTEGER DEFAULT 0,
                duration_seconds INTEGER DEFAULT 0,
                audio_file_path TEXT
            )
        """.trimIndent()
        // The voice-note columns here must match what onUpgrade adds, so that new and upgraded
        // files end up with the same messages schema.
        db.execSQL(createMessagesTable)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Only databases older than version 3 are touched. Any later version bump needs its own
        // branch here. Version 1 predates the voice-note columns.
        if (oldVersion < 3) {
            try {
                // A version 2 file already has is_voice_note and duration_seconds, so it only gets
                // audio_file_path; a version 1 file gets all three columns.
                if (oldVersion < 2) {
                    db.execSQL("ALTER TABLE $TABLE_MESSAGES ADD COLUMN is_voice_note INTEGER DEFAULT 0")
                    db.execSQL("ALTER TABLE $TABLE_MESSAGES ADD COLUMN duration_seconds INTEGER DEFAULT 0")
                }
                db.execSQL("ALTER TABLE $TABLE_MESSAGES ADD COLUMN audio_file_path TEXT")
            } catch (e: Exception) {
                // Any failed ALTER, such as adding a column that already exists, drops all three
                // tables and rebuilds them empty, losing the stored students, matches and
                // messages.
                db.execSQL("DROP TABLE IF EXISTS $TABLE_MESSAGES")
                db.execSQL("DROP TABLE IF EXISTS $TABLE_MATCHES")
                db.execSQL("DROP TABLE IF EXISTS $TABLE_STUDENTS")
                // When the repository triggers this through its first getAllStudents call, it
                // finds the table empty and seeds the students again.
                onCreate(db)
            }
        }
    }

    // --- OPERACIONES DE ESTUDIANTES ---

    fun insertStudent(student: StudentProfile) {
        // Only the first photo is kept; a profile with no photos is stored with an empty photo_url
        // because that column is NOT NULL.
        val values = ContentValues().apply {
            put("id", student.id)
            put("name", student.name)
            put("age", student.age)
            put("university_acronym", student.universityAcronym)
            put("university_name", student.universityName)
            put("career", student.career)
            put("cycle", student.cycle)
            put("campus", student.campus)
            put("distance_km", student.distanceKm)
            put("is_verified", if (student.isVerified) 1 else 0)
            put("is_student_card_verified", if (student.isStudentCardVerified) 1 else 0)
            put("is_boosted", if (student.isBoosted) 1 else 0)
            put("has_super_liked", if (student.hasSuperLikedMe) 1 else 0)
            put("photo_url", student.photos.firstOrNull() ?: "")
            put("bio", student.bio)
            put("spotify_anthem", student.spotifyAnthem)
            put("badge_color", student.badgeColorHex)
            put("gender", student.gender)
            put("city", student.city)
        }
        // CONFLICT_REPLACE makes this an upsert by id: an existing row with the same id is deleted
        // and the new values are written.
        writableDatabase.insertWithOnConflict(TABLE_STUDENTS, null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    /**
     * Reads every row with no filter or ordering and rebuilds each profile, so photos holds at
     * most one URL, since only one is stored.
     */
    fun getAllStudents(): List<StudentProfile> {
        val students = mutableListOf<StudentProfile>()
        val cursor = readableDatabase.query(
            TABLE_STUDENTS,
            null,
            null, null, null, null, null
        )
        cursor.use {
            while (it.moveToNext()) {
                // An empty photo_url, as written for a profile without photos, reads back as an
                // empty photos list.
                val photoUrl = it.getString(it.getColumnIndexOrThrow("photo_url"))
                // Nullable columns fall back to defaults when NULL: bio and spotify_anthem to
                // empty strings, badge_color to "#E83E8C", gender to "F" and city to "Lima".
                students.add(
                    StudentProfile(
                        id = it.getString(it.getColumnIndexOrThrow("id")),
                        name = it.getString(it.getColumnIndexOrThrow("name")),
                        age = it.getInt(it.getColumnIndexOrThrow("age")),
                        universityAcronym = it.getString(it.getColumnIndexOrThrow("university_acronym")),
                        universityName = it.getString(it.getColumnIndexOrThrow("university_name")),
                        career = it.getString(it.getColumnIndexOrThrow("career")),
                        cycle = it.getInt(it.getColumnIndexOrThrow("cycle")),
                        campus = it.getString(it.getColumnIndexOrThrow("campus")),
                        distanceKm = it.getDouble(it.getColumnIndexOrThrow("distance_km")),
                        isVerified = it.getInt(it.getColumnIndexOrThrow("is_verified")) == 1,
                        isStudentCardVerified = it.getInt(it.getColumnIndexOrThrow("is_student_card_verified")) == 1,
                        isBoosted = it.getInt(it.getColumnIndexOrThrow("is_boosted")) == 1,
                        hasSuperLikedMe = it.getInt(it.getColumnIndexOrThrow("has_super_liked")) == 1,
                        photos = if (photoUrl.isNotEmpty()) listOf(photoUrl) else emptyList(),
                        bio = it.getString(it.getColumnIndexOrThrow("bio")) ?: "",
                        spotifyAnthem = it.getString(it.getColumnIndexOrThrow("spotify_anthem")) ?: "",
                        badgeColorHex = it.getString(it.getColumnIndexOrThrow("badge_color")) ?: "#E83E8C",
                        gender = it.getString(it.getColumnIndexOrThrow("gender")) ?: "F",
                        city = it.getString(it.getColumnIndexOrThrow("city")) ?: "Lima"
                    )
                )
            }
        }
        return students
    }

    fun deleteStudent(id: String) {
        // Deleting an id that isn't present changes nothing and raises no error.
        writableDatabase.delete(TABLE_STUDENTS, "id = ?", arrayOf(id))
    }

    // --- OPERACIONES DE MENSAJES ---

    fun insertMessage(matchId: String, msg: ChatMessage) {
        // The row is linked to its conversation through the matchId argument, since ChatMessage
        // itself is stored without one.
        val values = ContentValues().apply {
            put("id", msg.id)
            put("match_id", matchId)
            put("sender_id", msg.senderId)
            put("text", msg.text)
            put("timestamp", msg.timestamp)
            put("is_outgoing", if (msg.isOutgoing) 1 else 0)
            put("is_voice_note", if (msg.isVoiceNote) 1 else 0)
            put("duration_seconds", msg.durationSeconds)
            // A null path is left out, so the column stays NULL; because REPLACE writes a whole
            // new row, re-inserting a message without a path also drops any path stored before.
            if (msg.audioFilePath != null) {
                put("audio_file_path", msg.audioFilePath)
            }
        }
        writableDatabase.insertWithOnConflict(TABLE_MESSAGES, null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    fun getMessagesForMatch(matchId: String): List<ChatMessage> {
        val messages = mutableListOf<ChatMessage>()
        val cursor = readableDatabase.query(
            TABLE_MESSAGES,
            null,
            "match_id = ?",
            arrayOf(matchId),
            null, null, null
        )
        cursor.use {
            while (it.moveToNext()) {
                // getColumnIndex returns -1 for a missing column, so these reads tolerate a
                // messages table without the voice-note columns and fall back to false, 0 and
                // null; NULL values get the same fallbacks.
                val voiceNoteIdx = it.getColumnIndex("is_voice_note")
                val durSecsIdx = it.getColumnIndex("duration_seconds")
                val filePathIdx = it.getColumnIndex("audio_file_path")

                val isVoice = if (voiceNoteIdx >= 0 && !it.isNull(voiceNoteIdx)) {
                    it.getInt(voiceNoteIdx) == 1
                } else false

                val duration = if (durSecsIdx >= 0 && !it.isNull(durSecsIdx)) {
                    it.getInt(durSecsIdx)
                } else 0

                val filePath = if (filePathIdx >= 0 && !it.isNull(filePathIdx)) {
                    it.getString(filePathIdx)
                } else null

                messages.add(
                    ChatMessage(
                        id = it.getString(it.getColumnIndexOrThrow("id")),
                        senderId = it.getString(it.getColumnIndexOrThrow("sender_id")),
                        text = it.getString(it.getColumnIndexOrThrow("text")),
                        timestamp = it.getString(it.getColumnIndexOrThrow("timestamp")),
                        isOutgoing = it.getInt(it.getColumnIndexOrThrow("is_outgoing")) == 1,
                        isVoiceNote = isVoice,
                        durationSeconds = duration,
                        audioFilePath = filePath
                    )
                )
            }
        }
        return messages
    }
}
