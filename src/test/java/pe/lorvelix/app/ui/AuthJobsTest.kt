/*
 * Drives the sign-in screen and the three-step register sheet of MainActivity under Robolectric
 * against the backend stub kept by StubRule, checking both what the screen shows and what the stub
 * stored. AppDriver does the clicking, typing and waiting on text. registerTo walks the sheet to a
 * chosen step with valid input, so each test starts from a known step. Verification codes live in
 * the stub's per-email codes map, and tests read or replace them there. In one test the stub's
 * lock is held, which keeps a request from finishing while the pending UI is checked.
 */
package pe.lorvelix.app.ui

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.test.espresso.Espresso
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pe.lorvelix.app.MainActivity
import pe.lorvelix.app.StubRule
import pe.lorvelix.app.data.MockStudentsData
import pe.lorvelix.app.util.InstitutionValidator

@RunWith(RobolectricTestRunner::class)
class AuthJobsTest {
    /**
     * Order 0 makes StubRule the outer rule, so the stub is set up before the compose rule
     * launches the activity and is torn down after it.
     */
    @get:Rule(order = 0) val stub = StubRule()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()
    private val app = AppDriver(rule)
    private val email = "ana@uni.edu.pe"
    private val codeField = "Código de 6 dígitos"

    /**
     * Matches on part of a node's text, so a message is found even inside a longer label.
     */
    private fun shown(text: String) = rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()
    /**
     * The expected refusal text comes from InstitutionValidator itself, so the test follows its
     * wording; the !! fails the test if the validator accepts the address.
     */
    private fun reason(mail: String) = InstitutionValidator.validate(mail).reason!!
    /**
     * Replaces the stub's code for the test email while holding the stub object's monitor, so the
     * test knows exactly which code the stub will accept.
     */
    private fun setCode(code: String) = synchronized(stub.stub) { stub.stub.codes[email] = code }

    /** Opens the register sheet and walks it to step n (1..3) with valid input. */
    private fun registerTo(step: Int) {
        // Advances the compose test clock by 2,000 ms before the first click, so the register
        // button is only looked for after that delay.
        rule.mainClock.advanceTimeBy(2_000)
        app.click("Crear cuenta")
        app.waitForText("Paso 1 de 3")
        if (step == 1) return
        app.typeOnTop("Correo institucional", email)
        app.click("Enviar código")
        app.waitForText("Paso 2 de 3")
        if (step == 2) return
        // Types back the code the stub issued for this email at step 1; the !! fails here if no
        // code was sent.
        app.typeOnTop(codeField, stub.stub.codeFor(email)!!)
        app.click("Verificar Código")
        app.waitForText("Paso 3 de 3")
    }

    /**
     * Signing in ends on discovery, with the Filtros icon and Mateo's card showing, and
     * MockStudentsData.currentUser takes the name and university of the stub account.
     */
    @Test fun signInOpensDiscoveryAsTheStubAccount() {
        app.signIn("sofia@pucp.edu.pe")
        app.waitFor(hasContentDescription("Filtros"))
        app.waitForText("Mateo Quispe, 21")
        val me = MockStudentsData.currentUser
        assertEquals(listOf("Sofía Ramírez", "Pontificia Universidad Católica del Perú", "PUCP"),
            listOf(me.name, me.universityName, me.universityAcronym))
    }

    /**
     * A wrong password gives the generic error. Then one address with a personal domain and one
     * with no @ each show the validator's own reason, and the sign-in screen stays.
     */
    @Test fun signInShowsWhyItRefusesAndStays() {
        app.signIn("sofia@pucp.edu.pe", "wrong1")
        app.waitForText("Correo o contraseña incorrectos.")
        for (mail in listOf("sofia@gmail.com", "sofia.pucp.edu.pe")) {
            app.typeOnTop("Correo institucional", mail, replace = true)
            app.click("Ingresar")
            app.waitForText(reason(mail))
        }
        assertTrue(shown("Iniciar sesión") && !shown("Filtros"))
    }

    @Test fun registerStep1ChipKeepsTheLocalPartAndSendsTheCode() {
        registerTo(1)
        app.typeOnTop("Correo institucional", "ana@gmail.com")
        app.click("UNI")
        app.waitForText(email)
        app.waitForText("Institución detectada: Universidad Nacional de Ingeniería (UNI)")
        app.click("Enviar código")
        app.waitForText("Enviamos un código de 6 dígitos a $email")
        app.waitForText("Paso 2 de 3")
        assertEquals(6, stub.stub.codeFor(email)!!.length)
    }

