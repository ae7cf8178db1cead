/*
 * Trims the typed custom interest and appends it to the edited interests, unless it is blank or
 * already listed.
 */
package pe.lorvelix.app.ui.screens

import androidx.compose.runtime.MutableState

// Agrega la pasión/interés que el usuario acaba de escribir a la lista.
internal class ProfileCustomInterestAddAction(
    private val customInterestInput: MutableState<String>,
    private val editInterests: MutableState<List<String>>
) : () -> Unit {
    override fun invoke() {
        val raw = readCustomInterestInput(customInterestInput).trim()
        // The duplicate check uses the trimmed text, so " Salsa " is refused when "Salsa" is
        // already listed.
        if (raw.length > 0 && !readEditInterests(editInterests).contains(raw)) {
            val newList = readEditInterests(editInterests).toMutableList()
            newList.add(raw)
            writeEditInterests(editInterests, newList)
            // The input is cleared only on success, so a refused entry stays in the field.
            writeCustomInterestInput(customInterestInput, "")
        }
    }
}
