package base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update

/**
 * A view model with one screen state [S] and one-shot commands [C] for the screen to carry out.
 * Requests run in [ioCoroutineScope], on [dispatcher], and are cancelled with the view model.
 */
abstract class BaseStateViewModel<S, C>(
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
    initialState: S,
) : ViewModel() {
    private val mutableState = MutableStateFlow(initialState)
    val state: StateFlow<S> = mutableState.asStateFlow()

    /** The state now. */
    val currentState: S get() = mutableState.value

    private val commandChannel = Channel<C>(Channel.UNLIMITED)

    /** Each command goes to one collector, once; commands sent while none collects wait for one. */
    val commands: Flow<C> = commandChannel.receiveAsFlow()

    val ioCoroutineScope = CoroutineScope(viewModelScope.coroutineContext + dispatcher)

    fun updateState(reducer: (S) -> S) = mutableState.update(reducer)

    fun emitState(state: S) {
        mutableState.value = state
    }

    fun emitCommand(command: C) {
        commandChannel.trySend(command)
    }
}
