package app.common

import androidx.compose.runtime.MutableState

/** Sets [state] to true when [value] is 1, to false when it is 0. */
class BooleanStateAction(private val state: MutableState<Boolean>, private val value: Int) : () -> Unit {
    override fun invoke() {
        state.value = value == 1
    }
}
