/*
 * The forgot-password flow keeps its screen state in one StateFlow and sends one-shot results
 * through a buffered channel that is read as a flow. changePassword marks the state as loading and
 * clears old errors, then calls the password API. It writes the outcome to the state and then
 * emits the same outcome as a command, in that order. Callers run these suspend functions on
 * ioCoroutineScope.
 */
package app.meep.forgotpassword

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AuthRepository
import app.auth.PasswordApi
import app.meep.domain.common.state.Resource
import app.meep.domain.models.Phone
import app.meep.domain.models.auth.ForgotPasswordData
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
 * A forgotten password: [sendCode] / [resendCode] have a code sent, [changePassword] sets the new
 * password with it. The screen reads [state] and acts on [commands].
 */
class ForgotPasswordViewModel(
    val authRepository: AuthRepository,
    val passwordApi: PasswordApi,
) : ViewModel() {
    /**
     * The state starts idle, with no errors, an empty e-mail and SMS as the channel. The empty
     * e-mail is what keeps the route on the request page.
     */
    private val mutableState = MutableStateFlow(
        ForgotPasswordState(false, ForgotPasswordData("", "", "", Phone.NotificationsChannelType.SMS), emptyList()),
    )
    val state: StateFlow<ForgotPasswordState> = mutableState.asStateFlow()

    /**
     * The channel is buffered, so send doesn't suspend while the screen isn't collecting, until
     * the buffer fills. receiveAsFlow hands each command to a single collector.
     */
    private val commandChannel = Channel<ForgotPasswordCommand>(Channel.BUFFERED)
    val commands: Flow<ForgotPasswordCommand> = commandChannel.receiveAsFlow()

    /** Where the requests run; cancelled with the view model. */
    val ioCoroutineScope = CoroutineScope(viewModelScope.coroutineContext + Dispatchers.IO)

    /**
     * update applies the reducer atomically and runs it again if the state changed in the
     * meantime, so a reducer must have no side effects.
     */
    fun updateState(reducer: (ForgotPasswordState) -> ForgotPasswordState) = mutableState.update(reducer)

    fun getCurrentState(): ForgotPasswordState = mutableState.value

    suspend fun emitCommand(command: ForgotPasswordCommand) = commandChannel.send(command)

    /** Sets [password] as the account's password, with the [code] that was sent. */
    suspend fun changePassword(code: String, password: String) {
        updateState { it.copy(isLoading = true, errors = emptyList()) }
        // Only the code is trimmed of surrounding spaces; the password is sent exactly as typed.
        when (val result = passwordApi.changePassword(code.trim(), password)) {
            is Resource.Success -> {
                updateState { it.copy(isLoading = false) }
                // The state is updated before the command, so loading has already stopped when the
                // route reacts by leaving.
                emitCommand(ForgotPasswordCommand.PasswordChanged)
            }
            is Resource.Failure -> {
                // The errors are kept in the state, where the page shows them, and are also sent
                // as a command.
                updateState { it.copy(isLoading = false, errors = result.error) }
                emitCommand(ForgotPasswordCommand.Errors(result.error))
            }
            is Resource.Loading -> Unit
        }
    }
}
