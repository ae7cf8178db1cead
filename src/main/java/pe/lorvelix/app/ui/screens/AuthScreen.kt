/*
 * Builds the login and account-creation screen. All form state is remembered at the top of
 * AuthScreen: plain delegated vars for the login card, and MutableState objects for registration,
 * because those are handed to sendRegisterCode and the small action classes that read and write
 * them. Network calls go through LorveLixApiClient on a plain background thread, and each result
 * is written back on the UI thread through the hosting Activity. Registration moves registerStep
 * from 1 to 2 once a code is sent, and a LaunchedEffect counts down the resend timer that step 2
 * depends on.
 */
package pe.lorvelix.app.ui.screens

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay
import pe.lorvelix.app.data.remote.LorveLixApiClient
import pe.lorvelix.app.ui.theme.BorderSubtleLight
import pe.lorvelix.app.ui.theme.CardLight
import pe.lorvelix.app.ui.theme.LorveLixCoral
import pe.lorvelix.app.ui.theme.LorveLixGradient
import pe.lorvelix.app.ui.theme.TextPrimaryLight
import pe.lorvelix.app.ui.theme.TextSecondaryLight
import pe.lorvelix.app.util.InstitutionValidator

// Shortcut chips in register step 1: label and e-mail domain.
private val popularInstitutions = listOf(
    "PUCP" to "pucp.edu.pe",
    "UNMSM" to "unmsm.edu.pe",
    "UNI" to "uni.edu.pe",
    "UPC" to "upc.edu.pe",
    "ULima" to "ulima.edu.pe",
    "UTEC" to "utec.edu.pe",
    "USIL" to "usil.edu.pe"
)

