package app.auth

import app.meep.domain.common.state.Resource
import app.meep.domain.models.UserInfo
import app.meep.domain.models.auth.AccessToken
import app.meep.remote.models.toDomain
import app.network.apiCall
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import profile.UserService

/**
 * [SessionRepository] over the token kept in [tokenStore]; loading a new session also reads its user
 * from the backend ([users], asked for at the call), so every reader of [userInfo] has it. The user
 * and the pending ids last as long as the process.
 */
internal class SessionRepositoryImpl(
    private val tokenStore: TokenStore,
    private val users: () -> UserService,
) : SessionRepository {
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

    override suspend fun loadSession(): AccessToken? {
        val token = tokenStore.accessToken.first()
        if (token != null && (token != current.value || userInfo == null)) {
            val user = apiCall { users().getUser("Bearer ${token.accessHashToken}") }
            if (user is Resource.Success) userInfo = user.data.toDomain()
        }
        current.value = token
        return token
    }

    override fun getPendingIds(): Set<String> = pendingIds
}
