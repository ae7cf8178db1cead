/*
 * Checks LorveLixRepository both against a live stub server and, through stub.down, against a
 * closed port, so most tests cover the server path and the local fallback. Feed, swipe, report and
 * reload results are compared with the accounts, matches and reports the stub records, while the
 * chat and match tests use only the repository.
 */
package pe.lorvelix.app.data

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pe.lorvelix.app.StubRule
import pe.lorvelix.app.data.remote.LorveLixApiClient

@RunWith(RobolectricTestRunner::class)
class LorveLixRepositoryTest {
    @get:Rule val stub = StubRule()
    private val repo = LorveLixRepository(ApplicationProvider.getApplicationContext())
    private val seedIds = MockStudentsData.initialStudents.map { it.id }

    @Test fun feedComesFromTheServerAndElseFromTheSeededDatabase() {
        // With the server up, the feed follows the stub's account order; with it down, it equals
        // the seeded students in their order.
        assertEquals(stub.stub.accounts.values.map { it.id }, repo.getFeedStudents().map { it.id })
        assertEquals(seedIds, stub.down { repo.getStudentFeed() }.map { it.id })
    }

    @Test fun swipeRemovesTheLocalRowAndAMutualLikeIsAMatch() {
        // A left swipe recorded while offline must still remove Camila from the feed read offline.
        stub.down { repo.recordSwipe("user_camila", false) }
        assertFalse(stub.down { repo.getFeedStudents() }.any { it.id == "user_camila" })

        // The first two stub accounts are taken as Sofía and Mateo, and the login calls switch
        // which of them is signed in before each swipe.
        val (sofia, mateo) = stub.stub.accounts.values.take(2).map { it.id }
        stub.login("sofia@pucp.edu.pe")
        // A single like is not mutual, so the result is false with no match id; Mateo's like back
        // must then return the one match the stub holds.
        assertEquals(false to null, repo.recordSwipeSync(mateo, true))
        stub.login("mateo@uni.edu.pe")
        val (isMatch, matchId) = repo.recordSwipeSync(sofia, true)
        assertTrue(isMatch)
        assertEquals(stub.stub.matches.keys.single(), matchId)
    }

    @Test fun reportsOfAStudentAndOfAPostReachTheServer() {
        assertTrue(repo.reportStudent("user_diego", "Spam o Promoción Comercial"))
        // The report reaches the stub from a background thread, so the test polls until it
        // arrives.
        val report = stub.await { stub.stub.reports.firstOrNull() }
        assertEquals("user_junior" to "user_diego", report.reporterId to report.reportedId)
        assertFalse(stub.down { repo.getFeedStudents() }.any { it.id == "user_diego" })

        // The assertions below require the stub to store the reason prefixed with [POST_CAMPUS]
        // and the post id and text in the notes.
        assertTrue(LorveLixApiClient.getInstance().reportPost("post_9", "usr_ana", "Spam", "hola"))
        val postReport = stub.stub.reports.last()
        assertEquals("[POST_CAMPUS] Spam", postReport.reason)
        assertEquals("PostId: post_9 | Texto: hola", postReport.notes)
    }

    @Test fun reloadClearsSwipesAtTheServerOrReseedsLocally() {
        stub.login("sofia@pucp.edu.pe")
        val mateo = stub.stub.accounts.values.elementAt(1).id
        repo.recordSwipeSync(mateo, false)
        assertFalse(repo.getFeedStudents().any { it.id == mateo })
        // Reloading with the server up must bring back Mateo after the left swipe hid him.
        assertTrue(repo.reloadStudents().any { it.id == mateo })

        stub.down { repo.recordSwipe("user_flavia", true) }
        // Offline, a reload must give exactly the seeded list again, and Flavia, liked offline,
        // must still appear in the offline feed.
        assertEquals(seedIds, stub.down { repo.reloadStudents() }.map { it.id })
        assertTrue(stub.down { repo.getFeedStudents() }.any { it.id == "user_flavia" })
    }

    @Test fun chatKeepsItsOpeningMessageTextAndVoiceNotes() {
        val opening = repo.getMessages("match_1").single()
        assertEquals("init_camila", opening.id)
        val text = repo.sendMessage("match_1", "¿Vamos al Tinkuy?")
        val voice = repo.sendVoiceMessage("match_1", 7, "/tmp/nota.m4a")
        // The 7-second duration appears in the message text as 0:07.
        assertEquals("\uD83C\uDFA4 Nota de voz (0:07)", voice.text)
        val stored = repo.getMessages("match_1")
        // Compared as sets, so the storage order does not matter; the opening message must remain
        // next to the two new ones.
        assertEquals(setOf(opening, text, voice), stored.toSet())
        assertEquals("/tmp/nota.m4a", stored.first { it.isVoiceNote }.audioFilePath)
        assertEquals("init_valeria", repo.getMessages("match_valeria").single().id)
    }

    @Test fun matchesNameTheirPartners() {
        assertEquals(listOf("Camila Vargas", "Valeria Montes"), repo.getMatches().map { it.partner.name })
    }
}
