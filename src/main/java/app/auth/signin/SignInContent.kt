/*
 * Draws the sign-in screen and wires it to SignInViewModel. SignInContent gathers the injected
 * services and keeps the form state and both field states for the life of the composition. It
 * starts coroutines that show the password-changed note and handle each command the view model
 * emits. SignInScreen lays out the form from a SignInState and the two field states, with
 * SignInActions drawing the e-mail field and SignInToolbar the password field and its button.
 * While loading, the fields and the log-in, forgot-password and create-account buttons are
 * disabled.
 */
package app.auth.signin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.credentials.CredentialManager
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.analytics.screens.AnalyticsTracker
import app.config.Config
import app.fields.FilterTextState
import app.fields.ValueState
import app.meep.R
import app.signup.SignUpResult
import form.FormState
import org.koin.compose.koinInject

/**
 * The sign-in destination: the form, the view model's commands and the saved-password offer.
 * [emailFilter] says which e-mails the field takes; [signUpResult], when a sign-up hands one in,
 * fills both fields. [onClose] leaves without signing in, [onDone] runs once signed in;
 * [passwordChanged] says so once, when coming back from a new password.
 */
@Composable
fun SignInContent(
    viewModel: SignInViewModel,
    emailFilter: (String) -> Boolean,
    signUpResult: SignUpResult?,
    passwordChanged: Boolean,
    onClose: () -> Unit,
    onDone: () -> Unit,
    onForgotPassword: () -> Unit,
    createAccount: NavigateToCreateAccount,
) {
    val analytics = koinInject<AnalyticsTracker>()
    val config = koinInject<Config>()
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    val credentialManager = koinInject<CredentialManager>()
    // FormState is remembered so its snackbar host lives across recompositions; the note below and
    // the Scaffold share it.
    val formState = remember { FormState() }
    // collectAsStateWithLifecycle stops reading the view model's state while the screen's
    // lifecycle is below started.
    val state = viewModel.state.collectAsStateWithLifecycle()
    // remember has no keys, so this field state is built from signUpResult and emailFilter once,
    // and later values of either don't reach it.
    val emailState = remember { TitleLambda(signUpResult, emailFilter)() }
    val passwordState = remember { SubtitleLambda(signUpResult)() }

    // Keyed on passwordChanged, so the note shows when it is true at first composition or turns
    // true later, once per such change rather than on each recomposition.
    LaunchedEffect(passwordChanged) {
        if (passwordChanged) formState.snackbarHostState.showSnackbar(context.getString(R.string.sign_in_password_changed))
    }
    // Both effects are keyed on the view model and run in separate coroutines, so the command
    // collector starts without waiting for this one. Both restart if another view model is passed.
    LaunchedEffect(viewModel) {
        SaveCredentials(false, formState, context, credentialManager, viewModel)()
    }
    LaunchedEffect(viewModel) {
        // commands come from a Channel read with receiveAsFlow, so each command reaches one
        // collector only and waits in the buffer while none is collecting.
        viewModel.commands.collect { command ->
            HandleSignInEffect(
                command, analytics, viewModel, credentialManager, formState, context, createAccount,
                emailState, passwordState, onDone,
            )()
        }
    }

    // The Scaffold hosts the form's snackbars; its padding goes to the Box so the content stays
    // within the Scaffold's area.
    Scaffold(snackbarHost = { SnackbarHost(formState.snackbarHostState) }) { padding ->
        Box(Modifier.padding(padding)) {
            ContentLambda(
                analytics, state, emailState, passwordState, onClose, focusManager, viewModel, config, createAccount,
                onForgotPassword,
            )(formState)
        }
    }
}

/**
 * The sign-in form: e-mail, password, "log in", "forgot password" and "create account". [onSubmit]
 * gets the e-mail and the password.
 */
