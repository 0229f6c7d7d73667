package profile

import androidx.lifecycle.ViewModel
import app.auth.AuthRepository
import app.auth.SessionRepository
import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.meep.remote.models.toDomain
import app.network.apiCall

/**
 * The session behind the profile page, which may change the account or sign out in the page.
 */
class ProfileViewModel(
    private val service: UserService,
    private val sessionRepository: SessionRepository,
    private val authRepository: AuthRepository,
) : ViewModel() {

    /**
     * Reads the signed-in account again; when the backend no longer knows the session (the page
     * signed out), the app signs out too. Without an answer the session stays as it is.
     */
    suspend fun refresh() {
        val token = sessionRepository.loadSession() ?: return
        when (val result = apiCall { service.getUser("Bearer ${token.accessHashToken}") }) {
            is Resource.Success -> sessionRepository.saveUserInfo(result.data.toDomain())
            is Resource.Failure -> if (result.error is Error.Api) authRepository.logout()
            Resource.Loading -> Unit
        }
    }
}
