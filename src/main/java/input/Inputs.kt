/*
 * Material outlined fields for forms: free text, a password, a text field that also reacts to
 * taps, and a read-only pick from a list of options. The three text fields read their value from a
 * form state object and pass each edit back through its onValueChange. SelectionInput keeps its
 * own flag for whether the menu is open and writes the picked option into the state with change.
 * An optional test tag joins a field's modifier through tagged.
 */
package input

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import form.SelectionFieldState
import form.TextInputState
import forms.ChoiceFieldState
import forms.PasswordFieldState

/**
 * A test tag is added only when one is given, so a null tag leaves the modifier chain as it is.
 */
private fun Modifier.tagged(tag: String?) = if (tag == null) this else testTag(tag)

/** A text field; [transformation] shapes what is typed, at most [maxLength] characters. */
@Composable
fun TextInput(
    state: TextInputState,
    modifier: Modifier,
    transformation: (String) -> String,
    label: String?,
    testTag: String?,
    imeAction: ImeAction,
    capitalization: KeyboardCapitalization,
    keyboardActions: KeyboardActions,
    enabled: Boolean,
    maxLength: Long,
    onFocused: () -> Unit,
    hint: String?,
) {
    // The error is read from the state on each recomposition. When it is non-null, the field
    // switches to its error look and shows the message below.
    val error = state.errorMessage()
    // maxLength is checked on the raw input before transformation runs. An edit that goes past it
    // is dropped whole rather than cut: with maxLength 5, pasting text that makes 6 characters
    // keeps the previous text. onFocused runs each time the field gains focus.
    OutlinedTextField(
        value = state.state.value,
        onValueChange = { if (it.length <= maxLength) state.onValueChange(transformation(it)) },
        modifier = modifier.tagged(testTag).onFocusChanged { if (it.isFocused) onFocused() },
        enabled = enabled,
        label = label?.let { { Text(it) } },
        placeholder = hint?.let { { Text(it) } },
        singleLine = true,
        isError = error != null,
        supportingText = error?.let { { Text(it) } },
        keyboardOptions = KeyboardOptions(capitalization = capitalization, imeAction = imeAction),
        keyboardActions = keyboardActions,
    )
}

/** A password field whose text the user may show. */
@Composable
fun PasswordInput(
    state: PasswordFieldState,
    modifier: Modifier,
    testTag: String?,
    enabled: Boolean,
    imeAction: ImeAction,
    keyboardActions: KeyboardActions,
    hint: String?,
    error: String?,
    visibilityToggleDescription: String,
    onVisibilityChange: (Boolean) -> Unit,
) {
    // The text starts hidden. The flag lives only while this composable stays in composition, so
    // it starts hidden again after that.
    var visible by remember { mutableStateOf(false) }
    // Unlike TextInput, the error shown here comes from the caller, not from the state. The toggle
    // flips the flag first and then reports the new value, so onVisibilityChange(true) means the
    // text is now shown.
    OutlinedTextField(
        value = state.text,
        onValueChange = state::onValueChange,
        modifier = modifier.tagged(testTag),
        enabled = enabled,
        placeholder = hint?.let { { Text(it) } },
        singleLine = true,
        isError = error != null,
        supportingText = error?.let { { Text(it) } },
        visualTransformation = if (visible) VisualTransformation.None else PasswordVisualTransformation(),
        trailingIcon = {
            IconButton(onClick = { visible = !visible; onVisibilityChange(visible) }) {
                Icon(Icons.Default.Lock, contentDescription = visibilityToggleDescription)
            }
        },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = imeAction),
        keyboardActions = keyboardActions,
    )
}

/** A text field that also opens on a tap ([onClick]). */
@Composable
fun DropdownInput(
    state: TextInputState,
    modifier: Modifier,
    testTag: String?,
    enabled: Boolean,
    imeAction: ImeAction,
    keyboardActions: KeyboardActions,
    hint: String?,
    error: String?,
    label: String? = null,
    onClick: () -> Unit,
    onFocused: () -> Unit,
) = OutlinedTextField(
    value = state.state.value,
    onValueChange = state::onValueChange,
    modifier = modifier.tagged(testTag).clickable(enabled = enabled, onClick = onClick)
        .onFocusChanged { if (it.isFocused) onFocused() },
    enabled = enabled,
    label = label?.let { { Text(it) } },
    placeholder = hint?.let { { Text(it) } },
    singleLine = true,
    isError = error != null,
    supportingText = error?.let { { Text(it) } },
    trailingIcon = { Icon(Icons.Default.ArrowDropDown, contentDescription = null) },
    keyboardOptions = KeyboardOptions(imeAction = imeAction),
    keyboardActions = keyboardActions,
)

/** One of the state's options, picked from a menu that a tap opens. */
@Composable
fun SelectionInput(
    modifier: Modifier,
    state: SelectionFieldState,
    optionLabel: (Any?) -> String,
    onOptionSelected: (Any?) -> Unit,
    trailingIcon: @Composable () -> Unit,
    label: String?,
    onClick: () -> Unit,
) {
    // The cast needs the passed state to be a ChoiceFieldState at run time, or it throws
    // ClassCastException. Options are typed Any?, so optionLabel and onOptionSelected receive
    // untyped values.
    @Suppress("UNCHECKED_CAST")
    val choice = state as ChoiceFieldState<Any?>
    var expanded by remember { mutableStateOf(false) }
    Box(modifier) {
        // A current value that is not among the options shows as an empty field, not as a label.
        OutlinedTextField(
            value = choice.state.value.takeIf { it in choice.options }?.let(optionLabel).orEmpty(),
            onValueChange = {},
            readOnly = true,
            label = label?.let { { Text(it) } },
            trailingIcon = trailingIcon,
            isError = choice.error.value != null,
        )
        // Declared after the field in the Box, this overlay lies on top of it. A tap anywhere on
        // the field therefore calls onClick and opens the menu.
        Box(Modifier.matchParentSize().clickable { onClick(); expanded = true })
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            // Picking an option closes the menu, writes the option into the state, and only then
            // tells the caller.
            choice.options.forEach { option ->
                DropdownMenuItem(text = { Text(optionLabel(option)) }, onClick = {
                    expanded = false
                    choice.change(option)
                    onOptionSelected(option)
                })
            }
        }
    }
}
