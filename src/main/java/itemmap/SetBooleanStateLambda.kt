/*
 * Writes each Boolean it receives into the held MutableState, replacing the previous value.
 */
package itemmap

import androidx.compose.runtime.MutableState

class SetBooleanStateLambda(private val state: MutableState<Boolean>) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        state.value = value
    }
}
