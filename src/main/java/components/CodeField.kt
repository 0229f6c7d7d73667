/*
 * Draws a single-line numeric field for a fixed-length code. The code is stored with trailing
 * spaces for empty slots, shown with the spaces removed, and every edit is turned back into that
 * padded form.
 */
package components

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import app.meep.R
import app.search.CodeState

/**
 * The field of a [state].digits-digit code. [onValueChange] gets the digits padded with spaces
 * (CodeState's empty slots); [onComplete] runs when the last digit is typed.
 */
@Composable
fun CodeField(
    state: CodeState,
    onValueChange: (String) -> Unit,
    onComplete: () -> Unit,
    modifier: Modifier = Modifier,
    errorMessage: String? = null,
    onDone: () -> Unit = {},
) {
    // With 4 digits, typing "12a345" keeps "1234", sends "1234" and calls onComplete, while "12"
    // sends "12" followed by two spaces with no completion. Any edit that leaves all digits filled
    // calls onComplete again.
    OutlinedTextField(
        value = state.code.replace(" ", ""),
        onValueChange = { input ->
            val digits = input.filter(Char::isDigit).take(state.digits)
            onValueChange(digits.padEnd(state.digits, ' '))
            if (digits.length == state.digits) onComplete()
        },
        modifier = modifier,
        label = { Text(stringResource(R.string.code_field_label)) },
        singleLine = true,
        isError = errorMessage != null,
        supportingText = errorMessage?.let { { Text(it) } },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword, imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(onDone = { onDone() }),
    )
}
