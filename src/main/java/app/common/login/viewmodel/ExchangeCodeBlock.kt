package app.common.login.viewmodel

import kotlinx.coroutines.CoroutineScope

/** Trades the web login's authorization code for the session's token (see [LoginViewModel.exchangeCode]). */
class ExchangeCodeBlock(
    private val viewModel: LoginViewModel,
    private val code: String?,
    private val grantType: String,
    private val codeVerifier: String?,
    private val redirectUri: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.exchangeCode(code, grantType, codeVerifier, redirectUri)
    }
}
