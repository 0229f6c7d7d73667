/*
 * A Compose screen for the SMS code. The field keeps only digits, caps them at six and reports
 * each full code upward. A wrong code is flagged under the field. A spinner and the resend and
 * edit-phone buttons follow the flags the caller passes in.
 */
package verification

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.meep.R
import app.meep.domain.models.Phone

/** Digits in a code sent by SMS. */
private const val CODE_LENGTH = 6

/**
 * The SMS code sent to [phoneTelemetry]: a full code goes to [onCodeChanged]; [onResend] asks for
 * another, [onEdit] goes to change the phone. [isCodeError] says the last code was wrong.
 */
@Composable
fun PhoneVerification(
    phoneTelemetry: Phone,
    onCodeChanged: (String) -> Unit,
    onResend: () -> Unit,
    onEdit: () -> Unit,
    callInProgress: Boolean,
    enableCallButton: Boolean,
    enabled: Boolean,
    isCodeError: Boolean,
) {
    // Held with remember, so the code survives recomposition but not the loss of the composition.
    val code = remember { mutableStateOf("") }
    Column(Modifier.fillMaxWidth().padding(24.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        Text(stringResource(R.string.sign_up_code_title), style = MaterialTheme.typography.headlineSmall)
        // Shows the country code and the number separated by a space.
        Text(stringResource(R.string.sign_up_code_sent_to, "${phoneTelemetry.countryCode} ${phoneTelemetry.phoneNumber}"))
        // Pasting "12-34 567" keeps "123456". onCodeChanged runs on every change that leaves six
        // digits, including a seventh keystroke, which is dropped.
        OutlinedTextField(
            value = code.value,
            onValueChange = { text ->
                code.value = text.filter(Char::isDigit).take(CODE_LENGTH)
                if (code.value.length == CODE_LENGTH) onCodeChanged(code.value)
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = enabled,
            label = { Text(stringResource(R.string.sign_up_code_label)) },
            singleLine = true,
            isError = isCodeError,
            supportingText = if (isCodeError) ({ Text(stringResource(R.string.sign_up_code_wrong)) }) else null,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
        )
        // Shown only while callInProgress is true.
        if (callInProgress) CircularProgressIndicator(Modifier.size(24.dp))
        // Enabled by enableCallButton alone, regardless of enabled.
        TextButton(onClick = onResend, enabled = enableCallButton) { Text(stringResource(R.string.sign_up_code_resend)) }
        // Follows enabled, like the code field.
        TextButton(onClick = onEdit, enabled = enabled) { Text(stringResource(R.string.sign_up_code_edit_phone)) }
    }
}
