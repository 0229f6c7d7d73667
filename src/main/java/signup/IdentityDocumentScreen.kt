package signup

import analytics.SignUpIdentityDocument
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.verticalScroll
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
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.meep.domain.models.IdentityDocument
import buttons.PrimaryButton
import buttons.SecondaryButton
import form.FieldState
import form.ValueState
import header.ScreenHeader
import input.IdentityDocumentField
import input.InputTextField
import modifiers.addAppTheme
import navigation.NavigationHost
import org.koin.androidx.compose.koinViewModel
import routes.SkipAction
import app.auth.signin.TextFieldStyle
import app.auth.signin.ThemeColors
import screen.Scaffold
import screen.ScreenEffect
import snackbar.FormState
import snackbar.rememberFormState
import spacer.SpacerComposable
import theme.AppTheme
import typography.SensibleText
import typography.SensibleTitle

/**
 * Sign-up step for the identity document. It passes the view model's effects to SignUpErrorHandler
 * and its state to IdentityScaffold.
 */
@Composable
fun Screen(
    snackbarsHostState: FormState,
    navigation: NavigationHost,
    fieldStyle: TextFieldStyle,
    modifier: SkipAction,
    themeColors: ThemeColors
) {
    val sessionViewModel = koinViewModel<SignUpViewModel>()

    val context = LocalContext.current
    val dialogController =
        LocalFocusManager.current
    val scope = rememberCoroutineScope()
    val snackbarState = rememberFormState()
    // Collected with the lifecycle, so state updates pause while the screen is below the started
    // state.
    val state by sessionViewModel.state.collectAsStateWithLifecycle()
    // Set by the error handler. Null means no error key. The value is handed down as the document
    // field's label.
    val errorTranslationKeyState =
        remember { mutableStateOf<String?>(null) }

    ScreenHeader(SignUpIdentityDocument)

    // Attach the EffectHandler
    ScreenEffect(
        viewModel = sessionViewModel,
        effectHandler = SignUpErrorHandler(
            themeColors = themeColors,
            context = context,
            coroutineScope = scope,
            errorTranslationKey = errorTranslationKeyState,
            snackbarState = snackbarState
        )
    )


    // fieldStyle is used both as the back-press callback and as the scaffold style.
    BackHandler(onBack = fieldStyle)

    // The error key goes in as title. IdentityContent shows it as the field label unless its own
    // blank-number label applies.
    IdentityScaffold(
        snackbarsHostState = snackbarsHostState,
        loginState = state,
        title = errorTranslationKeyState.value,
        navigation = navigation,
        fieldStyle = fieldStyle,
        credentialsHandler = CredentialsHandler(dialogController, sessionViewModel),
        modifier = modifier
    )

}

/**
 * Keyboard submit path. Pressing Done on this field runs the submit action, but only while
 * isEnabled is true.
 */
@Composable
private fun SubmitButton(
    text: ValueState,
    onPrivacyOnLoginClicked: IdentitySubmitAction,
    isLoading: Boolean,
    isEnabled: Boolean
) {

    val fillMaxWidth = Modifier.fillMaxWidth()
    val label = stringResource(2131951783)
    // Keyed on both inputs, so the Done handler is rebuilt when either changes. Without the keys a
    // stale isEnabled would stay captured.
    val onDone = remember(isEnabled, onPrivacyOnLoginClicked) {
        ConditionalInvoker(isEnabled, onPrivacyOnLoginClicked)
    }

    InputTextField(
        value = text,
        modifier = fillMaxWidth,
        displayLoader = isLoading,
        imeAction = ImeAction.Done,
        keyboardActions = KeyboardActions(onDone = onDone),
        label = label,
        errorMessage = text.errorMessage()
    )

}

@Composable
private fun IdentityScaffold(
    snackbarsHostState: FormState,
    loginState: LoginState,
    title: String?,
    navigation: NavigationHost,
    fieldStyle: TextFieldStyle,
    credentialsHandler: CredentialsHandler,
    modifier: SkipAction
) {
    Scaffold(
        title = stringResource(2131952056),
        style = fieldStyle,
        navigation = navigation,
        scrollableState = true,
        formState = snackbarsHostState,
        analyticsScreen = SignUpIdentityDocument,
        content = {
            IdentityContent(loginState, title, credentialsHandler, modifier)
        },

        )


}

