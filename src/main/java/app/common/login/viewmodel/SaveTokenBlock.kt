package app.common.login.viewmodel

import app.meep.domain.models.auth.AccessToken
import kotlinx.coroutines.CoroutineScope

/** Keeps the token the login page handed over (see [LoginViewModel.saveToken]). */
class SaveTokenBlock(
    private val viewModel: LoginViewModel,
    private val token: AccessToken,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.saveToken(token)
    }
}
