package state

import androidx.compose.runtime.MutableState

/** Writes each value it gets into [state]; [id] tells apart the places that build one. */
class StateUpdater<T>(private val state: MutableState<T>, private val id: Int) : (T) -> Unit {
    override fun invoke(value: T) {
        state.value = value
    }
}