    /**
     * Neither address reaches the stub: no code is issued and the sheet stays on step 1.
     */
    @Test fun registerStep1RefusesPersonalAndUnknownDomains() {
        registerTo(1)
        for (mail in listOf("ana@gmail.com", "ana@empresa.com")) {
            app.typeOnTop("Correo institucional", mail, replace = true)
            app.click("Enviar código")
            app.waitForText(reason(mail))
        }
        assertTrue(stub.stub.codes.isEmpty() && shown("Paso 1 de 3"))
    }

    /**
     * "12345" has only five digits, so the length message shows. Then "a" is dropped as a
     * non-digit, "0" makes six digits ("123450"), and "9" is dropped as a seventh. "123450"
     * differs from the stub's "654321", so the invalid-code message shows.
     */
    @Test fun registerStep2ChecksTheCodeResendsItAndAcceptsTheRightOne() {
        registerTo(2)
        setCode("654321")
        app.typeOnTop(codeField, "12345")
        app.click("Verificar Código")
        app.waitForText("Ingresa los 6 dígitos del código de verificación.")
        for (key in listOf("a", "0", "9")) app.typeOnTop(codeField, key)
        app.waitForText("123450")
        app.click("Verificar Código")
        app.waitForText("Código inválido o expirado.")
        assertTrue(shown("Paso 2 de 3"))
        // The countdown started with the first code; once it ends the code can be asked again.
        setCode("000000")
        rule.mainClock.advanceTimeBy(61_000)
        app.click("Reenviar código")
        val code = stub.await { stub.stub.codeFor(email)?.takeIf { it != "000000" } }
        // The resend restarts the countdown, and after another 61 s the resend label is back.
        app.waitForText("Reenviar código en", substring = true)
        rule.mainClock.advanceTimeBy(61_000)
        app.waitForText("Reenviar código")
        app.typeOnTop(codeField, code, replace = true)
        app.click("Verificar Código")
        app.waitForText("Paso 3 de 3")
    }

    /**
     * The final step stores the password at the stub, and the current user takes the typed name
     * and the university found from the email domain.
     */
    @Test fun registerStep3CreatesTheAccountAndOpensDiscovery() {
        registerTo(3)
        app.typeOnTop("Nombre completo", "Ana Torres")
        app.typeOnTop("Contraseña", "secreto1")
        app.typeOnTop("Confirmar contraseña", "secreto1")
        app.click("Crear Cuenta e Ingresar")
        app.waitFor(hasContentDescription("Filtros"))
        assertTrue(!shown("Paso 3 de 3"))
        assertEquals("secreto1", stub.stub.accounts[email]!!.password)
        val me = MockStudentsData.currentUser
        assertEquals(listOf("Ana Torres", "Universidad Nacional de Ingeniería"), listOf(me.name, me.universityName))
    }

    /**
     * Trace of the loop: "A" is too short a name; adding "na" gives "Ana", so the empty password
     * is the next broken rule; a password with an empty confirmation then fails the match check.
     * No account is created.
     */
    @Test fun registerStep3RefusesShortNameShortPasswordAndMismatch() {
        registerTo(3)
        // Each line adds to a field, then submits: the first rule still broken shows its message.
        for ((field, text, message) in listOf(
            Triple("Nombre completo", "A", "Por favor ingresa tu nombre completo."),
            Triple("Nombre completo", "na", "La contraseña debe tener al menos 6 caracteres."),
            Triple("Contraseña", "secreto1", "Las contraseñas no coinciden. Por favor verifícalas.")
        )) {
            app.typeOnTop(field, text)
            app.click("Crear Cuenta e Ingresar")
            app.waitForText(message)
        }
        assertNull(stub.stub.accounts[email])
    }

    /**
     * Back at step 3 returns to step 2. While a verify request is pending, the back icon is
     * disabled and system back neither leaves step 2 nor closes the sheet. Once the error arrives,
     * back reaches step 1, and system back there closes the sheet.
     */
    @Test fun backStepsButNotWhileARequestRunsNorDoesTheSheetClose() {
        registerTo(3)
        app.clickIcon("Atrás")
        app.waitForText("Paso 2 de 3")
        app.typeOnTop(codeField, "000000", replace = true)
        // Holding the stub's lock keeps the verify request waiting for its answer.
        synchronized(stub.stub) {
            app.click("Verificar Código")
            // The first "Atrás" node is the sheet's back icon, disabled while the request runs.
            rule.onAllNodes(hasContentDescription("Atrás")).onFirst().assertIsNotEnabled()
            Espresso.pressBack()
            rule.waitForIdle()
            assertTrue(shown("Paso 2 de 3"))
        }
        app.waitForText("Código inválido o expirado.")
        app.clickIcon("Atrás")
        app.waitForText("Paso 1 de 3")
        // From step 1, system back dismisses the sheet, so its step label is gone.
        Espresso.pressBack()
        rule.waitForIdle()
        assertTrue(!shown("Paso 1 de 3"))
    }
}
