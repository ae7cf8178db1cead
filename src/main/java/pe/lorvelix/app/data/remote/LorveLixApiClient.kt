/*
 * Wraps a JSON REST backend in one shared client. The client runs blocking OkHttp requests for
 * login, registration, the student feed, swipes, reports, profile edits, campus posts, reactions
 * and notifications. Each method builds its body with org.json, sends a synchronous request to a
 * path under BASE_URL and maps the reply into model objects, a flag or a message. Any exception is
 * caught and turned into a failure value, so no method throws. Successful password login, Google
 * login and registration store authToken and currentUserId and copy the returned user into
 * MockStudentsData.currentUser through updateCurrentUserFromJson. Most later calls add authToken
 * as a Bearer header when it is set, so a maintainer adding an endpoint should copy that header
 * step.
 */
package pe.lorvelix.app.data.remote

import android.util.Log
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import pe.lorvelix.app.data.MockStudentsData
import pe.lorvelix.app.model.CampusPost
import pe.lorvelix.app.model.CampusReactionNotification
import pe.lorvelix.app.model.StudentProfile

/**
 * The private constructor means every caller must go through getInstance, so every caller shares
 * the same authToken, currentUserId and connection pool.
 */
class LorveLixApiClient private constructor() {
    /**
     * One OkHttpClient serves every request, so its connection pool is reused across calls. A
     * connect or write that takes more than 5 seconds, or a read that takes more than 8, raises an
     * IOException, and each method's catch turns that into its failure value.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(5, TimeUnit.SECONDS)
        .readTimeout(8, TimeUnit.SECONDS)
        .writeTimeout(5, TimeUnit.SECONDS)
        .build()

    /**
     * Starts as null and is assigned only by loginWithPassword, loginWithGoogle and
     * registerStudent on success. While it is null, the authenticated methods leave out the
     * Authorization header, and fetchCurrentUserProfile returns false without making a request.
     */
    var authToken: String? = null
    /**
     * Replaced by the "id" of the user object returned at login or registration. reportStudent
     * sends it as reporterId, so a report made before any login carries this initial value.
     */
    var currentUserId: String = "user_junior"

    companion object {
        private const val TAG = "LorveLixApiClient"
        // The system property lorvelix.api.url points the client at another server, such as the stub.
        val BASE_URL: String get() = System.getProperty("lorvelix.api.url") ?: "https://lorvelix.studio/api"
        /**
         * Every request body in this class is encoded with this UTF-8 JSON media type, including
         * the empty "{}" body of reloadFeed.
         */
        private val JSON = "application/json; charset=utf-8".toMediaType()

        @Volatile
        private var instance: LorveLixApiClient? = null

        fun getInstance(): LorveLixApiClient {
            // This is double-checked locking. The first read skips the lock once the instance
            // exists. The second check inside synchronized stops two threads that both saw null
            // from each building their own client.
            return instance ?: synchronized(this) {
                instance ?: LorveLixApiClient().also { instance = it }
            }
        }
    }

