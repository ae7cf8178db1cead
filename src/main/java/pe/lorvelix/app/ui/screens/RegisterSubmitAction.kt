/*
 * Runs when the registration form is submitted. It first hides the keyboard, then checks the name
 * and passwords locally and shows the first failing message. If all checks pass, it marks the form
 * as loading and calls the API client's registration on a new thread. The result is then applied
 * on the UI thread: on success it closes the register sheet and calls onLoginSuccess; on failure
 * it shows the returned message.
 */
package pe.lorvelix.app.ui.screens

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import pe.lorvelix.app.data.remote.LorveLixApiClient

internal class RegisterSubmitAction(
    private val keyboardController: SoftwareKeyboardController?,
    private val regName: MutableState<String>,
    private val regErrorText: MutableState<String?>,
    private val regPassword: MutableState<String>,
    private val regPasswordConfirm: MutableState<String>,
    private val isRegLoading: MutableState<Boolean>,
    private val context: Context,
    private val regEmail: MutableState<String>,
    private val regCode: MutableState<String>,
    private val onLoginSuccess: () -> Unit,
    private val showRegisterSheet: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        keyboardController?.hide()
        // Checks run in order and only the first failure is shown; a name of " A " trims to length
        // 1, so its error wins even if the passwords also differ.
        when {
            regName.value.trim().length < 2 -> regErrorText.value = "Por favor ingresa tu nombre completo."
            // The password is not trimmed, so spaces count toward the minimum of 6.
            regPassword.value.length < 6 -> regErrorText.value = "La contraseña debe tener al menos 6 caracteres."
            regPassword.value != regPasswordConfirm.value -> regErrorText.value = "Las contraseñas no coinciden. Por favor verifícalas."
            else -> {
                // Set before the thread starts so the button shows its spinner at once.
                isRegLoading.value = true
                regErrorText.value = null
                // The request runs off the main thread; the result is applied back on the UI thread.
                Thread {
                    val apiClient = LorveLixApiClient.getInstance()
                    // Email, code and name are sent trimmed and the password as typed; the email
                    // and code are not checked here.
                    val result = apiClient.registerStudent(
                        regEmail.value.trim(),
                        regCode.value.trim(),
                        regName.value.trim(),
                        regPassword.value
                    )
                    // The first value of the pair is the success flag, and the second is the
                    // message shown on failure.
                    val success = result.first
                    val resMsg = result.second
                    val activity = context as? Activity
                    activity?.runOnUiThread {
                        // Loading is cleared in both branches, so the button returns to its label.
                        isRegLoading.value = false
                        if (success) {
                            showRegisterSheet.value = false
                            onLoginSuccess()
                        } else {
                            regErrorText.value = resMsg
                        }
                    }
                }.start()
            }
        }
    }
}
