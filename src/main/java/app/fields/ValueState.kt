package app.fields

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf

/**
 * The text of a form field, starting at [initial].
 */
class ValueState(initial: String) {
    private val value = mutableStateOf(initial)

    val state: State<String> get() = value

    fun update(text: String) {
        value.value = text
    }
}
