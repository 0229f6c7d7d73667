/*
 * Resends the SMS code by submitting again, on the IO scope, the phone already held in the sign-up
 * state.
 */
package signup

import kotlinx.coroutines.launch

internal class ResendCodeAction(
    private val viewModel: SignUpViewModel2,
) : () -> Unit {

    override fun invoke() {
        val phone = viewModel.currentState.signUpData.phone
        viewModel.ioCoroutineScope.launch(block = SubmitPhoneLambda(viewModel, phone))
    }
}
