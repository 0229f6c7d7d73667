package signup

import analytics.AnalyticsScreen
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.meep.R
import app.meep.domain.models.IdentityDocument
import app.meep.domain.models.user.UserLoginInfo
import buttons.CommonButton
import form.FormState
import forms.FieldState
import forms.PasswordField
import forms.PasswordFieldState
import input.IdentityDocumentField
import org.koin.compose.viewmodel.koinViewModel
import screen.ScreenEffect
import spacing.VerticalSpacer
import tracking.rememberAnalyticsTracker
import text.BodyText
import text.HeadlineText

/**
 * Sign-in with an identity document (ALSA Plus). It passes the view model's effects to
 * SignUpErrorHandler and its state to IdentityScaffold. [onBack] leaves, [onSkip] goes on
 * without ALSA Plus, [onSignedIn] gets the account once signed in.
 */
@Composable
fun Screen(
    onBack: () -> Unit,
    onSkip: () -> Unit,
    onSignedIn: (UserLoginInfo) -> Unit,
    snackbarsHostState: FormState = remember { FormState() },
) {
    val sessionViewModel = koinViewModel<SignUpViewModel>()

    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    val scope = rememberCoroutineScope()
    // Collected with the lifecycle, so state updates pause while the screen is below the started
    // state.
    val state by sessionViewModel.state.collectAsStateWithLifecycle()
    // Set by the error handler. Null means no error. It is shown under the document field.
    val errorTranslationKeyState = remember { mutableStateOf<String?>(null) }

    rememberAnalyticsTracker(AnalyticsScreen.SIGN_UP_IDENTITY_DOCUMENT)

    ScreenEffect(
        viewModel = sessionViewModel,
        effectHandler = SignUpErrorHandler(
            onSignedIn = onSignedIn,
            context = context,
            scope = scope,
            errorMessage = errorTranslationKeyState,
            snackbarsHostState = snackbarsHostState
        )
    )

    BackHandler(onBack = onBack)

    IdentityScaffold(
        snackbarsHostState = snackbarsHostState,
        loginState = state,
        title = errorTranslationKeyState.value,
        onBack = onBack,
        credentialsHandler = CredentialsHandler(focusManager, sessionViewModel),
        onSkip = onSkip
    )
}

/**
 * Keyboard submit path: the password field. Pressing Done runs the submit action, but only while
 * isEnabled is true.
 */
@Composable
internal fun SubmitButton(
    text: PasswordFieldState,
    onPrivacyOnLoginClicked: IdentitySubmitAction,
    isLoading: Boolean,
    isEnabled: Boolean
) {
    val isPasswordVisible = remember { mutableStateOf(false) }
    // Keyed on both inputs, so the Done handler is rebuilt when either changes. Without the keys a
    // stale isEnabled would stay captured.
    val onDone = remember(isEnabled, onPrivacyOnLoginClicked) {
        ConditionalInvoker(isEnabled, onPrivacyOnLoginClicked)
    }

    PasswordField(
        state = text,
        modifier = Modifier.fillMaxWidth(),
        isLoading = isLoading,
        imeAction = ImeAction.Done,
        keyboardActions = KeyboardActions(onDone = onDone),
        errorMessage = text.errorMessage(),
        isPasswordVisible = isPasswordVisible,
        label = stringResource(2131951783)
    )
}

@Composable
internal fun IdentityScaffold(
    snackbarsHostState: FormState,
    loginState: LoginState,
    title: String?,
    onBack: () -> Unit,
    credentialsHandler: CredentialsHandler,
    onSkip: () -> Unit
) {
    Scaffold(snackbarHost = { SnackbarHost(snackbarsHostState.snackbarHostState) }) { padding ->
        // Keyed on the handler, so the wrapper is rebuilt only when the handler itself changes.
        IdentityContent(loginState, title, remember(credentialsHandler) { CredentialsSubmitHandler(credentialsHandler) }, onBack, onSkip, padding)
    }
}

@Composable
internal fun IdentityContent(
    loginState: LoginState,
    title: String?,
    credentialsHandler: (String, String) -> Unit,
    onBack: () -> Unit,
    onSkip: () -> Unit,
    padding: PaddingValues
) {
    val dialogController = LocalFocusManager.current

    // Remembered so its value survives recomposition. Its validity is part of the enable rule for
    // both submit paths.
    val valueState = remember { PasswordFieldState("") }

    // Starts from IdentityDocument.empty and is checked by IdentityDocumentValidator. It is
    // created once and kept across recompositions.
    val field = remember {
        FieldState(IdentityDocumentValidator, IdentityDocument.empty)
    }

    Column(
        modifier = Modifier.fillMaxSize()
            .padding(padding)
            .verticalScroll(rememberScrollState())
            .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp)
    ) {
        TextButton(onClick = onBack) { Text(stringResource(R.string.sign_in_close)) }

        HeadlineText(stringResource(2131953242))

        VerticalSpacer(24.dp)

        BodyText(stringResource(2131953241))

        VerticalSpacer(16.dp)

        // This one check drives the loader on the field, the submit field and both buttons.
        val isLoading = loginState is LoginState.Loading

        // Next moves focus on instead of submitting. Under the number: why its form is wrong;
        // else, once initial entry is finished and the number is blank, that it is missing; else
        // title, the handler's error, which may be null.
        val number = field.state.value.number
        IdentityDocumentField(
            value = field,
            imeAction = ImeAction.Next,
            keyboardActions = KeyboardActions(onNext = DialogStepHandler(dialogController)),
            displayLoader = isLoading,
            optionName = listOf(
                stringResource(2131952234),
                stringResource(2131952235),
                stringResource(2131952771)
            ),
            errorMessage = when {
                field.hasError() -> stringResource(BlankErrorResolver(number))
                field.hasFinishedInitialEntry() && number.isBlank() -> stringResource(2131953233)
                else -> title
            }
        )

        VerticalSpacer(16.dp)

        // Submits with the same field and valueState as the primary button. It is enabled only
        // when the number is non-blank and valueState is valid.
        val isEnabled = number.isNotBlank() && valueState.isValid
        ComposableActionScreen(
            state = valueState,
            onSubmit = IdentitySubmitAction(
                onSubmit = credentialsHandler,
                documentState = field,
                passwordState = valueState
            ),
            enabledFirst = isLoading,
            enabledSecond = isEnabled
        )()

        VerticalSpacer(8.dp)

        // Uses the same enable rule as SubmitButton, so the two conditions change together.
        CommonButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(2131951779),
            onClick = IdentitySubmitActionB(
                onSubmit = credentialsHandler,
                documentState = field,
                passwordState = valueState
            ),
            isLoading = isLoading,
            enabled = isEnabled
        )

        VerticalSpacer(24.dp)

        Text(stringResource(2131951776), style = MaterialTheme.typography.titleMedium)

        VerticalSpacer(8.dp)

        BodyText(stringResource(2131951775))

        VerticalSpacer(8.dp)

        // Runs onSkip. It is disabled while loading and ignores field input.
        OutlinedButton(onClick = onSkip, modifier = Modifier.fillMaxWidth(), enabled = !isLoading) {
            Text(stringResource(2131952036))
        }
    }
}
