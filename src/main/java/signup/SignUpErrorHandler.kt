package signup

import Ad.ThemeColors
import Ih.toErrorType
import W3.messageOf
import a0.MutableState
import android.content.Context
import app.meep.domain.common.state.Error
import j5.FormState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import zd.ErrorType

class SignUpErrorHandler(
    private val viewModel: ThemeColors,
    private val context: Context,
    private val scope: CoroutineScope,
    private val errorMessage: MutableState<String?>,
    private val snackbarsHostState: FormState
) {
    suspend operator fun invoke(
        coroutineScope: CoroutineScope,
        pendingError: LoginResult?
    ){
        // The old message is cleared first, so a success, a null result or an unmatched result
        // leaves no stale message behind.
        errorMessage.value = null
        when (pendingError) {
            is LoginResult.Success -> {
                val user = pendingError.userInfo
                viewModel.invoke(user)

            }

            is LoginResult.Error -> {
                val err = pendingError.error
                // Only Error.Api errors can yield a specific message and id. Every other error
                // falls back to the generic string resource.
                val meepError = (err as? Error.Api)?.errors?.let { errors -> vk.p_2.M(errors) }
                val id = meepError?.id
                val mapped = if (id != null) toErrorType(id) else null
                val messageError = meepError?.let { messageOf(it, context) } ?: context.getString(
                    2131953250)

                // FORM errors are stored in errorMessage. Every other error, including an unmapped
                // or missing id, is shown as a snackbar launched in the handler's own scope.
                if (mapped == ErrorType.FORM) {
                    errorMessage.value = messageError
                } else {
                    scope.launch {
                        FormState.showMessage(
                            messageError,
                            snackbarsHostState
                        )
                    }
                }

            }

            else -> {}
        }

    }
}
