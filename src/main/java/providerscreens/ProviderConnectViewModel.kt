/*
 * Logging in, registering and unlinking all go through send. It sets the state to Sending, runs
 * the repository call in viewModelScope, and turns the result into Done with the updated provider
 * or Failed with the error's message. Screens observe state to show progress or errors, or to
 * close.
 */
package providerscreens

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.meep.data.providers.ProviderRepository
import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.meep.domain.models.provider.Provider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** Links the user's account with a provider (logging in or registering there), or unlinks it. */
class ProviderConnectViewModel(private val repository: ProviderRepository) : ViewModel() {

    sealed class State {
        data object Idle : State()
        data object Sending : State()
        /** The backend took it: [provider] with its new status. */
        data class Done(val provider: Provider) : State()
        data class Failed(val message: String?) : State()
    }

    private val _state = MutableStateFlow<State>(State.Idle)
    val state: StateFlow<State> = _state

    /**
     * The username is trimmed, while the password is passed as typed.
     */
    fun login(provider: Provider, username: String, password: String) =
        send { repository.login(provider.pelviNexId, username.trim(), password) }

    /**
     * The email is trimmed, while the password is passed as typed.
     */
    fun register(provider: Provider, email: String, password: String) =
        send { repository.register(provider.pelviNexId, email.trim(), password) }

    fun unlink(provider: Provider) = send { repository.unlink(provider.pelviNexId) }

    private fun send(call: suspend () -> Resource<Error, Provider>) {
        // A call made while another is sending is ignored, so a double tap sends once.
        if (_state.value == State.Sending) return
        _state.value = State.Sending
        viewModelScope.launch {
            _state.value = when (val result = call()) {
                is Resource.Success -> State.Done(result.data)
                is Resource.Failure -> State.Failed(result.error.message)
                // A Loading result keeps the state at Sending.
                Resource.Loading -> State.Sending
            }
        }
    }
}
