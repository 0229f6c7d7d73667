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

/**
 * Every call returns a [Resource], so callers check for its value or its error; sign-up calls
 * fail with the fields the backend refused.
 */
interface AuthRepository {
    /** Ends the session on the backend and forgets its token. */
    suspend fun logout(): Resource<Error, Unit>

    /** Signs in with e-mail [username] and [password]; on success the session holds the token. */
    suspend fun login(username: String, password: String): Resource<Error, AccessToken>

    /**
     * Signs in with the identity document numbered [document] and its [password], as
     * [operationType]; on success the session holds the token, and the answer is the account's details.
     */
    suspend fun login(document: String, password: String, operationType: OperationType): Resource<Error, UserLoginInfo>

    /** Sends [data] for the unfinished sign-up [resumeData] names; gives the token of its phone. */
    suspend fun resumeSignUp(data: SignUpData, resumeData: SignUpResumeData): Resource<List<SignUpError>, SignUpPhoneToken>

    /** Asks for an Alsa Plus [operationType] on the account [id], with [value] (its password). */
    suspend fun requestOperation(id: String, value: String, operationType: OperationType): Resource<Error, Unit>

    /**
     * The sign-up's phone step: the account [first] (its e-mail) with password [second] gives its
     * phone, country code [third] and number [fourth]; answers the token the code validates.
     */
    suspend fun submit(first: String, second: String, third: String, fourth: String): Resource<List<SignUpError>, SignUpPhoneToken>

    /** Checks that [code], one the backend sent, is right and still valid. */
    suspend fun validateCode(code: String): Resource<List<SignUpError>, Unit>

    /** Swaps the kept refresh token for a new session token. */
    suspend fun refreshSession(): Resource<Error, AccessToken>

    /** The sign-up's user information step; gives the token of the phone to verify. */
    suspend fun signUp(data: SignUpData): Resource<List<SignUpError>, SignUpPhoneToken>

    /** Validates the sign-up's phone with the [code] sent to it. */
    suspend fun verifyPhone(token: SignUpPhoneToken, code: String): Resource<List<SignUpError>, Unit>

    /**
     * Has the backend send a verification code by [channel] to the phone of [phone], a phone
     * number or an account's e-mail; gives the id of the code sent.
     */
    suspend fun sendVerificationCode(phone: String, channel: Phone.NotificationsChannelType): Resource<List<SignUpError>, String>
}
