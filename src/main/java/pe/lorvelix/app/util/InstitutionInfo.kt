/*
 * Immutable display data for an institution, attached by validation to accepted email domains.
 */
package pe.lorvelix.app.util

data class InstitutionInfo(
    val name: String,
    val acronym: String,
    val type: String, // "UNIVERSITY", "INSTITUTE"
    val badgeColorHex: String,
    val campusCity: String
)
