package signup

import app.meep.domain.models.paymentmethod.alsaPlus.OperationType
import kotlinx.coroutines.CoroutineScope

/**
 * Asks for the Alsa Plus account of the new user, named by [identityDocument] with [password];
 * the wizard goes on whatever the answer, so only loading is cleared.
 */
internal class FetchAlsaPlusTokenLambda(
    private val viewModel: SignUpViewModel2,
    private val identityDocument: String,
    private val password: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.authRepository.requestOperation(identityDocument, password, OperationType.Register)
        viewModel.updateState { it.copy(isLoading = false, createAccountResult = CreateAccountResult.SUCCESS) }
    }
}
