/*
 * Stand-in for the LorveLix app server (LorveLixApiClient.BASE_URL), which cannot be had here.
 * A small in-memory HTTP server on the JDK's HttpServer, answering exactly the endpoints that
 * LorveLixApiClient calls, in the JSON shapes that its parsing reads. It listens on loopback on
 * the port given as its first argument (0 picks a free one). The mail service is not rebuilt:
 * verification codes are printed and kept in `codes`; Google sign-in accepts the given account.
 */
package stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.UUID
import org.json.JSONArray
import org.json.JSONObject
import pe.lorvelix.app.util.InstitutionValidator

class LorveLixStubServer private constructor(private val server: HttpServer) {
    class Account(val id: String, val email: String, var password: String?, val user: JSONObject)
    class Post(val json: JSONObject, val authorId: String, val createdMillis: Long, val reactions: MutableMap<String, String> = linkedMapOf())
    class Report(val reporterId: String, val reportedId: String, val reason: String, val notes: String)

    val codes = mutableMapOf<String, String>()
    val accounts = linkedMapOf<String, Account>()
    val tokens = mutableMapOf<String, String>()
    val swipes = mutableMapOf<String, MutableMap<String, Boolean>>()
    val matches = linkedMapOf<String, Pair<String, String>>()
    val reports = mutableListOf<Report>()
    val posts = mutableListOf<Post>()
    val port: Int get() = server.address.port
    val url: String get() = "http://127.0.0.1:$port"

    companion object {
        private const val DAY_MILLIS = 24 * 3600 * 1000L

        fun start(port: Int): LorveLixStubServer {
            val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
            val stub = LorveLixStubServer(http)
            http.createContext("/") { ex -> stub.handle(ex) }
            http.start()
            stub.seed()
            return stub
        }

        @JvmStatic
        fun main(args: Array<String>) {
            val stub = start(args.firstOrNull()?.toInt() ?: 8080)
            println("LorveLix stub server listening on ${stub.url}")
        }
    }

    fun stop() = server.stop(0)

    /** The code last sent to this e-mail, as the stand-in for the mail service. */
    fun codeFor(email: String): String? = synchronized(this) { codes[email.lowercase()] }

    private fun seed() {
        val seeds = listOf(
            arrayOf("Sofía Ramírez", "sofia@pucp.edu.pe", "F", "Lima", "Psicología", "photo-1544005313-94ddf0286df2"),
            arrayOf("Mateo Quispe", "mateo@uni.edu.pe", "M", "Lima", "Ingeniería Mecatrónica", "photo-1500648767791-00dcc994a43e"),
            arrayOf("Lucía Flores", "lucia@unmsm.edu.pe", "F", "Lima", "Derecho", "photo-1534528741775-53994a69daeb"),
            arrayOf("Renzo Díaz", "renzo@unsa.edu.pe", "M", "Arequipa", "Arquitectura", "photo-1507003211169-0a1dd7228f2d")
        )
        for (s in seeds) {
            val acc = createAccount(s[1], s[0], "campus123")
            acc.user.put("gender", s[2]).put("city", s[3]).put("career", s[4])
                .put("photos", JSONArray().put("https://images.unsplash.com/${s[5]}?auto=format&fit=crop&w=800&q=80"))
        }
        val sofia = accounts.values.first()
        addPost(sofia, JSONObject().put("content", "¿Quién se apunta a estudiar en la biblioteca central hoy? 📚")
            .put("scope", "ALL").put("category", "Estudio & Tesis 📚"))
    }

    private fun createAccount(email: String, name: String, password: String?): Account {
        val info = InstitutionValidator.validate(email).institution
        val id = "user_" + email.substringBefore("@").replace(Regex("[^a-z0-9]"), "") + "_" + (accounts.size + 1)
        val user = JSONObject().put("id", id).put("name", name).put("email", email).put("age", 21)
            .put("universityName", info?.name ?: "Universidad").put("universityAcronym", info?.acronym ?: "CAMPUS")
            .put("badgeColorHex", info?.badgeColorHex ?: "#E83E8C").put("career", "Pregrado Universitario")
            .put("cycle", 1).put("campus", "Campus Central").put("city", "Lima").put("gender", "M").put("bio", "")
            .put("photos", JSONArray()).put("interests", JSONArray())
        return Account(id, email, password, user).also { accounts[email] = it }
    }

