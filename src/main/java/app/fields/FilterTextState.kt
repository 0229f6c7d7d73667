package app.fields

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf

/**
 * The text of a form field that takes only the texts [accepts] lets through, starting at [initial].
 */
class FilterTextState(private val accepts: (String) -> Boolean, initial: String) {
    private val value = mutableStateOf(initial)

    val state: State<String> get() = value

    /** Keeps [text] when it is accepted; otherwise the field keeps its text. */
    fun update(text: String) {
        if (accepts(text)) value.value = text
    }
}
