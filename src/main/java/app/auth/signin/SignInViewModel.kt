package app.auth.signin

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AccountRepository
import app.auth.AuthRepository
import app.auth.CountryRepository
import app.auth.common.SignInResult
import app.meep.domain.common.state.Resource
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
 * Sign-in with e-mail and password: the screen's [state] and its one-shot [commands].
 */
class SignInViewModel(
    private val authRepository: AuthRepository,
    val countryRepository: CountryRepository,
    val accountRepository: AccountRepository,
) : ViewModel() {
    private val mutableState = MutableStateFlow(SignInState())
    val state: StateFlow<SignInState> = mutableState.asStateFlow()

    private val commandChannel = Channel<Command>(Channel.BUFFERED)
    val commands: Flow<Command> = commandChannel.receiveAsFlow()

    /** Where the requests run; cancelled with the view model. */
    val ioCoroutineScope = CoroutineScope(viewModelScope.coroutineContext + Dispatchers.IO)

    fun updateState(reducer: (SignInState) -> SignInState) = mutableState.update(reducer)

    suspend fun emitCommand(command: Command) = commandChannel.send(command)

    /**
     * Signs in as [username] (an e-mail) with [password]: [Command.Success] keeps the session,
     * [Command.Failure] carries the error. [isFromSavedCredentials] marks credentials that came
     * from the credential manager, which are not offered for saving again.
     */
    suspend fun signIn(username: String, password: String, isFromSavedCredentials: Boolean) {
        updateState(SetLoadingState)
        when (val result = authRepository.login(username.trim(), password)) {
            is Resource.Success -> {
                emitCommand(Command.Success(username.trim(), password, isFromSavedCredentials))
                updateState(ClearLoadingState)
            }
            is Resource.Failure -> {
                emitCommand(Command.Failure(SignInResult.Failed(result.error)))
                updateState(ClearLoadingStateOnError)
            }
            is Resource.Loading -> Unit
        }
    }
}
