package forms

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * A form field's value, starting at [initial] and valid while [validator] accepts it. Its error
 * shows only once the user has finished a first entry, so an untouched field shows none.
 */
open class FieldState<T>(private val validator: (T) -> Boolean, initial: T) {
    val state: MutableState<T> = mutableStateOf(initial)

    private val finishedInitialEntry = mutableStateOf(false)

    fun update(value: T) {
        state.value = value
    }

    fun isValid(): Boolean = validator(state.value)

    /** Marks the first entry as done, as when the field loses focus. */
    fun finishInitialEntry() {
        finishedInitialEntry.value = true
    }

    fun hasFinishedInitialEntry(): Boolean = finishedInitialEntry.value

    fun hasError(): Boolean = hasFinishedInitialEntry() && !isValid()
}
