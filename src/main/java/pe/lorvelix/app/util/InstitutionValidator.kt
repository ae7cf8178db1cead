/*
 * Decides whether an email address may register by classifying its domain. It returns a
 * ValidationResult with the decision, the matched InstitutionInfo, the normalized host and, when
 * rejected, a Spanish message. The address is trimmed, lowercased and split once on '@'. The host
 * then goes through four checks in a fixed order: a blocklist of personal mail providers, an exact
 * lookup in a curated domain map, a generic Peruvian academic suffix rule and a global '.edu'
 * rule. The first check that matches decides the result, and any other host is rejected.
 */
package pe.lorvelix.app.util

/**
 * Holds no mutable state: both tables are read-only once initialized, so each call to validate
 * depends only on its argument.
 */
object InstitutionValidator {

    /**
     * Exact host names of personal mail providers; only a full match blocks here, so a subdomain
     * of one of these passes this check and ends at the final rejection, since no later rule
     * accepts it.
     */
    private val COMMERCIAL_DOMAINS = setOf(
        "gmail.com", "googlemail.com",
        "hotmail.com", "outlook.com", "live.com", "msn.com",
        "yahoo.com", "ymail.com",
        "icloud.com", "me.com", "mac.com",
        "protonmail.com", "proton.me",
        "zoho.com", "aol.com", "mail.com"
    )

