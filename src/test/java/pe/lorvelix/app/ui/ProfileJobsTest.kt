/*
 * Drives the profile screen end to end, with MainActivity under Robolectric against the stub
 * server held by StubRule, signed in as the seeded sofia account. The tests compare three things:
 * what the screen shows, MockStudentsData.currentUser, and the user JSON the stub keeps after the
 * profile is saved. The tap and replace helpers act on the scrolling edit sheet, and stub.await
 * waits for the save, which is asynchronous, to reach the server. The last test calls the stepper
 * and interest actions directly on state objects.
 */
package pe.lorvelix.app.ui

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import pe.lorvelix.app.MainActivity
import pe.lorvelix.app.StubRule
import pe.lorvelix.app.data.MockStudentsData
import pe.lorvelix.app.ui.screens.DecrementEditCycle
import pe.lorvelix.app.ui.screens.IncrementEditCycle
import pe.lorvelix.app.ui.screens.ProfileAgeDecrementAction
import pe.lorvelix.app.ui.screens.ProfileAgeIncrementAction
import pe.lorvelix.app.ui.screens.ProfileCustomInterestAddAction
import pe.lorvelix.app.ui.screens.SUGGESTED_CAMPUS_AVATARS

@RunWith(RobolectricTestRunner::class)
class ProfileJobsTest {
    /**
     * Order 0 makes StubRule the outer rule, so the stub is ready before the compose rule launches
     * MainActivity.
     */
    @get:Rule(order = 0) val stub = StubRule()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()
    private val app = AppDriver(rule)
    private val secondPhoto = SUGGESTED_CAMPUS_AVATARS[3]

    private fun openProfile() {
        // Adds a second photo to sofia's server-side user so the profile loads with two photos; it
        // has to run before signIn.
        stub.stub.accounts.getValue("sofia@pucp.edu.pe").user.getJSONArray("photos").put(secondPhoto)
        app.signIn("sofia@pucp.edu.pe")
        app.clickIcon("Perfil")
        app.waitForText("Mi Perfil")
    }

    /** Clicks a node of the edit sheet (a scrolling column) by content description or text. */
    private fun tap(label: String) {
        // useUnmergedTree reaches labels inside merged rows, and onFirst takes the first match
        // when a label appears more than once.
        val node = rule.onAllNodes(hasContentDescription(label) or hasText(label), useUnmergedTree = true).onFirst()
        // The sheet scrolls, so the node is brought into view before the click; waitForIdle lets
        // the resulting recomposition finish.
        node.performScrollTo().performClick()
        rule.waitForIdle()
    }

    private fun replace(label: String, text: String) {
        // Finds a text field by the label or placeholder text it shows and replaces its whole
        // content.
        rule.onAllNodes(hasSetTextAction() and hasText(label)).onFirst().performScrollTo().performTextReplacement(text)
        rule.waitForIdle()
    }

    /**
     * The stub updates this JSON object in place when the profile is saved.
     */
    private fun savedUser() = stub.stub.accounts.getValue("sofia@pucp.edu.pe").user

    @Test fun profileShowsTheCurrentUser() {
        openProfile()
        val u = MockStudentsData.currentUser
        assertEquals("Sofía Ramírez", u.name)
        // The second entry is the photo added in openProfile; the first is expected to equal
        // SUGGESTED_CAMPUS_AVATARS[4].
        assertEquals(listOf(SUGGESTED_CAMPUS_AVATARS[4], secondPhoto), u.photos)
        for (text in listOf(u.name, "${u.age}", u.universityAcronym, u.universityName, u.career, "Ciclo ${u.cycle}",
                u.campus, u.city, u.bio) + u.interests) app.waitForText(text)
        app.waitFor(hasContentDescription("Foto 2"))
        // Only the first photo carries the main-photo badge.
        rule.onAllNodes(hasText("⭐ Principal"), useUnmergedTree = true).assertCountEquals(1)
    }

    @Test fun editAndSaveReachesScreenUserAndServer() {
        openProfile()
        app.click("Editar Perfil y Fotos")
        app.waitForText("Editar Perfil")
        replace("Nombre", "Sofía R.")
        // Age goes from the seeded 21 to 23; on the next cycle line, cycle goes 1 to 3 and back to
        // 2.
        tap("Aumentar edad"); tap("Aumentar edad")
        replace("Biografía", "Psicóloga en formación")
        replace("Carrera", "Psicología Clínica")
        tap("Aumentar ciclo"); tap("Aumentar ciclo"); tap("Disminuir ciclo")
        replace("Campus", "Campus Pando")
        replace("Ciudad", "Callao")
        // Types a custom interest into the field found by its placeholder, then adds it.
        replace("Ej. Astrofísica 🌌, Salsa 💃, Arduino 🤖", "Ajedrez ♟️"); tap("+ Añadir")
        tap("Cine 🎬")
        // Removes the existing "Campus 🎓" interest; the check after saving confirms it no longer
        // shows.
        tap("Quitar Campus 🎓")
        // After adding photo 3, changing photo 1 and removing photo 2, the expected photos are
        // avatars 1 and 2, in that order.
        tap("Agregar foto 3")
        tap("Cambiar foto 1")
        tap("Quitar foto 2")
        tap("Guardar Cambios")

        // Saving shows this toast, read through Robolectric's toast shadow.
        assertEquals("✅ Perfil, nombre, edad y pasiones sincronizados", ShadowToast.getTextOfLatestToast())
        val photos = listOf(SUGGESTED_CAMPUS_AVATARS[1], SUGGESTED_CAMPUS_AVATARS[2])
        val interests = listOf("Estudio 📚", "Café de Especialidad ☕", "Música Indie 🎧", "Gym 🏋️", "Ajedrez ♟️", "Cine 🎬")
        val u = MockStudentsData.currentUser
        assertEquals(listOf("Sofía R.", 23, "Psicóloga en formación", "Psicología Clínica", 2, "Campus Pando", "Callao", interests, photos),
            listOf(u.name, u.age, u.bio, u.career, u.cycle, u.campus, u.city, u.interests, u.photos))
        for (text in listOf("Sofía R.", "23", "Psicóloga en formación", "Psicología Clínica", "Ciclo 2", "Campus Pando", "Callao") + interests)
            app.waitForText(text)
        rule.onAllNodes(hasText("Campus 🎓")).assertCountEquals(0)

        // The save reaches the stub asynchronously, so await polls until the new name appears
        // before the fields are compared.
        val sent = stub.await { savedUser().takeIf { it.getString("name") == "Sofía R." } }
        // interests and photos are stored as JSON arrays, so they are compared by their JSON text.
        assertEquals(listOf("Sofía R.", 23, "Psicóloga en formación", "Psicología Clínica", 2, "Campus Pando", "Callao",
            JSONArray(interests).toString(), JSONArray(photos).toString()),
            listOf(sent.get("name"), sent.get("age"), sent.get("bio"), sent.get("career"), sent.get("cycle"), sent.get("campus"),
                sent.get("city"), sent.get("interests").toString(), sent.get("photos").toString()))
    }

