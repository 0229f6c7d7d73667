/*
 * Draws an outlined single-line password field whose text lives in a PasswordFieldState and whose
 * masking follows a shared Boolean state. Typing goes straight to the state's update, and gaining
 * focus calls onFocus. A checkbox in the trailing slot flips the visibility state and then calls
 * onTogglePasswordVisibility, so every field that reads the same MutableState unmasks together.
 */
package forms

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Checkbox
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import app.meep.R

/**
 * A password field over [state]; [isPasswordVisible] may be shared by several fields. [onFocus]
 * runs when it gains focus, [onTogglePasswordVisibility] when shown or hidden.
 */
@Composable
fun PasswordField(
    state: PasswordFieldState,
    modifier: Modifier = Modifier,
    isLoading: Boolean = false,
    imeAction: ImeAction = ImeAction.Done,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    errorMessage: String? = null,
    isPasswordVisible: MutableState<Boolean>,
    onFocus: () -> Unit = {},
    onTogglePasswordVisibility: () -> Unit = {},
    label: String = stringResource(R.string.password_label),
) {
    // The field is disabled while loading, is marked as an error only when errorMessage is
    // non-null, and shows that message below it; a null message leaves no supporting text. Masking
    // uses PasswordVisualTransformation unless the password is visible, and the keyboard is a
    // password keyboard with the given IME action.
    OutlinedTextField(
        value = state.text,
        onValueChange = state::update,
        modifier = modifier.onFocusChanged { if (it.isFocused) onFocus() },
        enabled = !isLoading,
        label = { Text(label) },
        singleLine = true,
        isError = errorMessage != null,
        supportingText = errorMessage?.let { { Text(it) } },
        visualTransformation = if (isPasswordVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
        trailingIcon = {
            Checkbox(
                checked = isPasswordVisible.value,
                onCheckedChange = {
                    isPasswordVisible.value = it
                    onTogglePasswordVisibility()
                },
            )
        },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = imeAction),
        keyboardActions = keyboardActions,
    )
}
