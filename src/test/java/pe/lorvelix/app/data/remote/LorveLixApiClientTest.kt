/*
 * Exercises the shared LorveLixApiClient against the stub server that StubRule starts for each
 * test: sign-up with e-mailed codes, password and Google login, profile fetch and update, campus
 * posts with their scope and reactions, and reaction notifications that can become matches.
 * Several tests switch the signed-in student with stub.login. The assertions check the client's
 * return values, the state the stub stores and MockStudentsData.currentUser, which the assertions
 * expect the client to update on sign-in.
 */
package pe.lorvelix.app.data.remote

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pe.lorvelix.app.StubRule
import pe.lorvelix.app.data.MockStudentsData

@RunWith(RobolectricTestRunner::class)
class LorveLixApiClientTest {
    @get:Rule val stub = StubRule()
    /**
     * The shared instance keeps its token and user id between calls; StubRule.after resets them so
     * one test's sign-in does not carry into the next.
     */
    private val api = LorveLixApiClient.getInstance()

    @Test fun registerWithAVerifiedCodeSignsTheStudentIn() {
        val email = "ana@ulima.edu.pe"
        assertTrue(api.sendVerificationCode(email).first)
        // The stub exposes the code it generated, so the test can verify with the real one.
        val code = stub.stub.codeFor(email)!!
        // Picks a wrong code: 000000, or 111111 if 000000 happens to be the real code.
        assertEquals(false to "Código inválido o expirado.", api.verifyCode(email, "000000".takeIf { it != code } ?: "111111"))
        assertEquals(true to "Código verificado exitosamente", api.verifyCode(email, code))
        assertEquals(true to "Registro exitoso", api.registerStudent(email, code, "Ana Torres", "secreta1"))
        assertEquals("Ana Torres", MockStudentsData.currentUser.name)
        // ULima is expected even though registration passes only the e-mail, code, name and
        // password, so it must come from the ulima.edu.pe address.
        assertEquals("ULima", MockStudentsData.currentUser.universityAcronym)
        assertEquals(stub.stub.accounts[email]!!.id, api.currentUserId)
    }

    @Test fun loginChecksThePassword() {
        assertEquals(false to "Correo o contraseña incorrectos.", api.loginWithPassword("sofia@pucp.edu.pe", "otra"))
        assertEquals(true to "OK", api.loginWithPassword("sofia@pucp.edu.pe", "campus123"))
        assertEquals("Sofía Ramírez", MockStudentsData.currentUser.name)
        assertEquals("Pontificia Universidad Católica del Perú", MockStudentsData.currentUser.universityName)
    }

    @Test fun googleSignInAndAuthMeUpdateTheCurrentUser() {
        // No one is signed in yet, so fetching the profile must fail.
        assertFalse(api.fetchCurrentUserProfile())
        assertTrue(api.loginWithGoogle("leo@utec.edu.pe", "Leo Paz", "https://img.example/leo.jpg"))
        assertEquals(listOf("https://img.example/leo.jpg"), MockStudentsData.currentUser.photos)
        // Edits the user stored in the stub directly, so the next fetch must carry the new career
        // into currentUser.
        stub.stub.accounts["leo@utec.edu.pe"]!!.user.put("career", "Bioingeniería")
        assertTrue(api.fetchCurrentUserProfile())
        assertEquals("Bioingeniería", MockStudentsData.currentUser.career)
    }

    @Test fun updateProfileSendsTheEditedFields() {
        stub.login("mateo@uni.edu.pe")
        assertTrue(api.updateProfile(name = "Mateo Q.", age = 23, bio = "Robots", career = "Mecatrónica", cycle = 5,
            campus = "Rímac", city = "Lima", interests = listOf("Robótica 🤖"), photos = listOf("p1")))
        val user = stub.stub.accounts["mateo@uni.edu.pe"]!!.user
        // Joins the stored values; interests and photos come back as JSON arrays. Career and city
        // are sent but not checked here.
        assertEquals("Mateo Q.|23|Robots|5|Rímac|[\"Robótica 🤖\"]|[\"p1\"]",
            listOf("name", "age", "bio", "cycle", "campus", "interests", "photos").joinToString("|") { user.get(it).toString() })
    }

    @Test fun campusPostsFollowTheirScopeAndReactions() {
        stub.login("lucia@unmsm.edu.pe")
        val mine = api.createCampusPost("Feria de libros en San Marcos", "MY_UNI", "Vida de Campus 🎒")!!
        assertEquals("UNMSM", mine.authorAcronym)
        assertEquals(listOf(mine.id), api.getCampusPosts("MY_UNI")!!.map { it.id })
        // ALL gives two posts to Lucía but one to Renzo below, so its result depends on who is
        // signed in.
        assertEquals(2, api.getCampusPosts("ALL")!!.size)

        stub.login("renzo@unsa.edu.pe")
        assertEquals(1, api.getCampusPosts("ALL")!!.size)
        stub.login("sofia@pucp.edu.pe")
        val other = api.getCampusPosts("ALL")!!.single()
        // The first FIRE sets the reaction with count 1; the same reaction again clears it, giving
        // no reaction and empty counts; an unknown post gives null.
        assertEquals("FIRE" to mapOf("FIRE" to 1), api.reactToCampusPost(other.id, "FIRE"))
        assertEquals(null to emptyMap<String, Int>(), api.reactToCampusPost(other.id, "FIRE"))
        assertNull(api.reactToCampusPost("post_404", "FIRE"))
    }

    @Test fun reactionsToMyPostsNotifyAndConnectAMatch() {
        stub.login("sofia@pucp.edu.pe")
        // Sofía sees exactly one post under ALL; Mateo's HEART on it must become her single
        // notification.
        val mine = api.getCampusPosts("ALL")!!.single()
        stub.login("mateo@uni.edu.pe")
        api.reactToCampusPost(mine.id, "HEART")
        val mateoId = api.currentUserId
        stub.login("sofia@pucp.edu.pe")
        val notif = api.getReactionNotifications()!!.single()
        assertEquals(Triple("HEART", mateoId, false), Triple(notif.reactionType, notif.student.id, notif.isMatched))
        // Connecting from the notification must mark it as matched and leave exactly one match in
        // the stub.
        assertTrue(api.connectMatchFromReaction(mateoId))
        assertTrue(api.getReactionNotifications()!!.single().isMatched)
        assertNotNull(stub.stub.matches.keys.singleOrNull())
    }
}
