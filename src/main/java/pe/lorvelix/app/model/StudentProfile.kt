package pe.lorvelix.app.model

/**
 * isVerified defaults to true, while the student-card, boost and super-like flags default to
 * false, like the online, safety-pin and open flags; photos, bio and spotifyAnthem have no defaults.
 */
data class StudentProfile(
    val id: String,
    val name: String,
    val age: Int,
    val universityAcronym: String,
    val universityName: String,
    val career: String,
    val cycle: Int,
    val campus: String,
    val distanceKm: Double,
    val isVerified: Boolean = true,
    val isStudentCardVerified: Boolean = false,
    val isBoosted: Boolean = false,
    val hasSuperLikedMe: Boolean = false,
    val photos: List<String>,
    val bio: String,
    val spotifyAnthem: String,
    val badgeColorHex: String = "#004B87",
    val gender: String = "F",
    val city: String = "Lima",
    val email: String = "estudiante@universidad.example",
    val interests: List<String> = emptyList(),
    val isOnline: Boolean = false,
    val isSafetyPin: Boolean = false,
    val isOpen: Boolean = false
)
