/*
 * Provides hard-coded sample data for people, matches and one chat: seven other students, two
 * matches, three messages and the signed-in user's own profile. The student list and the matches
 * are computed getters that build new objects on every read, while currentUser is stored once and
 * can be reassigned. Matches take their partners by position from the student list, so reordering
 * initialStudents changes who each match points to. MockCampusPosts also searches that list by id.
 * Message senders use the same ids as the profiles, and user_junior is currentUser.
 */
package pe.lorvelix.app.data

import pe.lorvelix.app.model.ChatMessage
import pe.lorvelix.app.model.Match
import pe.lorvelix.app.model.StudentProfile

/**
 * A singleton created on first access, in which only currentUser keeps state between reads.
 */
object MockStudentsData {
    /**
     * A get() property, not a stored list: every access constructs all seven StudentProfile
     * objects again, so edits to a returned list are never seen by the next reader. Order is
     * relied on elsewhere, with index 0 being user_camila and index 1 being user_valeria.
     * Distances run from 0.8 km to 780.0 km, and city separates the Lima profiles from the
     * Arequipa and Trujillo ones. Fields a profile omits, such as isSafetyPin or isOpen, take the
     * constructor's defaults.
     */
    val initialStudents: List<StudentProfile> get() {
        // Ids are unique across the list, which the find-by-id lookups in MockCampusPosts depend
        // on to return the intended profile.
        return listOf(
            StudentProfile(
                id = "user_camila",
                name = "Camila Vargas",
                age = 21,
                universityAcronym = "PUCP",
                universityName = "Pontificia Universidad Católica del Perú",
                career = "Ingeniería Industrial",
                cycle = 6,
                campus = "Campus San Miguel",
                distanceKm = 0.8,
                isOnline = true,
                isVerified = true,
                isSafetyPin = true,
                photos = listOf(
                    "https://images.unsplash.com/photo-1494790108377-be9c29b29330?auto=format&fit=crop&w=800&q=80",
                    "https://images.unsplash.com/photo-1517841905240-472988babdf9?auto=format&fit=crop&w=800&q=80"
                ),
                bio = "Industrial en PUCP 📊 Entre optimización de procesos y café en Tinkuy. ¿Vamos por un brunch?",
                spotifyAnthem = "Feid - Luna",
                badgeColorHex = "#004B87",
                gender = "F",
                city = "Lima",
                interests = listOf("Tinkuy ☕", "Optimización 📊", "Brunch 🥐", "Reggaeton 💃", "Vóley 🏐", "Gimnasio 🏋️‍♀️")
            ),
            StudentProfile(
                id = "user_valeria",
                name = "Valeria Montes",
                age = 23,
                universityAcronym = "UNMSM",
                universityName = "Universidad Nacional Mayor de San Marcos",
                career = "Medicina Humana",
                cycle = 8,
                campus = "San Fernando",
                distanceKm = 2.4,
                isOnline = true,
                isVerified = true,
                photos = listOf(
                    "https://images.unsplash.com/photo-1534528741775-53994a69daeb?auto=format&fit=crop&w=800&q=80",
                    "https://images.unsplash.com/photo-1524504388940-b1c1722653e1?auto=format&fit=crop&w=800&q=80"
                ),
                bio = "Medicina en San Marcos 🩺 Guardias en el hospital y escape a conciertos los fines de semana.",
                spotifyAnthem = "Coldplay - Yellow",
                badgeColorHex = "#800020",
                gender = "F",
                city = "Lima",
                interests = listOf("Medicina 🩺", "Guardias 🏥", "Running 🏃‍♀️", "Coldplay 🎵", "Gatos 🐱", "Viajes ✈️")
            ),
            StudentProfile(
                id = "user_diego",
                name = "Diego Morales",
                age = 21,
                universityAcronym = "UNI",
                universityName = "Universidad Nacional de Ingeniería",
                career = "Ingeniería de Sistemas",
                cycle = 6,
                campus = "Campus Rímac",
                distanceKm = 4.8,
                isOnline = true,
                isVerified = true,
                photos = listOf("https://images.unsplash.com/photo-1507003211169-0a1dd7228f2d?auto=format&fit=crop&w=800&q=80"),
                bio = "FIME UNI 🤖 Compitiendo en torneos de robótica y hackathons. Amante del café cargado.",
                spotifyAnthem = "Arctic Monkeys - 505",
                badgeColorHex = "#003366",
                gender = "M",
                city = "Lima",
                interests = listOf("Hackathons 💻", "Robótica 🤖", "Café Americano ☕", "Rock Indie 🎸", "Ajedrez ♟️")
            ),
            StudentProfile(
                id = "user_luciana",
                name = "Luciana Paz",
                age = 22,
                universityAcronym = "UPC",
                universityName = "Universidad Peruana de Ciencias Aplicadas",
                career = "Arquitectura",
                cycle = 7,
                campus = "Campus San Isidro",
                distanceKm = 1.6,
                isOnline = true,
                isVerified = true,
                isOpen = true,
                photos = listOf("https://images.unsplash.com/photo-1517841905240-472988babdf9?auto=format&fit=crop&w=800&q=80"),
                bio = "Arquitectura en UPC 📐 Maquetas, noches sin dormir y buena música para diseñar.",
                spotifyAnthem = "Daft Punk - Instant Crush",
                badgeColorHex = "#D32F2F",
                gender = "F",
                city = "Lima",
                interests = listOf("Maquetas 📐", "Diseño 🎨", "Café Helado 🧋", "Daft Punk 🎧", "Museos 🏛️")
            ),
            // ESTUDIANTES EXTERNOS DE DENSIDAD NACIONAL
            StudentProfile(
                id = "user_mateo",
                name = "Mateo Alarcón",
                age = 23,
                universityAcronym = "UNSA",
                universityName = "Universidad Nacional de San Agustín",
                career = "Ingeniería Civil",
                cycle = 8,
                campus = "Campus Arequipa",
                distanceKm = 780.0,
                isOnline = true,
                isVerified = true,
                photos = listOf("https://images.unsplash.com/photo-1500648767791-00dcc994a43e?auto=format&fit=crop&w=800&q=80"),
                bio = "Arequipa 🌋 San Agustín. Fan del senderismo en el Cañón del Colca y el rocoto relleno.",
                spotifyAnthem = "Los Mirlos - Sonido Amazónico",
                badgeColorHex = "#7A003C",
                gender = "M",
                city = "Arequipa",
                interests = listOf("Trekking ⛰️", "Rocoto Relleno 🌶️", "Senderismo 🥾", "Fútbol ⚽", "Rock Clásico 🎸")
            ),
            StudentProfile(
                id = "user_flavia",
                name = "Flavia Thorne",
                age = 21,
                universityAcronym = "UNT",
                universityName = "Universidad Nacional de Trujillo",
                career = "Derecho",
                cycle = 6,
                campus = "Campus Trujillo",
                distanceKm = 560.0,
                isOnline = true,
                isVerified = true,
                photos = listOf("https://images.unsplash.com/photo-1544005313-94ddf0286df2?auto=format&fit=crop&w=800&q=80"),
                bio = "Trujillo 🏛️ Marinera norteña, debates jurídicos y tardes en Huanchaco.",
                spotifyAnthem = "Rosalía - DESPECHÁ",
                badgeColorHex = "#1B365D",
                gender = "F",
                city = "Trujillo",
                interests = listOf("Derecho ⚖️", "Marinera 💃", "Playa Huanchaco 🏖️", "Debates 🗣️", "Ceviche 🐟")
            ),
            StudentProfile(
                id = "user_andrea",
                name = "Andrea Ríos",
                age = 20,
                universityAcronym = "ULima",
                universityName = "Universidad de Lima",
                career = "Comunicaciones",
                cycle = 5,
                campus = "Campus Monterrico",
                distanceKm = 3.1,
                isOnline = true,
                isVerified = false,
                photos = listOf("https://images.unsplash.com/photo-1508214751196-bcfd4ca60f91?auto=format&fit=crop&w=800&q=80"),
                bio = "Comunicaciones ULima 🎬 Amante del cine independiente, fotografía analógica y atardeceres en el malecón.",
                spotifyAnthem = "Taylor Swift - Cruel Summer",
                badgeColorHex = "#E65100",
                gender = "F",
                city = "Lima",
                interests = listOf("Cine Indie 🎬", "Fotografía 📸", "Malecón de Miraflores 🌅", "Taylor Swift 💖", "Padel 🎾")
            )
        )
    }

