/*
 * Checks the discovery screen's logic under Robolectric in three ways. filterStudentList runs on a
 * fixed list of four students. The swipe-settle decision runs by driving Animatables with a fake
 * frame clock. The dock, drag and detail-sheet actions run on shared stack and partner state. Each
 * action is built with its dependencies and then called as a function, and results are compared as
 * joined ids, strings or pairs.
 */
package pe.lorvelix.app.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pe.lorvelix.app.model.StudentProfile
import pe.lorvelix.app.ui.components.SwipeSettleAction
import pe.lorvelix.app.ui.screens.*
import pe.lorvelix.app.util.SoundEffectsManager

@RunWith(RobolectricTestRunner::class)
class DiscoveryRulesTest {
    /**
     * Builds a profile where only the fields the filters and actions read can vary;
     * hasSuperLikedMe is true only for the id "fan", which the like tests rely on.
     */
    private fun s(id: String, gender: String = "F", city: String = "Lima", km: Double = 2.0, uni: String = "PUCP", verified: Boolean = true) =
        StudentProfile(id, id, 20, uni, "", "", 1, "", km, isVerified = verified, hasSuperLikedMe = id == "fan", photos = emptyList(),
            bio = "", spotifyAnthem = "", gender = gender, city = city)

    /**
     * Filters four fixed students and joins the ids that remain, so order is checked too. ana has
     * gender "f" and beto university "unsa" in lower case, so the F and UNSA results below show
     * that both comparisons ignore case. Distances are 2, 30, 200 and 800 km against a default
     * radius of 1000.
     */
    private fun ids(gender: String = "ALL", city: String = "TODAS", allPeru: Boolean = false, km: Float = 1000f, uni: String = "TODAS", verified: Boolean = false) =
        filterStudentList(listOf(s("ana", "f"), s("beto", "M", "Cusco", 30.0, "unsa"), s("carla", km = 200.0, verified = false), s("dario", "M", "Arequipa", 800.0, "UNSA")),
            gender, city, allPeru, km, uni, verified).joinToString(" ") { it.id }

    @Test fun filterStudentListKeepsOrderAndAppliesEachFilter() {
        assertEquals("ana beto carla dario", ids())
        assertEquals("ana carla", ids(gender = "F"))
        assertEquals("beto dario", ids(gender = "M"))
        // City and radius both hold, and the radius holds under "TODAS" too.
        assertEquals("ana", ids(city = "Lima", km = 50f))
        assertEquals("ana beto", ids(km = 50f))
        assertEquals("dario", ids(city = "Arequipa"))
        // With allPeru set, neither the Cusco city nor the 1 km radius removes anyone.
        assertEquals("ana beto carla dario", ids(city = "Cusco", km = 1f, allPeru = true))
        assertEquals("beto dario", ids(uni = "UNSA"))
        // Only carla is unverified, so she alone drops out.
        assertEquals("ana beto dario", ids(verified = true))
        assertEquals("", ids(gender = "F", uni = "UPC"))
    }

    /** Settles a card dragged to (x, y) with a 100 px threshold: the outcome and where the card ends. */
    private fun settle(x: Float, y: Float): String = runBlocking(object : MonotonicFrameClock {
        // Each call moves the fake clock forward 16 ms, so the settle animations run to their end
        // without real time passing.
        var now = 0L
        override suspend fun <R> withFrameNanos(onFrame: (Long) -> R): R { now += 16_000_000L; return onFrame(now) }
    }) {
        val ox = Animatable(x); val oy = Animatable(y); var outcome = "back"
        // The callbacks only record which outcome fired; the action is called at once, and
        // coroutineScope waits for its animations before the values are read.
        coroutineScope { SwipeSettleAction(this, ox, 100f, 400f, { outcome = "like" }, { outcome = "nope" }, oy, { outcome = "super" })() }
        "$outcome ${ox.value.toInt()} ${oy.value.toInt()}"
    }

    @Test fun swipeThresholdsDecideLikeNopeSuperLikeOrSpringBack() {
        // Past 100 px right, left or up, the card flies to 600 on that axis. A like keeps the y it
        // had (150, -150 ends at 600, -150), so the horizontal outcome wins when both axes pass.
        assertEquals("like 600 0", settle(101f, 0f))
        assertEquals("nope -600 0", settle(-101f, 0f))
        assertEquals("super 0 -600", settle(0f, -101f))
        assertEquals("like 600 -150", settle(150f, -150f))
        // Exactly 100 px is not past the threshold, and a downward drag of 200 triggers nothing,
        // so both cases spring back to 0, 0.
        assertEquals("back 0 0", settle(100f, -100f))
        assertEquals("back 0 0", settle(-100f, 200f))
    }

    @Test fun emptyStackDockDoesNothingAndLikeMatchRules() {
        val sound = SoundEffectsManager.getInstance(ApplicationProvider.getApplicationContext())
        val stack = mutableStateOf(listOf<StudentProfile>())
        val partner = mutableStateOf<StudentProfile?>(null)
        val inspecting = mutableStateOf<StudentProfile?>(null)
        // Nope, like and super like from the dock, on an empty stack, must neither change the
        // stack nor set a match partner.
        listOf(DiscoveryNopeAction(sound, null, stack), SwipeLikeAction(sound, null, stack, partner), DiscoveryStackSuperLikeAction(sound, stack, partner)).forEach { it() }
        assertEquals(emptyList<StudentProfile>() to null, stack.value to partner.value)

        // A dragged like is a match only when the student super-liked me first.
        val (plain, fan, third) = listOf(s("plain"), s("fan"), s("third"))
        stack.value = listOf(plain, fan, third)
        // Liking plain removes it from the stack but leaves partner null.
        DiscoveryLikeAction(plain, null, sound, stack, partner)()
        assertEquals(null, partner.value)
        // fan super-liked me, so liking it both removes it and makes it the partner, leaving only
        // third.
        DiscoveryLikeAction(fan, null, sound, stack, partner)()
        assertEquals(listOf(third) to fan, stack.value to partner.value)
        // From the detail sheet, like and nope act on that student wherever it sits in the stack.
        stack.value = listOf(fan, plain, third)
        // plain sits in the middle and has not super-liked me, yet the detail-sheet like removes
        // it and sets it as partner.
        InspectLikeAction(null, plain, sound, inspecting, stack, partner)()
        assertEquals(listOf(fan, third) to plain, stack.value to partner.value)
        // The detail-sheet nope removes third from the end of the stack.
        InspectNopeAction(sound, null, third, inspecting, stack)()
        assertEquals(listOf(fan), stack.value)
    }
}
