/*
 * Takes the entered SMS code and verifies it in a coroutine on the view model's IO scope.
 */
package signup

import kotlinx.coroutines.launch

internal class OnPhoneValidationFinished(
    private val viewModel: SignUpViewModel2,
) : (String) -> Unit {

    override fun invoke(code: String) {
        viewModel.ioCoroutineScope.launch {
            SignUpPhoneCoroutine(viewModel, code).execute()
        }
    }
}