@Composable
private fun IdentityContent(
    loginState: LoginState,
    title: String?,
    credentialsHandler: Function2<*, *, *>,
    modifier: SkipAction
) {
    val dialogController =
        LocalFocusManager.current


    // Remembered so its value survives recomposition. Its validity is part of the enable rule for
    // both submit paths.
    val valueState = remember { ValueState(0) }

    // Starts from IdentityDocument.empty and is checked by IdentityDocumentValidator. It is
    // created once and kept across recompositions.
    val field = remember {
        FieldState(IdentityDocumentValidator, IdentityDocument.empty)
    }

    Column(
        modifier = E.D0_2.a(Modifier.fillMaxSize())
            .verticalScroll(rememberScrollState())
            .addAppTheme()
            .padding(
                start = AppTheme.spacing.spacing16,
                top = AppTheme.spacing.spacing8,
                end = AppTheme.spacing.spacing16,
                bottom = AppTheme.spacing.spacing16
            )
    ) {

        SensibleTitle(
            document = stringResource(2131953242)
        )

        SpacerComposable(padding = AppTheme.spacing.spacing24)

        SensibleText(
            document = stringResource(2131953241)
        )


        SpacerComposable(padding = AppTheme.spacing.spacing16)

        // This one check drives the loader on the field, the submit field and both buttons.
        val isLoading = loginState is LoginState.Loading

        // Next moves focus on instead of submitting. The label switches to a fixed string only
        // when initial entry is finished, there is no error and the number is blank. Otherwise it
        // shows title, which may be null.
        IdentityDocumentField(
            value = field,
            imeAction = ImeAction.Next,
            keyboardActions = KeyboardActions(
                onNext = DialogStepHandler(
                    dialogController = dialogController
                )
            ),
            displayLoader = isLoading,
            optionName = listOf(
                stringResource(2131952234),
                stringResource(2131952235),
                stringResource(2131952771)
            ),
            label = if (field.hasFinishedInitialEntry()
                && !field.hasError()
                && field.state.value.number.isBlank()
            ) stringResource(2131953233) else title
        )

        SpacerComposable(AppTheme.spacing.spacing16)


        // Submits with the same field and valueState as the primary button. It is enabled only
        // when the number is non-blank and valueState is valid.
        SubmitButton(
            text = valueState,
            onPrivacyOnLoginClicked = IdentitySubmitAction(
                onRegisterClicked = credentialsHandler,
                identityDocument = field,
                valueState = valueState
            ),
            isLoading = isLoading,
            isEnabled = field.state.value.number.isNotBlank()
                    && valueState.isValid
        )

        SpacerComposable(padding = AppTheme.spacing.spacing8)

        // Uses the same enable rule as SubmitButton, so the two conditions must change together.
        PrimaryButton(
            value = stringResource(2131951779),
            modifier = Modifier.fillMaxWidth(),
            onClicked = IdentitySubmitClickAction(
                onRegisterClicked = credentialsHandler,
                identityDocument = field,
                valueState = valueState
            ),
            displayLoader = isLoading,
            enabled = field.state.value.number.isNotBlank()
                    && valueState.isValid
        )

        SpacerComposable(padding = AppTheme.spacing.spacing2)

        SensibleTitle(
            document = stringResource(2131951776)
        )

        SpacerComposable(padding = AppTheme.spacing.spacing24)

        SensibleText(
            document = stringResource(2131951775)
        )

        SpacerComposable(padding = AppTheme.spacing.spacing8)

        // Runs the skip action passed in as modifier. It shows the loader but ignores field input.
        SecondaryButton(
            value = stringResource(2131952036),
            modifier = Modifier.fillMaxWidth(),
            onClicked = modifier,
            displayLoader = isLoading
        )

    }
}
