/*
 * Confirm-password field callback that stores every edit unfiltered and clears the shared
 * registration error, so an old mismatch message disappears while typing.
 */
package pe.lorvelix.app.ui.screens

import androidx.compose.runtime.MutableState

/** Confirmar contraseña: actualizar y limpiar error. */
internal class AuthScreenPasswordConfirmChange(
    private val regPasswordConfirm: MutableState<String>,
    private val regErrorText: MutableState<String?>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        regPasswordConfirm.value = it
        regErrorText.value = null
    }
}
