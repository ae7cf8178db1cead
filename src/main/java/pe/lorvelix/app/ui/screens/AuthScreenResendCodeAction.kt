/*
 * Resends the verification code to the trimmed email on a worker thread, then applies the result
 * on the UI thread. isRegLoading is raised before the request, and handleResult lowers it again.
 */
package pe.lorvelix.app.ui.screens

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import pe.lorvelix.app.data.remote.LorveLixApiClient

/** Reenviar código al correo. */
internal class AuthScreenResendCodeAction(
    private val isRegLoading: MutableState<Boolean>,
    private val regErrorText: MutableState<String?>,
    private val context: Context,
    private val regEmail: MutableState<String>,
    private val resendCountdown: MutableIntState,
) : () -> Unit {
    override fun invoke() {
        isRegLoading.value = true
        regErrorText.value = null
        // The network call blocks, so it runs off the main thread.
        Thread {
            val (success, msg) = LorveLixApiClient.getInstance().sendVerificationCode(regEmail.value.trim())
            (context as? Activity)?.runOnUiThread {
                handleResult(success, msg, isRegLoading, resendCountdown, regErrorText)
            }
        }.start()
    }

    companion object {
        private fun handleResult(
            success: Boolean,
            msg: String,
            isRegLoading: MutableState<Boolean>,
            resendCountdown: MutableIntState,
            regErrorText: MutableState<String?>,
        ) {
            isRegLoading.value = false
            // On success the countdown is set to 60 and any error stays cleared. On failure the
            // returned message is shown and the countdown is left as it was.
            if (success) resendCountdown.intValue = 60 else regErrorText.value = msg
        }
    }
}
