/*
 * Tests the discovery card stack: swipes by drag and by dock buttons, the match dialog, the detail
 * sheet with like, nope and report, filters with their chips and toasts, the empty state, and the
 * theme toggle. Swipes are read from the stub's swipes map, keyed by Sofía's id and then the
 * target's id, under the stub's lock and through stub.await. GraphicsMode NATIVE makes
 * background() capture real pixels to compare with the theme colours. The dock buttons are found
 * by position next to the Like button.
 */
package pe.lorvelix.app.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast.getTextOfLatestToast as toast
import pe.lorvelix.app.MainActivity
import pe.lorvelix.app.StubRule
import pe.lorvelix.app.ui.theme.BackgroundDark
import pe.lorvelix.app.ui.theme.BackgroundLight

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DiscoveryJobsTest {
    @get:Rule(order = 0) val stub = StubRule()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()
    private val app = AppDriver(rule)
    /**
     * The stub students the feed shows in order: Mateo, then Lucía, then Renzo.
     */
    private val MATEO = "mateo@uni.edu.pe"; private val LUCIA = "lucia@unmsm.edu.pe"; private val RENZO = "renzo@unsa.edu.pe"

    private fun id(email: String) = stub.stub.accounts.getValue(email).id
    /** Sofía's swipe on this student as the stub recorded it (waits for the app's thread). */
    private fun swipeOn(email: String) = stub.await { synchronized(stub.stub) { stub.stub.swipes[id("sofia@pucp.edu.pe")]?.get(id(email)) } }
    /**
     * Each card's content description is the student's full name.
     */
    private fun card(name: String) = rule.onAllNodesWithContentDescription(name).onFirst()
    /**
     * Fails if any node in the merged tree has exactly this text.
     */
    private fun gone(text: String) = assertTrue(rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isEmpty())
    private fun match(name: String) = app.waitForText("Tú y $name se gustaron mutuamente.")

    private fun signedIn() {
        app.signIn("sofia@pucp.edu.pe")
        app.waitForText("Mateo Quispe, 21")
    }

    /** Clicks dock button i (0 rewind, 1 nope, 2 super like, 3 like): the clickables in the like button's row. */
    private fun dock(i: Int) {
        // Dock buttons are the clickables whose centre lies within 20 px of the Like button's
        // centre height, sorted left to right; exactly four must be found.
        val y = rule.onNodeWithContentDescription("Like").fetchSemanticsNode().boundsInRoot.center.y
        val row = rule.onAllNodes(hasClickAction()).fetchSemanticsNodes()
            .filter { Math.abs(it.boundsInRoot.center.y - y) < 20f }.sortedBy { it.boundsInRoot.left }
        assertEquals(4, row.size)
        // Matching by semantics id clicks the chosen node even if another node shares its labels.
        rule.onNode(SemanticsMatcher("dock $i") { it.id == row[i].id }).performClick()
        rule.waitForIdle()
    }

    /**
     * With the stub up, the feed shows Mateo's stub data. With the stub down, going to Matches and
     * back rebuilds the stack from the local list, which starts with Camila.
     */
    @Test fun cardStackShowsStubFeedOrLocalListWhenDown() {
        signedIn()
        app.waitForText("UNI • Ingeniería Mecatrónica")
        stub.down {
            app.clickIcon("Matches")
            app.clickIcon("Atrás")
            app.waitForText("Camila Vargas, 21")
        }
    }

    /**
     * A drag of 15 % of the width springs back to within 0.5 px of the start. Right is a like
     * (Mateo, no match dialog), left a nope (Lucía), and up a super like, which matches Renzo. The
     * stub records true, false, true.
     */
    @Test fun dragSwipesLikeNopeSuperLikeAndShortDragSpringsBack() {
        signedIn()
        val left = card("Mateo Quispe").fetchSemanticsNode().boundsInRoot.left
        card("Mateo Quispe").performTouchInput { down(center); moveBy(Offset(width * 0.15f, 0f)); up() }
        rule.waitForIdle()
        assertEquals(left, card("Mateo Quispe").fetchSemanticsNode().boundsInRoot.left, 0.5f)
        card("Mateo Quispe").performTouchInput { swipeRight() }
        app.waitForText("Lucía Flores, 21")
        gone("¡Es un Match!")
        card("Lucía Flores").performTouchInput { swipeLeft() }
        app.waitForText("Renzo Díaz, 21")
        card("Renzo Díaz").performTouchInput { swipeUp() }
        match("Renzo Díaz")
        assertEquals(listOf(true, false, true), listOf(MATEO, LUCIA, RENZO).map { swipeOn(it) })
    }

    /**
     * Nope on Mateo, then a like that matches Lucía. Rewind reloads the feed with Mateo on top and
     * clears every stub swipe. A super like on Mateo then shows a match.
     */
    @Test fun dockNopeLikeRewindAndSuperLikeActOnTopCard() {
        signedIn()
        dock(1)
        app.waitForText("Lucía Flores, 21")
        dock(3)
        match("Lucía Flores")
        assertEquals(listOf(false, true), listOf(MATEO, LUCIA).map { swipeOn(it) })
        app.click("Seguir explorando")
        dock(0)
        app.waitForText("Mateo Quispe, 21")
        assertEquals("Feed de estudiantes recargado", toast())
        assertTrue(stub.stub.swipes.values.all { it.isEmpty() })
        dock(2)
        match("Mateo Quispe")
    }

    @Test fun matchDialogLeadsToMatchesOrBackToExploring() {
        signedIn()
        // A super like on Mateo opens the match dialog. "Seguir explorando" closes it and shows
        // Lucía, and a like on her with "Ver matches" opens the matches screen.
        dock(2)
        app.waitForText("¡Es un Match!")
        match("Mateo Quispe")
        app.click("Seguir explorando")
        app.waitForText("Lucía Flores, 21")
        gone("¡Es un Match!")
        dock(3)
        app.click("Ver matches")
        app.waitForText("Tus Likes & Matches")
    }

    /**
     * LIKE in Mateo's sheet matches, and NOPE in Lucía's sheet closes it and shows Renzo.
     * Reporting Renzo removes him and leaves the stack empty, and the stub's report names him with
     * the chosen reason.
     */
    @Test fun detailSheetLikesNopesAndReportsThatStudent() {
        signedIn()
        card("Mateo Quispe").performClick()
        app.waitForText("Sobre mí")
        app.waitForText("Universidad Nacional de Ingeniería (UNI)")
        app.click("LIKE")
        match("Mateo Quispe")
        app.click("Seguir explorando")
        card("Lucía Flores").performClick()
        app.click("NOPE")
        app.waitForText("Renzo Díaz, 21")
        gone("Sobre mí")
        assertEquals(listOf(true, false), listOf(MATEO, LUCIA).map { swipeOn(it) })

        card("Renzo Díaz").performClick()
        app.click("Reportar incidencia")
        app.waitForText("Reportar a Renzo Díaz")
        // The third radio button is the reason the toast and the report then name.
        rule.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.RadioButton))[2].performClick()
        app.click("ENVIAR REPORTE")
        app.waitForText("Sin perfiles en tu radio")
        assertEquals("Incidencia registrada: 'Spam o Promoción Comercial'. Nuestro equipo de moderación revisará el perfil.", toast())
        val report = stub.await { synchronized(stub.stub) { stub.stub.reports.firstOrNull() } }
        assertEquals(listOf(id(RENZO), "Spam o Promoción Comercial"), listOf(report.reportedId, report.reason))
    }

    @Test fun filtersRebuildStackShowChipsAndLimpiarClears() {
        signedIn()
        app.clickIcon("Filtros")
        app.click("Hombres")
        app.click("Arequipa")
        // The one node with a SetProgress action is the distance slider; setting 10 gives "≤10km"
        // in the toast.
        rule.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))
            .performSemanticsAction(SemanticsActions.SetProgress) { it(10f) }
        app.click("UNSA")
        app.click("Aplicar Filtros")
        app.waitForText("Renzo Díaz, 21")
        gone("Mateo Quispe, 21")
        // Only Renzo passes men + Arequipa + ≤10 km + UNSA, so the count is 1.
        assertEquals("Filtros aplicados: Solo Hombres • Arequipa (≤10km) • 1 perfiles encontrados", toast())
        for (chip in listOf("👨 Solo Hombres", "📍 Arequipa (≤10km)", "🎓 UNSA")) app.waitForText(chip)
        app.click("Limpiar ✕")
        app.waitForText("Mateo Quispe, 21")
        assertEquals("Filtros restablecidos a Campus General", toast())
        gone("👨 Solo Hombres")

        app.clickIcon("Filtros")
        app.click("Mujeres")
        rule.onNode(isToggleable()).performClick()
        app.click("Aplicar Filtros")
        app.waitForText("Lucía Flores, 21")
        app.waitForText("🌐 Todo el Perú")
        assertEquals("Filtros aplicados: Solo Mujeres • 🇵🇪 Todo el Perú • 1 perfiles encontrados", toast())
    }

    /**
     * "Restablecer" in the sheet clears an applied filter. A university filter with no students
     * gives the empty state, whose button brings Mateo back.
     */
    @Test fun resetAndEmptyStateBringEveryProfileBack() {
        signedIn()
        app.clickIcon("Filtros")
        app.click("Mujeres")
        app.click("Aplicar Filtros")
        app.waitForText("👩 Solo Mujeres")
        app.clickIcon("Filtros")
        app.click("Restablecer")
        app.waitForText("Mateo Quispe, 21")
        gone("👩 Solo Mujeres")

        app.clickIcon("Filtros")
        app.click("UPC")
        app.click("Aplicar Filtros")
        app.waitForText("Sin perfiles en tu radio")
        app.click("Explorar todo el Perú")
        app.waitForText("Mateo Quispe, 21")
    }

    /** The colour at the window's left edge, half way down: the screen's background. */
    private fun background() = app.capture(rule.activity).let { it.getPixel(4, it.height / 2) }

    @Test fun themeToggleSwitchesDarkAndLightAcrossScreens() {
        signedIn()
        // Starts dark; the toggle switches to light, the profile screen is light too, and a toggle
        // there shows off; toggling again on discovery goes back to dark.
        assertEquals(BackgroundDark.toArgb(), background())
        app.clickIcon("Cambiar tema")
        assertEquals(BackgroundLight.toArgb(), background())
        app.clickIcon("Perfil")
        app.waitForText("Mi Perfil")
        assertEquals(BackgroundLight.toArgb(), background())
        rule.onNode(isToggleable() and isOff()).assertExists()
        app.clickIcon("Atrás")
        app.clickIcon("Cambiar tema")
        assertEquals(BackgroundDark.toArgb(), background())
    }
}
