/*
 * Renders the user-information step of sign-up as a Compose screen. UserInfoScreen reads the
 * minimum age and legal documents from the injected AppConfiguration, installs a back handler and
 * passes the form state to UserInfoContent. UserInfoContent stacks a header, a step composable,
 * the terms checkbox and the submit button in one scrolling column, and disables input while the
 * state is loading. FieldList walks the form's field map in order, skips phone numbers and picks
 * an input widget by the runtime type of each field state. The small when-functions at the end map
 * each UserInfoField to its label, hint, test tag, autofill type or analytics action, returning
 * null where a field has none.
 */
package signup

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization

import app.meep.domain.analytics.AnalyticsBase
import app.meep.domain.analytics.AnalyticsScreen
import app.meep.domain.analytics.SignUpDateOfBirthField
import app.meep.domain.analytics.SignUpEmailField
import app.meep.domain.analytics.SignUpGenderField
import app.meep.domain.analytics.SignUpIdField
import app.meep.domain.analytics.SignUpIdTypeField
import app.meep.domain.analytics.SignUpNameField
import app.meep.domain.analytics.SignUpPasswordField
import app.meep.domain.analytics.SignUpPasswordVisibility
import app.meep.domain.analytics.SignUpRepeatPasswordField
import app.meep.domain.analytics.SignUpRepeatPasswordVisibility
import app.meep.domain.analytics.SignUpSurnameField
import app.meep.domain.models.user.UserInfoField
import app.meep.domain.models.user.UserLoginInfo

import buttons.ActionButton
import checkbox.AppCheckbox
import config.AppConfiguration
import forms.DateFieldState
import date.DateInput
import form.DropdownFieldState
import forms.PasswordFieldState
import form.SelectableFieldState
import form.SelectionFieldState
import form.TextInputState
import form.withFieldState
import input.DropdownInput
import input.PasswordInput
import input.SelectionInput
import input.TextInput
import forms.autofill
import legal.LegalDocument
import modifier.screenContent
import modifiers.screenPadding
import org.koin.compose.koinInject
import spacing.VerticalSpacer
import text.BodyText
import text.LegalDocumentText
import text.TitleText
import app.theme.LocalAppColors
import app.theme.LocalAppSpacing
import tracking.rememberAnalytics

import java.time.ZonedDateTime

@Composable
fun UserInfoScreen(
    isEditMode: Boolean,
    onContinue: (SignupFormState) -> Unit,
    state: SignUpState2,
    userLoginInfo: UserLoginInfo?,
    onBackClicked: () -> Unit
) {
    // Analytics are remembered for the SignUpUserInfo screen and passed down, so field, link and
    // toggle events below are reported against that screen.
    val analytics = rememberAnalytics(AnalyticsScreen.SignUpUserInfo)
    // Resolved from the Koin container inside composition; minimumAge and legalDocuments are read
    // from it on every recomposition of this screen.
    val config = koinInject<AppConfiguration>()
    val minimumAge = config.minimumAge()
    // While this screen is composed, the system back press goes to onBackClicked instead of the
    // default back behaviour.
    BackHandler(onBack = onBackClicked)
    val legalDocuments = config.legalDocuments()
    // enabled is the inverse of isLoading, so the fields and the submit button stay disabled while
    // a request is running.
    UserInfoContent(
        formState = state.formState,
        analytics = analytics,
        minimumAge = minimumAge,
        legalDocuments = legalDocuments,
        onContinueClick = { formState -> onContinue(formState) },
        enabled = !state.isLoading,
        userLoginInfo = userLoginInfo
    )
}

/**
 * Lays out the form without reading configuration itself; when no analytics is passed, it falls
 * back to rememberAnalytics() with no screen argument.
 */
