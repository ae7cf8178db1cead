/*
 * Supplies hard-coded sample data for the campus wall: a shared, mutable list of four posts and a
 * function that builds two reaction notifications. Posts carry their author details inline as
 * plain strings and numbers. Each notification instead embeds a full student profile looked up in
 * MockStudentsData.initialStudents, so this file depends on that list's ids and order. Post
 * reactions are maps from a reaction-type string to a count, and an optional myReaction marks the
 * viewer's own choice. Timestamps are preformatted relative labels, not parsed dates.
 */
package pe.lorvelix.app.data

import pe.lorvelix.app.model.CampusPost
import pe.lorvelix.app.model.CampusReactionNotification
import pe.lorvelix.app.model.StudentProfile

/**
 * As a Kotlin object this is a single instance created on first access, and everything on it lives
 * for the whole process.
 */
object MockCampusPosts {
    /**
     * Built once when the object is initialised and exposed as a MutableList, so any code that
     * adds, removes or replaces posts changes the same list every later reader sees. Scope is
     * either ALL or MY_UNI in this data. Reaction counts are per type, so post_1 totals 12 + 28 +
     * 7 = 47. Posts that omit myReaction take whatever CampusPost's constructor supplies.
     */
    val initialPosts = mutableListOf(
        CampusPost(
            id = "post_1",
            authorId = "usr_valeria",
            authorName = "Valeria Montes",
            authorPhoto = "https://images.unsplash.com/photo-1534528741775-53994a69daeb?auto=format&fit=crop&w=800&q=80",
            authorCareer = "Medicina Humana",
            authorCycle = 8,
            authorUniversity = "Universidad Nacional Mayor de San Marcos",
            authorAcronym = "UNMSM",
            content = "Sobreviviendo a la semana de parciales en el hospital de clínicas 🏥☕ ¿Algún tip para memorizar farmacología sin perder la cordura?",
            scope = "ALL",
            category = "Estudio & Tesis 📚",
            createdAt = "Hace 15 min",
            reactions = mapOf("HEART" to 12, "COFFEE" to 28, "FIRE" to 7)
        ),
        CampusPost(
            id = "post_2",
            authorId = "usr_camila",
            authorName = "Camila Torres",
            authorPhoto = "https://images.unsplash.com/photo-1517841905240-472988babdf9?auto=format&fit=crop&w=800&q=80",
            authorCareer = "Diseño Industrial",
            authorCycle = 6,
            authorUniversity = "Pontificia Universidad Católica del Perú",
            authorAcronym = "PUCP",
            content = "El atardecer desde el pasto de Ciencias Sociales hoy está insuperable 🌅🎨 Si alguien anda cerca con ganas de un café helado avise!",
            scope = "MY_UNI",
            category = "Vida de Campus 🎒",
            createdAt = "Hace 40 min",
            reactions = mapOf("HEART" to 19, "FIRE" to 14, "COFFEE" to 9),
            myReaction = "HEART"
        ),
        CampusPost(
            id = "post_3",
            authorId = "usr_luciana",
            authorName = "Luciana Silva",
            authorPhoto = "https://images.unsplash.com/photo-1494790108377-be9c29b29330?auto=format&fit=crop&w=800&q=80",
            authorCareer = "Ingeniería Industrial",
            authorCycle = 7,
            authorUniversity = "Pontificia Universidad Católica del Perú",
            authorAcronym = "PUCP",
            content = "Buscando equipo para la Hackathon Universitaria 2026 de Innovación 💻🚀 Necesitamos dev backend o alguien capa en UI/UX. ¡Escríbanme!",
            scope = "MY_UNI",
            category = "Hackathons 💻",
            createdAt = "Hace 2 horas",
            reactions = mapOf("BRAIN" to 22, "FIRE" to 18, "HEART" to 8)
        ),
        CampusPost(
            id = "post_4",
            authorId = "usr_diego",
            authorName = "Diego Alva",
            authorPhoto = "https://images.unsplash.com/photo-1507003211169-0a1dd7228f2d?auto=format&fit=crop&w=800&q=80",
            authorCareer = "Ciencias de la Computación",
            authorCycle = 8,
            authorUniversity = "Universidad Nacional de Ingeniería",
            authorAcronym = "UNI",
            content = "Cuando tu modelo de Deep Learning converge al primer intento... no le creas, seguro tiene overfitting 🤖😂",
            scope = "ALL",
            category = "Anécdota & Humor 🍿",
            createdAt = "Hace 3 horas",
            reactions = mapOf("LAUGH" to 34, "BRAIN" to 19),
            myReaction = "LAUGH"
        )
    )

    /**
     * Builds a fresh list on every call, so a caller may keep or change its copy without affecting
     * later calls. Both entries share one postId and snippet and differ only in reaction type,
     * time and reacting student; both have isMatched set to false.
     */
    fun getInitialNotifications(): List<CampusReactionNotification> {
        // initialStudents is a getter that rebuilds its list on each read, so it is read once here
        // and both lookups search the same list.
        val students = MockStudentsData.initialStudents
        // Each student is found by id. If the id is missing, the code falls back to a fixed index,
        // which needs the list to hold at least two entries. With the current data, user_luciana
        // is at index 3 and user_camila at index 0, so neither fallback is taken.
        return listOf(
            CampusReactionNotification(
                reactionId = "notif_1", reactionType = "FIRE", createdAt = "Hace 5 min", postId = "post_my_1",
                postSnippet = "¿Alguien en biblioteca de campus central repasando algoritmos? 📚☕",
                isMatched = false, student = students.find { it.id == "user_luciana" } ?: students[0]
            ),
            CampusReactionNotification(
                reactionId = "notif_2", reactionType = "HEART", createdAt = "Hace 25 min", postId = "post_my_1",
                postSnippet = "¿Alguien en biblioteca de campus central repasando algoritmos? 📚☕",
                isMatched = false, student = students.find { it.id == "user_camila" } ?: students[1]
            )
        )
    }
}