@Composable
fun SignInScreen(
    analytics: AnalyticsTracker,
    state: SignInState,
    emailState: FilterTextState,
    passwordState: ValueState,
    onClose: () -> Unit,
    onSubmit: (String, String) -> Unit,
    onCreateAccount: () -> Unit,
    onForgotPassword: () -> Unit = {},
) {
    val focusManager = LocalFocusManager.current
    // Blank e-mails don't count, so "  " keeps the button off, but a password of spaces does,
    // since only the user name is trimmed later in SignInViewModel.signIn.
    val canSubmit = !state.isLoading && emailState.state.value.isNotBlank() && passwordState.state.value.isNotEmpty()
    val submit = SubmitLambda(onSubmit, emailState, passwordState)
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // The close button stays enabled while loading, unlike the other buttons.
        TextButton(onClick = onClose) { Text(stringResource(R.string.sign_in_close)) }
        Text(stringResource(R.string.sign_in_title), style = MaterialTheme.typography.headlineMedium)
        // Passing !isLoading keeps the e-mail field from changing while a sign-in runs.
        SignInActions(emailState, !state.isLoading, RefreshLambda(focusManager), ClearLambda(analytics))
        SignInToolbar(passwordState, submit, canSubmit, state.isLoading, ResetLambda(analytics), ToggleLambda(analytics))
        TextButton(onClick = onForgotPassword, enabled = !state.isLoading) {
            Text(stringResource(R.string.sign_in_forgot_password))
        }
        TextButton(onClick = onCreateAccount, enabled = !state.isLoading) {
            Text(stringResource(R.string.sign_in_create_account))
        }
    }
}

/** The e-mail field; "next" moves on to the password, and clearing it is tracked by [onClear]. */
@Composable
internal fun SignInActions(emailState: FilterTextState, enabled: Boolean, onNext: RefreshLambda, onClear: ClearLambda) {
    // The shown value is read back from emailState, so what the field displays is whatever that
    // state keeps after update.
    OutlinedTextField(
        value = emailState.state.value,
        onValueChange = emailState::update,
        modifier = Modifier.fillMaxWidth(),
        enabled = enabled,
        label = { Text(stringResource(R.string.sign_in_email)) },
        singleLine = true,
        trailingIcon = {
            if (emailState.state.value.isNotEmpty()) {
                // The clear icon shows only for a non-empty value; tapping it empties the field
                // first, then reports it through onClear.
                IconButton(onClick = { emailState.update(""); onClear() }) {
                    Icon(Icons.Filled.Clear, stringResource(R.string.sign_in_clear))
                }
            }
        },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next),
        keyboardActions = KeyboardActions(onNext = ReceiverRefreshLambda(onNext)),
    )
}

/**
 * The password field, its "show password" switch and the "log in" button, which is [enabled]
 * once both fields are filled and shows progress while [loading].
 */
@Composable
internal fun SignInToolbar(
    passwordState: ValueState,
    submit: SubmitLambda,
    enabled: Boolean,
    loading: Boolean,
    onClear: ResetLambda,
    onToggle: ToggleLambda,
) {
    // Whether the password shows is held by remember, not rememberSaveable, so it returns to
    // hidden when the composable leaves composition or the activity is recreated.
    val shown = remember { mutableStateOf(false) }
    OutlinedTextField(
        value = passwordState.state.value,
        onValueChange = NameSetterLambda(passwordState),
        modifier = Modifier.fillMaxWidth(),
        enabled = !loading,
        label = { Text(stringResource(R.string.sign_in_password)) },
        singleLine = true,
        visualTransformation = if (shown.value) VisualTransformation.None else PasswordVisualTransformation(),
        trailingIcon = {
            if (passwordState.state.value.isNotEmpty()) {
                // As with the e-mail field, this empties the password, then reports through
                // onClear.
                IconButton(onClick = { passwordState.update(""); onClear() }) {
                    Icon(Icons.Filled.Clear, stringResource(R.string.sign_in_clear))
                }
            }
        },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(onDone = ReceiverSubmitLambda(enabled, submit)),
    )
    Row(verticalAlignment = Alignment.CenterVertically) {
        val setShown = StateSetterLambda(shown, 1)
        // The checkbox updates the local flag before onToggle reports the new value.
        Checkbox(checked = shown.value, onCheckedChange = { setShown(it); onToggle(it) })
        Text(stringResource(R.string.sign_in_show_password))
    }
    // enabled comes from the caller's canSubmit; while loading, a small spinner replaces the
    // label.
    Button(onClick = submit, enabled = enabled, modifier = Modifier.fillMaxWidth()) {
        if (loading) CircularProgressIndicator(Modifier.size(20.dp), strokeWidth = 2.dp)
        else Text(stringResource(R.string.sign_in_button))
    }
}
