/*
 * Exercises the campus wall against the backend stub: scope filtering, publishing, reactions,
 * reports, author sheets, notifications and the local fallback when the stub is down. Before the
 * app signs in, some tests act as another student by calling stub.login and then the
 * LorveLixApiClient singleton directly, so the wall must show what the stub holds. Results are
 * checked on screen and in the stub's posts, reports and matches collections, which are read
 * through stub.await where the app writes them from its own thread. The last test calls
 * CampusPostInteraction.toggleLocally directly, with no UI.
 */
package pe.lorvelix.app.ui

import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import pe.lorvelix.app.MainActivity
import pe.lorvelix.app.StubRule
import pe.lorvelix.app.data.MockCampusPosts
import pe.lorvelix.app.data.remote.LorveLixApiClient
import pe.lorvelix.app.model.CampusPost
import pe.lorvelix.app.ui.screens.CampusPostInteraction
import pe.lorvelix.app.ui.screens.SUGGESTED_POST_PHOTOS

@RunWith(RobolectricTestRunner::class)
class CampusWallJobsTest {
    @get:Rule(order = 0) val stub = StubRule()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()
    private val app = AppDriver(rule)
    /**
     * The same client singleton the app uses; after stub.login it acts as that student.
     */
    private val api = LorveLixApiClient.getInstance()
    /**
     * Text of the one post the stub holds at the start; the tests treat it as Sofía's.
     */
    private val seeded = "¿Quién se apunta a estudiar en la biblioteca central hoy? 📚"

    /**
     * getValue throws if the email has no stub account.
     */
    private fun id(email: String) = stub.stub.accounts.getValue(email).id
    /**
     * Sofía's seeded post stays last because new posts go to the front of the stub's list, as the
     * test reading the new post with first() shows.
     */
    private fun sofiaPost() = stub.stub.posts.last()
    /**
     * The second argument searches the unmerged tree, so text inside merged chips and cards is
     * found.
     */
    private fun shown(text: String) = rule.onAllNodes(hasText(text), true).fetchSemanticsNodes().isNotEmpty()
    /**
     * Gives (top, left) of the first match; callers compare first for vertical order and second
     * for horizontal order.
     */
    private fun top(text: String) = rule.onAllNodes(hasText(text), true).onFirst().fetchSemanticsNode().boundsInRoot.let { it.top to it.left }

    private fun openWallAs(email: String) {
        app.signIn(email)
        app.clickIcon("Muro de Campus")
        app.waitForText("Mi Universidad")
    }

    @Test fun wallShowsTheStubsPostsOfTheChosenScope() {
        stub.login("mateo@uni.edu.pe")
        api.createCampusPost("Hackathon abierta a todo el Perú", "ALL")
        api.createCampusPost("Solo para la UNI", "MY_UNI")
        app.signIn("sofia@pucp.edu.pe")
        app.click("Explorar")
        app.waitForText(seeded)
        assertTrue(!shown("Hackathon abierta a todo el Perú") && !shown("Solo para la UNI"))
        app.click("Todo el Perú")
        app.waitForText("Hackathon abierta a todo el Perú")
        assertTrue(shown(seeded) && !shown("Solo para la UNI"))
        app.clickIcon("Atrás")
        app.waitForText("Mateo Quispe, 21")
    }

    /**
     * Publishing with no text keeps the sheet open and sends nothing. Then the surrounding spaces
     * are trimmed, the scope and category are chosen, and the sample photo is added, removed and
     * added again. The post lands above the seeded one, and the stub stores the trimmed text,
     * "ALL", the category, the first suggested photo and Sofía's id.
     */
    @Test fun createPostPublishesItOnTopAndAtTheStub() {
        openWallAs("sofia@pucp.edu.pe")
        app.waitForText(seeded)
        app.clickIcon("Publicar")
        app.waitForText("Nueva publicación")
        app.clickLast("Publicar")
        assertTrue(shown("Nueva publicación") && stub.stub.posts.size == 1)
        app.type("¿Qué está pasando hoy en el campus o facultades?", "  Busco grupo de cálculo  ")
        app.clickLast("Todo el Perú")
        app.click("Hackathons 💻")
        app.clickIcon("Foto muestra")
        app.clickIcon("Quitar foto")
        assertTrue(rule.onAllNodes(hasContentDescription("Foto adjunta")).fetchSemanticsNodes().isEmpty())
        app.clickIcon("Foto muestra")
        app.waitFor(hasContentDescription("Foto adjunta"))
        app.clickLast("Publicar")
        app.waitForText("Busco grupo de cálculo")
        assertTrue(!shown("Nueva publicación"))
        assertEquals("🚀 Publicado por 24 horas en Campus", ShadowToast.getTextOfLatestToast())
        assertTrue(top("Busco grupo de cálculo").first < top(seeded).first)
        // Both the new post and the seeded one show the 24-hour expiry label.
        assertEquals(2, rule.onAllNodes(hasText("Expira en 24h"), true).fetchSemanticsNodes().size)
        // Waits until the stub holds two posts, then reads the new one at the front.
        val json = stub.await { stub.stub.posts.takeIf { it.size == 2 }?.first()?.json }
        assertEquals(listOf("Busco grupo de cálculo", "ALL", "Hackathons 💻", SUGGESTED_POST_PHOTOS[0], id("sofia@pucp.edu.pe")),
            listOf("content", "scope", "category", "imageUrl", "authorId").map { json.getString(it) })
    }

