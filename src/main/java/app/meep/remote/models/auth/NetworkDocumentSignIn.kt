package app.meep.remote.models.auth

import app.meep.domain.models.user.UserLoginInfo
import com.squareup.moshi.Json

/** The answer to a sign-in by identity document: the session's [token] and the account's details. */
data class NetworkDocumentSignIn(
    @Json(name = "token") val token: NetworkMeepAccessToken,
    @Json(name = "email") val email: String?,
    @Json(name = "name") val name: String?,
    @Json(name = "surname") val surname: String?,
    @Json(name = "phoneNumber") val phoneNumber: String?,
)

/** The account's details; the user signs in with their e-mail, so it is the user name too. */
fun NetworkDocumentSignIn.toUserLoginInfo() = UserLoginInfo(
    userName = email,
    surname = surname,
    phoneNumber = phoneNumber,
    email = email,
)