@Composable
fun UserInfoContent(
    formState: SignupFormState,
    analytics: AnalyticsBase = rememberAnalytics(),
    minimumAge: Long,
    legalDocuments: List<LegalDocument>,
    onContinueClick: (SignupFormState) -> Unit,
    enabled: Boolean,
    userLoginInfo: UserLoginInfo?
) {
    // One focus manager is shared by the fields, the keyboard actions and the submit button, so
    // the button can clear focus that a field still holds.
    val focusManager = LocalFocusManager.current
    // verticalScroll is applied before screenContent and the paddings, so the paddings sit inside
    // the scrolling content and the button scrolls with the fields.
    Column(
        modifier = Modifier.screenPadding()
            .verticalScroll(rememberScrollState())
            .screenContent()
            .padding(
                top = LocalAppSpacing.current.extraLarge,
                bottom = LocalAppSpacing.current.medium
            )
    ) {
        // Only the header and the step get this horizontal padding and spacing; the checkbox and
        // the button apply their own horizontal padding.
        Column(
            modifier = Modifier.padding(horizontal = LocalAppSpacing.current.medium),
            verticalArrangement = Arrangement.spacedBy(LocalAppSpacing.current.medium)
        ) {
            Header()
            // The trailing () invokes the value that ComposableStepScreen returns, within the same
            // composition.
            ComposableStepScreen(
                formState = formState,
                stepId = minimumAge,
                enabled = enabled,
                controller = focusManager,
                onNext = DispatchEventReference(analytics),
                onBack = BoundFunctionLambda(onContinueClick, formState)
            )()
        }
        VerticalSpacer(LocalAppSpacing.current.large)
        // checked is read from formState.acceptedTerms on each recomposition; changes go through
        // ToggleValueLambda with the analytics tracker and the form state, and link taps are sent
        // straight to analytics.
        TermsCheckbox(
            legalDocuments = legalDocuments,
            checked = formState.acceptedTerms.value,
            onCheckedChange = ToggleValueLambda(analytics.tracker, formState),
            onLinkClick = { action -> analytics.notifyAction(action) }
        )
        VerticalSpacer(LocalAppSpacing.current.extraLarge)
        // The button receives onContinueClick directly, so it submits the same formState object
        // that the fields edit.
        SignUpButton(
            focusManager = focusManager,
            formState = formState,
            enabled = enabled,
            onNext = onContinueClick
        )
    }
}

/**
 * Title and body text come from string resources, separated by a small spacer.
 */
@Composable
fun Header() {
    Column {
        TitleText(text = stringResource(2131952074))
        VerticalSpacer(LocalAppSpacing.current.small)
        BodyText(text = stringResource(2131952059))
    }
}

/**
 * One checkbox covers every document in the list; each document's text is capped at 5 lines, and
 * with an empty list the checkbox is shown alone.
 */
@Composable
fun TermsCheckbox(
    legalDocuments: List<LegalDocument>,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    onLinkClick: (AnalyticsBase.Action) -> Unit
) {
    Row(
        modifier = Modifier.padding(horizontal = LocalAppSpacing.current.medium),
        verticalAlignment = Alignment.CenterVertically
    ) {
        AppCheckbox(onCheckedChange = onCheckedChange, checked = checked)
        Column(modifier = Modifier.padding(start = LocalAppSpacing.current.small)) {
            legalDocuments.forEach { document ->
                LegalDocumentText(
                    maxLines = 5,
                    color = LocalAppColors.current.textSecondary,
                    document = document,
                    onLinkClick = { onLinkClick(it) }
                )
            }
        }
    }
}

/**
 * Builds one input per field that is not a phone number, in the map's iteration order; the last
 * input shown gets the Done key and every earlier one gets Next.
 */
