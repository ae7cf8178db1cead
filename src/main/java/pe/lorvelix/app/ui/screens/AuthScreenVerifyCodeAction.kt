/*
 * Checks the entered code against the trimmed email on a worker thread. Only a full-length code
 * reaches the request. The result is applied on the UI thread, where it clears loading and either
 * advances registration or shows the message.
 */
package pe.lorvelix.app.ui.screens

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import pe.lorvelix.app.data.remote.LorveLixApiClient

/** Verifica el código de 6 dígitos en segundo plano. */
internal class AuthScreenVerifyCodeAction(
    private val keyboardController: SoftwareKeyboardController?,
    private val regCode: MutableState<String>,
    private val regErrorText: MutableState<String?>,
    private val isRegLoading: MutableState<Boolean>,
    private val context: Context,
    private val regEmail: MutableState<String>,
    private val registerStep: MutableIntState,
) : () -> Unit {
    override fun invoke() {
        // The keyboard is hidden before validation, so it also closes when the code is too short.
        keyboardController?.hide()
        // Only the length is checked here. For example, "123" sets the message and returns without
        // a request and without setting the loading state.
        if (regCode.value.length < 6) {
            regErrorText.value = "Ingresa los 6 dígitos del código de verificación."
            return
        }
        // The loading flag is raised before the thread starts, so the button shows the spinner at
        // once.
        isRegLoading.value = true
        regErrorText.value = null
        // The blocking verifyCode call runs on its own thread, and the result is posted back
        // through runOnUiThread only when context is an Activity.
        Thread {
            val (success, msg) = LorveLixApiClient.getInstance()
                .verifyCode(regEmail.value.trim(), regCode.value.trim())
            (context as? Activity)?.runOnUiThread {
                handleResult(success, msg, isRegLoading, registerStep, regErrorText)
            }
        }.start()
    }

    companion object {
        private fun handleResult(
            success: Boolean,
            msg: String,
            isRegLoading: MutableState<Boolean>,
            registerStep: MutableIntState,
            regErrorText: MutableState<String?>,
        ) {
            isRegLoading.value = false
            // Success moves registration to step 3. Failure keeps the current step and shows the
            // message returned by verifyCode.
            if (success) registerStep.intValue = 3 else regErrorText.value = msg
        }
    }
}