/**
 * Sign-in screen with institutional e-mail and password, plus a three-step register sheet
 * (e-mail → 6-digit code → name and password). onLoginSuccess runs after a successful login or
 * registration.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AuthScreen(onLoginSuccess: () -> Unit) {
    // Only used to reach the hosting Activity, whose runOnUiThread carries request results back to
    // the main thread.
    val context = LocalContext.current
    // Can be null, so every hide call goes through ?. and is skipped when there is no controller.
    val keyboardController = LocalSoftwareKeyboardController.current
    // Moves focus down on Next: from e-mail to password on the login card, and from name to
    // password to confirmation in register step 3.
    val focusManager = LocalFocusManager.current

    // Sign-in form state.
    var email by remember { mutableStateOf("") }
    // Unlike the e-mail, the password is sent exactly as typed, with no trim.
    var password by remember { mutableStateOf("") }
    // Null hides the error line under the password field; each edit of either login field sets it
    // back to null.
    var loginError by remember { mutableStateOf<String?>(null) }
    // True while a login request is in flight; it disables both fields, the Ingresar button and
    // the Crear cuenta link, and swaps the button label for a spinner.
    var isLoading by remember { mutableStateOf(false) }

    // Register state is kept as state objects because the register action classes take them.
    val regEmail = remember { mutableStateOf("") }
    // Typed verification code for step 2, handed to the code input filter and the verify action.
    val regCode = remember { mutableStateOf("") }
    val regName = remember { mutableStateOf("") }
    val regPassword = remember { mutableStateOf("") }
    val regPasswordConfirm = remember { mutableStateOf("") }
    // One error slot shared by all three register steps; each step shows it under its fields and
    // each step's change handlers receive it.
    val regErrorText = remember { mutableStateOf<String?>(null) }
    // While true, every register input and button is disabled.
    val isRegLoading = remember { mutableStateOf(false) }
    // Current register step. It starts at 1, sendRegisterCode sets 2, and the when below draws
    // step 3 for any value other than 1 or 2.
    val registerStep = remember { mutableIntStateOf(1) }
    val showRegisterSheet = remember { mutableStateOf(false) }
    // Seconds left before the code can be resent; 0 means resend is allowed. sendRegisterCode sets
    // it to 60.
    val resendCountdown = remember { mutableIntStateOf(0) }

    // Ticks the resend countdown down once a second until it reaches zero.
    LaunchedEffect(resendCountdown.intValue) {
        // The effect is keyed on the counter, so each decrement cancels and relaunches it, giving
        // one tick per second: 60 becomes 59 after a second and reaches 0 after 60 seconds, where
        // this guard ends the chain. Leaving the composition cancels the pending delay.
        if (resendCountdown.intValue > 0) {
            delay(1000)
            resendCountdown.intValue--
        }
    }

    // Shared by the Ingresar button and the password field's Done key. Checks run in order, so a
    // bad e-mail is reported even when the password is also blank.
    val submitLogin = {
        keyboardController?.hide()
        val validation = InstitutionValidator.validate(email.trim())
        when {
            // The validator's reason becomes the visible error and no request is made.
            !validation.isValid -> loginError = validation.reason
            password.isBlank() -> loginError = "Ingresa tu contraseña."
            else -> {
                loginError = null
                // Set before the thread starts, which disables the fields and the button, so
                // neither a second tap nor the Done key can start another request meanwhile.
                isLoading = true
                // The request blocks, so it runs off the main thread; the result is applied on
                // the UI thread.
                Thread {
                    // The call yields a success flag and a message; the e-mail is trimmed the same
                    // way as when it was validated.
                    val (success, msg) = LorveLixApiClient.getInstance()
                        .loginWithPassword(email.trim(), password)
                    (context as? Activity)?.runOnUiThread {
                        // Cleared before the outcome is applied, so a failed attempt leaves the
                        // form editable again.
                        isLoading = false
                        // On failure the server message goes to loginError and the user stays on
                        // this screen.
                        if (success) onLoginSuccess() else loginError = msg
                    }
                }.start()
            }
        }
    }

    Box(
        modifier = Modifier.fillMaxSize().background(LorveLixGradient),
        contentAlignment = Alignment.Center
    ) {
        // Scrolls when the logo, tagline and card together are taller than the screen.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 24.dp, vertical = 32.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text("LorveLix", color = Color.White, fontSize = 40.sp, fontWeight = FontWeight.ExtraBold)
            Spacer(modifier = Modifier.height(6.dp))
            Text(
                text = "Conecta con estudiantes universitarios",
                color = Color.White.copy(alpha = 0.9f),
                fontSize = 14.sp,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(28.dp))
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(24.dp),
                colors = CardDefaults.cardColors(containerColor = CardLight, contentColor = TextPrimaryLight)
            ) {
                Column(
                    modifier = Modifier.padding(20.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text("Iniciar sesión", fontSize = 20.sp, fontWeight = FontWeight.Bold)
                    Spacer(modifier = Modifier.height(16.dp))
                    // Typing clears loginError so an old message does not sit next to new input.
                    // Next moves focus on to the password field.
                    OutlinedTextField(
                        value = email,
                        onValueChange = { email = it; loginError = null },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text("Correo institucional") },
                        singleLine = true,
                        enabled = !isLoading,
                        colors = authFieldColors(),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next),
                        keyboardActions = KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Down) })
                    )
                    Spacer(modifier = Modifier.height(10.dp))
                    // Masked with PasswordVisualTransformation; Done runs the same submitLogin as
                    // the button.
                    OutlinedTextField(
                        value = password,
                        onValueChange = { password = it; loginError = null },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text("Contraseña") },
                        singleLine = true,
                        enabled = !isLoading,
                        colors = authFieldColors(),
                        visualTransformation = PasswordVisualTransformation(),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
                        keyboardActions = KeyboardActions(onDone = { submitLogin() })
                    )
                    // Shown only while loginError is non-null.
                    loginError?.let { err -> ErrorTextContent(err)() }
                    Spacer(modifier = Modifier.height(12.dp))
                    Button(
                        onClick = submitLogin,
                        enabled = !isLoading,
                        modifier = Modifier.fillMaxWidth().height(50.dp),
                        shape = RoundedCornerShape(14.dp),
                        colors = authButtonColors()
                    ) {
                        // While a request runs, the label is replaced by a small white spinner.
                        if (isLoading) {
                            CircularProgressIndicator(
                                modifier = Modifier.size(20.dp),
                                color = Color.White,
                                strokeWidth = 2.dp
                            )
                        } else {
                            Text("Ingresar", fontSize = 14.5.sp, fontWeight = FontWeight.Bold)
                        }
                    }
                    Spacer(modifier = Modifier.height(8.dp))
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text("¿Aún no tienes cuenta?", color = TextSecondaryLight, fontSize = 13.sp)
                        // Opens the register sheet; disabled during a login so the two flows don't
                        // overlap.
                        TextButton(
                            onClick = { showRegisterSheet.value = true },
                            enabled = !isLoading
                        ) {
                            Text("Crear cuenta", color = LorveLixCoral, fontWeight = FontWeight.Bold)
                        }
                    }
                }
            }
        }
    }

    // The sheet is composed only while showRegisterSheet is true. Its state lives above in
    // AuthScreen, so closing and reopening keeps the typed values and the current step. It opens
    // fully, with no half-expanded position.
    if (showRegisterSheet.value) {
        // The sheet refuses to hide while a register request runs.
        val sheetState = rememberModalBottomSheetState(
            skipPartiallyExpanded = true,
            confirmValueChange = { it != SheetValue.Hidden || !isRegLoading.value }
        )
        // The dismiss handler is built from isRegLoading and showRegisterSheet, the same two
        // states that the hide check and the sheet's visibility depend on.
        ModalBottomSheet(
            onDismissRequest = AuthScreenRegisterSheetDismiss(isRegLoading, showRegisterSheet),
            sheetState = sheetState,
            containerColor = CardLight,
            contentColor = TextPrimaryLight
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .padding(start = 20.dp, end = 20.dp, bottom = 28.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Header: back button (steps 2 and 3), title and step counter.
                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    // Back is offered only once registerStep is above 1, and it is disabled while
                    // a request runs.
                    if (registerStep.intValue > 1) {
                        IconButton(
                            onClick = AuthScreenRegisterBackAction(registerStep, isRegLoading, regErrorText),
                            enabled = !isRegLoading.value
                        ) {
                            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Atrás", tint = TextPrimaryLight)
                        }
                    } else {
                        // Takes the place of the back button on step 1 so the title keeps its
                        // position.
                        Spacer(modifier = Modifier.width(48.dp))
                    }
                    Column(modifier = Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
                        Text("Crear cuenta", fontSize = 19.sp, fontWeight = FontWeight.Bold)
                        Text(
                            text = "Paso ${registerStep.intValue} de 3",
                            color = LorveLixCoral,
                            fontSize = 12.5.sp,
                            fontWeight = FontWeight.SemiBold
                        )
                    }
                    // Mirrors the left side so the title column stays centred between the two.
                    Spacer(modifier = Modifier.width(48.dp))
                }
                Spacer(modifier = Modifier.height(16.dp))

                // Draws the body for the current step; values other than 1 and 2 fall into the
                // step-3 branch.
                when (registerStep.intValue) {
                    1 -> {
                        Text(
                            text = "Usa tu correo institucional de universidad o instituto.",
                            color = TextSecondaryLight,
                            fontSize = 13.sp,
                            textAlign = TextAlign.Center
                        )
                        Spacer(modifier = Modifier.height(12.dp))
                        // Done only closes the keyboard; the code is requested through the button
                        // below.
                        OutlinedTextField(
                            value = regEmail.value,
                            onValueChange = RegisterEmailChanged(regEmail, regErrorText),
                            modifier = Modifier.fillMaxWidth(),
                            label = { Text("Correo institucional") },
                            singleLine = true,
                            enabled = !isRegLoading.value,
                            colors = authFieldColors(),
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Done),
                            keyboardActions = KeyboardActions(onDone = KeyboardHideAction(keyboardController))
                        )
                        Spacer(modifier = Modifier.height(10.dp))
                        LazyRow(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            // One chip per entry of popularInstitutions; each receives the list,
                            // the e-mail state and the error slot, along with its index.
                            items(popularInstitutions.size) { index ->
                                InstitutionItemContent(popularInstitutions, regEmail, regErrorText).invoke(this, index)
                            }
                        }
                        // Live hint with the institution detected from the typed e-mail.
                        val detected = remember(regEmail.value) {
                            // Keyed on the raw e-mail, so validation reruns only when the text
                            // changes, not on every recomposition.
                            InstitutionValidator.validate(regEmail.value.trim())
                        }
                        val institution = detected.institution
                        // The hint needs both a valid result and a matched institution; a valid
                        // result without an institution shows nothing.
                        if (detected.isValid && institution != null) {
                            Spacer(modifier = Modifier.height(10.dp))
                            Text(
                                text = "Institución detectada: ${institution.name} (${institution.acronym})",
                                color = LorveLixCoral,
                                fontSize = 12.5.sp,
                                fontWeight = FontWeight.SemiBold,
                                textAlign = TextAlign.Center
                            )
                        }
                        regErrorText.value?.let { err -> ErrorTextContent(err)() }
                        Spacer(modifier = Modifier.height(12.dp))
                        // Starts step 1's request; sendRegisterCode does the validation and the
                        // move to step 2.
                        Button(
                            onClick = {
                                sendRegisterCode(
                                    keyboardController, context, regEmail, regErrorText,
                                    isRegLoading, registerStep, resendCountdown
                                )
                            },
                            enabled = !isRegLoading.value,
                            modifier = Modifier.fillMaxWidth().height(50.dp),
                            shape = RoundedCornerShape(14.dp),
                            colors = authButtonColors()
                        ) {
                            if (isRegLoading.value) {
                                CircularProgressIndicator(
                                    modifier = Modifier.size(20.dp),
                                    color = Color.White,
                                    strokeWidth = 2.dp
                                )
                            } else {
                                Text("Enviar código", fontSize = 14.5.sp, fontWeight = FontWeight.Bold)
                            }
                        }
                    }
                    2 -> {
                        // Names the trimmed e-mail, the same value the code request used.
                        Text(
                            text = "Enviamos un código de 6 dígitos a ${regEmail.value.trim()}",
                            color = TextSecondaryLight,
                            fontSize = 13.sp,
                            textAlign = TextAlign.Center
                        )
                        Spacer(modifier = Modifier.height(12.dp))
                        // NumberPassword brings up a numeric keypad; what each edit keeps is
                        // decided by AuthScreenCodeInputFilter, which also receives the error
                        // slot.
                        OutlinedTextField(
                            value = regCode.value,
                            onValueChange = AuthScreenCodeInputFilter(regCode, regErrorText),
                            modifier = Modifier.fillMaxWidth(),
                            label = { Text("Código de 6 dígitos") },
                            singleLine = true,
                            enabled = !isRegLoading.value,
                            colors = authFieldColors(),
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword, imeAction = ImeAction.Done),
                            keyboardActions = KeyboardActions(onDone = AuthScreenHideKeyboardOnDone(keyboardController))
                        )
                        regErrorText.value?.let { err -> ErrorTextContent(err)() }
                        Spacer(modifier = Modifier.height(12.dp))
                        // The verify action gets the code, e-mail, step, loading and error states,
                        // plus the context for reaching the UI thread.
                        Button(
                            onClick = AuthScreenVerifyCodeAction(
                                keyboardController, regCode, regErrorText, isRegLoading,
                                context, regEmail, registerStep
                            ),
                            enabled = !isRegLoading.value,
                            modifier = Modifier.fillMaxWidth().height(50.dp),
                            shape = RoundedCornerShape(14.dp),
                            colors = authButtonColors()
                        ) {
                            AuthScreenVerifyButtonContent(isRegLoading).invoke(this)
                        }
                        Spacer(modifier = Modifier.height(4.dp))
                        // Read once so the enabled check and the label use the same value in this
                        // pass.
                        val countdown = resendCountdown.intValue
                        // Enabled only at 0 with no request running. With 42 seconds left the
                        // button is disabled and reads Reenviar código en 42s in the secondary
                        // colour.
                        TextButton(
                            onClick = AuthScreenResendCodeAction(isRegLoading, regErrorText, context, regEmail, resendCountdown),
                            enabled = countdown == 0 && !isRegLoading.value
                        ) {
                            Text(
                                text = if (countdown > 0) "Reenviar código en ${countdown}s" else "Reenviar código",
                                color = if (countdown > 0) TextSecondaryLight else LorveLixCoral,
                                fontWeight = FontWeight.SemiBold
                            )
                        }
                    }
                    else -> {
                        Text(
                            text = "Correo verificado. Completa tus datos para terminar.",
                            color = TextSecondaryLight,
                            fontSize = 13.sp,
                            textAlign = TextAlign.Center
                        )
                        Spacer(modifier = Modifier.height(12.dp))
                        // Next moves focus on to the password field.
                        OutlinedTextField(
                            value = regName.value,
                            onValueChange = AuthScreenNameChange(regName, regErrorText),
                            modifier = Modifier.fillMaxWidth(),
                            label = { Text("Nombre completo") },
                            singleLine = true,
                            enabled = !isRegLoading.value,
                            colors = authFieldColors(),
                            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                            keyboardActions = KeyboardActions(onNext = AuthScreenNameFocusNext(focusManager))
                        )
                        Spacer(modifier = Modifier.height(10.dp))
                        OutlinedTextField(
                            value = regPassword.value,
                            onValueChange = AuthScreenPasswordChange(regPassword, regErrorText),
                            modifier = Modifier.fillMaxWidth(),
                            label = { Text("Contraseña") },
                            singleLine = true,
                            enabled = !isRegLoading.value,
                            colors = authFieldColors(),
                            visualTransformation = PasswordVisualTransformation(),
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Next),
                            keyboardActions = KeyboardActions(onNext = AuthScreenPasswordFocusNext(focusManager))
                        )
                        Spacer(modifier = Modifier.height(10.dp))
                        // Confirmation value, passed to the submit action together with the
                        // password.
                        OutlinedTextField(
                            value = regPasswordConfirm.value,
                            onValueChange = AuthScreenPasswordConfirmChange(regPasswordConfirm, regErrorText),
                            modifier = Modifier.fillMaxWidth(),
                            label = { Text("Confirmar contraseña") },
                            singleLine = true,
                            enabled = !isRegLoading.value,
                            colors = authFieldColors(),
                            visualTransformation = PasswordVisualTransformation(),
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
                            keyboardActions = KeyboardActions(onDone = AuthScreenHideKeyboardOnSubmit(keyboardController))
                        )
                        regErrorText.value?.let { err -> ErrorTextContent(err)() }
                        Spacer(modifier = Modifier.height(12.dp))
                        // The submit action receives every register field, the loading and error
                        // states, the context, onLoginSuccess and showRegisterSheet.
                        Button(
                            onClick = RegisterSubmitAction(
                                keyboardController, regName, regErrorText, regPassword, regPasswordConfirm,
                                isRegLoading, context, regEmail, regCode, onLoginSuccess, showRegisterSheet
                            ),
                            enabled = !isRegLoading.value,
                            modifier = Modifier.fillMaxWidth().height(50.dp),
                            shape = RoundedCornerShape(14.dp),
                            colors = authButtonColors()
                        ) {
                            RegisterButtonContent(isRegLoading).invoke(this)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Register step 1: checks the e-mail with InstitutionValidator and, when it is accepted, asks the
 * server for a verification code. Success moves to step 2 and starts the 60 s resend countdown.
 */
