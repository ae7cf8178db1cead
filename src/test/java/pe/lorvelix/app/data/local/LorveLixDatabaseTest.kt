/*
 * Tests how LorveLixDatabase upgrades a database already on disk. Each test first writes a raw
 * SQLite file under the database name with a chosen schema and stored version, then opens
 * LorveLixDatabase on that file. The checks cover kept messages, the voice-note and audio-path
 * columns, and tables rebuilt when the old file has no messages table.
 */
package pe.lorvelix.app.data.local

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pe.lorvelix.app.data.MockStudentsData
import pe.lorvelix.app.model.ChatMessage

@RunWith(RobolectricTestRunner::class)
class LorveLixDatabaseTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /** An install at this version; version 1's messages table predates the voice-note columns. */
    private fun version2(withMessages: Boolean, version: Int = 2) {
        // getDatabasePath gives the file LorveLixDatabase will open; the parent folder is created
        // because a fresh Robolectric app may not have it yet.
        val file = context.getDatabasePath(LorveLixDatabase.DATABASE_NAME).apply { parentFile?.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            if (withMessages) {
                // The version 2 schema includes is_voice_note and duration_seconds while version 1
                // omits them; neither has an audio path column.
                val voice = if (version >= 2) ", is_voice_note INTEGER DEFAULT 0, duration_seconds INTEGER DEFAULT 0" else ""
                db.execSQL("CREATE TABLE messages (id TEXT PRIMARY KEY, match_id TEXT NOT NULL, sender_id TEXT NOT NULL, text TEXT NOT NULL, timestamp TEXT NOT NULL, is_outgoing INTEGER NOT NULL$voice)")
                // One incoming text message from Camila, which the upgrade tests expect to find
                // afterwards.
                db.execSQL("INSERT INTO messages (id, match_id, sender_id, text, timestamp, is_outgoing) VALUES ('m1', 'match_1', 'user_camila', 'Hola', '14:20', 0)")
            }
            // Stored as SQLite's user_version, the installed schema version the upgrade starts
            // from.
            db.version = version
        }
    }

    @Test fun upgradeFromVersion2KeepsMessagesAndAddsTheAudioPath() {
        version2(withMessages = true)
        val db = LorveLixDatabase(context)
        // The row written before the upgrade has no audio path, so it must read back as null.
        assertNull(db.getMessagesForMatch("match_1").single().audioFilePath)
        db.insertMessage("match_1", ChatMessage("v1", "user_junior", "nota", "Ahora", true, true, 3, "/tmp/v1.m4a"))
        assertEquals("/tmp/v1.m4a", db.getMessagesForMatch("match_1").first { it.id == "v1" }.audioFilePath)
    }

    @Test fun upgradeFromVersion1AddsTheVoiceNoteColumnsSoMessagesAreStored() {
        version2(withMessages = true, version = 1)
        val db = LorveLixDatabase(context)
        db.insertMessage("match_1", ChatMessage("v1", "user_junior", "nota", "Ahora", true, true, 3, "/tmp/v1.m4a"))
        // Sorting by id puts m1 before v1; the old row's duration must read as 0, next to the new
        // note's 3 seconds.
        assertEquals(listOf("Hola" to 0, "nota" to 3), db.getMessagesForMatch("match_1").sortedBy { it.id }.map { it.text to it.durationSeconds })
    }

    @Test fun upgradeThatCannotAlterRebuildsEveryTable() {
        // With no messages table, the upgrade cannot alter it; the test expects the tables to be
        // rebuilt, so all seeded students can be stored and the message list is empty.
        version2(withMessages = false)
        val db = LorveLixDatabase(context)
        MockStudentsData.initialStudents.forEach { db.insertStudent(it) }
        assertEquals(MockStudentsData.initialStudents.size, db.getAllStudents().size)
        assertEquals(emptyList<ChatMessage>(), db.getMessagesForMatch("match_1"))
    }
}