    /**
     * Curated domains keyed by exact lowercase host. Several institutions appear under two hosts
     * so that either address form resolves. Keys must stay lowercase because validate lowercases
     * the host before lookup. Lookup is exact, so 'lab.xyz.edu.pe' misses even when 'xyz.edu.pe'
     * is listed, and it falls to the generic rule below.
     */
    private val INSTITUTIONS = mapOf(
        // Universidades
        "pucp.edu.pe" to InstitutionInfo("Pontificia Universidad Católica del Perú", "PUCP", "UNIVERSITY", "#002B49", "San Miguel, Lima"),
        "pucp.pe" to InstitutionInfo("Pontificia Universidad Católica del Perú", "PUCP", "UNIVERSITY", "#002B49", "San Miguel, Lima"),
        "unmsm.edu.pe" to InstitutionInfo("Universidad Nacional Mayor de San Marcos", "UNMSM", "UNIVERSITY", "#800000", "Lima Cercado"),
        "uni.edu.pe" to InstitutionInfo("Universidad Nacional de Ingeniería", "UNI", "UNIVERSITY", "#003366", "Rímac, Lima"),
        "ulima.edu.pe" to InstitutionInfo("Universidad de Lima", "ULima", "UNIVERSITY", "#FF6600", "Monterrico, Surco"),
        "upc.edu.pe" to InstitutionInfo("Universidad Peruana de Ciencias Aplicadas", "UPC", "UNIVERSITY", "#E31B23", "Monterrico / San Isidro"),
        "upc.pe" to InstitutionInfo("Universidad Peruana de Ciencias Aplicadas", "UPC", "UNIVERSITY", "#E31B23", "Monterrico / San Isidro"),
        "upch.pe" to InstitutionInfo("Universidad Peruana Cayetano Heredia", "UPCH", "UNIVERSITY", "#006633", "San Martín de Porres"),
        "upch.edu.pe" to InstitutionInfo("Universidad Peruana Cayetano Heredia", "UPCH", "UNIVERSITY", "#006633", "San Martín de Porres"),
        "usil.edu.pe" to InstitutionInfo("Universidad San Ignacio de Loyola", "USIL", "UNIVERSITY", "#002F6C", "La Molina, Lima"),
        "utec.edu.pe" to InstitutionInfo("Universidad de Ingeniería y Tecnología", "UTEC", "UNIVERSITY", "#0099FF", "Barranco, Lima"),
        "urp.edu.pe" to InstitutionInfo("Universidad Ricardo Palma", "URP", "UNIVERSITY", "#006600", "Surco, Lima"),
        "cientifica.edu.pe" to InstitutionInfo("Universidad Científica del Sur", "UCSUR", "UNIVERSITY", "#008080", "Villa El Salvador"),
        "usmp.pe" to InstitutionInfo("Universidad de San Martín de Porres", "USMP", "UNIVERSITY", "#990000", "Santa Anita / San Isidro"),
        "usmp.edu.pe" to InstitutionInfo("Universidad de San Martín de Porres", "USMP", "UNIVERSITY", "#990000", "Santa Anita / San Isidro"),
        "lamolina.edu.pe" to InstitutionInfo("Universidad Nacional Agraria La Molina", "UNALM", "UNIVERSITY", "#004D20", "La Molina, Lima"),
        "unac.edu.pe" to InstitutionInfo("Universidad Nacional del Callao", "UNAC", "UNIVERSITY", "#003399", "Bellavista, Callao"),
        "unfv.edu.pe" to InstitutionInfo("Universidad Nacional Federico Villarreal", "UNFV", "UNIVERSITY", "#FF7700", "Lima Cercado"),
        "upn.pe" to InstitutionInfo("Universidad Privada del Norte", "UPN", "UNIVERSITY", "#D32F2F", "Los Olivos / Breña"),
        "upn.edu.pe" to InstitutionInfo("Universidad Privada del Norte", "UPN", "UNIVERSITY", "#D32F2F", "Los Olivos / Breña"),
        "utp.edu.pe" to InstitutionInfo("Universidad Tecnológica del Perú", "UTP", "UNIVERSITY", "#E53935", "Lima Centro"),
        "ucv.edu.pe" to InstitutionInfo("Universidad César Vallejo", "UCV", "UNIVERSITY", "#1565C0", "Los Olivos / San Juan"),
        "ucvvirtual.edu.pe" to InstitutionInfo("Universidad César Vallejo Virtual", "UCV", "UNIVERSITY", "#1565C0", "Lima"),
        "continental.edu.pe" to InstitutionInfo("Universidad Continental", "UC", "UNIVERSITY", "#7B1FA2", "Los Olivos / Huancayo"),
        "autonoma.pe" to InstitutionInfo("Universidad Autónoma del Perú", "Autónoma", "UNIVERSITY", "#F57C00", "Villa El Salvador"),
        "uch.edu.pe" to InstitutionInfo("Universidad de Ciencias y Humanidades", "UCH", "UNIVERSITY", "#388E3C", "Los Olivos, Lima"),
        "udep.edu.pe" to InstitutionInfo("Universidad de Piura", "UDEP", "UNIVERSITY", "#002060", "Piura / Lima"),
        "unsa.edu.pe" to InstitutionInfo("Universidad Nacional de San Agustín", "UNSA", "UNIVERSITY", "#B71C1C", "Arequipa"),
        "ucsp.edu.pe" to InstitutionInfo("Universidad Católica San Pablo", "UCSP", "UNIVERSITY", "#1A237E", "Arequipa"),
        "ucsm.edu.pe" to InstitutionInfo("Universidad Católica de Santa María", "UCSM", "UNIVERSITY", "#004D40", "Arequipa"),
        "unt.edu.pe" to InstitutionInfo("Universidad Nacional de Trujillo", "UNT", "UNIVERSITY", "#0D47A1", "Trujillo"),
        "unsaac.edu.pe" to InstitutionInfo("Univ. San Antonio Abad del Cusco", "UNSAAC", "UNIVERSITY", "#BF360C", "Cusco"),

        // Institutos Técnicos
        "tecsup.edu.pe" to InstitutionInfo("Tecsup Instituto Superior", "Tecsup", "INSTITUTE", "#00838F", "Santa Anita, Lima"),
        "cibertec.edu.pe" to InstitutionInfo("Cibertec Instituto Superior", "Cibertec", "INSTITUTE", "#0288D1", "Miraflores / San Miguel"),
        "toulouselautrec.edu.pe" to InstitutionInfo("Toulouse Lautrec Instituto de Diseño", "TLS", "INSTITUTE", "#D81B60", "Chacarilla, Surco"),
        "tls.edu.pe" to InstitutionInfo("Toulouse Lautrec", "TLS", "INSTITUTE", "#D81B60", "Lima"),
        "isil.pe" to InstitutionInfo("ISIL Aprende Haciendo", "ISIL", "INSTITUTE", "#00BCD4", "San Isidro / Miraflores"),
        "isil.edu.pe" to InstitutionInfo("ISIL Instituto", "ISIL", "INSTITUTE", "#00BCD4", "San Isidro / Miraflores"),
        "senati.pe" to InstitutionInfo("SENATI Formación Profesional", "SENATI", "INSTITUTE", "#0D47A1", "Independencia, Lima"),
        "senati.edu.pe" to InstitutionInfo("SENATI", "SENATI", "INSTITUTE", "#0D47A1", "Lima"),
        "zegelipae.pe" to InstitutionInfo("Zegel IPAE", "Zegel", "INSTITUTE", "#FF8F00", "Pueblo Libre"),
        "zegel.pe" to InstitutionInfo("Zegel", "Zegel", "INSTITUTE", "#FF8F00", "Lima"),
        "idat.edu.pe" to InstitutionInfo("IDAT Instituto Tecnológico", "IDAT", "INSTITUTE", "#C2185B", "Lima Centro"),
        "idat.pe" to InstitutionInfo("IDAT", "IDAT", "INSTITUTE", "#C2185B", "Lima"),
        "certus.edu.pe" to InstitutionInfo("Certus Instituto Financiero", "Certus", "INSTITUTE", "#E65100", "San Isidro / Ate"),
        "cordonbleu.edu.pe" to InstitutionInfo("Le Cordon Bleu Perú", "LCB", "INSTITUTE", "#1A237E", "Miraflores, Lima")
    )