    private fun session(acc: Account): JSONObject {
        val token = UUID.randomUUID().toString()
        tokens[token] = acc.id
        return JSONObject().put("token", token).put("user", acc.user)
    }

    private fun byId(id: String) = accounts.values.firstOrNull { it.id == id }

    private fun matchId(a: String, b: String): String? =
        matches.entries.firstOrNull { it.value == Pair(a, b) || it.value == Pair(b, a) }?.key

    private fun connect(a: String, b: String): String =
        matchId(a, b) ?: "match_${matches.size + 1}_${a}_$b".also { matches[it] = Pair(a, b) }

    private fun addPost(author: Account, body: JSONObject): Post {
        val u = author.user
        val json = JSONObject().put("id", "post_${posts.size + 1}").put("authorId", author.id)
            .put("authorName", u.getString("name")).put("authorPhoto", u.getJSONArray("photos").optString(0, ""))
            .put("authorCareer", u.getString("career")).put("authorCycle", u.getInt("cycle"))
            .put("authorUniversity", u.getString("universityName")).put("authorAcronym", u.getString("universityAcronym"))
            .put("content", body.getString("content")).put("scope", body.optString("scope", "MY_UNI"))
            .put("category", body.optString("category", "Vida de Campus")).put("imageUrl", body.optString("imageUrl", ""))
            .put("createdAt", "Hace un momento").put("expiresInSeconds", 86400).put("expiresLabel", "Expira en 24h")
        return Post(json, author.id, System.currentTimeMillis()).also { posts.add(0, it) }
    }

    private fun postJson(p: Post, callerId: String?): JSONObject {
        val counts = JSONObject()
        p.reactions.values.groupingBy { it }.eachCount().forEach { (k, v) -> counts.put(k, v) }
        return JSONObject(p.json.toString()).put("reactions", counts).put("myReaction", p.reactions[callerId ?: ""] ?: "")
    }

