/*
 * Checks InstitutionValidator.validate on malformed, personal and institutional e-mail addresses,
 * comparing validity, acronym, domain and reason together as one list.
 */
package pe.lorvelix.app.util

import org.junit.Assert.assertEquals
import org.junit.Test

class InstitutionValidatorTest {
    private fun check(email: String) = InstitutionValidator.validate(email).let {
        listOf(it.isValid, it.institution?.acronym, it.domain, it.reason)
    }

    @Test fun malformedAndPersonalAddressesAreRejectedWithTheirReason() {
        // Without exactly one @, the domain is empty and the reason names the problem.
        assertEquals(listOf(false, null, "", "Formato de correo inválido."), check("ana.pucp.edu.pe"))
        assertEquals(listOf(false, null, "", "El correo contiene múltiples arrobas."), check("ana@x@pucp.edu.pe"))
        // The domain is lower-cased even when the address is rejected.
        assertEquals(false, check("Ana@GMAIL.com")[0])
        assertEquals("gmail.com", check("Ana@GMAIL.com")[2])
        assertEquals(
            "El dominio 'hotmail.es' no cuenta con acreditación universitaria o de instituto técnico reconocida.",
            check("ana@hotmail.es")[3]
        )
    }

    @Test fun curatedDomainsComeBeforeTheGenericEduRules() {
        // Surrounding spaces are trimmed and case is ignored before the domain is matched.
        assertEquals(listOf(true, "PUCP", "pucp.pe", null), check(" ana@PUCP.pe "))
        // For these edu domains the acronym is the first domain label in upper case.
        assertEquals(listOf(true, "ALUMNOS", "alumnos.pucp.edu.pe", null), check("ana@alumnos.pucp.edu.pe"))
        assertEquals(listOf(true, "FOO", "foo.edu.ar.pe", null), check("ana@foo.edu.ar.pe"))
        assertEquals("Universidad Internacional (MIT)", InstitutionValidator.validate("ana@mit.edu").institution?.name)
    }
}