    /**
     * Returns at the first failing format check or the first matching domain rule.
     * ValidationResult receives, by position, the accept flag, the institution (null on
     * rejection), the host and a message. Format failures pass an empty host because none has been
     * extracted yet.
     */
    fun validate(email: String): ValidationResult {
        // Checked on the raw input before trimming; without this, an address with no '@' would
        // split into one part and be reported as having several '@'.
        if (!email.contains("@")) {
            return ValidationResult(false, null, "", "Formato de correo inválido.")
        }
        val parts = email.trim().lowercase().split("@")
        // 'a@b@c' splits into three parts and lands here; exactly one '@' always leaves two parts.
        if (parts.size != 2) {
            return ValidationResult(false, null, "", "El correo contiene múltiples arrobas.")
        }
        // Rejects '@xyz.edu.pe', whose local part is empty; the host gets no such check, so 'a@'
        // goes on and ends at the final rejection.
        if (parts[0].isEmpty()) {
            return ValidationResult(false, null, "", "Formato de correo inválido.")
        }
        val host = parts[1]
        
        // 1. Verificar si es comercial público bloqueado
        if (COMMERCIAL_DOMAINS.contains(host)) {
            return ValidationResult(false, null, host, "El dominio '$host' es un correo personal. Para registrarte en LorveLix debes usar tu correo institucional universitario o de instituto.")
        }
        
        // 2. Verificar si está en nuestra lista curada
        val info = INSTITUTIONS[host]
        // A curated entry wins over the generic suffix rules below, so listed domains keep their
        // own name, type and badge color instead of a placeholder.
        if (info != null) {
            return ValidationResult(true, info, host)
        }
        
        // 3. Heurística genérica para dominios institucionales peruanos (.edu.pe o *.edu.*.pe)
        if (host.endsWith(".edu.pe") || (host.endsWith(".pe") && host.contains(".edu."))) {
            // The acronym is the first dot-separated label, uppercased: 'xyz.edu.pe' gives 'XYZ',
            // while 'lab.xyz.edu.pe' gives 'LAB'. The second clause of the condition also admits
            // hosts such as 'xyz.edu.lima.pe' that end in '.pe' with '.edu.' elsewhere. Every host
            // accepted here is typed 'UNIVERSITY', even if it belongs to an institute.
            val acronym = host.split(".")[0].uppercase()
            return ValidationResult(true, InstitutionInfo("Institución Acreditada ($acronym)", acronym, "UNIVERSITY", "#3F51B5", "Perú"), host)
        }
        
        // 4. Dominio universitario global genérico
        if (host.endsWith(".edu")) {
            // Reached only after the Peruvian rules fail; 'cs.xyz.edu' yields acronym 'CS' because
            // only the leftmost label is taken.
            val acronym = host.split(".")[0].uppercase()
            return ValidationResult(true, InstitutionInfo("Universidad Internacional ($acronym)", acronym, "UNIVERSITY", "#673AB7", "Internacional"), host)
        }

        // Reached by any host no rule above matched, including non-academic Peruvian domains such
        // as 'xyz.com.pe', which has no '.edu.' label.
        return ValidationResult(false, null, host, "El dominio '$host' no cuenta con acreditación universitaria o de instituto técnico reconocida.")
    }
}