    @Test fun blankNameAndNoPhotosKeepTheOldOnes() {
        openProfile()
        app.click("Editar Perfil y Fotos")
        // A name made only of spaces counts as blank.
        replace("Nombre", "   ")
        tap("Quitar foto 2"); tap("Quitar foto 1")
        // With both photos removed, the first slot shows its add button, confirming the list is
        // empty before saving.
        app.waitFor(hasContentDescription("Agregar foto 1"))
        tap("Guardar Cambios")
        // The old name stays, and the empty photo list becomes the single photo
        // SUGGESTED_CAMPUS_AVATARS[4], both locally and on the server.
        app.waitForText("Sofía Ramírez")
        assertEquals("Sofía Ramírez", MockStudentsData.currentUser.name)
        assertEquals(listOf(SUGGESTED_CAMPUS_AVATARS[4]), MockStudentsData.currentUser.photos)
        // Waits for the saved photo list to shrink to one entry, which shows the save has reached
        // the stub.
        val sent = stub.await { savedUser().takeIf { it.getJSONArray("photos").length() == 1 } }
        assertEquals("Sofía Ramírez", sent.getString("name"))
        assertEquals(SUGGESTED_CAMPUS_AVATARS[4], sent.getJSONArray("photos").getString(0))
    }

    @Test fun infoItemsOpenTheirDialogAndEntendidoClosesIt() {
        openProfile()
        for ((title, text) in listOf(
            "Privacidad y Seguridad" to "Solo estudiantes universitarios verificados",
            "Verificación Universitaria" to "Tu cuenta está verificada como estudiante de Pontificia Universidad Católica del Perú (PUCP)",
            "Términos y Condiciones" to "LorveLix es exclusivo para estudiantes universitarios"
        )) {
            app.click(title)
            app.waitForText(text, substring = true)
            // While the dialog is open, its title appears twice: on the item row and in the
            // dialog.
            rule.onAllNodes(hasText(title)).assertCountEquals(2)
            app.click("Entendido")
            rule.onAllNodes(hasText(title)).assertCountEquals(1)
            // After Entendido only the row remains, and the dialog text is gone.
            rule.onAllNodes(hasText(text, substring = true)).assertCountEquals(0)
        }
    }

    @Test fun themeToggleSwitchesAndLogoutReturnsToSignIn() {
        openProfile()
        val toggle = rule.onNode(hasContentDescription("Modo oscuro"))
        // Dark mode starts on for this session; each click flips it.
        toggle.assertIsOn()
        app.clickIcon("Modo oscuro"); toggle.assertIsOff()
        app.clickIcon("Modo oscuro"); toggle.assertIsOn()
        app.click("Cerrar Sesión")
        // Logout lands on the sign-in screen, found by its Ingresar text.
        app.waitForText("Ingresar")
    }

    @Test fun steppersAndCustomInterestsKeepTheirBounds() {
        val age = mutableIntStateOf(17)
        // Three steps down from 17 stop at 16 and three steps up from 49 stop at 50, so age stays
        // within 16..50.
        repeat(3) { ProfileAgeDecrementAction(age)() }
        assertEquals(16, age.intValue)
        age.intValue = 49
        repeat(3) { ProfileAgeIncrementAction(age)() }
        assertEquals(50, age.intValue)
        val cycle = mutableIntStateOf(2)
        // The cycle likewise stays within 1..12.
        repeat(3) { DecrementEditCycle(cycle)() }
        assertEquals(1, cycle.intValue)
        cycle.intValue = 11
        repeat(3) { IncrementEditCycle(cycle)() }
        assertEquals(12, cycle.intValue)

        val interests = mutableStateOf(listOf("Cine 🎬"))
        // A blank draft and a padded copy of an existing interest both leave the list unchanged,
        // so input is trimmed before the blank and duplicate checks.
        for (input in listOf("   ", " Cine 🎬 ")) {
            val draft = mutableStateOf(input)
            ProfileCustomInterestAddAction(draft, interests)()
            assertEquals(listOf("Cine 🎬"), interests.value)
        }
    }
}
