/*
 * Renders a country-code field, a number field and a continue button, all over one
 * PhoneFieldState. Each keystroke is filtered and written back through change, as a copy of the
 * current phone with one part replaced. The error shown under the number comes from the same state
 * object. The button reads the state again when clicked rather than using the value captured at
 * composition.
 */
package phoneinput

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.meep.R
import app.meep.domain.models.Phone
import forms.PhoneFieldState

/**
 * The phone the sign-up's SMS code goes to: calling code and number over [phoneState]; "continue"
 * gives the phone to [onPhoneSelect] once it is valid.
 */
@Composable
fun PhoneNumberForm(
    phoneState: PhoneFieldState,
    isEnabled: Boolean,
    onPhoneSelect: (Phone) -> Unit,
) {
    // Read at each composition. Because state and error are Compose states, any change to them
    // recomposes the form.
    val phone = phoneState.state.value
    val error = phoneState.error.value
    Column(Modifier.fillMaxWidth().padding(24.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        Text(stringResource(R.string.sign_up_phone_title), style = MaterialTheme.typography.headlineSmall)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Only '+' and digits are kept. For example, typing "+3a4" stores "+34".
            OutlinedTextField(
                value = phone.countryCode,
                onValueChange = { phoneState.change(phone.copy(countryCode = it.filter { c -> c == '+' || c.isDigit() })) },
                modifier = Modifier.width(96.dp),
                enabled = isEnabled,
                label = { Text(stringResource(R.string.sign_up_phone_country_code)) },
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
            )
            // Only digits are kept, so "600 12-34" becomes "6001234". The error from phoneState
            // marks only this field and shows its text below it.
            OutlinedTextField(
                value = phone.phoneNumber,
                onValueChange = { phoneState.change(phone.copy(phoneNumber = it.filter(Char::isDigit))) },
                modifier = Modifier.weight(1f),
                enabled = isEnabled,
                label = { Text(stringResource(R.string.sign_up_phone_number)) },
                singleLine = true,
                isError = error != null,
                supportingText = error?.let { { Text(it) } },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
            )
        }
        // Enabled only when the form is enabled and isValid holds. The click reads
        // phoneState.state.value afresh, so it sends the latest phone even if this composition is
        // stale.
        Button(
            onClick = { onPhoneSelect(phoneState.state.value) },
            enabled = isEnabled && phoneState.isValid(),
            modifier = Modifier.fillMaxWidth(),
        ) { Text(stringResource(R.string.sign_up_continue)) }
    }
}
