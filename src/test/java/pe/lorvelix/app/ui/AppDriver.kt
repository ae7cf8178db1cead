package pe.lorvelix.app.ui

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ComposeTimeoutException
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import java.io.File
import org.robolectric.shadows.ShadowLooper

/** Drives the running app as a user does: waits for text, types into labelled fields, clicks. */
class AppDriver(val rule: AndroidComposeTestRule<*, *>) {
    /** Waits, letting the app's background threads post back, until a node matches. */
    fun waitFor(matcher: SemanticsMatcher, timeoutMillis: Long = 10_000) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (rule.onAllNodes(matcher, useUnmergedTree = true).fetchSemanticsNodes().isEmpty()) {
            if (System.currentTimeMillis() > end) throw ComposeTimeoutException("no node: ${matcher.description}")
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
            rule.mainClock.advanceTimeBy(100)
        }
    }

    fun waitForText(text: String, substring: Boolean = false) = waitFor(hasText(text, substring = substring))

    /** Scrolls the first scrollable list that holds a node matching matcher until it shows. */
    fun scrollTo(matcher: SemanticsMatcher) {
        if (rule.onAllNodes(matcher, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()) return
        val lists = rule.onAllNodes(hasScrollToNodeAction())
        for (i in lists.fetchSemanticsNodes().indices) {
            try { lists[i].performScrollToNode(matcher); break } catch (e: AssertionError) { }
        }
        rule.waitForIdle()
    }

    fun click(text: String, substring: Boolean = false) {
        scrollTo(hasText(text, substring = substring))
        waitForText(text, substring)
        rule.onAllNodes(hasText(text, substring = substring), useUnmergedTree = true).onFirst().performClick()
        rule.waitForIdle()
    }

    /** Clicks the last node with this text: the one on a sheet or dialog drawn over the screen. */
    fun clickLast(text: String) {
        waitForText(text)
        rule.onAllNodes(hasText(text), useUnmergedTree = true).onLast().performClick()
        rule.waitForIdle()
    }

    /** Clicks the radio button on the same line as the label text. */
    fun clickRadio(label: String) {
        waitForText(label)
        val y = rule.onAllNodes(hasText(label), useUnmergedTree = true).onFirst().fetchSemanticsNode().boundsInRoot.center.y
        val radios = rule.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.RadioButton))
        val i = radios.fetchSemanticsNodes().indexOfFirst { y in it.boundsInRoot.top..it.boundsInRoot.bottom }
        radios[i].performClick()
        rule.waitForIdle()
    }

    fun clickIcon(description: String) {
        scrollTo(hasContentDescription(description))
        waitFor(hasContentDescription(description))
        rule.onAllNodes(hasContentDescription(description), useUnmergedTree = true).onFirst().performClick()
        rule.waitForIdle()
    }

    /** Types into the text field whose label or placeholder is label. */
    fun type(label: String, text: String) {
        val field = hasSetTextAction() and (hasText(label) or hasAnyDescendant(hasText(label)))
        waitFor(field)
        rule.onAllNodes(field).onFirst().performTextInput(text)
        rule.waitForIdle()
    }

    /** Like type, into the last matching field: the one on top (a sheet or dialog over the screen); replace clears it first. */
    fun typeOnTop(label: String, text: String, replace: Boolean = false) {
        val field = hasSetTextAction() and (hasText(label) or hasAnyDescendant(hasText(label)))
        waitFor(field)
        rule.onAllNodes(field).onLast().let { if (replace) it.performTextReplacement(text) else it.performTextInput(text) }
        rule.waitForIdle()
    }

    fun signIn(email: String, password: String = "campus123") {
        rule.mainClock.advanceTimeBy(2_000)
        type("Correo institucional", email)
        type("Contraseña", password)
        click("Ingresar")
    }

    /** Writes what the activity's window shows to a PNG (the screenshot that works under Robolectric). */
    fun screenshot(activity: Activity, file: File) {
        val bitmap = capture(activity)
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** Draws what the activity's window shows into a bitmap (needs `@GraphicsMode(NATIVE)`). */
    fun capture(activity: Activity): Bitmap {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }
}
