package app.common.login.viewmodel

import kotlinx.coroutines.CoroutineScope

/** Tells the view model a sign-up ended in the page (see [LoginViewModel.endSignUp]). */
class SignUpEndBlock(private val viewModel: LoginViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.endSignUp()
    }
}
