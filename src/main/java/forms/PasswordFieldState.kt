package forms

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.res.stringResource
import app.meep.R

/** A password field's text; valid from [MIN_LENGTH] characters. */
open class PasswordFieldState(initial: String) {
    val state: MutableState<String> = mutableStateOf(initial)

    var text: String
        get() = state.value
        set(value) {
            state.value = value
        }

    open val isValid: Boolean get() = text.length >= MIN_LENGTH

    fun onValueChange(value: String) = update(value)

    fun update(value: String) {
        text = value
    }

    /** Why the text isn't valid; null while empty or valid. */
    @Composable
    open fun errorMessage(): String? =
        if (text.isEmpty() || isValid) null else stringResource(R.string.password_error_too_short, MIN_LENGTH)

    companion object {
        const val MIN_LENGTH = 8
    }
}
