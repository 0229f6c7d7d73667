package form

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.onFocusChanged
import forms.ChoiceFieldState
import forms.FieldState

/** A field typed as text: its [state], what the user enters and why it is refused. */
interface TextInputState {
    val state: MutableState<String>
    fun onValueChange(value: String)
    fun errorMessage(): String?
}

/** A text field whose value is picked rather than typed. */
interface SelectableFieldState : TextInputState

/** A text field with a drop-down of values. */
interface DropdownFieldState : TextInputState

/** A field with one of a set of options. */
typealias SelectionFieldState = ChoiceFieldState<*>

/** Once the field has had focus and lost it, its first entry is over and its errors show. */
fun Modifier.withFieldState(state: TextInputState): Modifier = composed {
    val focused = remember { mutableStateOf(false) }
    onFocusChanged {
        if (focused.value && !it.isFocused) (state as? FieldState<*>)?.finishInitialEntry()
        focused.value = it.isFocused
    }
}
