package app.auth

import app.meep.domain.models.auth.AccessToken
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first

/**
 * [SessionRepository] over the token kept in [tokenStore].
 */
internal class SessionRepositoryImpl(private val tokenStore: TokenStore) : SessionRepository {
    private val current = MutableStateFlow<AccessToken?>(null)

    override val session: StateFlow<AccessToken?> = current.asStateFlow()

    override suspend fun loadSession(): AccessToken? =
        tokenStore.accessToken.first().also { current.value = it }
}
