package signup

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.analytics.screens.AnalyticsTracker
import app.meep.R
import app.meep.domain.models.user.UserInfoField
import app.meep.domain.models.user.UserLoginInfo
import forms.CheckedFieldState
import forms.ChoiceFieldState
import forms.DateFieldState
import forms.PasswordFieldState
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException

private val birthDateFormat = DateTimeFormatter.ofPattern("dd/MM/yyyy")

/**
 * The user information step: one input per field of the form state, the terms and "continue",
 * which sends the form through [SignUpSubmitHandler]. [showPhoneStep] also offers an Alsa Plus
 * account; back goes through [handleSignUpResult].
 */
@Composable
fun SignUpNavContent(
    entry: NavBackStackEntry,
    showPhoneStep: Boolean,
    navigator: SignUpViewModel2,
    userLoginInfo: UserLoginInfo?,
    stateHolder: State<SignUpState2>,
    navController: NavHostController,
    phoneState: AnalyticsTracker,
    errorState: MutableState<DialogState>,
) {
    val state = stateHolder.value
    val formState = state.formState
    val enabled = !state.isLoading
    BackHandler(onBack = SubmitSignUpAction(entry, navController, phoneState, errorState))
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(stringResource(R.string.sign_up_user_info_title), style = MaterialTheme.typography.headlineSmall)
        Text(stringResource(R.string.sign_up_user_info_subtitle))
        formState.fieldValues.forEach { (field, fieldState) ->
            when (fieldState) {
                is PasswordFieldState -> OutlinedTextField(
                    value = fieldState.text,
                    onValueChange = fieldState::update,
                    modifier = Modifier.fillMaxWidth().testTag(field.toString()),
                    enabled = enabled,
                    label = { Text(fieldLabel(field)) },
                    singleLine = true,
                    isError = fieldState.errorMessage() != null,
                    supportingText = fieldState.errorMessage()?.let { { Text(it) } },
                    visualTransformation = PasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                )
                is DateFieldState -> DateField(field, fieldState, enabled)
                is ChoiceFieldState<*> -> ChoiceField(field, fieldState, enabled)
                is CheckedFieldState<*> -> {
                    @Suppress("UNCHECKED_CAST")
                    val text = fieldState as CheckedFieldState<String>
                    OutlinedTextField(
                        value = text.state.value,
                        onValueChange = text::change,
                        modifier = Modifier.fillMaxWidth().testTag(field.toString()),
                        enabled = enabled,
                        label = { Text(fieldLabel(field)) },
                        singleLine = true,
                        isError = text.error.value != null,
                        supportingText = text.error.value?.let { { Text(it) } },
                        keyboardOptions = KeyboardOptions(
                            keyboardType = if (field is UserInfoField.Email) KeyboardType.Email else KeyboardType.Text,
                        ),
                    )
                }
                else -> Unit
            }
        }
        CheckRow(formState.acceptedTerms, stringResource(R.string.sign_up_accept_terms), enabled)
        if (showPhoneStep) CheckRow(formState.alsaPlusAccount, stringResource(R.string.sign_up_alsa_plus_account), enabled)
        Button(
            onClick = { SignUpSubmitHandler(phoneState, navigator)(formState) },
            enabled = enabled && formState.isSubmitEnabled.value,
            modifier = Modifier.fillMaxWidth().testTag("signUpButton"),
        ) { Text(stringResource(R.string.sign_up_button)) }
    }
}

/** The field's label; the e-mail and password fields, which have none, show their hint. */
@Composable
private fun fieldLabel(field: UserInfoField): String = stringResource(
    when (field) {
        UserInfoField.DateOfBirth -> R.string.sign_up_birth_date_label
        UserInfoField.GenderSelector -> R.string.sign_up_gender_label
        UserInfoField.IdType -> R.string.sign_up_id_type_label
        UserInfoField.Id -> R.string.sign_up_id_label
        UserInfoField.Name -> R.string.sign_up_name_label
        UserInfoField.RepeatPassword -> R.string.sign_up_repeat_password_label
        UserInfoField.Surname -> R.string.sign_up_surname_label
        UserInfoField.Email -> R.string.sign_up_email_hint
        else -> R.string.sign_up_password_hint
    }
)

/** A date typed as dd/MM/yyyy; the field's date stays null until the text is one. */
@Composable
private fun DateField(field: UserInfoField, state: DateFieldState, enabled: Boolean) {
    val text = remember { mutableStateOf(state.state.value?.format(birthDateFormat).orEmpty()) }
    OutlinedTextField(
        value = text.value,
        onValueChange = {
            text.value = it
            state.change(
                try {
                    LocalDate.parse(it, birthDateFormat)
                } catch (e: DateTimeParseException) {
                    null
                }
            )
        },
        modifier = Modifier.fillMaxWidth().testTag(field.toString()),
        enabled = enabled,
        label = { Text(fieldLabel(field)) },
        placeholder = { Text(stringResource(R.string.sign_up_birth_date_hint)) },
        singleLine = true,
        isError = state.error.value != null,
        supportingText = state.error.value?.let { { Text(it) } },
    )
}

/** One chip per option of [state], labelled by [ProfileFieldLabel]. */
@Composable
private fun <T> ChoiceField(field: UserInfoField, state: ChoiceFieldState<T>, enabled: Boolean) {
    Text(fieldLabel(field))
    FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        state.options.forEach { option ->
            FilterChip(
                selected = state.state.value == option,
                onClick = { state.change(option) },
                label = { Text(ProfileFieldLabel(option)) },
                enabled = enabled,
            )
        }
    }
}

@Composable
private fun CheckRow(checked: MutableState<Boolean>, text: String, enabled: Boolean) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Checkbox(checked = checked.value, onCheckedChange = { checked.value = it }, enabled = enabled)
        Text(text)
    }
}