    private fun handle(ex: HttpExchange) {
        val (status, body) = try {
            synchronized(this) { route(ex) }
        } catch (e: Exception) {
            400 to JSONObject().put("message", "Solicitud inválida: ${e.message}")
        }
        val bytes = body.toString().toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun route(ex: HttpExchange): Pair<Int, Any> {
        val path = ex.requestURI.path.removePrefix("/api")
        val text = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        val req = if (text.isBlank()) JSONObject() else JSONObject(text)
        val caller = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.let { tokens[it] }?.let { byId(it) }
        val method = ex.requestMethod
        fun msg(status: Int, m: String) = status to JSONObject().put("message", m)
        fun needAuth() = msg(401, "Sesión no válida.")

        return when {
            method == "POST" && path == "/auth/send-verification-code" -> {
                val email = req.getString("email").trim().lowercase()
                if (!email.contains("@")) return msg(400, "Correo inválido.")
                val code = (100000..999999).random().toString()
                codes[email] = code
                println("[stub mail] código de verificación para $email: $code")
                msg(200, "Código enviado a $email.")
            }
            method == "POST" && path == "/auth/verify-code" ->
                if (codes[req.getString("email").lowercase()] == req.getString("code")) msg(200, "Código verificado.")
                else msg(400, "Código inválido o expirado.")
            method == "POST" && path == "/auth/register" -> {
                val email = req.getString("email").lowercase()
                when {
                    codes[email] != req.getString("code") -> msg(400, "Código inválido o expirado.")
                    accounts.containsKey(email) -> msg(409, "Ya existe una cuenta con este correo.")
                    else -> 201 to session(createAccount(email, req.getString("name"), req.getString("password")))
                }
            }
            method == "POST" && path == "/auth/login" -> {
                val acc = accounts[req.getString("email").trim().lowercase()]
                if (acc == null || acc.password != req.getString("password")) msg(401, "Correo o contraseña incorrectos.")
                else 200 to session(acc)
            }
            method == "POST" && path == "/auth/google" -> {
                val email = req.getString("email").lowercase()
                val acc = accounts[email] ?: createAccount(email, req.optString("name", "Estudiante"), null)
                req.optString("photoUrl").takeIf { it.isNotBlank() }?.let { acc.user.put("photos", JSONArray().put(it)) }
                200 to session(acc)
            }
            method == "GET" && path == "/auth/me" -> caller?.let { 200 to it.user } ?: needAuth()
            method == "GET" && path == "/students/feed" -> {
                val seen = swipes[caller?.id].orEmpty()
                200 to JSONArray(accounts.values.filter { it.id != caller?.id && it.id !in seen }.map { it.user })
            }
            method == "POST" && path == "/students/swipe" -> {
                caller ?: return needAuth()
                val target = req.getString("targetId")
                val like = req.getBoolean("isLike")
                swipes.getOrPut(caller.id) { mutableMapOf() }[target] = like
                if (like && swipes[target]?.get(caller.id) == true) {
                    200 to JSONObject().put("isMatch", true).put("matchId", connect(caller.id, target))
                } else 200 to JSONObject().put("isMatch", false)
            }
            method == "POST" && path == "/students/reload" -> {
                caller?.let { swipes.remove(it.id) }
                200 to JSONObject().put("ok", true)
            }
            method == "POST" && path == "/reports" -> {
                reports.add(Report(req.getString("reporterId"), req.getString("reportedId"), req.getString("reason"), req.optString("notes")))
                201 to JSONObject().put("id", "report_${reports.size}")
            }
            method == "PUT" && path == "/students/profile" -> {
                caller ?: return needAuth()
                for (key in listOf("name", "age", "bio", "career", "cycle", "campus", "city", "interests", "photos")) {
                    if (req.has(key)) caller.user.put(key, req.get(key))
                }
                200 to caller.user
            }
            method == "GET" && path == "/posts" -> {
                val scope = ex.requestURI.query.orEmpty().split("&").firstOrNull { it.startsWith("scope=") }?.substringAfter("=") ?: "MY_UNI"
                val uni = caller?.user?.getString("universityAcronym")
                val now = System.currentTimeMillis()
                val visible = posts.filter { now - it.createdMillis < DAY_MILLIS }.filter {
                    val sameUni = it.json.getString("authorAcronym") == uni
                    if (scope == "MY_UNI") sameUni else it.json.getString("scope") == "ALL" || sameUni
                }
                200 to JSONObject().put("posts", JSONArray(visible.map { postJson(it, caller?.id) }))
            }
            method == "POST" && path == "/posts" -> {
                caller ?: return needAuth()
                if (req.optString("content").isBlank()) return msg(400, "La publicación está vacía.")
                201 to JSONObject().put("post", postJson(addPost(caller, req), caller.id))
            }
            method == "POST" && path.startsWith("/posts/") && path.endsWith("/react") -> {
                caller ?: return needAuth()
                val post = posts.firstOrNull { it.json.getString("id") == path.split("/")[2] } ?: return msg(404, "Publicación no encontrada.")
                val type = req.getString("reactionType")
                if (post.reactions[caller.id] == type) post.reactions.remove(caller.id) else post.reactions[caller.id] = type
                val json = postJson(post, caller.id)
                200 to JSONObject().put("myReaction", json.getString("myReaction")).put("reactions", json.getJSONObject("reactions"))
            }
            method == "GET" && path == "/posts/notifications" -> {
                caller ?: return needAuth()
                val list = posts.filter { it.authorId == caller.id }.flatMap { p ->
                    p.reactions.filterKeys { it != caller.id }.mapNotNull { (who, type) ->
                        val reactor = byId(who) ?: return@mapNotNull null
                        JSONObject().put("reactionId", "${p.json.getString("id")}_$who").put("reactionType", type)
                            .put("createdAt", "Hace un momento").put("postId", p.json.getString("id"))
                            .put("postSnippet", p.json.getString("content").take(80))
                            .put("isMatched", matchId(caller.id, who) != null).put("student", reactor.user)
                    }
                }
                200 to JSONObject().put("notifications", JSONArray(list))
            }
            method == "POST" && path == "/posts/notifications/match" -> {
                caller ?: return needAuth()
                val target = byId(req.getString("targetUserId")) ?: return msg(404, "Estudiante no encontrado.")
                200 to JSONObject().put("matchId", connect(caller.id, target.id))
            }
            else -> msg(404, "Ruta no encontrada: $method $path")
        }
    }
}
