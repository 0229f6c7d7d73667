/*
 * Edits an identity document held in a FieldState: a row of radio buttons picks its type and a
 * text field holds its number. Every change writes a whole copy of the document back through
 * value.update, so the type and the number always travel together. A remembered focus flag turns
 * each loss of focus into a call to finishInitialEntry.
 */
package input

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import app.meep.R
import app.meep.domain.models.IdentityDocument
import app.meep.domain.models.user.IdentityCardType
import forms.FieldState

/**
 * An identity document: its type, one of those named in [optionName] (DNI, NIE, passport, in
 * that order), and its number. [errorMessage] shows under the number; leaving the number once
 * ends the field's first entry.
 */
@Composable
fun IdentityDocumentField(
    value: FieldState<IdentityDocument>,
    imeAction: ImeAction,
    keyboardActions: KeyboardActions,
    displayLoader: Boolean,
    optionName: List<String>,
    errorMessage: String?,
) {
    val document = value.state.value
    val focused = remember { mutableStateOf(false) }
    Column {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // zip pairs the three types with optionName by position and stops at the shorter list.
            // With two names, passport gets no button; any names past the third are ignored.
            listOf(IdentityCardType.DNI, IdentityCardType.NIE, IdentityCardType.PASSPORT).zip(optionName) { type, name ->
                RadioButton(
                    selected = document.type == type,
                    onClick = { value.update(document.copy(type = type)) },
                    enabled = !displayLoader,
                )
                Text(name)
            }
        }
        OutlinedTextField(
            value = document.number,
            onValueChange = { value.update(document.copy(number = it.uppercase())) },
            modifier = Modifier.fillMaxWidth().onFocusChanged {
                // Only a change from focused to unfocused counts. A callback that arrives while
                // the flag is still false, such as one before the field ever had focus, does
                // nothing. Every later departure calls finishInitialEntry again.
                if (focused.value && !it.isFocused) value.finishInitialEntry()
                focused.value = it.isFocused
            },
            enabled = !displayLoader,
            label = { Text(stringResource(R.string.identity_document_number)) },
            singleLine = true,
            isError = errorMessage != null,
            supportingText = errorMessage?.let { { Text(it) } },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Ascii, imeAction = imeAction),
            keyboardActions = keyboardActions,
        )
    }
}
