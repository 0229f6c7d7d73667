package app.auth

import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.network.apiCall
import retrofit2.HttpException

/**
 * The account's own requests, apart from signing in.
 */
class AccountRepository(private val service: AuthService) {

    /** Asks the backend to send the account's verification e-mail again. */
    suspend fun sendVerifyEmail(username: String, password: String): Resource<Error, Unit> = apiCall {
        val response = service.sendVerifyEmail(mapOf("username" to username, "password" to password))
        if (!response.isSuccessful) throw HttpException(response)
    }
}
