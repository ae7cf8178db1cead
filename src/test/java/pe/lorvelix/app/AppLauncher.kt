package pe.lorvelix.app

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import pe.lorvelix.app.ui.AppDriver
import stubs.LorveLixStubServer

/**
 * The README's start command: Robolectric builds MainActivity with the API client pointed at a
 * stub server (the one given by -Dlorvelix.api.url, or one started here), signs in as a seeded
 * student and writes what the screen shows to target/lorvelix-start.png and target/lorvelix-discovery.png.
 * Its name keeps it out of `mvn test`; run it with -Dtest=AppLauncher.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @Test fun start() {
        if (System.getProperty("lorvelix.api.url") == null) {
            System.setProperty("lorvelix.api.url", LorveLixStubServer.start(0).url + "/api")
        }
        val app = AppDriver(rule)
        rule.mainClock.advanceTimeBy(2_000)
        app.waitForText("Ingresar")
        app.screenshot(rule.activity, File("target/lorvelix-start.png"))
        app.signIn("sofia@pucp.edu.pe")
        app.waitForText("Mateo", substring = true)
        rule.mainClock.advanceTimeBy(3_000)
        app.screenshot(rule.activity, File("target/lorvelix-discovery.png"))
        println("Screenshots: target/lorvelix-start.png, target/lorvelix-discovery.png")
    }
}
