/*
 * The forgot-password destination picks its page from the view model's state: while the state
 * holds no e-mail it shows the request page, otherwise the code-and-password screen. Requests are
 * launched on the view model's I/O scope, so recomposition doesn't cancel them. Results come back
 * two ways: as state, which the pages draw, and as one-shot commands, of which this route acts
 * only on PasswordChanged.
 */
package app.meep.forgotpassword

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.errors.ErrorMessages
import app.meep.R
import app.meep.domain.models.Phone
import app.meep.domain.models.auth.SignUpError
import buttons.CommonButton
import kotlinx.coroutines.launch
import org.koin.compose.viewmodel.koinViewModel

/**
 * The forgot-password destination: first the account's e-mail and the channel for the code, then
 * [ForgotPasswordScreen] for the code and the new password. [onBack] leaves;
 * [onPasswordChanged] runs once the new password is set.
 */
@Composable
fun ForgotPasswordRoute(onBack: () -> Unit, onPasswordChanged: () -> Unit) {
    // Koin supplies the view model, which is kept across recompositions.
    val viewModel = koinViewModel<ForgotPasswordViewModel>()
    val state = viewModel.state.collectAsStateWithLifecycle().value
    // Keyed on the view model, so the collection starts once and recomposition doesn't restart it.
    // CodeSent and Errors are taken from the channel here and ignored; the pages read loading and
    // errors from the state.
    LaunchedEffect(viewModel) {
        viewModel.commands.collect { if (it is ForgotPasswordCommand.PasswordChanged) onPasswordChanged() }
    }
    // Only a non-empty e-mail in the state moves the user on to the code page. The e-mail typed in
    // ForgotPasswordRequest stays local to that page until sendCode receives it.
    if (state.forgotPasswordData.email.isEmpty()) {
        ForgotPasswordRequest(state, onBack) { email, channel ->
            viewModel.ioCoroutineScope.launch { viewModel.sendCode(email, channel) }
        }
    } else {
        ForgotPasswordScreen(
            state = state,
            onBack = onBack,
            onSubmit = { code, password -> viewModel.ioCoroutineScope.launch { viewModel.changePassword(code, password) } },
            onResendCode = { viewModel.ioCoroutineScope.launch { viewModel.resendCode() } },
        )
    }
}

/** The account's e-mail and one button a channel; [onSend] gets the e-mail and the channel chosen. */
@Composable
private fun ForgotPasswordRequest(
    state: ForgotPasswordState,
    onBack: () -> Unit,
    onSend: (String, Phone.NotificationsChannelType) -> Unit,
) {
    val context = LocalContext.current
    // Held by remember, so the typed e-mail survives recomposition but is lost once the request
    // page leaves the composition.
    val email = remember { mutableStateOf("") }
    // Both channel buttons need a non-blank e-mail and no request in flight, so tapping again
    // while loading can't send a second code.
    val canSend = !state.isLoading && email.value.isNotBlank()
    Column(Modifier.fillMaxSize().padding(24.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        TextButton(onClick = onBack) { Text(stringResource(R.string.sign_in_close)) }
        Text(stringResource(R.string.forgot_password_request_title), style = MaterialTheme.typography.headlineSmall)
        // Whitespace is removed as the user types, so pasted spaces or line breaks never reach the
        // request.
        OutlinedTextField(
            value = email.value,
            onValueChange = { email.value = it.filterNot(Char::isWhitespace) },
            modifier = Modifier.fillMaxWidth(),
            enabled = !state.isLoading,
            label = { Text(stringResource(R.string.sign_in_email)) },
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Done),
        )
        // Only the first error is shown. A FieldError carries its own text, Generic is turned into
        // text by ErrorMessages, and Unknown falls back to the generic error string.
        state.errors.firstOrNull()?.let { error ->
            val message = when (error) {
                is SignUpError.FieldError -> error.message
                is SignUpError.Generic -> ErrorMessages.getMessage(error.error, context)
                SignUpError.Unknown -> stringResource(R.string.error_generic)
            }
            Text(message, color = MaterialTheme.colorScheme.error)
        }
        // The two buttons differ only in the channel they pass to onSend: SMS here, WhatsApp
        // below.
        CommonButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.forgot_password_send_sms),
            onClick = { onSend(email.value, Phone.NotificationsChannelType.SMS) },
            isLoading = state.isLoading,
            enabled = canSend,
        )
        CommonButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.forgot_password_send_whatsapp),
            onClick = { onSend(email.value, Phone.NotificationsChannelType.WHATSAPP) },
            isLoading = state.isLoading,
            enabled = canSend,
        )
    }
}
