package pe.lorvelix.app.ui.screens

import androidx.compose.runtime.MutableState

// Keeps the local part of the entered email (or a default one) and puts the chosen domain after it.
internal class DomainSuffixAction(
    private val domain: String,
    private val regEmail: MutableState<String>,
    private val regErrorText: MutableState<String?>
) : () -> Unit {
    override fun invoke() {
        val prefix = if (regEmail.value.contains("@")) {
            // Everything after the first "@" is dropped, so "ana@x@y" keeps "ana".
            regEmail.value.split("@")[0]
        } else {
            // An empty field becomes "estudiante@" followed by the domain.
            regEmail.value.ifEmpty { "estudiante" }
        }
        regEmail.value = prefix + "@" + domain
        regErrorText.value = null
    }
}
