/*
 * Holds a validity flag, domain, optional institution and optional reason.
 */
package pe.lorvelix.app.util

data class ValidationResult(
    val isValid: Boolean,
    val institution: InstitutionInfo?,
    val domain: String,
    val reason: String? = null
)