private fun sendRegisterCode(
    keyboardController: SoftwareKeyboardController?,
    context: Context,
    regEmail: MutableState<String>,
    regErrorText: MutableState<String?>,
    isRegLoading: MutableState<Boolean>,
    registerStep: MutableIntState,
    resendCountdown: MutableIntState
) {
    // Closed before validation, so the keyboard is gone whichever way the call ends.
    keyboardController?.hide()
    // Validates the same trimmed value that is sent to the server below.
    val validation = InstitutionValidator.validate(regEmail.value.trim())
    if (!validation.isValid) {
        // Invalid input only sets the error; loading and step are left untouched and no request is
        // made.
        regErrorText.value = validation.reason
        return
    }
    // Both set on the calling thread before the request starts, so the inputs are disabled and the
    // old error disappears at once.
    isRegLoading.value = true
    regErrorText.value = null
    // The request blocks, so it runs off the main thread; the result is applied on the UI thread.
    Thread {
        // Yields a success flag and a message, like the login call.
        val (success, msg) = LorveLixApiClient.getInstance().sendVerificationCode(regEmail.value.trim())
        (context as? Activity)?.runOnUiThread {
            // Cleared on both outcomes so either the step-1 form or step 2 is usable afterwards.
            isRegLoading.value = false
            if (success) {
                // Moving to 2 switches the sheet body to code entry; setting 60 starts the
                // LaunchedEffect tick chain that keeps resend disabled for a minute.
                registerStep.intValue = 2
                resendCountdown.intValue = 60
            } else {
                // On failure the user stays on step 1 with the server message.
                regErrorText.value = msg
            }
        }
    }.start()
}

// Light text field colours with coral accents, readable on the white card and sheet.
@Composable
private fun authFieldColors(): TextFieldColors = OutlinedTextFieldDefaults.colors(
    focusedTextColor = TextPrimaryLight,
    unfocusedTextColor = TextPrimaryLight,
    disabledTextColor = TextSecondaryLight,
    focusedContainerColor = Color.White,
    unfocusedContainerColor = Color.White,
    disabledContainerColor = Color.White,
    focusedBorderColor = LorveLixCoral,
    unfocusedBorderColor = BorderSubtleLight,
    disabledBorderColor = BorderSubtleLight,
    focusedLabelColor = LorveLixCoral,
    unfocusedLabelColor = TextSecondaryLight,
    disabledLabelColor = TextSecondaryLight,
    cursorColor = LorveLixCoral
)

// Coral buttons; while disabled (loading) they stay coral so the white spinner remains visible.
@Composable
private fun authButtonColors(): ButtonColors = ButtonDefaults.buttonColors(
    containerColor = LorveLixCoral,
    contentColor = Color.White,
    disabledContainerColor = LorveLixCoral.copy(alpha = 0.55f),
    disabledContentColor = Color.White
)