    /**
     * Also a getter, so each read yields new Match objects with newly built partner profiles.
     * match_1 pairs with Camila and has one unread message; match_2 pairs with Valeria and has
     * none.
     */
    val initialMatches: List<Match> get() {
        // Reading initialStudents once takes both partners from the same freshly built list
        // instead of building it twice.
        val studs = initialStudents
        // Partners are picked by index, so studs[0] and studs[1] must stay in bounds and must
        // remain the intended people if the student list is reordered.
        return listOf(
            Match(
                id = "match_1",
                partner = studs[0],
                matchedAt = "Hace 10 min",
                lastMessage = "¡Hola! Qué gusto coincidir en el campus 😊",
                lastMessageTime = "14:22",
                unreadCount = 1
            ),
            Match(
                id = "match_2",
                partner = studs[1],
                matchedAt = "Ayer",
                lastMessage = "¿Estudias en el campus o virtual?",
                lastMessageTime = "Ayer",
                unreadCount = 0
            )
        )
    }

    /**
     * Returns a new list of three messages on each call, in sending order. The fifth argument is
     * true exactly for the message whose sender is user_junior, the id of currentUser, and false
     * for Camila's two, so it records which side of the chat each message belongs to. Their times
     * run from 14:20 to 14:22, ending at the same 14:22 shown as match_1's lastMessageTime.
     */
    fun getInitialMessages(matchId: String): List<ChatMessage> {
        return listOf(
            ChatMessage("m1", "user_camila", "¡Hola Junior! Vi que estudias informática en PUCP 🎓", "14:20", false),
            ChatMessage("m2", "user_junior", "¡Hola Camila! Sí, en 7mo ciclo. ¿Tú estás por Tinkuy hoy?", "14:21", true),
            ChatMessage("m3", "user_camila", "¡Sí! Salgo de clase a las 5, qué gusto coincidir por aquí 😊", "14:22", false)
        )
    }

