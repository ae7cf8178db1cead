/*
 * Drives MainActivity end to end against a stub server. StubRule starts the server and sets the
 * API URL before the compose rule launches the activity, and AppDriver waits for and clicks the
 * visible text and icons.
 */
package pe.lorvelix.app

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pe.lorvelix.app.ui.AppDriver

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Order 0 makes this rule wrap the activity rule, so the URL property is set before the
     * activity starts and the server stops only after it finishes.
     */
    @get:Rule(order = 0) val stub = StubRule()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()
    private val app = AppDriver(rule)

    @Test fun splashThenSignIn() {
        app.waitForText("LorveLix")
        app.waitForText("Ingresar")
    }

    @Test fun fromDiscoveryEachScreenIsReachedAndLeft() {
        app.signIn("sofia@pucp.edu.pe")
        app.waitForText("Mateo Quispe, 21")
        // Each pair holds an icon's content description and the title of the screen it opens; the
        // back arrow must return to Mateo's card every time.
        for ((button, title) in listOf("Matches" to "Tus Likes & Matches", "Perfil" to "Mi Perfil", "Muro de Campus" to "Muro de Campus")) {
            app.clickIcon(button)
            app.waitForText(title)
            app.clickIcon("Atrás")
            app.waitForText("Mateo Quispe, 21")
        }
        app.click("Likes")
        app.click("Camila, 21")
        app.waitForText("Escribe un mensaje...")
        app.clickIcon("Atrás")
        app.waitForText("Tus Likes & Matches")
        app.click("Perfil")
        app.click("Cerrar Sesión")
        app.waitForText("Ingresar")
    }
}