@Composable
fun FieldList(
    formState: SignupFormState,
    minimumAge: Long,
    enabled: Boolean,
    focusManager: FocusManager,
    onAnalyticsAction: DispatchEventReference,
    onDone: BoundFunctionLambda
) {
    // The keyboard controller can be null, so hiding is skipped then. On Done the keyboard is
    // hidden and focus cleared; the form is submitted only while submit is enabled.
    val keyboardController = LocalSoftwareKeyboardController.current
    // A single KeyboardActions is shared by all inputs; which handler runs depends on the
    // imeAction each input is given below.
    val keyboardActions = KeyboardActions(
        onDone = DismissAndSubmitAction(keyboardController, focusManager, formState, onDone),
        onNext = DialogStepHandlerB(focusManager)
    )
    Column(verticalArrangement = Arrangement.spacedBy(LocalAppSpacing.current.medium)) {
        // Phone number fields are not shown in this form.
        val fields = formState.fieldValues.filterKeys { it !is UserInfoField.PhoneNumber }
        val iterator = fields.entries.iterator()
        while (iterator.hasNext()) {
            val (field, fieldState) = iterator.next()
            // Read after next(), so it says whether another shown field follows. With fields A, B,
            // C, A and B get Next and C gets Done; a trailing phone number is already filtered out
            // and cannot steal Done.
            val hasNext = iterator.hasNext()
            val imeAction = if (hasNext) ImeAction.Next else ImeAction.Done
            // The first matching branch wins, so branch order matters if one state type extends
            // another; a state matching no branch renders nothing but still counts for hasNext.
            when (fieldState) {
                is PasswordFieldState -> {
                    // Autofill is attached only when the field has an autofill type; Password and
                    // RepeatPassword both map to NewPassword, other fields fall back to a plain
                    // full-width modifier.
                    val autofillType = autofillTypeFor(field)
                    PasswordInput(
                        state = fieldState,
                        modifier = autofillType?.let {
                            Modifier.fillMaxWidth().autofill(it, onFill = TextInputHandler(fieldState))
                        } ?: Modifier.fillMaxWidth(),
                        testTag = testTagFor(field),
                        enabled = enabled,
                        imeAction = imeAction,
                        keyboardActions = keyboardActions,
                        hint = hintFor(field),
                        error = fieldState.errorMessage(),
                        visibilityToggleDescription = stringResource(2131953236),
                        onVisibilityChange = FieldToggleCallback(field, onAnalyticsAction)
                    )
                }
                is SelectableFieldState -> {
                    val autofillType = autofillTypeFor(field)
                    // Autofilled text is written through onValueChange; unlike the
                    // DropdownFieldState branch, no label is passed here.
                    DropdownInput(
                        state = fieldState,
                        modifier = autofillType?.let {
                            Modifier.fillMaxWidth().autofill(it, onFill = { text -> fieldState.onValueChange(text) })
                        } ?: Modifier.fillMaxWidth(),
                        testTag = testTagFor(field),
                        enabled = enabled,
                        imeAction = imeAction,
                        keyboardActions = keyboardActions,
                        hint = hintFor(field),
                        error = fieldState.errorMessage(),
                        onClick = UserInfoFieldClickAction(field, onAnalyticsAction),
                        onFocused = FieldValueCallback(field, onAnalyticsAction)
                    )
                }
                is DropdownFieldState -> {
                    val autofillType = autofillTypeFor(field)
                    DropdownInput(
                        state = fieldState,
                        modifier = autofillType?.let {
                            Modifier.fillMaxWidth().autofill(it, onFill = { text -> fieldState.onValueChange(text) })
                        } ?: Modifier.fillMaxWidth(),
                        testTag = testTagFor(field),
                        enabled = enabled,
                        imeAction = imeAction,
                        keyboardActions = keyboardActions,
                        hint = hintFor(field),
                        error = fieldState.errorMessage(),
                        label = labelFor(field),
                        onClick = UserInfoFieldTapAction(field, onAnalyticsAction),
                        onFocused = FieldValueCallbackB(field, onAnalyticsAction)
                    )
                }
                is TextInputState -> {
                    // withFieldState is applied first and autofill, when present, is chained after
                    // it on the same base modifier.
                    val baseModifier = Modifier.fillMaxWidth().withFieldState(fieldState)
                    val autofillType = autofillTypeFor(field)
                    // The transformation is handed to TextInput: for Id, "ab12" becomes "AB12";
                    // for Name and Surname, "  Ana" becomes "Ana" while inner and trailing spaces
                    // stay; other fields use TrimLambda.
                    val transformation: (String) -> String = when (field) {
                        is UserInfoField.Id -> { text -> text.uppercase() }
                        is UserInfoField.Name -> { text -> text.trimStart() }
                        is UserInfoField.Surname -> { text -> text.trimStart() }
                        else -> TrimLambda
                    }
                    // Person names get word capitalization and a 60-character limit; every other
                    // text field gets Long.MAX_VALUE as its limit.
                    val isPersonName = field is UserInfoField.Name || field is UserInfoField.Surname
                    TextInput(
                        state = fieldState,
                        modifier = autofillType?.let {
                            baseModifier.autofill(it, onFill = { text -> fieldState.onValueChange(text) })
                        } ?: baseModifier,
                        transformation = transformation,
                        label = labelFor(field),
                        testTag = testTagFor(field),
                        imeAction = imeAction,
                        capitalization = if (isPersonName) KeyboardCapitalization.Words else KeyboardCapitalization.None,
                        keyboardActions = keyboardActions,
                        enabled = enabled,
                        maxLength = if (isPersonName) 60L else Long.MAX_VALUE,
                        onFocused = FieldValueCallbackC(field, onAnalyticsAction),
                        hint = hintFor(field)
                    )
                }
                is DateFieldState -> {
                    val selectedDate = fieldState.selectedDate.value
                    // maxDate is worked out from now() in the device's default time zone on each
                    // recomposition; with a minimum age of 18 it is today's date minus 18 years,
                    // and takeIf makes it null for any date field other than DateOfBirth.
                    DateInput(
                        modifier = Modifier.fillMaxWidth(),
                        date = selectedDate,
                        // Latest selectable birth date for the minimum age.
                        maxDate = ZonedDateTime.now().minusYears(minimumAge).toLocalDate()
                            .takeIf { field is UserInfoField.DateOfBirth },
                        label = labelFor(field),
                        hint = hintFor(field),
                        error = fieldState.errorMessage(),
                        enabled = enabled,
                        onClick = FieldValueCallbackF(field, onAnalyticsAction),
                        onDateSelected = DateSelectedHandler(fieldState, hasNext, focusManager)
                    )
                }
                is SelectionFieldState -> {
                    // On selection the field's analytics action is sent (none for PhoneNumber),
                    // then focus moves down, or is cleared when this is the last field.
                    SelectionInput(
                        modifier = Modifier.fillMaxWidth(),
                        state = fieldState,
                        optionLabel = { option -> option.toString() },
                        onOptionSelected = {
                            fieldActionFor(field)?.let(onAnalyticsAction)
                            if (hasNext) focusManager.moveFocus(FocusDirection.Down) else focusManager.clearFocus()
                        },
                        trailingIcon = { Icon(Icons.Default.ArrowDropDown, contentDescription = null) },
                        label = labelFor(field),
                        onClick = FieldValueCallback(field, onAnalyticsAction)
                    )
                }
                else -> Unit
            }
        }
    }
}

