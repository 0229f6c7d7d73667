/*
 * Holds the screens of the provider connect flow: start, linked, login and sign-up. Each is
 * wrapped in a shared scaffold showing the provider's name and a back button. The linked, login
 * and sign-up screens each get a ProviderConnectViewModel from Koin and follow its state. While
 * sending, a progress indicator replaces the action button, and a failure shows its message. On
 * Done, the linked screen leaves through onBack, while login and sign-up finish the hosting
 * activity. Typed values use rememberSaveable, so they survive configuration changes.
 */
package providerscreens

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.common.R
import app.meep.domain.models.provider.Provider
import org.koin.compose.viewmodel.koinViewModel

/** A signed-out user's choice with [provider]: log in to an account there or open one. */
@Composable
fun ProviderStartScreen(provider: Provider, onBack: () -> Unit, onLogin: () -> Unit, onRegister: () -> Unit) {
    // Shows the provider's description above two buttons; the choice itself is left to the
    // callbacks.
    ProviderScaffold(provider, onBack) {
        Text(provider.description, style = MaterialTheme.typography.bodyLarge)
        Button(onClick = onLogin, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.provider_connect_login)) }
        OutlinedButton(onClick = onRegister, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.provider_connect_register))
        }
    }
}

/** The user's account with [provider] is linked; disconnecting unlinks it and leaves through [onBack]. */
@Composable
fun ProviderBackScreen(provider: Provider, onBack: () -> Unit) {
    val viewModel = koinViewModel<ProviderConnectViewModel>()
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Keyed on state, so it runs again at each state change. Once unlinking ends in Done, onBack
    // leaves the screen.
    LaunchedEffect(state) { if (state is ProviderConnectViewModel.State.Done) onBack() }
    ProviderScaffold(provider, onBack) {
        Text(stringResource(R.string.provider_connect_linked, provider.name), style = MaterialTheme.typography.bodyLarge)
        Failure(state)
        SendButton(state, R.string.provider_connect_unlink) { viewModel.unlink(provider) }
    }
}

/** Logs in to an account with [provider] and links it; the screen closes once linked. */
@Composable
fun ProviderConnectScreen(provider: Provider, onBack: () -> Unit, onRegister: () -> Unit) {
    val viewModel = koinViewModel<ProviderConnectViewModel>()
    val state by viewModel.state.collectAsStateWithLifecycle()
    // rememberSaveable keeps the typed username, and the password below, across activity
    // recreation.
    var username by rememberSaveable { mutableStateOf("") }
    var password by rememberSaveable { mutableStateOf("") }
    // Done finishes the hosting activity instead of calling onBack.
    FinishWhenLinked(state)
    ProviderScaffold(provider, onBack) {
        OutlinedTextField(
            username, { username = it }, Modifier.fillMaxWidth(),
            label = { Text(stringResource(R.string.provider_connect_username)) }, singleLine = true,
        )
        PasswordField(password) { password = it }
        Failure(state)
        // Sends the values as currently typed; the view model trims the username.
        SendButton(state, R.string.provider_connect_login) { viewModel.login(provider, username, password) }
        // Switches to sign-up through the callback without sending anything.
        TextButton(onClick = onRegister) { Text(stringResource(R.string.provider_connect_no_account)) }
    }
}

/** Opens an account with [provider] and links it; the screen closes once linked. */
@Composable
fun ProviderSignUpScreen(provider: Provider, onBack: () -> Unit, onLogin: () -> Unit) {
    val viewModel = koinViewModel<ProviderConnectViewModel>()
    val state by viewModel.state.collectAsStateWithLifecycle()
    var email by rememberSaveable { mutableStateOf("") }
    var password by rememberSaveable { mutableStateOf("") }
    // Done finishes the hosting activity, as on the login screen.
    FinishWhenLinked(state)
    ProviderScaffold(provider, onBack) {
        OutlinedTextField(
            email, { email = it }, Modifier.fillMaxWidth(),
            label = { Text(stringResource(R.string.provider_connect_email)) }, singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
        )
        PasswordField(password) { password = it }
        Failure(state)
        // Sends the values as currently typed; the view model trims the email.
        SendButton(state, R.string.provider_connect_register) { viewModel.register(provider, email, password) }
        TextButton(onClick = onLogin) { Text(stringResource(R.string.provider_connect_have_account)) }
    }
}

/**
 * The opt-in is needed because TopAppBar is experimental in Material 3.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ProviderScaffold(provider: Provider, onBack: () -> Unit, content: @Composable () -> Unit) {
    // The content column is padded first by the scaffold's insets, then by 16dp. It scrolls so
    // that the fields stay reachable when the keyboard takes up space.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(provider.name) },
                navigationIcon = { TextButton(onClick = onBack) { Text(stringResource(R.string.provider_connect_back)) } },
            )
        },
    ) { padding ->
        Column(
            Modifier.padding(padding).padding(16.dp).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) { content() }
    }
}

/**
 * Masks the typed characters and asks for a password keyboard.
 */
@Composable
private fun PasswordField(value: String, onChange: (String) -> Unit) = OutlinedTextField(
    value, onChange, Modifier.fillMaxWidth(),
    label = { Text(stringResource(R.string.provider_connect_password)) }, singleLine = true,
    visualTransformation = PasswordVisualTransformation(),
    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
)

@Composable
private fun Failure(state: ProviderConnectViewModel.State) {
    // Only Failed shows text. A null message falls back to the generic failure string.
    if (state is ProviderConnectViewModel.State.Failed) {
        Text(
            state.message ?: stringResource(R.string.provider_connect_failed),
            color = MaterialTheme.colorScheme.error,
        )
    }
}

@Composable
private fun SendButton(state: ProviderConnectViewModel.State, label: Int, onClick: () -> Unit) {
    // While sending, the button is replaced by the indicator, so it cannot be tapped again.
    if (state == ProviderConnectViewModel.State.Sending) {
        CircularProgressIndicator()
    } else {
        Button(onClick = onClick, modifier = Modifier.fillMaxWidth()) { Text(stringResource(label)) }
    }
}

/** Once the account is linked the whole connect flow closes, back to the providers. */
@Composable
private fun FinishWhenLinked(state: ProviderConnectViewModel.State) {
    // If the context is not an Activity, the cast yields null and Done closes nothing.
    val activity = LocalContext.current as? Activity
    // Keyed on state, so it runs when the state turns to Done.
    LaunchedEffect(state) { if (state is ProviderConnectViewModel.State.Done) activity?.finish() }
}
