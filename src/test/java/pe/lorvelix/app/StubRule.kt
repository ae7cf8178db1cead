package pe.lorvelix.app

import org.junit.rules.ExternalResource
import pe.lorvelix.app.data.MockStudentsData
import pe.lorvelix.app.data.remote.LorveLixApiClient
import stubs.LorveLixStubServer

/**
 * Starts a fresh stub server for each test, points the API client at it and, afterwards, stops it
 * and signs the client out again.
 */
class StubRule : ExternalResource() {
    lateinit var stub: LorveLixStubServer
    private val firstUser = MockStudentsData.currentUser

    override fun before() {
        stub = LorveLixStubServer.start(0)
        System.setProperty("lorvelix.api.url", stub.url + "/api")
    }

    override fun after() {
        stub.stop()
        System.clearProperty("lorvelix.api.url")
        LorveLixApiClient.getInstance().authToken = null
        LorveLixApiClient.getInstance().currentUserId = "user_junior"
        MockStudentsData.currentUser = firstUser
    }

    /** Runs block with the client pointed at a closed port, as if the server were down. */
    fun <T> down(block: () -> T): T {
        System.setProperty("lorvelix.api.url", "http://127.0.0.1:1/api")
        try { return block() } finally { System.setProperty("lorvelix.api.url", stub.url + "/api") }
    }

    fun login(email: String, password: String = "campus123") =
        check(LorveLixApiClient.getInstance().loginWithPassword(email, password).first)

    /** Waits for a background thread of the app to reach the stub. */
    fun <T> await(read: () -> T?): T {
        repeat(100) { read()?.let { return it }; Thread.sleep(50) }
        error("timed out")
    }
}