/**
 * Clears focus without forcing it, then passes the form state to onNext; the "signUpButton" tag
 * lets UI tests locate the button.
 */
@Composable
fun SignUpButton(
    focusManager: FocusManager,
    formState: SignupFormState,
    enabled: Boolean,
    onNext: (SignupFormState) -> Unit
) = ActionButton(
    modifier = Modifier
        .fillMaxWidth()
        .testTag("signUpButton")
        .padding(
            horizontal = LocalAppSpacing.current.medium
        ),
    text = stringResource(2131952051),
    onClick = {
        focusManager.clearFocus(false)
        onNext(formState)
    },
    enabled = enabled
)

/**
 * Composable because it resolves the id with stringResource; Email, Password and PhoneNumber have
 * no label and get null.
 */
@Composable
fun labelFor(field: UserInfoField) = when (field) {
    is UserInfoField.DateOfBirth -> 2131952069
    is UserInfoField.GenderSelector -> 2131952278
    is UserInfoField.IdType -> 2131953240
    is UserInfoField.Id -> 2131953239
    is UserInfoField.Name -> 2131952070
    is UserInfoField.RepeatPassword -> 2131952073
    is UserInfoField.Surname -> 2131952072
    else -> null
}?.let {
    stringResource(it)
}

/**
 * Email is tagged "userNameInput"; fields without a tag get null and no test tag is applied by the
 * inputs.
 */
fun testTagFor(field: UserInfoField): String? = when (field) {
    is UserInfoField.Email -> "userNameInput"
    is UserInfoField.Name -> "nameInput"
    is UserInfoField.Password -> "passwordInput"
    is UserInfoField.RepeatPassword -> "repeatPasswordInput"
    is UserInfoField.Surname -> "surNameInput"
    else -> null
}

/**
 * Both password fields share NewPassword; DateOfBirth, GenderSelector, IdType, Id and PhoneNumber
 * get no autofill.
 */
fun autofillTypeFor(field: UserInfoField): AutofillType? = when (field) {
    is UserInfoField.Email -> AutofillType.NewUsername
    is UserInfoField.Name -> AutofillType.PersonFirstName
    is UserInfoField.Password -> AutofillType.NewPassword
    is UserInfoField.RepeatPassword -> AutofillType.NewPassword
    is UserInfoField.Surname -> AutofillType.PersonLastName
    else -> null
}

@Composable
fun hintFor(field: UserInfoField): String? {
    // Password and RepeatPassword share one hint resource; GenderSelector, and through else Name,
    // Surname, IdType and PhoneNumber, have no hint.
    val resId = when (field) {
        is UserInfoField.DateOfBirth -> 2131952064
        is UserInfoField.Email -> 2131952065
        is UserInfoField.GenderSelector -> null
        is UserInfoField.Id -> 2131953238
        is UserInfoField.Password -> 2131952066
        is UserInfoField.RepeatPassword -> 2131952066
        else -> null
    }
    return resId?.let { stringResource(it) }
}

/**
 * This when has no else branch, so adding a UserInfoField subtype will not compile until it is
 * mapped here; PhoneNumber sends no analytics action.
 */
fun fieldActionFor(field: UserInfoField): AnalyticsBase.Action? = when (field) {
    is UserInfoField.DateOfBirth -> SignUpDateOfBirthField
    is UserInfoField.Email -> SignUpEmailField
    is UserInfoField.GenderSelector -> SignUpGenderField
    is UserInfoField.IdType -> SignUpIdTypeField
    is UserInfoField.Id -> SignUpIdField
    is UserInfoField.Name -> SignUpNameField
    is UserInfoField.Password -> SignUpPasswordField
    is UserInfoField.PhoneNumber -> null
    is UserInfoField.RepeatPassword -> SignUpRepeatPasswordField
    is UserInfoField.Surname -> SignUpSurnameField
}

/**
 * The visibility flag is sent as the string "true" or "false"; fields other than the two password
 * fields give null.
 */
fun passwordVisibilityFor(field: UserInfoField, isVisible: Boolean): AnalyticsBase.Action? =
    when (field) {
        is UserInfoField.Password -> SignUpPasswordVisibility(isVisible.toString())
        is UserInfoField.RepeatPassword -> SignUpRepeatPasswordVisibility(isVisible.toString())
        else -> null
    }
