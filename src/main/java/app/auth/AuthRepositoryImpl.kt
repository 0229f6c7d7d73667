/*
 * Runs AuthRepository's account requests on AuthService. Sign-in, refresh, logout and operation
 * requests go through apiCall and fail with one Error. The sign-up, phone and code steps go
 * through formCall, whose failure lists the refused fields. Each new token passes through keep,
 * which stores it before sessionRepository reloads from the store, and logout clears the store
 * before the same reload.
 */
package app.auth

import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.meep.domain.models.Phone
import app.meep.domain.models.auth.AccessToken
import app.meep.domain.models.auth.SignUpData
import app.meep.domain.models.auth.SignUpError
import app.meep.domain.models.auth.SignUpPhoneToken
import app.meep.domain.models.auth.SignUpResumeData
import app.meep.domain.models.paymentmethod.alsaPlus.OperationType
import app.meep.domain.models.user.UserLoginInfo
import app.meep.remote.models.auth.toAccessToken
import app.meep.remote.models.auth.toNetworkSignUp
import app.meep.remote.models.auth.toSignUpPhoneToken
import app.meep.remote.models.auth.toUserLoginInfo
import app.network.apiCall
import app.network.orThrow
import kotlinx.coroutines.flow.first

/**
 * [AuthRepository] over the backend's account endpoints; a new token is kept in [tokenStore] and
 * loaded into [sessionRepository].
 */
internal class AuthRepositoryImpl(
    private val service: AuthService,
    private val tokenStore: TokenStore,
    private val sessionRepository: SessionRepository,
) : AuthRepository {

    /**
     * The backend is told only when a refresh token is stored. Whatever that request gives, the
     * token and the user are dropped and the session is reloaded. The request's own result is
     * returned, so a Failure here still leaves the device signed out.
     */
    override suspend fun logout(): Resource<Error, Unit> {
        val refreshToken = tokenStore.accessToken.first()?.refreshHashToken
        val result = apiCall { if (refreshToken != null) service.logout(mapOf("refresh_token" to refreshToken)).orThrow() }
        // The device forgets the session even when the backend can't be told.
        tokenStore.clearAccessToken()
        // loadSession leaves userInfo alone when no token is stored, so the user has to be dropped
        // here.
        sessionRepository.saveUserInfo(null)
        sessionRepository.loadSession()
        return result
    }

    override suspend fun login(username: String, password: String): Resource<Error, AccessToken> =
        keep(apiCall { service.signIn(mapOf("username" to username, "password" to password)).toAccessToken() })

    override suspend fun login(
        document: String,
        password: String,
        operationType: OperationType,
    ): Resource<Error, UserLoginInfo> {
        val result = apiCall {
            // The document number is trimmed but the password is sent as typed; operation carries
            // the enum entry's name.
            service.signInWithDocument(
                mapOf("document" to document.trim(), "password" to password, "operation" to operationType.name),
            )
        }
        return when (result) {
            is Resource.Success -> {
                // The token inside the answer is stored and loaded into the session before the
                // login info is returned.
                keep(Resource.Success(result.data.token.toAccessToken()))
                Resource.Success(result.data.toUserLoginInfo())
            }
            is Resource.Failure -> result
            is Resource.Loading -> Resource.Loading
        }
    }

    override suspend fun resumeSignUp(
        data: SignUpData,
        resumeData: SignUpResumeData,
    ): Resource<List<SignUpError>, SignUpPhoneToken> = formCall {
        // The sign-up is resumed at the path of its session token, with the whole form sent again.
        service.resumeSignUp(resumeData.signupSessionToken, data.toNetworkSignUp()).toSignUpPhoneToken()
    }

    override suspend fun requestOperation(id: String, value: String, operationType: OperationType): Resource<Error, Unit> =
        apiCall { service.requestOperation(mapOf("id" to id, "value" to value, "operation" to operationType.name)).orThrow() }

    override suspend fun submit(
        first: String,
        second: String,
        third: String,
        fourth: String,
    ): Resource<List<SignUpError>, SignUpPhoneToken> = formCall {
        // The four arguments go in order into email, password, phoneCountryCode and phoneNumber.
        service.submitPhone(
            mapOf("email" to first, "password" to second, "phoneCountryCode" to third, "phoneNumber" to fourth),
        ).toSignUpPhoneToken()
    }

    override suspend fun validateCode(code: String): Resource<List<SignUpError>, Unit> =
        formCall { service.validateCode(mapOf("code" to code)).orThrow() }

    override suspend fun refreshSession(): Resource<Error, AccessToken> {
        // Without a stored token nothing is sent and a Failure comes back; otherwise a refreshed
        // token replaces the stored one.
        val refreshToken = tokenStore.accessToken.first()?.refreshHashToken
            ?: return Resource.Failure(Error.Unknown(IllegalStateException("Nobody is signed in")))
        return keep(apiCall { service.refreshToken(mapOf("refresh_token" to refreshToken)).toAccessToken() })
    }

    override suspend fun signUp(data: SignUpData): Resource<List<SignUpError>, SignUpPhoneToken> =
        formCall { service.signUp(data.toNetworkSignUp()).toSignUpPhoneToken() }

    override suspend fun verifyPhone(token: SignUpPhoneToken, code: String): Resource<List<SignUpError>, Unit> =
        formCall { service.verifyPhone(mapOf("token" to token.token, "code" to code)).orThrow() }

    override suspend fun sendVerificationCode(
        phone: String,
        channel: Phone.NotificationsChannelType,
    ): Resource<List<SignUpError>, String> = formCall {
        service.sendVerificationCode(mapOf("phone" to phone, "channel" to channel.name)).getValue("id")
    }

    /** Keeps a new token and loads it into the session. */
    private suspend fun keep(result: Resource<Error, AccessToken>): Resource<Error, AccessToken> {
        if (result is Resource.Success) {
            // The token is written before loadSession because loadSession reads it back from
            // tokenStore; the reverse order would load whatever was stored before.
            tokenStore.saveAccessToken(result.data)
            sessionRepository.loadSession()
        }
        return result
    }
}
