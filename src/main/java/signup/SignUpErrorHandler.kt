package signup

import android.content.Context
import androidx.compose.runtime.MutableState
import app.errors.ErrorMessages
import app.meep.domain.common.state.Error
import app.meep.domain.models.user.UserLoginInfo
import form.FormState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Carries out a [LoginResult]: a success goes to [onSignedIn]; a refused document or the
 * backend's refusal goes to [errorMessage], shown on the document field; any other error is a
 * snackbar.
 */
class SignUpErrorHandler(
    private val onSignedIn: (UserLoginInfo) -> Unit,
    private val context: Context,
    private val scope: CoroutineScope,
    private val errorMessage: MutableState<String?>,
    private val snackbarsHostState: FormState
) : suspend (CoroutineScope, LoginResult) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope, pendingError: LoginResult) {
        // The old message is cleared first, so a success leaves no stale message behind.
        errorMessage.value = null
        when (pendingError) {
            is LoginResult.Success -> onSignedIn(pendingError.userInfo)

            is LoginResult.InvalidDocument -> errorMessage.value = context.getString(pendingError.message)

            is LoginResult.Error -> {
                val err = pendingError.error
                val message = ErrorMessages.getMessage(err, context)
                if (err is Error.Api) {
                    errorMessage.value = message
                } else {
                    scope.launch { snackbarsHostState.showMessage(message) }
                }
            }
        }
    }
}
