package app.auth

import app.meep.domain.models.UserInfo
import app.meep.domain.models.auth.AccessToken
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first

/**
 * [SessionRepository] over the token kept in [tokenStore]; the user and the pending ids last as
 * long as the process.
 */
internal class SessionRepositoryImpl(private val tokenStore: TokenStore) : SessionRepository {
    private val current = MutableStateFlow<AccessToken?>(null)
    private var pendingIds: Set<String> = emptySet()

    override val session: StateFlow<AccessToken?> = current.asStateFlow()

    override var userInfo: UserInfo? = null
        private set

    override suspend fun saveUserInfo(userInfo: UserInfo?) {
        this.userInfo = userInfo
    }

    override fun setPendingIds(ids: Set<String>) {
        pendingIds = ids
    }

    override suspend fun loadSession(): AccessToken? =
        tokenStore.accessToken.first().also { current.value = it }

    override fun getPendingIds(): Set<String> = pendingIds
}