    @Test fun reactingByChipOrSheetShowsTheStubsCounts() {
        stub.login("mateo@uni.edu.pe")
        api.reactToCampusPost(sofiaPost().json.getString("id"), "HEART")
        openWallAs("sofia@pucp.edu.pe")
        app.waitForText("❤️ 1")
        // A reaction the wall has not seen: the count after the tap can only come from the stub.
        sofiaPost().reactions["user_other"] = "HEART"
        // Tapping the chip adds Sofía's heart: Mateo + user_other + Sofía = 3, a count the wall
        // could not know without the stub.
        app.click("❤️ 1")
        app.waitForText("❤️ 3")
        // Choosing fire from the sheet moves Sofía's reaction, so the heart count drops from 3 to
        // 2 and fire starts at 1; the fire chip sits left of the heart chip.
        app.click("+")
        app.click("Está en llamas")
        app.waitForText("🔥 1")
        app.waitForText("❤️ 2")
        assertEquals("FIRE", sofiaPost().reactions[id("sofia@pucp.edu.pe")])
        assertTrue(top("🔥 1").second < top("❤️ 2").second)
    }

    /**
     * Mateo reports Sofía's seeded post. The stub report names Mateo as reporter and Sofía as the
     * reported student, puts "[POST_CAMPUS]" before the chosen reason, and its notes start with
     * the post id.
     */
    @Test fun reportingAPostFilesAReportAgainstItsAuthor() {
        openWallAs("mateo@uni.edu.pe")
        app.click("Todo el Perú")
        app.waitForText(seeded)
        app.clickIcon("Reportar publicación")
        app.clickRadio("Información Falsa")
        app.click("Reportar")
        assertEquals("Reporte enviado a moderación", ShadowToast.getTextOfLatestToast())
        val report = stub.await { stub.stub.reports.firstOrNull() }
        assertEquals(listOf(id("mateo@uni.edu.pe"), id("sofia@pucp.edu.pe"), "[POST_CAMPUS] Información Falsa"),
            listOf(report.reporterId, report.reportedId, report.reason))
        assertTrue(report.notes.startsWith("PostId: post_1"))
    }

    @Test fun tappingAnAuthorOpensTheirDetailSheet() {
        openWallAs("sofia@pucp.edu.pe")
        app.click("Sofía Ramírez")
        app.waitForText("Sofía Ramírez, 20")
        app.waitForText("Pontificia Universidad Católica del Perú (PUCP)")
    }

    /**
     * Mateo's fire reaction becomes a notification for Sofía, and tapping it opens Mateo's sheet.
     * LIKE there makes the stub's single match, holding both ids. "Abrir chat" then opens the chat
     * and the sheet is gone.
     */
    @Test fun notificationShowsTheStudentAndOpensTheChat() {
        stub.login("mateo@uni.edu.pe")
        api.reactToCampusPost(sofiaPost().json.getString("id"), "FIRE")
        openWallAs("sofia@pucp.edu.pe")
        app.clickIcon("Notificaciones")
        app.click("Mateo Quispe reaccionó 🔥 a tu publicación")
        app.waitForText("Mateo Quispe, 21")
        app.click("LIKE")
        app.click("Abrir chat")
        app.waitForText("Escribe un mensaje...")
        assertEquals(setOf(id("sofia@pucp.edu.pe"), id("mateo@uni.edu.pe")), stub.stub.matches.values.single().toList().toSet())
        assertTrue(shown("Mateo Quispe") && !shown("Abrir chat"))
    }

    /**
     * With the stub down, the wall, the reaction count and the notifications come from local mock
     * data.
     */
    @Test fun withTheStubDownTheWallNotificationsAndReactionsStayLocal() {
        app.signIn("sofia@pucp.edu.pe")
        app.waitForText("Mateo Quispe, 21")
        stub.down {
            app.clickIcon("Muro de Campus")
            app.waitForText("Sobreviviendo a la semana", substring = true)
            app.click("❤️ 12")
            app.waitForText("❤️ 13")
            app.clickIcon("Notificaciones")
            app.waitForText("Luciana Paz reaccionó 🔥 a tu publicación")
        }
        // The local toggle worked on a copy: MockCampusPosts.initialPosts still holds 12 hearts.
        assertEquals(12, MockCampusPosts.initialPosts[0].reactions["HEART"])
    }

    @Test fun aLocalReactionTogglesMovesAndNeverLeavesAZeroCount() {
        // toggleLocally trace: with no reaction of her own yet, HEART goes 1→2 and becomes hers.
        // Moving from HEART (count 1) to FIRE drops HEART to 0, which removes the key, and adds
        // FIRE at 1. Toggling FIRE again removes it and clears myReaction to null.
        val post = CampusPost("p", "a", "A", null, "C", 1, "U", "U", "t", reactions = mapOf("HEART" to 1, "FIRE" to 2))
        val heart = CampusPostInteraction.toggleLocally(post, "HEART")
        assertEquals(mapOf("HEART" to 2, "FIRE" to 2) to "HEART", heart.reactions to heart.myReaction)
        val fire = CampusPostInteraction.toggleLocally(heart.copy(reactions = mapOf("HEART" to 1)), "FIRE")
        assertEquals(mapOf("FIRE" to 1) to "FIRE", fire.reactions to fire.myReaction)
        val off = CampusPostInteraction.toggleLocally(fire, "FIRE")
        assertEquals(emptyMap<String, Int>() to null, off.reactions to off.myReaction)
    }
}