    /**
     * Unlike the getters above, this var is created once with the object and kept, so assigning a
     * new profile replaces it for every later reader in the process. Its id, user_junior, is the
     * sender id used for the user's own chat messages. Its distanceKm is 0.0, and its
     * badgeColorHex equals the one on the other PUCP profile, Camila's.
     */
    var currentUser = StudentProfile(
        id = "user_junior",
        name = "Junior Sánchez",
        age = 22,
        universityAcronym = "PUCP",
        universityName = "Pontificia Universidad Católica del Perú",
        career = "Ingeniería Informática",
        cycle = 7,
        campus = "Campus San Miguel",
        distanceKm = 0.0,
        isOnline = true,
        isVerified = true,
        photos = listOf("https://images.unsplash.com/photo-1539571696357-5a69c17a67c6?auto=format&fit=crop&w=800&q=80"),
        bio = "Ingeniería Informática en PUCP 🚀 Apasionado por startups, código limpio y café nocturno en la biblioteca central.",
        spotifyAnthem = "The 1975 - About You",
        badgeColorHex = "#004B87",
        gender = "M",
        city = "Lima",
        interests = listOf("Startups 🚀", "Programación 💻", "Café de Especialidad ☕", "Gym 🏋️", "Inteligencia Artificial 🤖", "Música Indie 🎧")
    )
}