    // Autenticar con correo y contraseña del servidor
    fun loginWithPassword(email: String, password: String): Pair<Boolean, String> {
        // The try covers building the request, the network call and the JSON parsing. A timeout, a
        // refused connection or a malformed body all come back as (false, message) instead of
        // throwing.
        return try {
            val jsonPayload = JSONObject().apply {
                put("email", email)
                put("password", password)
            }
            val requestBody = jsonPayload.toString().toRequestBody(JSON)
            val request = Request.Builder()
                .url("$BASE_URL/auth/login")
                .header("User-Agent", "LorveLixApp/1.2.0")
                .post(requestBody)
                .build()

            // The body is read before the status is checked, so both branches can use the server's
            // JSON. For example, a 401 with {"message":"Clave errada"} returns (false, "Clave
            // errada"). use closes the response on every path.
            client.newCall(request).execute().use { response ->
                val bodyString = response.body?.string() ?: "{}"
                // A body that is not a JSON object makes this constructor throw, even on an error
                // status. The catch then returns the exception text rather than the fallback
                // "Credenciales incorrectas".
                val jsonObj = JSONObject(bodyString)
                if (response.isSuccessful) {
                    authToken = jsonObj.optString("token")
                    val userObj = jsonObj.optJSONObject("user")
                    if (userObj != null) {
                        // The fallback keeps the previous currentUserId when the user object has
                        // no "id".
                        currentUserId = userObj.optString("id", currentUserId)
                        // The login email is passed as the fallback, because the user object may
                        // lack an "email" field.
                        updateCurrentUserFromJson(userObj, email)
                    }
                    Log.i(TAG, "Login con contraseña exitoso para: $email")
                    Pair(true, "OK")
                } else {
                    val msg = jsonObj.optString("message", "Credenciales incorrectas")
                    Log.w(TAG, "Error en login por contraseña HTTP ${response.code}: $msg")
                    Pair(false, msg)
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error conectando con el servidor en $BASE_URL: ${e.message}")
            // The exception message is returned as the user-facing text. The fixed Spanish string
            // is used only when the exception has no message.
            Pair(false, e.message ?: "Error de red con el servidor")
        }
    }

    // Autenticar con Google
    fun loginWithGoogle(email: String, name: String, photoUrl: String? = null): Boolean {
        // Returns only a Boolean, so the caller gets no server message. The body is parsed only on
        // a 2xx status, so a non-JSON error body never reaches the JSON parser here.
        return try {
            val jsonPayload = JSONObject().apply {
                put("email", email)
                put("name", name)
                // A null photoUrl leaves the key out of the payload entirely instead of sending a
                // JSON null.
                if (photoUrl != null) {
                    put("photoUrl", photoUrl)
                }
            }
            val requestBody = jsonPayload.toString().toRequestBody(JSON)
            val request = Request.Builder()
                .url("$BASE_URL/auth/google")
                .header("User-Agent", "LorveLixApp/1.2.0")
                .post(requestBody)
                .build()

            client.newCall(request).execute().use { response ->
                if (response.isSuccessful) {
                    val bodyString = response.body?.string() ?: "{}"
                    val jsonObj = JSONObject(bodyString)
                    authToken = jsonObj.optString("token")
                    val userObj = jsonObj.optJSONObject("user")
                    if (userObj != null) {
                        currentUserId = userObj.optString("id", currentUserId)
                        updateCurrentUserFromJson(userObj, email)
                    }
                    Log.i(TAG, "Login exitoso con servidor remoto para: $email")
                    true
                } else {
                    Log.w(TAG, "Error en login remoto HTTP ${response.code}")
                    false
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error conectando con el servidor en $BASE_URL: ${e.message}")
            false
        }
    }

    // Obtener feed de estudiantes desde el servidor
    fun getStudentFeed(): List<StudentProfile>? {
        // Returns null for any failure: a network error, a non-2xx status or an unparseable body.
        // A successful "[]" gives an empty list, so callers can tell "no students" apart from
        // "request failed".
        return try {
            val requestBuilder = Request.Builder()
                .url("$BASE_URL/students/feed")
                .header("User-Agent", "LorveLixApp/1.2.0")
            // Same pattern in every authenticated method: the header is added only when a token
            // exists, so requests made before login go out without credentials.
            if (authToken != null) {
                requestBuilder.addHeader("Authorization", "Bearer $authToken")
            }
            val request = requestBuilder.build()
            client.newCall(request).execute().use { response ->
                if (response.isSuccessful) {
                    val bodyString = response.body?.string() ?: "[]"
                    // The feed must be a top-level JSON array. An object body makes JSONArray
                    // throw, and the whole method returns null.
                    val jsonArray = JSONArray(bodyString)
                    val studentsList = mutableListOf<StudentProfile>()
                    for (i in 0 until jsonArray.length()) {
                        // getJSONObject throws if an element is not an object. That abandons the
                        // whole feed through the catch instead of skipping the one entry.
                        val obj = jsonArray.getJSONObject(i)
                        // A missing "photos" or "interests" array becomes an empty list rather
                        // than an error.
                        val photosArr = obj.optJSONArray("photos") ?: JSONArray()
                        val photos = mutableListOf<String>()
                        for (j in 0 until photosArr.length()) {
                            photos.add(photosArr.getString(j))
                        }
                        val interestsArr = obj.optJSONArray("interests") ?: JSONArray()
                        val interests = mutableListOf<String>()
                        for (j in 0 until interestsArr.length()) {
                            interests.add(interestsArr.getString(j))
                        }
                        // Each absent field takes the default written beside it. For example, an
                        // entry with only id and name becomes age 20, cycle 1, distance 2.0 km,
                        // verified, gender "F", city "Lima". spotifyAnthem is always the fixed
                        // string and never read from the server.
                        studentsList.add(
                            StudentProfile(
                                id = obj.optString("id"),
                                name = obj.optString("name"),
                                age = obj.optInt("age", 20),
                                universityAcronym = obj.optString("universityAcronym", "SUNEDU"),
                                universityName = obj.optString("universityName", "Universidad"),
                                career = obj.optString("career", "Estudiante"),
                                cycle = obj.optInt("cycle", 1),
                                campus = obj.optString("campus", "Campus Central"),
                                distanceKm = obj.optDouble("distanceKm", 2.0),
                                isVerified = obj.optBoolean("isVerified", true),
                                isStudentCardVerified = obj.optBoolean("isStudentCardVerified", true),
                                photos = photos,
                                bio = obj.optString("bio", ""),
                                spotifyAnthem = "Campus Beats 2026",
                                badgeColorHex = obj.optString("badgeColorHex", "#E83E8C"),
                                gender = obj.optString("gender", "F"),
                                city = obj.optString("city", "Lima"),
                                interests = interests
                            )
                        )
                    }
                    Log.i(TAG, "Obtenidos ${studentsList.size} estudiantes en vivo desde https://lorvelix.studio")
                    studentsList
                } else {
                    Log.w(TAG, "Feed error: HTTP ${response.code}")
                    null
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Fallo de red en feed: ${e.message}")
            null
        }
    }

    // Registrar swipe en el servidor central
    fun recordSwipe(targetId: String, isLike: Boolean): Pair<Boolean, String?> {
        // Returns (isMatch, matchId). A failed request and a non-2xx status both give (false,
        // null), which looks the same to the caller as a like that did not match.
        return try {
            val jsonPayload = JSONObject().apply {
                put("targetId", targetId)
                put("isLike", isLike)
            }
            val requestBody = jsonPayload.toString().toRequestBody(JSON)
            val requestBuilder = Request.Builder()
                .url("$BASE_URL/students/swipe")
                .header("User-Agent", "LorveLixApp/1.2.0")
                .post(requestBody)
            if (authToken != null) {
                requestBuilder.addHeader("Authorization", "Bearer $authToken")
            }
            val request = requestBuilder.build()
            client.newCall(request).execute().use { response ->
                if (response.isSuccessful) {
                    val bodyString = response.body?.string() ?: "{}"
                    val jsonObj = JSONObject(bodyString)
                    val isMatch = jsonObj.optBoolean("isMatch", false)
                    // optString yields an empty string for a missing key, and takeIf turns that
                    // into null. So {"isMatch":true} gives (true, null), and
                    // {"isMatch":true,"matchId":"m7"} gives (true, "m7").
                    val matchId = jsonObj.optString("matchId").takeIf { it.isNotEmpty() }
                    Log.i(TAG, "Swipe sincronizado con servidor: target=$targetId like=$isLike isMatch=$isMatch")
                    Pair(isMatch, matchId)
                } else {
                    Pair(false, null)
                }
            }
        } catch (e: Exception) {
            Log.w(TAG, "No se pudo sincronizar swipe: ${e.message}")
            Pair(false, null)
        }
    }

    // Recargar el feed remoto y volver a obtenerlo
    fun reloadFeed(): List<StudentProfile>? {
        // Makes two requests in a row. It POSTs to the reload path, then, only if that returns
        // 2xx, fetches the feed again through getStudentFeed. The result is therefore
        // getStudentFeed's own result, including its null on failure. The catch here returns null
        // without logging.
        return try {
            // The reload request is a POST, and OkHttp requires a body for POST, so an empty JSON
            // object is sent.
            val requestBody = "{}".toRequestBody(JSON)
            val requestBuilder = Request.Builder()
                .url("$BASE_URL/students/reload")
                .header("User-Agent", "LorveLixApp/1.2.0")
                .post(requestBody)
            if (authToken != null) {
                requestBuilder.addHeader("Authorization", "Bearer $authToken")
            }
            val request = requestBuilder.build()
            client.newCall(request).execute().use { response ->
                if (response.isSuccessful) {
                    getStudentFeed()
                } else {
                    null
                }
            }
        } catch (e: Exception) {
            null
        }
    }

    // Enviar reporte de seguridad remoto
    fun reportStudent(targetId: String, reason: String, notes: String = ""): Boolean {
        // The server's body is ignored, and only the HTTP status decides the result. The reporter
        // is taken from currentUserId, not from a parameter.
        return try {
            val jsonPayload = JSONObject().apply {
                put("reporterId", currentUserId)
                put("reportedId", targetId)
                put("reason", reason)
                put("notes", notes)
            }
            val requestBody = jsonPayload.toString().toRequestBody(JSON)
            val requestBuilder = Request.Builder()
                .url("$BASE_URL/reports")
                .header("User-Agent", "LorveLixApp/1.2.0")
                .post(requestBody)
            if (authToken != null) {
                requestBuilder.addHeader("Authorization", "Bearer $authToken")
            }
            val request = requestBuilder.build()
            client.newCall(request).execute().use { response ->
                Log.i(TAG, "Reporte enviado para target=$targetId, status=${response.code}")
                response.isSuccessful
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error enviando reporte a servidor: ${e.message}")
            false
        }
    }

    // Enviar reporte de seguridad de publicación en Campus
    fun reportPost(postId: String, authorId: String, reason: String, postSnippet: String = ""): Boolean {
        // Campus post reports use the same reports endpoint and target the post's author. For
        // example, reportPost("p1", "u9", "spam", "hola") sends reportedId "u9", reason
        // "[POST_CAMPUS] spam" and notes "PostId: p1 | Texto: hola".
        return reportStudent(
            targetId = authorId,
            reason = "[POST_CAMPUS] $reason",
            notes = "PostId: $postId | Texto: $postSnippet"
        )
    }

    // Actualizar datos de perfil remoto
    fun updateProfile(
        name: String? = null,
        age: Int? = null,
        bio: String = "",
        career: String = "",
        cycle: Int = 1,
        campus: String = "",
        city: String = "",
        interests: List<String> = emptyList(),
        photos: List<String> = emptyList()
    ): Boolean {
        // Sent as a PUT. name and age are included only when given and valid. bio, career, cycle,
        // campus, city and interests are always included, so a caller that leaves them out sends
        // the defaults ("" , 1 or an empty array) rather than omitting them.
        return try {
            val jsonPayload = JSONObject().apply {
                // A blank name and an age of zero or less are left out of the payload instead of
                // being sent.
                if (name != null && name.isNotBlank()) put("name", name)
                if (age != null && age > 0) put("age", age)
                put("bio", bio)
                put("career", career)
                put("cycle", cycle)
                put("campus", campus)
                put("city", city)
                val interArray = JSONArray()
                for (interest in interests) interArray.put(interest)
                put("interests", interArray)
                // Unlike interests, photos are left out when the list is empty, so the default
                // argument does not send an empty photo list.
                if (photos.isNotEmpty()) {
                    val photosArray = JSONArray()
                    for (photo in photos) photosArray.put(photo)
                    put("photos", photosArray)
                }
            }
            val requestBody = jsonPayload.toString().toRequestBody(JSON)
            val requestBuilder = Request.Builder()
                .url("$BASE_URL/students/profile")
                .header("User-Agent", "LorveLixApp/1.2.0")
                .put(requestBody)
            if (authToken != null) {
                requestBuilder.addHeader("Authorization", "Bearer $authToken")
            }
            val request = requestBuilder.build()
            client.newCall(request).execute().use { response ->
                Log.i(TAG, "Perfil actualizado con codigo: ${response.code}")
                response.isSuccessful
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error actualizando perfil: ${e.message}")
            false
        }
    }

    // Publicaciones de Campus
    fun getCampusPosts(scope: String = "MY_UNI"): List<CampusPost>? {
        // scope is inserted into the query string exactly as given. The reply must be an object
        // holding a "posts" array, and a missing array gives an empty list rather than null.
        return try {
            val requestBuilder = Request.Builder()
                .url("$BASE_URL/posts?scope=$scope")
                .header("User-Agent", "LorveLixApp/1.2.0")
            if (authToken != null) {
                requestBuilder.addHeader("Authorization", "Bearer $authToken")
            }
            client.newCall(requestBuilder.build()).execute().use { response ->
                if (response.isSuccessful) {
                    val bodyString = response.body?.string() ?: "{}"
                    val jsonObj = JSONObject(bodyString)
                    val postsArr = jsonObj.optJSONArray("posts") ?: JSONArray()
                    val resultList = mutableListOf<CampusPost>()
                    for (i in 0 until postsArr.length()) {
                        val obj = postsArr.getJSONObject(i)
                        // The reactions object becomes a type-to-count map. A value optInt cannot
                        // read as a number becomes 0, so {"HEART":3,"FIRE":"x"} gives HEART=3 and
                        // FIRE=0.
                        val reactionsObj = obj.optJSONObject("reactions") ?: JSONObject()
                        val reactionsMap = mutableMapOf<String, Int>()
                        val keys = reactionsObj.keys()
                        while (keys.hasNext()) {
                            val key = keys.next()
                            reactionsMap[key] = reactionsObj.optInt(key, 0)
                        }
                        // authorPhoto and imageUrl become null when the value is JSON null, blank
                        // or the literal text "null". An empty myReaction also becomes null. A
                        // post without expiry fields gets 86400 seconds and the matching 24h
                        // label.
                        resultList.add(
                            CampusPost(
                                id = obj.optString("id"),
                                authorId = obj.optString("authorId"),
                                authorName = obj.optString("authorName"),
                                authorPhoto = if (obj.isNull("authorPhoto")) null else obj.optString("authorPhoto").takeIf { it.isNotBlank() && it != "null" },
                                authorCareer = obj.optString("authorCareer"),
                                authorCycle = obj.optInt("authorCycle", 1),
                                authorUniversity = obj.optString("authorUniversity"),
                                authorAcronym = obj.optString("authorAcronym", "CAMPUS"),
                                content = obj.optString("content"),
                                scope = obj.optString("scope", "MY_UNI"),
                                category = obj.optString("category", "Vida de Campus"),
                                imageUrl = if (obj.isNull("imageUrl")) null else obj.optString("imageUrl").takeIf { it.isNotBlank() && it != "null" },
                                createdAt = obj.optString("createdAt"),
                                expiresInSeconds = obj.optInt("expiresInSeconds", 86400),
                                expiresLabel = obj.optString("expiresLabel", "Expira en 24h"),
                                reactions = reactionsMap,
                                myReaction = obj.optString("myReaction").takeIf { it.isNotEmpty() }
                            )
                        )
                    }
                    resultList
                } else {
                    null
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error al obtener posts de campus: ${e.message}")
            null
        }
    }

    /**
     * Creates a post and returns the server's copy, or null on failure. imageUrl is sent only when
     * it is not blank.
     */
    fun createCampusPost(
        content: String,
        scope: String = "MY_UNI",
        category: String = "Vida de Campus",
        imageUrl: String? = null
    ): CampusPost? {
        return try {
            val jsonPayload = JSONObject().apply {
                put("content", content)
                put("scope", scope)
                put("category", category)
                if (imageUrl != null && imageUrl.isNotBlank()) {
                    put("imageUrl", imageUrl)
                }
            }
            val requestBody = jsonPayload.toString().toRequestBody(JSON)
            val requestBuilder = Request.Builder()
                .url("$BASE_URL/posts")
                .header("User-Agent", "LorveLixApp/1.2.0")
                .post(requestBody)
            if (authToken != null) {
                requestBuilder.addHeader("Authorization", "Bearer $authToken")
            }
            client.newCall(requestBuilder.build()).execute().use { response ->
                if (response.isSuccessful) {
                    val bodyString = response.body?.string() ?: "{}"
                    val jsonObj = JSONObject(bodyString)
                    // This return null is a non-local return out of createCampusPost from inside
                    // the inline use block. use still closes the response, and a 2xx reply without
                    // a "post" object yields null.
                    val postObj = jsonObj.optJSONObject("post") ?: return null
                    // A newly created post always starts with no reactions and no reaction of the
                    // current user, whatever the server sends.
                    CampusPost(
                        id = postObj.optString("id"),
                        authorId = postObj.optString("authorId"),
                        authorName = postObj.optString("authorName"),
                        authorPhoto = if (postObj.isNull("authorPhoto")) null else postObj.optString("authorPhoto").takeIf { it.isNotBlank() && it != "null" },
                        authorCareer = postObj.optString("authorCareer"),
                        authorCycle = postObj.optInt("authorCycle", 1),
                        authorUniversity = postObj.optString("authorUniversity"),
                        authorAcronym = postObj.optString("authorAcronym", "CAMPUS"),
                        content = postObj.optString("content"),
                        scope = postObj.optString("scope", "MY_UNI"),
                        category = postObj.optString("category", "Vida de Campus"),
                        // Si el servidor no devuelve una imagen válida se conserva la enviada
                        imageUrl = (if (postObj.isNull("imageUrl")) null else postObj.optString("imageUrl").takeIf { it.isNotBlank() && it != "null" }) ?: imageUrl,
                        createdAt = postObj.optString("createdAt"),
                        expiresInSeconds = postObj.optInt("expiresInSeconds", 86400),
                        expiresLabel = postObj.optString("expiresLabel", "Expira en 24h"),
                        reactions = emptyMap(),
                        myReaction = null
                    )
                } else {
                    null
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error creando post: ${e.message}")
            null
        }
    }

    /**
     * postId is placed in the path as given. On success the method returns the caller's current
     * reaction (null when the server sends none or an empty string) together with the full count
     * map for the post, so a caller can replace its counts instead of adjusting them.
     */
    fun reactToCampusPost(postId: String, reactionType: String): Pair<String?, Map<String, Int>>? {
        return try {
            val jsonPayload = JSONObject().apply {
                put("reactionType", reactionType)
            }
            val requestBody = jsonPayload.toString().toRequestBody(JSON)
            val requestBuilder = Request.Builder()
                .url("$BASE_URL/posts/$postId/react")
                .header("User-Agent", "LorveLixApp/1.2.0")
                .post(requestBody)
            if (authToken != null) {
                requestBuilder.addHeader("Authorization", "Bearer $authToken")
            }
            client.newCall(requestBuilder.build()).execute().use { response ->
                if (response.isSuccessful) {
                    val bodyString = response.body?.string() ?: "{}"
                    val jsonObj = JSONObject(bodyString)
                    val myReaction = jsonObj.optString("myReaction").takeIf { it.isNotEmpty() }
                    val reactionsObj = jsonObj.optJSONObject("reactions") ?: JSONObject()
                    val reactionsMap = mutableMapOf<String, Int>()
                    val keys = reactionsObj.keys()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        reactionsMap[key] = reactionsObj.optInt(key, 0)
                    }
                    Pair(myReaction, reactionsMap)
                } else {
                    null
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error reaccionando al post: ${e.message}")
            null
        }
    }

    // Obtener bandeja de notificaciones de reacciones
    fun getReactionNotifications(): List<CampusReactionNotification>? {
        // Reads the "notifications" array from a JSON object. Entries without a "student" object
        // are skipped, so three notifications with one lacking a student give a list of two.
        return try {
            val requestBuilder = Request.Builder()
                .url("$BASE_URL/posts/notifications")
                .header("User-Agent", "LorveLixApp/1.2.0")
            if (authToken != null) {
                requestBuilder.addHeader("Authorization", "Bearer $authToken")
            }
            val request = requestBuilder.build()
            client.newCall(request).execute().use { response ->
                if (response.isSuccessful) {
                    val bodyString = response.body?.string() ?: "{}"
                    val jsonObj = JSONObject(bodyString)
                    val notifsArr = jsonObj.optJSONArray("notifications") ?: JSONArray()
                    val resultList = mutableListOf<CampusReactionNotification>()
                    for (i in 0 until notifsArr.length()) {
                        val obj = notifsArr.getJSONObject(i)
                        val sObj = obj.optJSONObject("student")
                        // Many student fields here are fixed values rather than server data:
                        // distance 1.5, both verified flags true, gender "F", the badge color and
                        // the anthem. Only the fields read from sObj vary.
                        if (sObj != null) {
                            val photosArr = sObj.optJSONArray("photos") ?: JSONArray()
                            val photos = mutableListOf<String>()
                            for (j in 0 until photosArr.length()) {
                                photos.add(photosArr.getString(j))
                            }
                            val interestsArr = sObj.optJSONArray("interests") ?: JSONArray()
                            val interests = mutableListOf<String>()
                            for (j in 0 until interestsArr.length()) {
                                interests.add(interestsArr.getString(j))
                            }
                            resultList.add(
                                CampusReactionNotification(
                                    reactionId = obj.optString("reactionId"),
                                    reactionType = obj.optString("reactionType", "HEART"),
                                    createdAt = obj.optString("createdAt"),
                                    postId = obj.optString("postId"),
                                    postSnippet = obj.optString("postSnippet"),
                                    isMatched = obj.optBoolean("isMatched", false),
                                    student = StudentProfile(
                                        id = sObj.optString("id"),
                                        name = sObj.optString("name"),
                                        age = sObj.optInt("age", 20),
                                        universityAcronym = sObj.optString("universityAcronym", "CAMPUS"),
                                        universityName = sObj.optString("universityName", "Universidad"),
                                        career = sObj.optString("career", "Estudiante"),
                                        cycle = sObj.optInt("cycle", 1),
                                        campus = sObj.optString("campus", "Campus Central"),
                                        distanceKm = 1.5,
                                        isVerified = true,
                                        isStudentCardVerified = true,
                                        photos = photos,
                                        bio = sObj.optString("bio", ""),
                                        badgeColorHex = "#E83E8C",
                                        gender = "F",
                                        city = sObj.optString("city", "Lima"),
                                        spotifyAnthem = "Campus Vibes 2026",
                                        interests = interests
                                    )
                                )
                            )
                        }
                    }
                    resultList
                } else {
                    null
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error obteniendo notificaciones: ${e.message}")
            null
        }
    }

    // Crear match a partir de una reacción
    fun connectMatchFromReaction(targetUserId: String): Boolean {
        // Success depends only on the HTTP status, and the response body is never read.
        return try {
            val jsonPayload = JSONObject().apply {
                put("targetUserId", targetUserId)
            }
            val requestBody = jsonPayload.toString().toRequestBody(JSON)
            val requestBuilder = Request.Builder()
                .url("$BASE_URL/posts/notifications/match")
                .header("User-Agent", "LorveLixApp/1.2.0")
                .post(requestBody)
            if (authToken != null) {
                requestBuilder.addHeader("Authorization", "Bearer $authToken")
            }
            val request = requestBuilder.build()
            client.newCall(request).execute().use { response ->
                response.isSuccessful
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error conectando match: ${e.message}")
            false
        }
    }

    // Enviar código de verificación al correo electrónico
    fun sendVerificationCode(email: String): Pair<Boolean, String> {
        // Sent without an Authorization header, since no login is needed yet. The server's
        // "message" is returned on both success and failure, with a fixed Spanish fallback for
        // each case.
        return try {
            val jsonPayload = JSONObject().apply {
                put("email", email)
            }
            val requestBody = jsonPayload.toString().toRequestBody(JSON)
            val request = Request.Builder()
                .url("$BASE_URL/auth/send-verification-code")
                .header("User-Agent", "LorveLixApp/1.2.0")
                .post(requestBody)
                .build()

            client.newCall(request).execute().use { response ->
                val bodyString = response.body?.string() ?: "{}"
                val jsonObj = JSONObject(bodyString)
                if (response.isSuccessful) {
                    val message = jsonObj.optString("message", "Código enviado a tu correo.")
                    Pair(true, message)
                } else {
                    val message = jsonObj.optString("message", "Error al enviar el código de verificación.")
                    Pair(false, message)
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error enviando código de verificación: ${e.message}")
            Pair(false, e.message ?: "Error de conexión con el servidor")
        }
    }

    // Verificar el código enviado al correo
    fun verifyCode(email: String, code: String): Pair<Boolean, String> {
        // On success the fixed confirmation text is returned and any server message is ignored.
        // Unlike registerStudent, this stores no token or user.
        return try {
            val jsonPayload = JSONObject().apply {
                put("email", email)
                put("code", code)
            }
            val requestBody = jsonPayload.toString().toRequestBody(JSON)
            val request = Request.Builder()
                .url("$BASE_URL/auth/verify-code")
                .header("User-Agent", "LorveLixApp/1.2.0")
                .post(requestBody)
                .build()

            client.newCall(request).execute().use { response ->
                val bodyString = response.body?.string() ?: "{}"
                val jsonObj = JSONObject(bodyString)
                if (response.isSuccessful) {
                    Pair(true, "Código verificado exitosamente")
                } else {
                    val message = jsonObj.optString("message", "Código inválido o expirado.")
                    Pair(false, message)
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error verificando código: ${e.message}")
            Pair(false, e.message ?: "Error de red con el servidor")
        }
    }

    // Registrar el estudiante validado en el servidor remoto
    fun registerStudent(email: String, code: String, name: String, password: String): Pair<Boolean, String> {
        // Sends the email, the verification code, the name and the password in one request. On
        // success it stores the token, the id and the current user exactly as loginWithPassword
        // does, so the account is signed in right after registering.
        return try {
            val jsonPayload = JSONObject().apply {
                put("email", email)
                put("code", code)
                put("name", name)
                put("password", password)
            }
            val requestBody = jsonPayload.toString().toRequestBody(JSON)
            val request = Request.Builder()
                .url("$BASE_URL/auth/register")
                .header("User-Agent", "LorveLixApp/1.2.0")
                .post(requestBody)
                .build()

            client.newCall(request).execute().use { response ->
                val bodyString = response.body?.string() ?: "{}"
                val jsonObj = JSONObject(bodyString)
                if (response.isSuccessful) {
                    authToken = jsonObj.optString("token")
                    val userObj = jsonObj.optJSONObject("user")
                    if (userObj != null) {
                        currentUserId = userObj.optString("id", currentUserId)
                        updateCurrentUserFromJson(userObj, email)
                    }
                    Pair(true, "Registro exitoso")
                } else {
                    val message = jsonObj.optString("message", "Error al registrar la cuenta.")
                    Pair(false, message)
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error registrando estudiante: ${e.message}")
            Pair(false, e.message ?: "Error de conexión con el servidor")
        }
    }

    // Parsear el usuario y cargarlo en memoria local de la app
    fun updateCurrentUserFromJson(userObj: JSONObject, defaultEmail: String = "") {
        // Called by the three login paths and by fetchCurrentUserProfile. The whole body is inside
        // a try, so a malformed user object only logs an error and leaves
        // MockStudentsData.currentUser unchanged.
        try {
            // 1. Parsear fotos subidas
            val photosList = mutableListOf<String>()
            val photosArr = userObj.optJSONArray("photos")
            if (photosArr != null) {
                for (i in 0 until photosArr.length()) {
                    val photoUrl = photosArr.optString(i)
                    // optString returns an empty string for a missing or null entry, so blank
                    // entries are dropped instead of stored as empty photo addresses.
                    if (!photoUrl.isNullOrBlank()) {
                        photosList.add(photoUrl)
                    }
                }
            }
            // If no usable photo remains, a single fixed placeholder image is added, so the
            // current user never ends up with an empty photo list.
            if (photosList.isEmpty()) {
                photosList.add("https://images.unsplash.com/photo-1535713875002-d1d0cf377fde?auto=format&fit=crop&w=800&q=80")
            }

            // 2. Parsear intereses registrados
            val interestsList = mutableListOf<String>()
            val interestsArr = userObj.optJSONArray("interests")
            if (interestsArr != null) {
                for (i in 0 until interestsArr.length()) {
                    val interestName = interestsArr.optString(i)
                    if (!interestName.isNullOrBlank()) {
                        interestsList.add(interestName)
                    }
                }
            }
            // With no usable interests, five fixed default interests are used instead.
            if (interestsList.isEmpty()) {
                interestsList.addAll(
                    listOf("Campus 🎓", "Estudio 📚", "Café de Especialidad ☕", "Música Indie 🎧", "Gym 🏋️")
                )
            }

            // 3. Obtener datos principales y universidad
            val uId = userObj.optString("id", currentUserId)
            val uName = userObj.optString("name", "Estudiante")
            val uEmail = userObj.optString("email", defaultEmail)
            // The age is read only when the key exists and is not JSON null, and otherwise
            // defaults to 21. optInt also gives 21 for a value it cannot read as a number. The
            // cycle two lines below follows the same pattern with a default of 1.
            val uAge = if (userObj.has("age") && !userObj.isNull("age")) userObj.optInt("age", 21) else 21
            // The camelCase key is tried first, then the snake_case key, then a fixed default. So
            // {"university_name":"X"} gives "X", and an object with neither key gives the default
            // university. The acronym and badge color use the same chain.
            val uUniName = userObj.optString("universityName", userObj.optString("university_name", "Universidad Tecnológica del Perú"))
            val uUniAcronym = userObj.optString("universityAcronym", userObj.optString("university_acronym", "UTP"))
            val uCareer = userObj.optString("career", "Pregrado Universitario")
            val uCycle = if (userObj.has("cycle") && !userObj.isNull("cycle")) userObj.optInt("cycle", 1) else 1
            val uCampus = userObj.optString("campus", "Campus Central")
            val uHexColor = userObj.optString("badgeColorHex", userObj.optString("badge_color", "#ED1C24"))
            val uBio = userObj.optString("bio", "")
            // The default gender here is "M", while the feed parser defaults to "F".
            val uGender = userObj.optString("gender", "M")
            val uCity = userObj.optString("city", "Lima")

            // 4. Reemplazar el currentUser global de MockStudentsData
            // Assigning currentUser is the last step, so any exception before it leaves the
            // previous user untouched. copy keeps every field not listed here, such as spotifyAnthem,
            // from whatever currentUser held before.
            MockStudentsData.currentUser = MockStudentsData.currentUser.copy(
                id = uId,
                name = uName,
                age = uAge,
                universityAcronym = uUniAcronym,
                universityName = uUniName,
                career = uCareer,
                cycle = uCycle,
                campus = uCampus,
                distanceKm = 0.0,
                isVerified = true,
                isStudentCardVerified = true,
                bio = if (uBio.isNullOrBlank()) "Estudiante de $uCareer en $uUniAcronym 🚀" else uBio,
                badgeColorHex = uHexColor,
                photos = photosList,
                interests = interestsList,
                gender = uGender,
                city = uCity
            )
            Log.i(TAG, "MockStudentsData.currentUser sincronizado exitosamente con cuenta: $uName ($uEmail, $uUniAcronym)")
        } catch (e: Exception) {
            Log.e(TAG, "Error actualizando currentUser desde JSON: ${e.message}")
        }
    }

    // Consultar los datos del usuario actual en vivo
    fun fetchCurrentUserProfile(): Boolean {
        // Without a token it returns false at once, with no network call. This path expects the
        // user fields at the top level of the reply, not under a "user" key as the login replies
        // do.
        val token = authToken ?: return false
        return try {
            val request = Request.Builder()
                .url("$BASE_URL/auth/me")
                .header("User-Agent", "LorveLixApp/1.2.0")
                .header("Authorization", "Bearer $token")
                .get()
                .build()
            client.newCall(request).execute().use { response ->
                if (response.isSuccessful) {
                    val bodyString = response.body?.string() ?: "{}"
                    val userObj = JSONObject(bodyString)
                    // No default email is passed, so a reply without "email" logs an empty email.
                    // true is returned even if this update fails internally, because
                    // updateCurrentUserFromJson catches its own exceptions.
                    updateCurrentUserFromJson(userObj)
                    true
                } else {
                    false
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error consultando /auth/me: ${e.message}")
            false
        }
    }
}
