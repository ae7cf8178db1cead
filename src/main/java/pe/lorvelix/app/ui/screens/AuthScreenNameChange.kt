/*
 * Name field callback that stores every edit unfiltered and clears the shared registration error,
 * so a stale message disappears while typing.
 */
package pe.lorvelix.app.ui.screens

import androidx.compose.runtime.MutableState

/** Nombre: actualizar y limpiar error. */
internal class AuthScreenNameChange(
    private val regName: MutableState<String>,
    private val regErrorText: MutableState<String?>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        regName.value = it
        regErrorText.value = null
    }
}
